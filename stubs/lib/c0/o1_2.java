/* Stand-in for androidx.compose.material3.Typography: f = headlineSmall, h = titleMedium. */
package c0;

import app.decode.l0_2;

public final class o1_2 {
    public final l0_2 f = new l0_2(24f, 400);
    public final l0_2 h = new l0_2(16f, 500);
}
