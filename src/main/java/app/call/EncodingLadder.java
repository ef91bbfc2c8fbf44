/*
 * Holds a fixed ladder of five frame-rate and bitrate levels and a position within it. It also
 * keeps sent and dropped counters, which start at zero.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class EncodingLadder {
    // Frame rate and bitrate steps, from highest to lowest
    public static final List defaultLadder = CollectionsKt.listOf(new EncodingLevel[]{new EncodingLevel(30, 2500), new EncodingLevel(20, 1800), new EncodingLevel(15, 1200), new EncodingLevel(10, 800), new EncodingLevel(5, 400)});
    public int droppedCount;
    public final List ladder;
    public int sentCount;
    public int currentIndex;

    public EncodingLadder() {
        Intrinsics.checkNotNullParameter(defaultLadder, "ladder");
        this.ladder = defaultLadder;
        // Index 2 lies within 0..4, so the start level is 15 fps at 1200 kbps.
        this.currentIndex = RangesKt.coerceIn(2, 0, CollectionsKt.getLastIndex(this.ladder));
    }
}
