package app.pairing;

import app.call.ReasonHandler;
import app.session2.SessionState;

import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.RtcCertificatePem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds cached certificates in insertion order, and prune caps the list at capacity (16).
 * When an entry is disposed, its PEM is handed back to pemPool.
 */
public final class CertificateCache {
    public Long lastPrepareMs;
    public final ArrayList tickets;
    public final ClockSync clockSync;
    public final ReasonHandler pemPool;
    public final int capacity;

    public CertificateCache(ClockSync clockSync, ReasonHandler pemPool) {
        Intrinsics.checkNotNullParameter(clockSync, "clockSync");
        this.clockSync = clockSync;
        this.pemPool = pemPool;
        this.tickets = new ArrayList();
        this.capacity = 16;
    }

    /**
     * Each entry is disposed before the list is cleared, so every PEM is released before its row
     * is dropped.
     */
    public final void reset() {
        Iterator iterator = this.tickets.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            revoke((CachedCertificate)next);
        }
        this.tickets.clear();
    }

    /**
     * The adjusted time is the clock reading plus serverTimeMs minus syncedAtMs. For
     * example, a reading of 5000, a local time of 4000 and a reference of 10000 give 11000. With
     * no reference set, the time is null and the method returns false.
     */
    public final boolean isValid(CachedCertificate row) {
        ClockSync time = this.clockSync;
        Long now;
        if (time.synced) {
            long reference = time.serverTimeMs;
            now = ((Number)SessionState.clock.invoke()).longValue() - time.syncedAtMs + reference;
        } else {
            now = null;
        }
        return now != null && now < row.expiresAt && ((Number)SessionState.clock.invoke()).longValue() < row.localDeadline;
    }

    public final void prune() {
        Iterator iterator = this.tickets.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            CachedCertificate row = (CachedCertificate)next;
            // Disposing here only releases the PEM; the row stays in tickets.
            if (!row.used && !this.isValid(row)) {
                this.revoke(row);
            }
        }
        // Removes from index 0, the oldest insertion, until size is at most capacity. Pinned rows
        // are removed here too.
        while (this.tickets.size() > this.capacity) {
            this.revoke((CachedCertificate)this.tickets.remove(0));
        }
    }

    /**
     * The certificate field is nulled before the release, so revoking the same row again releases
     * nothing.
     */
    public final void revoke(CachedCertificate row) {
        RtcCertificatePem pem = row.certificate;
        row.certificate = null;
        if (pem != null) {
            this.pemPool.release(pem);
        }
    }
}
