/*
 * Runs one of four jobs chosen by an integer kind. Kinds 0 and 1 call EGL connection helpers. Kind
 * 2 walks the shared r1.s_2.N0 list under its lock and passes view roots to r1.s_2.m. Any other
 * kind does pairing setup: it gets a signing key, builds a pairing session and hands it to the
 * link's scheduler. Pairing errors are not thrown but published as a Failed status on the link.
 */
package org.webrtc;

import android.os.Build;

import java.security.ProviderException;
import java.security.Security;

import app.call.CallTask;

import handshake.PairingStarter;

import k.c0_2;

import keygen.KeyStoreAccess;

import keystore.DeviceKeyPair;

import pairing2.Failed;
import pairing2.LinkController;

import pairing.EcdsaSigner;
import pairing.PairingSession;
import pairing.ServerEndpoints;
import pairing.StateHolder;

import r1.d0_2;

import setup.PairingKeys;

public final class d_2 implements Runnable {
    
    public final int d;
    
    public d_2(int kind) {
        this.d = kind;
    }
    
    @Override
    public final void run() {
        switch(this.d) {
            case 0:
                EglBase10Impl.EglConnection.a();
                break;
            case 1:
                EglBase14Impl.EglConnection.b();
                break;
            case 2:
                c0_2 views = r1.s_2.N0;
                synchronized(views) {
                    // Below API 30, a root is passed to m only when resetting the view's flag from
                    // d0_2.i() changed it; from API 30 every root is passed.
                    if (Build.VERSION.SDK_INT < 30) {
                        Object[] items = views.a;
                        int size = views.b;
                        for(int i = 0; i < size; ++i) {
                            r1.s_2 view = (r1.s_2)items[i];
                            boolean showLayoutBounds = view.getShowLayoutBounds();
                            Class propertiesClass = r1.s_2.K0;
                            view.setShowLayoutBounds(d0_2.i());
                            // For example, false before and true after calls m, while true before
                            // and true after skips it.
                            boolean changed = showLayoutBounds != view.getShowLayoutBounds();
                            if (changed) {
                                r1.s_2.m(view.getRoot());
                            }
                        }
                    } else {
                        Object[] items = views.a;
                        int size = views.b;
                        for(int i = 0; i < size; ++i) {
                            r1.s_2 view = (r1.s_2)items[i];
                            r1.s_2.m(view.getRoot());
                        }
                    }
                    break;
                }
            default:
                // Load or create the device key, then start the session on the link's scheduler
                try {
                    // A signer cached in pairedFlag is reused, so the keystore is touched only
                    // until setValue stores the first signer.
                    EcdsaSigner signer = (EcdsaSigner) PairingKeys.pairedFlag.value;
                    if (signer == null) {
                        DeviceKeyPair key = KeyStoreAccess.loadKey();
                        if (key == null) {
                            // On API 28 and later, generateKey(true) is tried first. A
                            // ProviderException retries with false, and any other exception goes
                            // to the outer catch.
                            boolean preferred = Build.VERSION.SDK_INT >= 28;

                            try {
                                KeyStoreAccess.generateKey(preferred);
                            } catch (ProviderException e) {
                                KeyStoreAccess.generateKey(false);
                            }

                            // A key that is still null after generation aborts with
                            // IllegalStateException, which the outer catch reports.
                            key = KeyStoreAccess.loadKey();
                            if (key == null) {
                                throw new IllegalStateException("chiave non creata");
                            }
                        }

                        signer = new EcdsaSigner(key);
                        PairingKeys.pairedFlag.setValue(signer);
                    }

                    // The session uses the signer, the ServerEndpoints address and the
                    // AndroidOpenSSL provider, and then runs as CallTask kind 13 on
                    // link.scheduler.
                    PairingSession session = PairingStarter.create(signer, ((ServerEndpoints) PairingKeys.lazyHolder.getValue()).address, Security.getProvider("AndroidOpenSSL"));
                    LinkController link = PairingKeys.getLink();
                    link.scheduler.execute(new CallTask(13, link, session));
                } catch (Exception e) {
                    // Every exception, including the IllegalStateException above, is reduced to
                    // its simple class name in the Failed message.
                    StateHolder events = PairingKeys.getLink().pairingStatus;
                    events.setValue(new Failed("impossibile creare la chiave o il codice: " + e.getClass().getSimpleName()));
                }
        }
    }
}
