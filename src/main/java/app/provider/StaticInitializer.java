package app.provider;

import org.webrtc.EglBase;

/** Initializer of WebRtcEnv.eglBase (kind 2): the shared EGL context for capture surfaces. */
public final class StaticInitializer implements p4.a_2 {
    public final int kind;

    public StaticInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return EglBase.create();
    }
}
