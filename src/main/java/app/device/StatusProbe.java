package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;

import app.pairing.DeviceStatus;
import app.session2.SessionState;
import app.support.CallServices;
import function.Supplier0;
import checks.SetupChecklist;
import pairing.SetupStep;
import it.telocomando.agent.service.RemoteControlService;

/** Builds dev.status's DeviceStatus from the device; every value is kept inside what the constructor accepts. */
public final class StatusProbe implements Supplier0 {
    private final Context context;

    public StatusProbe(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        CallServices owner = SessionState.getRtc();
        boolean capture = owner != null && owner.captureManager.active;
        return new DeviceStatus(battery(), network(), appVersion(), accessibility(),
                Boolean.TRUE.equals(SessionState.assistEnabled.value), capture);
    }

    private int battery() {
        BatteryManager manager = context.getSystemService(BatteryManager.class);
        int level = manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return Math.max(0, Math.min(100, level));
    }

    private String network() {
        try {
            ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
            Network active = manager == null ? null : manager.getActiveNetwork();
            NetworkCapabilities caps = active == null ? null : manager.getNetworkCapabilities(active);
            if (caps == null) {
                return active == null ? "none" : "unknown";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "cellular";
            }
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet" : "unknown";
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    private String appVersion() {
        String name = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            // unknown version
        }
        if (name == null || name.isEmpty()) {
            return "0";
        }
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.length() > 64 ? safe.substring(0, 64) : safe;
    }

    /** True when this app's accessibility service is enabled (the checklist's own check) or running. */
    private boolean accessibility() {
        return RemoteControlService.isRunning() || SetupChecklist.verified(context, SetupStep.ACCESSIBILITY);
    }
}
