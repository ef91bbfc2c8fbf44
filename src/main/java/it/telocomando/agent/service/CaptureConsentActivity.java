package it.telocomando.agent.service;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import app.cert.MutablePair;
import app.pairing.ConsentState;
import app.session2.SessionState;
import app.support.CallServices;
import app.tasks.TaskRunner;

/**
 * Asks the system for screen-capture consent. On consent the result data goes into
 * SessionState.captureConsent.second, the capture service starts and the call starts capturing;
 * otherwise the consent closes with reason "consent_denied".
 */
public final class CaptureConsentActivity extends Activity {
    public static final Companion Companion = new Companion();
    private static final int REQUEST = 1;
    private static volatile CaptureConsentActivity current;

    public static final class Companion {
        /** Closes the consent screen that is showing, if any. */
        public void cancelCurrent() {
            CaptureConsentActivity activity = current;
            current = null;
            if (activity != null) {
                activity.runOnUiThread(activity::finish);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        MutablePair consent = SessionState.captureConsent;
        synchronized (consent) {
            ((ConsentState) consent.first).pending = this;
            consent.second = null;
        }
        try {
            startActivityForResult(getSystemService(MediaProjectionManager.class).createScreenCaptureIntent(), REQUEST);
        } catch (RuntimeException e) {
            close("capture_unavailable");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            close("consent_denied");
            return;
        }
        MutablePair consent = SessionState.captureConsent;
        boolean granted;
        synchronized (consent) {
            ConsentState state = (ConsentState) consent.first;
            granted = state.pending == this;
            state.pending = null;
            if (granted) {
                consent.second = data;
            }
        }
        if (granted) {
            CallServices owner = SessionState.getRtc();
            CaptureService.Companion.start(this);
            TaskRunner.post(() -> owner.callSession().startCapture());
        }
        finish();
    }

    private void close(String reason) {
        SessionState.getRtc().captureManager.closeWithReason(reason);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
