/* Stand-in for org.webrtc.EglBase10Impl (compile-only: R8-renamed lambda body). */
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        public static void a() {
        }
    }
}
