package app.pairing;

import java.util.List;

/** One entry of sess.turn's iceServers: {urls[], username?, credential?} ("" when absent). */
public final class IceServer {
    public final List<String> urls;
    public final String username;
    public final String credential;

    public IceServer(List<String> urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }
}
