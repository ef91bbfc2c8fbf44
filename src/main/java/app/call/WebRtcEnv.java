/*
 * Holds the application context and two holders built by AppUtils.lazy, one for the EGL base and
 * one for the factory. ScreenSession reads the factory through getValue().
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;

import app.lazy.LazyInitializer;
import app.provider.StaticInitializer;
import app.util.AppUtils;

public final class WebRtcEnv {
    public final Context appContext;
    public final c4.j_2 eglBase;
    // Holds the PeerConnectionFactory
    public final c4.j_2 factory;

    public WebRtcEnv(Application application) {
        Intrinsics.checkNotNullParameter(application, "context");
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // Both initializers are passed to AppUtils.lazy here, and the factory's initializer also
        // receives this environment.
        this.eglBase = AppUtils.lazy(new StaticInitializer(2));
        this.factory = AppUtils.lazy(new LazyInitializer(2, this));
    }
}
