/* Stand-in for org.webrtc.EglBase14Impl (compile-only: R8-renamed lambda body). */
package org.webrtc;

public class EglBase14Impl {
    public static class EglConnection {
        public static void b() {
        }
    }
}
