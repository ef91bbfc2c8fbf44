/*
 * Packs many two-argument callbacks into one class: the selector fixed at construction chooses the
 * branch of e, and captured holds the one object that branch works on, cast to the type the branch
 * expects. Branches include a context-element counter that rejects emissions from a foreign
 * coroutine, registration of composition nodes, forwarding of applied change sets to a recomposer
 * or a channel, a lock-free merge of pending change sets, a delimiter search, an alignment call, a
 * coroutine launch and three UI content blocks. Arguments whose types do not match the selector
 * fail with a cast error.
 */
package app.flow;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import a5.s0_2;
import a5.z0_2;

import app.device.DeviceActionSupplier;
import app.onboarding.OnboardingScreens;
import app.session2.DialogCancelAction;
import pairing.QrSummary;
import pairing2.LinkEvent;
import pairing2.QrReview;

import c0.t0_2;

import f0.q1_2;
import f0.s1;
import f0.w1_2;
import f0.x0_2;
import f0.z1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import k.e0_2;
import k.l0_2;

import n.d0_2;

import app.support.h1_2;
import app.support.i1_2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DispatchFunction implements p4.e_2 {

    /**
     * Chooses the branch of e; values 0 to 11 have their own cases, and any other value runs the
     * default UI branch.
     */
    public final int selector;

    /**
     * The single object a branch works on, such as a collector, recomposer, channel, observer or
     * delimiter array; its type must match the selector.
     */
    public final Object captured;

    public DispatchFunction(int selector, Object captured) {
        this.selector = selector;
        this.captured = captured;
    }

    /**
     * Always uses selector 5, so e calls content with the composer; the changed argument is not
     * stored.
     */
    public DispatchFunction(d0_2 content, int changed) {
        this.selector = 5;
        this.captured = content;
    }

    @Override
    public final Object e(Object first, Object second) {
        s0_2 emissionParent;
        Object result;
        switch (this.selector) {
            case 0:
                // Fold step over a context: first is the running count, second the next element,
                // and the collector's own context is queried for the same key.
                e5.r_2 collector = (e5.r_2) this.captured;
                int count = ((Integer) first).intValue();
                g4.f_2 element = (g4.f_2) second;
                g4.g_2 key = element.getKey();
                g4.f_2 collectElement = collector.h.o(key);
                // Job elements are compared by ancestry rather than identity, since the emitting
                // job may sit under the collector's job.
                if (key == a5.r_2.e) {
                    s0_2 collectJob = (s0_2) collectElement;
                    s0_2 emissionJob = (s0_2) element;
                    // Climb from the emitting job past scope coroutines to its effective parent
                    while (true) {
                        if (emissionJob == null) {
                            emissionParent = null;
                            break;
                        }
                        // Stops at the collector's job or at the first job that is not an f5.q_2;
                        // only f5.q_2 instances are stepped over, through the parent handle read
                        // from z0_2.e.
                        if (emissionJob == collectJob || !(emissionJob instanceof f5.q_2)) {
                            emissionParent = emissionJob;
                            break;
                        }
                        f5.q_2 scopeCoroutine = (f5.q_2) emissionJob;
                        a5.k_2 parentHandle = (a5.k_2) z0_2.e.get(scopeCoroutine);
                        emissionJob = parentHandle != null ? parentHandle.getParent() : null;
                    }
                    // Passes only when the climb ended exactly at the collector's job, including
                    // both being null; any other ancestor means a different coroutine emitted.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // Job keys add one only when the collector has a job, so a pair of missing
                    // jobs leaves the count unchanged.
                    result = collectJob != null ? count + 1 : count;
                } else {
                    // Other keys add one only for the identical element; a mismatch yields
                    // Integer.MIN_VALUE instead of a count.
                    result = element == collectElement ? count + 1 : Integer.MIN_VALUE;
                }
                return result;
            case 1:
                // Registers a node: first is unboxed but ignored, and second may match several of
                // the three type checks, since they are independent ifs.
                n0.k_2 owner = (n0.k_2) this.captured;
                ((Integer) first).intValue();
                if (second instanceof q1.d0_2) {
                    q1.d0_2 node = (q1.d0_2) second;
                    e0_2 nodes = (e0_2) owner.i;
                    // The node collection is created lazily on the first q1.d0_2 and kept in
                    // owner.i for later calls.
                    if (nodes == null) {
                        int initialGroup = l0_2.a;
                        nodes = new e0_2();
                        owner.i = nodes;
                    }
                    nodes.i(node);
                    owner.d.b(node);
                }
                if (second instanceof z1_2) {
                    owner.g((z1_2) second);
                }
                if (second instanceof q1_2) {
                    ((q1_2) second).d();
                }
                return Unit.INSTANCE;
            case 2:
                // first is the set of changed objects; the qualifying ones are copied into the
                // recomposer's pending set under its lock.
                w1_2 recomposer = (w1_2) this.captured;
                Set changedSet = (Set) first;
                synchronized (recomposer.c) {
                    // Changes are recorded only while the state compares at or above Idle;
                    // otherwise nothing is recorded and no continuation is resumed.
                    if (((s1) recomposer.u.getValue()).compareTo(s1.Idle) >= 0) {
                        e0_2 pending = recomposer.h;
                        // An h0.h_2 is read through the arrays of its backing e0_2 directly
                        // instead of through an iterator.
                        if (changedSet instanceof h0.h_2) {
                            e0_2 wrapped = ((h0.h_2) changedSet).d;
                            Object[] elements = wrapped.b;
                            long[] metadata = wrapped.a;
                            int lastGroup = metadata.length - 2;
                            // Walk the control bytes group by group; a byte below 0x80 marks a full slot
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    // The masked word equals 0x8080808080808080 only when every
                                    // byte has its high bit set and its lowest bit clear; a full
                                    // slot has a clear high bit, so any group holding one is
                                    // scanned.
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Eight slots for each earlier group and seven for the
                                        // last: for group < lastGroup the difference is negative,
                                        // ~ makes it non-negative and >>> 31 gives 0; at group ==
                                        // lastGroup ~0 is -1, giving 1.
                                        int slots = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            if ((word & 0xffL) < 128L) {
                                                // The slot index is group times eight plus slot, so
                                                // group 2, slot 3 reads elements[19].
                                                Object changed = elements[(group << 3) + slot];
                                                // Objects of type r0.w_2 are kept only when e(1)
                                                // returns true; every other object is kept.
                                                if (!(changed instanceof r0.w_2) || ((r0.w_2) changed).e(1)) {
                                                    pending.a(changed);
                                                }
                                            }
                                            // Shifting brings the next slot's control byte into
                                            // the low eight bits.
                                            word >>= 8;
                                        }
                                        // A partial last group ends the walk right after it is
                                        // scanned.
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object changed : changedSet) {
                                if (changed instanceof r0.w_2 && !((r0.w_2) changed).e(1)) {
                                    continue;
                                }
                                pending.a(changed);
                            }
                        }
                        // x() is called while still holding the lock; its result, if any, is
                        // resumed with Unit after the block.
                        result = recomposer.x();
                    } else {
                        result = null;
                    }
                }
                // Resuming outside the synchronized block keeps the continuation's code from
                // running while recomposer.c is held.
                if (result != null) {
                    ((a5.h_2) result).g(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            case 3:
                c5.r_2 channel = (c5.c_2) this.captured;
                // Offers the whole changed set to the channel at most once, as soon as one element
                // is not an r0.w_2 or passes e(4); sets with no such element are dropped.
                Set changedObjects = (Set) first;
                if (changedObjects instanceof h0.h_2) {
                    e0_2 wrapped = ((h0.h_2) changedObjects).d;
                    Object[] elements = wrapped.b;
                    long[] metadata = wrapped.a;
                    // Same control-byte walk as branch 2, but it returns at the first qualifying
                    // element instead of collecting.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        Object changed = elements[(group << 3) + slot];
                                        if (!(changed instanceof r0.w_2) || ((r0.w_2) changed).e(4)) {
                                            channel.t(changedObjects);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                for (Object candidate : changedObjects) {
                    if (!(candidate instanceof r0.w_2) || ((r0.w_2) candidate).e(4)) {
                        channel.t(changedObjects);
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            // Forwards first to the captured function; second is ignored.
            case 4:
                ((p4.c_2) this.captured).f(first);
                return Unit.INSTANCE;
            // Calls the captured content with the composer and f0.j_2.v(1); second is unused.
            case 5:
                ((d0_2) this.captured).a((f0.q_2) first, f0.j_2.v(1));
                return Unit.INSTANCE;
            case 6:
                final i1_2 node6 = (i1_2) this.captured;
                final float x = ((Float) first).floatValue();
                final float y = ((Float) second).floatValue();
                // Launches h1_2 with the two coordinates on node6.b0() and returns TRUE at once,
                // without waiting for it to finish.
                a5.x_2.n(node6.b0(), null, new h1_2(node6, x, y, null), 3);
                return Boolean.TRUE;
            case 7:
                r0.t_2 observer = (r0.t_2) this.captured;
                Set appliedSet = (Set) first;
                r0.f_2 snapshot = (r0.f_2) second;
                // Publishes appliedSet into observer.b without locking: null becomes the set
                // itself, a single Set becomes a two-set list, and a List gets the set appended.
                AtomicReference pendingChanges = observer.b;
                while (true) {
                    Object current = pendingChanges.get();
                    Collection merged;
                    if (current == null) {
                        merged = appliedSet;
                    } else if (current instanceof Set) {
                        merged = CollectionsKt.listOf(new Set[]{(Set) current, appliedSet});
                    } else {
                        if (!(current instanceof List)) {
                            f0.s_2.b("Unexpected notification");
                            throw new NoWhenBranchMatchedException();
                        }
                        merged = CollectionsKt.plus((Collection) current, CollectionsKt.listOf(appliedSet));
                    }
                    // The inner loop retries the same merged value while the reference still holds
                    // current; once another thread has changed it, the outer loop rereads and
                    // merges again. Example: current is Set A, another thread stores [A, C], the
                    // CAS fails, and the next pass builds [A, C, appliedSet].
                    do {
                        if (pendingChanges.compareAndSet(current, merged)) {
                            // After a successful publish, observer.a() decides whether a b.u_2
                            // task for this observer is passed to observer.a_3.f.
                            if (observer.a()) {
                                observer.a_3.f(new b.u_2(15, observer));
                            }
                            return Unit.INSTANCE;
                        }
                    } while (pendingChanges.get() == current);
                }
            case 8:
                t0.e_2 alignment = (t0.e_2) this.captured;
                // Wraps in an l2.h_2 the result of alignment.a, called with 0L, the a field of the
                // first argument and the second argument.
                return new l2.h_2(alignment.a(0L, ((l2.j_2) first).a, (l2.k_2) second));
            case 9:
                char[] delimiters = (char[]) this.captured;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                // Searches case-sensitively from startIndex for any of the delimiters.
                int matchIndex = StringsKt.indexOfAny(charSequence, delimiters, startIndex, false);
                // A hit yields the pair (index, 1), the length being one because each delimiter is
                // a single char; no hit yields null. For "a,b" with ',' and start 0 the pair is
                // (1, 1).
                result = matchIndex >= 0 ? new c4.f_2(Integer.valueOf(matchIndex), Integer.valueOf(1)) : null;
                return result;
            case 10:
                LinkEvent linkEvent = (LinkEvent) this.captured;
                f0.q_2 composer = (f0.q_2) first;
                int changedFlags = ((Integer) second).intValue();
                d2.m_2 fontWeight = d2.p_2.c;
                // first is the composer and second the change flags; O gets the low bit and
                // whether the low two bits differ from 2, and a false result skips the body
                // through R().
                if (composer.O(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // The captured event is cast to QrReview, so any other LinkEvent fails here.
                    QrSummary qrSummary = ((QrReview) linkEvent).summary;
                    ArrayList credentialIds = qrSummary.credentialIds;
                    c0.i1_2.b("Server: ".concat(qrSummary.origin), null, 0L, a.a_2.w(13), null, fontWeight, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 261998);
                    c0.i1_2.b("Dominio: ".concat(qrSummary.relyingParty), null, 0L, a.a_2.w(13), null, fontWeight, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 261998);
                    // The count line uses default styling, unlike the origin, relying-party and
                    // per-id lines, which pass a.a_2.w(13) and fontWeight.
                    c0.i1_2.b(f0.r_2.i(credentialIds.size(), "Passkey dell'operatore: "), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    // One text line per credential id, in list order.
                    Iterator it = credentialIds.iterator();
                    while (it.hasNext()) {
                        c0.i1_2.b((String) it.next(), null, 0L, a.a_2.w(13), null, fontWeight, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 261998);
                    }
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 11:
                String message = (String) this.captured;
                f0.q_2 statusComposer = (f0.q_2) first;
                int statusFlags = ((Integer) second).intValue();
                if (statusComposer.O(statusFlags & 1, (statusFlags & 3) != 2)) {
                    // Shows a fixed status line, then the captured message, then a confirm button.
                    OnboardingScreens.StatusLine(false, "Registro del server alterato", statusComposer, 54);
                    c0.i1_2.b(message, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, statusComposer, 0, 262142);
                    // The button's action comes from L(); when that returns the f0.l_2.a marker, a
                    // new DeviceActionSupplier is built and passed to f0 before use.
                    Object onConfirm = statusComposer.L();
                    if (onConfirm == f0.l_2.a) {
                        onConfirm = new DeviceActionSupplier(16);
                        statusComposer.f0(onConfirm);
                    }
                    t0_2.c((p4.a_2) onConfirm, null, false, null, null, null, null, OnboardingScreens.readConfirmButton, statusComposer, 805306374, 510);
                } else {
                    statusComposer.R();
                }
                return Unit.INSTANCE;
            default:
                // Any selector outside 0 to 11 lands here and expects an x0_2 in captured.
                x0_2 state = (x0_2) this.captured;
                f0.q_2 cancelComposer = (f0.q_2) first;
                int cancelFlags = ((Integer) second).intValue();
                if (cancelComposer.O(cancelFlags & 1, (cancelFlags & 3) != 2)) {
                    // Same marker check as in branch 11, here building a DialogCancelAction over
                    // the captured state.
                    Object onCancel = cancelComposer.L();
                    if (onCancel == f0.l_2.a) {
                        onCancel = new DialogCancelAction(state, 8);
                        cancelComposer.f0(onCancel);
                    }
                    t0_2.c((p4.a_2) onCancel, null, false, null, null, null, null, OnboardingScreens.cancelButton, cancelComposer, 805306374, 510);
                } else {
                    cancelComposer.R();
                }
                return Unit.INSTANCE;
        }
    }
}
