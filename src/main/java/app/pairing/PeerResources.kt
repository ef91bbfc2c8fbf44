/*
 * One class whose integer kind selects what sceneView holds, with each constructor setting kind
 * and building the matching object. Every method casts sceneView to the type it expects, so a
 * method works only on instances built by a constructor that stores that type. The map-backed
 * instances (kind 1) validate message fields, throwing MalformedMessageException on bad shape.
 * Other instances hold pointer history, a flat name/value list, keyframe specs, spring curves, a
 * route planner, an anchor or a profile-install receiver, and the interface overrides forward to
 * whichever of these is present.
 */
package app.pairing

import android.os.Build
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlin.coroutines.coroutineContext

// What sceneView holds depends on kind.
class PeerResources(
    var kind: Int,
    var sceneView: Any?
) : d5.d_2, l3.d_2, n.s_2, n.a1_2, n5.g_2 {

    /**
     * Kinds not listed in the when, including 13 and 18, fall into the else branch, which replaces
     * the null from the primary constructor.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            11 -> {
                // nothing to hold
            }
            12 -> {
                sceneView = n5.q_2(m5.e_2.l)
            }
            14 -> sceneView = ArrayList<Any?>(20)
            15 -> sceneView = k.p_2()
            // The third argument true puts the map in access order, so reading an entry moves it
            // to the end.
            16 -> sceneView = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            17 -> sceneView = l1.b_2()
            28 -> sceneView = LinkedHashSet<Any?>()
            else -> {
                // The argument given to a6.c_2 depends only on the platform level: 15 from API 28
                // up, 16 below it.
                sceneView = if (Build.VERSION.SDK_INT >= 28) {
                    a6.c_2(15)
                } else {
                    a6.c_2(16)
                }
            }
        }
    }

    constructor(density: l2.c_2) : this(19, null) {
        sceneView = m.d_2(m.f_2.a, density)
    }

    /**
     * Arc i runs from timePoints[i] to timePoints[i + 1] and from y[i] to y[i + 1], so y needs at
     * least as many rows as timePoints. Each row holds flattened pairs, and every pair becomes one
     * n.p_2.
     */
    constructor(arcModes: IntArray, timePoints: FloatArray, y: Array<FloatArray>) : this(21, null) {
        val arcCount = timePoints.size - 1
        val arcs = arrayOfNulls<Array<n.p_2?>>(arcCount)
        // Both start at 1, so the first arc with code 3 gets mode 2. Codes other than 0 to 5 keep
        // the mode of the arc before. For example, codes [3, 3, 0] give modes 2, 1, 3.
        var previousDirection = 1
        var mode = 1
        for (i in 0 until arcCount) {
            when (arcModes[i]) {
                0 -> mode = 3
                1 -> {
                    previousDirection = 1
                    mode = previousDirection
                }
                2 -> {
                    previousDirection = 2
                    mode = previousDirection
                }
                3 -> {
                    // alternates the direction of the previous arc
                    previousDirection = if (previousDirection != 1) 1 else 2
                    mode = previousDirection
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = y[i]
            val next = i + 1
            val end = y[next]
            val startTime = timePoints[i]
            val endTime = timePoints[next]
            // Number of pairs, rounded up: a row of 4 values gives 2 segments, and a row of 5
            // gives 3.
            val count = start.size / 2 + start.size % 2
            val segment = arrayOfNulls<n.p_2>(count)
            for (k in 0 until count) {
                val index = k * 2
                segment[k] = n.p_2(mode, startTime, endTime, start[index], start[index + 1], end[index], end[index + 1])
            }
            arcs[i] = segment
        }
        sceneView = arcs
    }

    constructor(runtime: b4.j_2) : this(4, runtime)

    constructor(map: Map<String, Any?>, required: Set<String>) : this(map, required, emptySet())

    /**
     * Example: map keys {a, b} with required {a} and no optional keys passes the first check but
     * fails the second, because b is not allowed.
     */
    constructor(map: Map<String, Any?>, required: Set<String>, optional: Set<String>) : this(1, map) {
        // every required key must be present
        if (!map.keys.containsAll(required)) {
            throw MalformedMessageException()
        }
        // no key besides the required and optional ones is allowed
        if (!(required + optional).containsAll(map.keys)) {
            throw MalformedMessageException()
        }
    }

    constructor(block: suspend d5.e_2.() -> Unit) : this(9, block)

    /**
     * With no core threads, unbounded maximum threads and a SynchronousQueue, each task goes
     * straight to an idle thread or a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: k5.e_2) : this(20, null) {
        sceneView = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    /**
     * The inner PeerResources is the kind 24 per-dimension curve array when entityClass is given,
     * else the kind 25 single curve. The result is kind 27, which c, l, m and o forward to.
     */
    constructor(confidence: Float, angle: Float, entityClass: n.o_2?) : this(
        27,
        b6.e_2(
            7,
            if (entityClass != null) PeerResources(entityClass, confidence, angle) else PeerResources(
                confidence,
                angle
            )
        )
    )

    constructor(visibilityThreshold: n.o_2, dampingRatio: Float, stiffness: Float) : this(24, null) {
        val size = visibilityThreshold.b()
        // One spring per dimension of the threshold vector, each using that dimension's value as
        // its own threshold.
        sceneView = Array(size) { i -> n.x_2(dampingRatio, stiffness, visibilityThreshold.a(i)) }
    }

    constructor(dampingRatio: Float, stiffness: Float) : this(25, null) {
        sceneView = n.x_2(dampingRatio, stiffness, 0.01f)
    }

    companion object {
        @JvmStatic
        fun getObject(parent: PeerResources, key: String, required: Set<String>): PeerResources {
            val map = (parent.sceneView as Map<String, Any?>)[key] as? Map<String, Any?>
                ?: FieldReader.missingField()
            return PeerResources(map, required, emptySet())
        }
    }

    /**
     * Reads the raw value under key and leaves type and range checks against min and max to
     * FieldReader.readLong.
     */
    fun getLong(min: Long, key: String, max: Long): Long =
        FieldReader.readLong((sceneView as Map<String, Any?>)[key], min, max)

    /**
     * Kind 5 falls back in order: the node's own color, then a non-unspecified color from
     * c0.u0_2.a, then the color under c0.z_2.a. Every other kind reads the stored c0.v0_2
     * directly.
     */
    fun resolveColor(): Long {
        when (kind) {
            5 -> {
                val node = sceneView as c0.d0_2
                var color = node.w.resolveColor()
                // 16L is the unspecified color
                if (color == 16L) {
                    val configuration = q1.j_2.h(node, c0.u0_2.a) as c0.s0_2?
                    if (configuration != null) {
                        color = configuration.a
                        if (color != 16L) {
                            return color
                        }
                    }
                    color = (q1.j_2.h(node, c0.z_2.a) as a1.q_2).a
                }
                return color
            }
            else -> return (sceneView as c0.v0_2).c
        }
    }

    /**
     * Size bounds are inclusive, so an empty list is always rejected. A missing or non-list value
     * goes to FieldReader.missingField() rather than MalformedMessageException.
     */
    fun getList(maxSize: Int, key: String): List<*> {
        val list = (sceneView as Map<String, Any?>)[key] as? List<*>
            ?: FieldReader.missingField()
        if (list.size < 1 || list.size > maxSize) {
            throw MalformedMessageException()
        }
        return list
    }

    /**
     * The sequence must lie in 1 to 2^53 − 1, and the id must pass the length-32 format check, or
     * PairingException is thrown. Only a higher sequence, or no stored anchor, replaces sceneView.
     * With (5, x) stored: 4 gives outdated, (5, x) gives accepted, (5, y) gives conflict, and 6 is
     * stored and accepted.
     */
    fun checkAnchor(sequence: Long, id: String): s4.a_2 {
        if (sequence >= 1L && sequence <= 9007199254740991L) {
            if (Formats.isWellFormed(32, id)) {
                val anchor = Anchor(sequence, id)
                val current = sceneView as Anchor?
                val accepted = AnchorAccepted
                if (current != null) {
                    val currentSequence = current.sequence
                    if (sequence <= currentSequence) {
                        if (sequence < currentSequence) {
                            return AnchorOutdated(current, anchor)
                        }
                        if (id == current.id) {
                            return accepted
                        }
                        return AnchorConflict(current, anchor)
                    }
                }
                sceneView = anchor
                return accepted
            }
        }
        throw PairingException("ancora non valida")
    }

    /**
     * Each change is paired with the state recorded for the same pointer id by the previous call.
     * The recorded state is read before it is overwritten, so the output carries last event's
     * time, position and down flag.
     */
    fun produce(event: b0.e_2, positionCalculator: r1.s_2): b0.e_2 {
        val previousPointers = sceneView as k.p_2
        val changes = event.d as List<*>
        val result = k.p_2(changes.size)
        val size = changes.size
        for (i in 0 until size) {
            val pointer = changes[i] as k1.o_2
            val id = pointer.a_3
            val index = l.a_2.b(previousPointers.e, previousPointers.g, id)
            var stored: Any? = if (index < 0) null else previousPointers.f[index]
            // This marker value counts as no recorded state, the same as a missing index.
            if (stored === k.q_2.a) {
                stored = null
            }
            val previous = stored as k1.n_2?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time reports its own time and position as previous,
            // with previous down set to false.
            if (previous == null) {
                previousTime = pointer.b
                previousPosition = pointer.d
                previousDown = false
            } else {
                previousTime = previous.a
                previousDown = previous.c
                previousPosition = positionCalculator.D(previous.b)
            }
            result.b(
                pointer.a_3,
                k1.m_2(
                    pointer.a_3, pointer.b, pointer.d, pointer.e, pointer.f,
                    previousTime, previousPosition, previousDown,
                    pointer.g, pointer.i, pointer.j, pointer.k
                )
            )
            // Only pressed pointers are remembered, and a lifted pointer is removed, so its next
            // press starts fresh.
            val down = pointer.e
            if (down) {
                previousPointers.b(id, k1.n_2(pointer.b, pointer.c, down))
            } else {
                previousPointers.c(id)
            }
        }
        return b0.e_2(result, event)
    }

    /**
     * The list alternates names at even indices and values at odd ones. Example: removing "a" from
     * [A, 1, a, 2, B, 3] leaves [B, 3], because matching ignores case.
     */
    fun removeAll(name: String) {
        val namesAndValues = sceneView as ArrayList<*>
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                // drop the name and its value
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                // Together with the += 2 below, this leaves i unchanged, so the pair that moved
                // into this slot is checked too.
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Both length bounds are inclusive. A missing or non-string value throws
     * MalformedMessageException here, unlike getList.
     */
    fun getStringInRange(maxLength: Int, minLength: Int, key: String): String {
        val value = (sceneView as Map<String, Any?>)[key] as? String
            ?: throw MalformedMessageException()
        if (value.length < minLength || value.length > maxLength) {
            throw MalformedMessageException()
        }
        return value
    }

    fun positionAngle(x: Float, y: Float) {
        (sceneView as b4.h_2).o().i(x, y)
    }

    /**
     * Collects every occupied key of the keyframe table as a timestamp with its converted vector.
     * It then makes sure time 0 and the end time spec.a are present and sorts the times, so
     * keyframes at 100 and 300 with an end of 500 give [0, 100, 300, 500].
     */
    override fun a(converter: b0.e_2): n.d1_2 {
        val spec = sceneView as n.g0_2
        val keyframes = spec.b
        val timestamps = k.v_2(keyframes.e + 2)
        val vectors = k.w_2(keyframes.e)
        val keys = keyframes.b
        val entries = keyframes.c
        val metadata = keyframes.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slots = metadata[i]
                // skip groups without any occupied slot
                if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                    // Non-final groups scan 8 slots. For the final group i − lastIndex is 0, its
                    // inverse is −1, and the shift yields 1, so only 7 slots are scanned before
                    // the loop stops.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A slot whose low byte is below 128 counts as filled, and its key index
                        // is the group number times 8 plus the slot number.
                        if ((slots and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val time = keys[index]
                            val entry = entries[index] as n.f0_2
                            timestamps.a(time)
                            vectors.g(
                                time,
                                n.c1_2((converter.d as (Any?) -> Any?).invoke(entry.a) as n.o_2, entry.b)
                            )
                        }
                        slots = slots shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        if (!keyframes.a(0)) {
            // insert time 0 at the front
            val size = timestamps.b
            if (size < 0) {
                l.a_2.d("Index must be between 0 and size")
            }
            // Capacity is raised before the shift, so the existing times can move up by one
            // position to make room at index 0.
            timestamps.b(size + 1)
            val content = timestamps.a
            val currentSize = timestamps.b
            if (currentSize != 0) {
                content.copyInto(content, 1, 0, currentSize)
            }
            content[0] = 0
            timestamps.b++
        }
        if (!keyframes.a(spec.a)) {
            timestamps.a(spec.a)
        }
        val finalSize = timestamps.b
        if (finalSize != 0) {
            // The end time and the inserted 0 are not in table order, so sorting restores
            // ascending times.
            Arrays.sort(timestamps.a, 0, finalSize)
        }
        return n.d1_2(timestamps, vectors, spec.a, n.u_2.b)
    }

    override fun b(): Boolean = false

    override fun c(initialValue: n.o_2, targetValue: n.o_2, initialVelocity: n.o_2): Long =
        (sceneView as b6.e_2).c(initialValue, targetValue, initialVelocity)

    /**
     * Every value from the stored block goes through the wrapper bound to the caller's coroutine
     * context. The finally block runs n() on the wrapper even when the block throws or is
     * cancelled.
     */
    override suspend fun g(collector: d5.e_2) {
        val safeCollector = e5.r_2(collector, coroutineContext)
        try {
            (sceneView as suspend d5.e_2.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.n()
        }
    }

    /**
     * Plans are taken from the planner until one connects or the planner stops trying. When a plan
     * yields a follow-up plan, that plan goes to the front of the queue q and is tried next. The
     * first IOException is kept, and later ones are passed to u5.g_2.g together with it.
     */
    override fun i(): n5.o_2 {
        val routePlanner = sceneView as n5.r_2
        var firstException: IOException? = null
        while (!routePlanner.l.s) {
            try {
                val plan = routePlanner.b()
                if (!plan.e()) {
                    var result = plan.g()
                    // When g() produces neither a next plan nor a failure, b() is asked for a
                    // result instead.
                    if (result.b == null && result.c == null) {
                        result = plan.b()
                    }
                    val nextPlan = result.b
                    val failure = result.c
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        routePlanner.q.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.c()
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                } else {
                    u5.g_2.g(firstException, e)
                }
                // Once the planner reports no further option, the first failure is the one
                // rethrown.
                if (!routePlanner.a(null)) {
                    throw firstException
                }
            }
        }
        // The loop ends only when routePlanner.l.s turns true.
        throw IOException("Canceled")
    }

    override fun j(): n5.r_2 = sceneView as n5.r_2

    override fun l(initialValue: n.o_2, targetValue: n.o_2, initialVelocity: n.o_2): n.o_2 =
        (sceneView as b6.e_2).l(initialValue, targetValue, initialVelocity)

    override fun m(playTimeNanos: Long, initialValue: n.o_2, targetValue: n.o_2, initialVelocity: n.o_2): n.o_2 =
        (sceneView as b6.e_2).m(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun n() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun o(playTimeNanos: Long, initialValue: n.o_2, targetValue: n.o_2, initialVelocity: n.o_2): n.o_2 =
        (sceneView as b6.e_2).o(playTimeNanos, initialValue, targetValue, initialVelocity)

    /**
     * Codes 6, 7 and 8 are logged as errors with data as the throwable, and all other codes are
     * logged at debug level. A code with no name, such as 9, logs an empty message but is still
     * passed to setResultCode.
     */
    override fun p(code: Int, data: Any?) {
        val result = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", result)
        } else {
            Log.e("ProfileInstaller", result, data as Throwable?)
        }
        (sceneView as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Any length is accepted at first, and the final length rule is applied by
     * Formats.isWellFormed.
     */
    fun getCheckedString(length: Int, key: String): String {
        val value = getStringInRange(Int.MAX_VALUE, 0, key)
        if (!Formats.isWellFormed(length, value)) {
            throw MalformedMessageException()
        }
        return value
    }

    /**
     * toTypedArray copies the list, so later changes to sceneView do not reach the built object.
     */
    fun build(): j5.k_2 =
        j5.k_2((sceneView as ArrayList<String>).toTypedArray())

    /**
     * Both velocity components must be positive. When they are not, the failure message is passed
     * to n1.a_2.b before the tracker is queried.
     */
    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = sceneView as l1.b_2
        if (!(l2.o_2.b(maximumVelocity) > 0.0f) || !(l2.o_2.c(maximumVelocity) > 0.0f)) {
            n1.a_2.b("maximumVelocity should be a positive value. You specified=" + l2.o_2.f(maximumVelocity))
        }
        return s4.a_2.c(
            tracker.a.b(l2.o_2.b(maximumVelocity)),
            tracker.b.b(l2.o_2.c(maximumVelocity))
        )
    }

    fun getDeviceId(): String {
        val value = getStringInRange(Int.MAX_VALUE, 0, "deviceId")
        if (!Formats.deviceIdPattern.b(value)) {
            throw MalformedMessageException()
        }
        return value
    }

    fun getAllowedString(key: String, allowed: Set<String>): String {
        val value = getStringInRange(Int.MAX_VALUE, 0, key)
        if (!allowed.contains(value)) {
            throw MalformedMessageException()
        }
        return value
    }

    /**
     * Kind 25 holds one curve shared by every index, so index is ignored there, while kind 24
     * needs index within the array.
     */
    fun getCurve(index: Int): n.w_2 =
        when (kind) {
            24 -> (sceneView as Array<n.x_2>)[index]
            25 -> sceneView as n.x_2
            else -> sceneView as n.w_2
        }

    /**
     * If loading has finished with status 1, a state already set to true is returned. Otherwise a
     * false state is returned, and the callback registered with it updates it later.
     */
    fun loadState(): f0.p2_2 {
        val emojiCompat = c3.j_2.a()
        // already loaded
        if (emojiCompat.b() == 1) {
            return h2.k_2(true)
        }
        val state = f0.j_2.p(false)
        val callback = h2.g_2(state, this)
        (emojiCompat.a as ReadWriteLock).writeLock().lock()
        try {
            if (emojiCompat.c != 1 && emojiCompat.c != 2) {
                emojiCompat.b.add(callback)
            } else {
                // loading already finished: notify right away
                val handler = emojiCompat.d
                val loadState = emojiCompat.c
                handler.post(c3.h_2(Arrays.asList(callback), loadState, null))
            }
        } finally {
            (emojiCompat.a as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    /**
     * Same steps as getAllowedString, but the value is checked against Formats.valuePattern
     * instead of a fixed set.
     */
    fun getValidString(key: String): String {
        val value = getStringInRange(Int.MAX_VALUE, 0, key)
        if (!Formats.valuePattern.b(value)) {
            throw MalformedMessageException()
        }
        return value
    }
}
