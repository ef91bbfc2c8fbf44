/* Stand-in for androidx.collection emptyIntObjectMap. */
package app.maps;

/** Shared map instances. */
public final class NodeListMaps {
    /** An empty map; never written to. */
    public static final NodeListMap EMPTY = new NodeListMap();

    private NodeListMaps() {
    }
}
