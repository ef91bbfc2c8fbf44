/*
 * Computes a reading order for the semantics nodes under a parent. orderItems gathers leaf nodes
 * through collectLeaves, groups them into rows by vertical overlap, and sorts the rows. It then
 * sorts the nodes in each row with a comparator chosen by the parent's layout direction, sorts the
 * whole list again by a selector key, and finally splices in the separately ordered children of
 * merging nodes. collectLeaves and orderItems call each other, so each merging node gets its own
 * recursive ordering.
 */
package layout;

import app.collections.ArrayAsCollection;
import app.compare.SelectorComparator;
import app.direction.LayoutDirection;
import app.geometry.Rect;
import app.maps.MutableIntObjectMap;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class LayoutOrder {
    public static final OrderKey defaultOrder = OrderKey.DEFAULT;
    /**
     * Index 0 is built from SortAxis.HORIZONTAL and index 1 from SortAxis.VERTICAL, each as an
     * AxisComparator wrapped in another AxisComparator; orderItems picks one per call from the
     * layout direction.
     */
    public static final Comparator[] comparators;

    static {
        comparators = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            SortAxis axis = i == 0 ? SortAxis.HORIZONTAL : SortAxis.VERTICAL;
            comparators[i] = new AxisComparator(new AxisComparator(axis));
        }
    }

    /**
     * Walks the subtree depth-first, appending accepted nodes to leaves in child order, and stops
     * descending at nodes that merge their descendants.
     */
    public static final void collectLeaves(SemanticsNode semanticsNode, ArrayList leaves, Function1 filter, Function1 includeSelf, MutableIntObjectMap mergedChildren) {
        SemanticsConfiguration semanticsConfiguration = semanticsNode.config;
        SemanticsKey semanticsKey = SemanticsProperties.MERGE_DESCENDANTS;
        Object value = semanticsConfiguration.values.get(semanticsKey);
        // A missing MERGE_DESCENDANTS value counts as false.
        if (value == null) {
            value = Boolean.FALSE;
        }
        boolean merge = ((Boolean) value).booleanValue();
        // filter must accept the node in both cases. A merging node that filter rejects is left
        // out of leaves, and its recorded children then never reach the result, since orderItems
        // splices only after nodes that are in its list.
        if ((merge || ((Boolean) includeSelf.invoke(semanticsNode)).booleanValue()) && ((Boolean) filter.invoke(semanticsNode)).booleanValue()) {
            leaves.add(semanticsNode);
        }
        if (merge) {
            // A merging node's children are ordered by a recursive orderItems call with that node
            // as parent, and stored under its id instead of being added to leaves.
            mergedChildren.put(semanticsNode.id, orderItems(semanticsNode, filter, includeSelf, SemanticsNode.children(7, semanticsNode)));
        } else {
            List children = SemanticsNode.children(7, semanticsNode);
            int size = children.size();
            for (int i = 0; i < size; i++) {
                collectLeaves((SemanticsNode) children.get(i), leaves, filter, includeSelf, mergedChildren);
            }
        }
    }

    public static final ArrayList orderItems(SemanticsNode semanticsNode, Function1 filter, Function1 includeSelf, List list) {
        MutableIntObjectMap mergedChildren = new MutableIntObjectMap();
        ArrayList leaves = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            collectLeaves((SemanticsNode) list.get(i), leaves, filter, includeSelf, mergedChildren);
        }
        // Only the direction of the parent passed in is read; nested calls read their own parent's
        // direction.
        int rtl = semanticsNode.layoutNode.layoutDirection == LayoutDirection.Rtl ? 1 : 0;
        ArrayList groups = new ArrayList(leaves.size() / 2);
        if (!leaves.isEmpty()) {
            int lastLeaf = CollectionsKt.getLastIndex(leaves);
            int index = 0;
            while (true) {
                SemanticsNode node = (SemanticsNode) leaves.get(index);
                // A node overlapping an existing row joins it; otherwise it starts a new group.
                placed:
                {
                    // The first leaf always starts a group. Later leaves join the first group
                    // whose vertical span strictly overlaps theirs, and a node or group with top
                    // >= bottom never joins or is joined.
                    if (index != 0) {
                        float top = node.bounds().top;
                        float bottom = node.bounds().bottom;
                        boolean emptyNode = top >= bottom;
                        for (int g = 0; g <= CollectionsKt.getLastIndex(groups); g++) {
                            Rect rect = (Rect) ((Pair) groups.get(g)).getFirst();
                            float groupTop = rect.top;
                            float groupBottom = rect.bottom;
                            boolean emptyGroup = groupTop >= groupBottom;
                            // Overlap is strict: a group spanning 0 to 100 takes a node spanning
                            // 50 to 150, but not one spanning 100 to 120.
                            if (!emptyNode && !emptyGroup && Math.max(top, groupTop) < Math.min(bottom, groupBottom)) {
                                // The group's span shrinks to the intersection, so after that join
                                // it covers 50 to 100 and a later node must overlap that narrower
                                // band. Left and right are only clamped to 0 and positive
                                // infinity.
                                groups.set(g, new Pair(new Rect(Math.max(rect.left, 0.0f), Math.max(rect.top, top), Math.min(rect.right, Float.POSITIVE_INFINITY), Math.min(rect.bottom, bottom)), ((Pair) groups.get(g)).getSecond()));
                                ((List) ((Pair) groups.get(g)).getSecond()).add(node);
                                break placed;
                            }
                        }
                    }
                    Rect nodeBounds = node.bounds();
                    SemanticsNode[] nodes = {node};
                    groups.add(new Pair(nodeBounds, new ArrayList(new ArrayAsCollection(nodes, true))));
                }
                if (index == lastLeaf) {
                    break;
                }
                index++;
            }
        }
        // Rows are ordered by SortAxis.BY_POSITION; then each row's nodes are sorted with the
        // direction comparator and appended in turn.
        CollectionsKt.sortWith(groups, SortAxis.BY_POSITION);
        ArrayList ordered = new ArrayList();
        // rtl ^ 1 sends Ltr to comparators[1] and Rtl to comparators[0].
        Comparator comparator = comparators[rtl ^ 1];
        int groupCount = groups.size();
        for (int g = 0; g < groupCount; g++) {
            Pair itemGroup = (Pair) groups.get(g);
            CollectionsKt.sortWith((List) itemGroup.getSecond(), comparator);
            ordered.addAll((Collection) itemGroup.getSecond());
        }
        // Kotlin's sortWith on a list uses a stable sort, so nodes with equal defaultOrder keys
        // keep the row order built above.
        CollectionsKt.sortWith(ordered, new SelectorComparator(1, defaultOrder));
        int index = 0;
        // The bound is re-read on each pass because the list grows and shrinks during splicing.
        while (index <= CollectionsKt.getLastIndex(ordered)) {
            List merged = (List) mergedChildren.get(((SemanticsNode) ordered.get(index)).id);
            if (merged != null) {
                // A merging node stays ahead of its children when includeSelf accepts it, and is
                // replaced by them otherwise. index then skips the inserted children, which the
                // recursive call has already expanded.
                boolean keep = ((Boolean) includeSelf.invoke(ordered.get(index))).booleanValue();
                if (keep) {
                    index++;
                } else {
                    ordered.remove(index);
                }
                ordered.addAll(index, merged);
                index += merged.size();
            } else {
                index++;
            }
        }
        return ordered;
    }
}
