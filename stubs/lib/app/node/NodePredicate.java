/* Stand-in for kotlin.jvm.functions.Function1 over a semantics node. */
package app.node;

/** A test on a node; the answer is a Boolean. */
public interface NodePredicate {
    Object test(Object node);
}
