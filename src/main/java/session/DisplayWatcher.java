/*
 * Listens for display changes and, when the current screen geometry differs from the last one
 * seen, stores it and submits a StateTimerTask with kind 1 for the call session. Added and removed
 * events are ignored.
 */
package session;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.hardware.display.DisplayManager;

import app.call.CallSession;
import app.call.ScreenDims;
import app.call.StateTimerTask;
import app.compat.AgentRuntime;
import app.support.CallServices;
import pairing.ScreenGeometry;
import app.util.AppUtils;

public final class DisplayWatcher implements DisplayManager.DisplayListener {
    public final CallServices executor;
    public ScreenDims lastDisplay;

    public DisplayWatcher(CallServices executor) {
        this.executor = executor;
    }

    @Override
    public final void onDisplayAdded(int i3) {
    }

    @Override
    public final void onDisplayChanged(int i3) {
        CallServices owner = this.executor;
        ScreenGeometry display = AppUtils.getDisplay((Application) owner.context);
        ScreenDims screenDims = display != null ? new ScreenDims(display.width, display.height, display.rotation, display.dpi) : null;
        // Compared with equals. A missing display maps to null, and since lastDisplay starts as
        // null, nothing is submitted until a display is first read.
        if (Intrinsics.areEqual(screenDims, this.lastDisplay)) {
            return;
        }
        this.lastDisplay = screenDims;
        CallSession callSession = owner.callSession();
        AgentRuntime.submitTask(new StateTimerTask(callSession, 1));
    }

    @Override
    public final void onDisplayRemoved(int i3) {
    }
}
