/*
 * When the screen projection stops, posts a SessionTask carrying
 * CaptureStopReason.PROJECTION_STOPPED to the call's controller through TaskRunner, so the stop is
 * handled there and not inside the system callback.
 */
package app.call;

import android.media.projection.MediaProjection;

import app.tasks.TaskRunner;

public final class ProjectionCallback extends MediaProjection.Callback {
    public final CallRef session;

    public ProjectionCallback(CallRef callRef) {
        this.session = callRef;
    }

    @Override // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        CaptureStopReason captureStopReason = CaptureStopReason.PROJECTION_STOPPED;
        CallRef callRef = this.session;
        CallSession controller = callRef.controller;
        TaskRunner.post(new SessionTask(controller, callRef, captureStopReason, 2));
    }
}
