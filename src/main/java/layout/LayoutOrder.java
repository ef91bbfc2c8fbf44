package layout;

import app.base.FingerprintBase;
import app.collections.FixedList;
import app.compare.SelectorComparator;
import app.direction.Direction;
import app.geometry.Rect;
import app.maps.NodeListMap;
import app.maps.NodeListMaps;
import app.node.NodePredicate;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Orders semantics nodes for reading: first rows of vertically overlapping nodes, then position
 * within each row, then an order key.
 */
public abstract class LayoutOrder {
    public static final OrderKey defaultOrder = OrderKey.DEFAULT;
    public static final Comparator[] comparators;

    static {
        // Index 0 wraps the HORIZONTAL axis and index 1 the VERTICAL one. orderItems picks index 1
        // for non-Rtl layouts and index 0 for Rtl.
        comparators = new Comparator[2];
        for (int i3 = 0; i3 < 2; i3++) {
            SortAxis axis = i3 == 0 ? SortAxis.HORIZONTAL : SortAxis.VERTICAL;
            comparators[i3] = new AxisComparator(new AxisComparator(axis));
        }
    }

    public static final void collectLeaves(SemanticsNode semanticsNode, ArrayList leaves, NodePredicate filter, NodePredicate includeSelf, NodeListMap mergedChildren) {
        SemanticsConfiguration semanticsConfiguration = semanticsNode.config;
        SemanticsKey semanticsKey = SemanticsProperties.MERGE_DESCENDANTS;
        // A missing MERGE_DESCENDANTS value counts as false.
        Object value = semanticsConfiguration.values.get(semanticsKey);
        if (value == null) {
            value = Boolean.FALSE;
        }
        boolean merge = ((Boolean) value).booleanValue();
        // A merging node is kept when the filter passes, even if includeSelf rejects it, so its
        // merged children have an anchor in the final pass.
        if ((merge || ((Boolean) includeSelf.test(semanticsNode)).booleanValue()) && ((Boolean) filter.test(semanticsNode)).booleanValue()) {
            leaves.add(semanticsNode);
        }
        if (merge) {
            // Children of a merging node are ordered separately and never added to leaves. If this
            // node fails the filter, they do not appear in the result.
            mergedChildren.put(semanticsNode.id, orderItems(semanticsNode, filter, includeSelf, SemanticsNode.children(7, semanticsNode)));
        } else {
            List children = SemanticsNode.children(7, semanticsNode);
            int size = children.size();
            for (int i3 = 0; i3 < size; i3++) {
                collectLeaves((SemanticsNode) children.get(i3), leaves, filter, includeSelf, mergedChildren);
            }
        }
    }

    public static final ArrayList orderItems(SemanticsNode semanticsNode, NodePredicate filter, NodePredicate includeSelf, List list) {
        NodeListMap empty = NodeListMaps.EMPTY;
        NodeListMap mergedChildren = new NodeListMap();
        ArrayList leaves = new ArrayList();
        int size = list.size();
        for (int i4 = 0; i4 < size; i4++) {
            collectLeaves((SemanticsNode) list.get(i4), leaves, filter, includeSelf, mergedChildren);
        }
        // 1 for Rtl, 0 otherwise.
        int i5 = semanticsNode.layoutNode.layoutDirection == Direction.Rtl ? 1 : 0;
        ArrayList groups = new ArrayList(leaves.size() / 2);
        if (!leaves.isEmpty()) {
            int i6 = FingerprintBase.lastIndex(leaves);
            int i7 = 0;
            while (true) {
                SemanticsNode semanticsNode2 = (SemanticsNode) leaves.get(i7);
                // A node overlapping an existing row joins it; otherwise it starts a new group.
                placed:
                {
                    // The first leaf always starts a group, because no group exists yet.
                    if (i7 != 0) {
                        float f3 = semanticsNode2.bounds().top;
                        float f4 = semanticsNode2.bounds().bottom;
                        // A node with an empty or inverted vertical range never joins a group.
                        boolean z3 = f3 >= f4;
                        for (int i8 = 0; i8 <= FingerprintBase.lastIndex(groups); i8++) {
                            Rect rect = (Rect) ((Pair) groups.get(i8)).getFirst();
                            float f5 = rect.top;
                            float f6 = rect.bottom;
                            boolean z4 = f5 >= f6;
                            // Vertical ranges must overlap strictly. Touching edges, such as one
                            // bottom equal to the other's top, start a new group.
                            if (!z3 && !z4 && Math.max(f3, f5) < Math.min(f4, f6)) {
                                // The group's vertical range shrinks to the intersection, so later
                                // nodes must overlap a narrower band. For example, group 0..100
                                // plus node 50..150 gives 50..100. Left is clamped to at least 0,
                                // and right is unchanged.
                                groups.set(i8, new Pair(new Rect(Math.max(rect.left, 0.0f), Math.max(rect.top, f3), Math.min(rect.right, Float.POSITIVE_INFINITY), Math.min(rect.bottom, f4)), ((Pair) groups.get(i8)).getSecond()));
                                ((List) ((Pair) groups.get(i8)).getSecond()).add(semanticsNode2);
                                break placed;
                            }
                        }
                    }
                    Rect nodeBounds = semanticsNode2.bounds();
                    SemanticsNode[] nodes = {semanticsNode2};
                    groups.add(new Pair(nodeBounds, new ArrayList(new FixedList(nodes, true))));
                }
                if (i7 == i6) {
                    break;
                }
                i7++;
            }
        }
        CollectionsKt.sortWith(groups, SortAxis.BY_POSITION);
        ArrayList ordered = new ArrayList();
        // i5 ^ 1 sends Ltr to comparators[1] and Rtl to comparators[0].
        Comparator comparator = comparators[i5 ^ 1];
        int size2 = groups.size();
        for (int i9 = 0; i9 < size2; i9++) {
            Pair itemGroup = (Pair) groups.get(i9);
            CollectionsKt.sortWith((List) itemGroup.getSecond(), comparator);
            ordered.addAll((Collection) itemGroup.getSecond());
        }
        OrderKey orderKey = defaultOrder;
        CollectionsKt.sortWith(ordered, new SelectorComparator(1, orderKey));
        int i10 = 0;
        // lastIndex is re-read on each pass because the list grows and shrinks during expansion.
        while (i10 <= FingerprintBase.lastIndex(ordered)) {
            List merged = (List) mergedChildren.get(((SemanticsNode) ordered.get(i10)).id);
            if (merged != null) {
                // If includeSelf accepts the merging node, it stays and its children follow it.
                // Otherwise the children replace it in place.
                boolean keep = ((Boolean) includeSelf.test(ordered.get(i10))).booleanValue();
                if (keep) {
                    i10++;
                } else {
                    ordered.remove(i10);
                }
                ordered.addAll(i10, merged);
                // Skip past the inserted children, which were already expanded by their own
                // orderItems call.
                i10 += merged.size();
            } else {
                i10++;
            }
        }
        return ordered;
    }
}
