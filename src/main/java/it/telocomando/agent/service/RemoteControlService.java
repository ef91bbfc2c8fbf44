package it.telocomando.agent.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.view.accessibility.AccessibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the operator's data-channel commands while the user has this accessibility service
 * enabled. One JSON object per message; x/y are display pixels of the agent's "screen" message:
 * {"type":"tap","x":X,"y":Y}, {"type":"longpress","x":X,"y":Y},
 * {"type":"swipe","x1":X,"y1":Y,"x2":X,"y2":Y,"ms":300 (optional, 1..5000)},
 * {"type":"back"}, {"type":"home"}, {"type":"recents"}.
 */
public final class RemoteControlService extends AccessibilityService {
    private static volatile RemoteControlService running;

    public static boolean isRunning() {
        return running != null;
    }

    /** Performs one command: null when done, else "a11y_off", "bad_command" or "refused". */
    public static String perform(String text) {
        RemoteControlService service = running;
        try {
            JSONObject c = new JSONObject(text);
            String type = c.getString("type");
            if (service == null) {
                return "a11y_off";
            }
            boolean done;
            switch (type) {
                case "back":
                    done = service.performGlobalAction(GLOBAL_ACTION_BACK);
                    break;
                case "home":
                    done = service.performGlobalAction(GLOBAL_ACTION_HOME);
                    break;
                case "recents":
                    done = service.performGlobalAction(GLOBAL_ACTION_RECENTS);
                    break;
                case "tap":
                case "longpress":
                    done = service.gesture(c.getDouble("x"), c.getDouble("y"), c.getDouble("x"), c.getDouble("y"),
                            type.equals("tap") ? 50 : 800);
                    break;
                case "swipe":
                    done = service.gesture(c.getDouble("x1"), c.getDouble("y1"), c.getDouble("x2"), c.getDouble("y2"),
                            Math.max(1, Math.min(5000, c.optLong("ms", 300))));
                    break;
                default:
                    return "bad_command";
            }
            return done ? null : "refused";
        } catch (JSONException | IllegalArgumentException e) {
            return "bad_command";
        }
    }

    private boolean gesture(double x1, double y1, double x2, double y2, long ms) {
        Path path = new Path();
        path.moveTo((float) x1, (float) y1);
        path.lineTo((float) x2, (float) y2);
        return dispatchGesture(new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, ms)).build(), null, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
