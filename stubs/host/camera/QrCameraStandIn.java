/* Stands in for the QR scanner the pairing screen calls (the camera is a device): answers the
 * screen's scan request with the text of the QR it is shown. */
package camera;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import it.telocomando.agent.MainActivity;

public final class QrCameraStandIn {
    private QrCameraStandIn() {
    }

    /** Answers activity's pending scan request with qrText; false when it made none. */
    public static boolean show(Activity activity, String qrText) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent request = shadow.getNextStartedActivity();
        if (request == null || !MainActivity.SCAN_ACTION.equals(request.getAction())) {
            return false;
        }
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qrText));
        return true;
    }
}
