/*
 * Gives each device test a fresh agent. AndroidKeyStoreStandIn is installed and the paired flag
 * cleared before RelayStandIn starts and the link controller is fetched, and teardown stops the
 * link before the relay. Helpers read the link state and poll until a condition holds.
 */
package pairing2;

import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import it.telocomando.agent.TeloComandoApp;
import keystore.AndroidKeyStoreStandIn;
import relay.RelayStandIn;
import setup.PairingKeys;

/** A fresh device (empty key store, no pairing), the app's own link controller and a running relay. */
abstract class AgentFixture {
    TeloComandoApp app;
    RelayStandIn relay;
    LinkController link;

    @Before
    public void freshDevice() {
        app = (TeloComandoApp) RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        PairingKeys.pairedFlag.setValue(null);
        relay = new RelayStandIn(app);
        relay.start();
        // Fetched only after the key store is installed and the relay is running.
        link = PairingKeys.getLink();
    }

    @After
    public void stopAll() {
        // The link is stopped before the relay it talks to.
        link.stop();
        relay.stop();
    }

    LinkState state() {
        return (LinkState) link.linkState.value;
    }

    void waitPhase(LinkPhase phase) {
        waitFor(() -> state().phase == phase);
    }

    /**
     * Polls every 5 ms and fails after 10 seconds of wall-clock time. An interrupt is turned into
     * an AssertionError so the test ends.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the device clock; the agent's timers due by then fire. */
    static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }
}
