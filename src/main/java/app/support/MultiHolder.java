package app.support;

import java.util.function.Predicate;

/**
 * A value plus an optional text sender: the link's connection (state = the web socket, send =
 * its send), a stored pairing row (state = the entry), or a timer's Handler.
 */
public final class MultiHolder {
    public Object state;
    public final Predicate<String> sender;

    public MultiHolder(Object state, Predicate<String> sender) {
        this.state = state;
        this.sender = sender;
    }

    /** False when there is no sender or it refused the text. */
    public boolean send(String text) {
        return sender != null && sender.test(text);
    }
}
