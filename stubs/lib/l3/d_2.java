/* Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback (as R8 specialized it). */
package l3;

public interface d_2 {
    void n();

    void p(int code, Object data);
}
