/* Stand-in for kotlin.Pair as LayoutOrder uses it. */
package app.core;

/** A pair: a row's bounds and the list of its members. */
public final class ItemGroup {
    public final Object bounds;
    public final Object members;

    public ItemGroup(Object bounds, Object members) {
        this.bounds = bounds;
        this.members = members;
    }

    @Override
    public String toString() {
        return "(" + bounds + ", " + members + ")";
    }
}
