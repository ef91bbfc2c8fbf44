/* Part of the relay and operator stand-ins: the messages one side has received, in order, for a test or
 * the start to wait on by type. */
package relay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageLog {
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /** Per type: where the search for its next message starts. */
    private final Map<String, Integer> cursors = new HashMap<>();

    public synchronized void add(Map<String, Object> message) {
        messages.add(message);
        notifyAll();
    }

    public synchronized List<Map<String, Object>> all() {
        return new ArrayList<>(messages);
    }

    /** The next not yet awaited message of type, or null after timeoutMs. */
    public synchronized Map<String, Object> await(String type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (int i = cursors.getOrDefault(type, 0); ; i++) {
            while (i >= messages.size()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                wait(left);
            }
            if (type.equals(messages.get(i).get("type"))) {
                cursors.put(type, i + 1);
                return messages.get(i);
            }
        }
    }
}
