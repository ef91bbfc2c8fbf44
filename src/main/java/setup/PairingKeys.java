package setup;

import app.util.AppUtils;
import it.telocomando.agent.R;
import it.telocomando.agent.TeloComandoApp;
import keygen.KeyStoreAccess;
import keystore.DeviceKeyPair;
import pairing.EcdsaSigner;
import pairing.ServerEndpoints;
import pairing.StateHolder;
import pairing2.LinkController;

/** The device key, the configured server and the link controller, one each per process. */
public final class PairingKeys {
    /** The device's EcdsaSigner once loaded or made; null before. */
    public static final StateHolder pairedFlag = new StateHolder(null);
    /** The configured relay (ServerEndpoints), read from the app's resources on first use. */
    public static final c4.d_2 lazyHolder = AppUtils.lazy(PairingKeys::readEndpoints);
    private static LinkController link;

    private PairingKeys() {
    }

    public static synchronized LinkController getLink() {
        if (link == null) {
            link = LinkController.create(TeloComandoApp.instance);
        }
        return link;
    }

    /** For a start or a test that builds its own controller. */
    public static synchronized void setLink(LinkController controller) {
        link = controller;
    }

    /** The device signer when the key exists (never makes one), else null. */
    public static synchronized EcdsaSigner signer() {
        EcdsaSigner signer = (EcdsaSigner) pairedFlag.value;
        if (signer == null) {
            DeviceKeyPair key = KeyStoreAccess.loadKey();
            if (key != null) {
                signer = new EcdsaSigner(key);
                pairedFlag.setValue(signer);
            }
        }
        return signer;
    }

    private static Object readEndpoints() {
        TeloComandoApp app = TeloComandoApp.instance;
        return new ServerEndpoints(app.getString(R.string.relay_origin));
    }
}
