/*
 * Lays out a titled section in one of two ways, chosen by which constructor built it. Variant 0
 * builds a column whose modifier starts from an object made by q0.h_2.b. It draws the title with
 * style f and weight d2.k_2.h, then runs the caller's content inside the same column. Variant 1
 * hands the title and content to OnboardingScreens.titledSection with flags from f0.j_2.v(55).
 */
package app.onboarding;

import kotlin.Unit;

import app.decode.l0_2;
import app.decode.y_2;

import c0.i1_2;
import c0.o1_2;
import c0.p1_2;

import f0.l1_2;
import f0.q_2;

import java.util.Arrays;

import p.a1_2;

import q1.w_2;

import ui.layout.o_2;
import ui.layout.z_2;

/** Variante 0: colonna scorrevole con titolo e contenuto; variante 1: ricompone la sezione titolata. */
public final class TitledSection implements p4.e_2 {
    public final int variant;
    public final String title;
    public final n0.e_2 content;

    public TitledSection(String title, n0.e_2 content) {
        this.variant = 0;
        this.title = title;
        this.content = content;
    }

    /**
     * The int is never read; calling this overload only selects variant 1.
     */
    public TitledSection(String title, n0.e_2 content, int unused) {
        this.variant = 1;
        this.title = title;
        this.content = content;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        int currentVariant = this.variant;
        Unit unit = Unit.INSTANCE;
        n0.e_2 body = this.content;
        switch (currentVariant) {
            case 0:
                {
                    q_2 composer = (q_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        Object[] inputs = new Object[0];
                        // The init object is rebuilt when d(0) returns true or the slot is empty.
                        // It is passed to q0.h_2.b along with an empty inputs array and a1_2.j.
                        boolean keyChanged = composer.d(0);
                        Object slot = composer.L();
                        if (keyChanged || slot == f0.l_2.a) {
                            slot = new a0.a_2(27);
                            composer.f0(slot);
                        }
                        p4.a_2 init = (p4.a_2) slot;
                        // The object from q0.h_2.b is cast to a1_2, wrapped by p.n_2.g, then by
                        // z_2.h with 16 and 24.
                        t0.m_2 modifier = z_2.h(p.n_2.g((a1_2) q0.h_2.b(Arrays.copyOf(inputs, 0), a1_2.j, init,
                                composer, 384)), 16, 24);
                        t.m_2 topArrangement = t.f_2.a;
                        // The column's children are spaced by 12.
                        o_2 column = t.n_2.a(new t.c_2(12, new y_2(21)), composer, 6);
                        int hashCode = Long.hashCode(composer.R);
                        l1_2 parentContext = composer.l();
                        t0.m_2 materialized = p1.b_2.w(composer, modifier);
                        q1.f_2.c.getClass();
                        w_2 constructor = q1.e_2.b;
                        composer.Y();
                        if (composer.Q) {
                            composer.k(constructor);
                        } else {
                            composer.i0();
                        }
                        f0.j_2.t(composer, column, q1.e_2.e);
                        f0.j_2.t(composer, parentContext, q1.e_2.d);
                        f0.j_2.n(composer, hashCode, q1.e_2.f);
                        f0.j_2.r(composer, q1.e_2.g);
                        f0.j_2.t(composer, materialized, q1.e_2.c);
                        l0_2 titleStyle = ((o1_2) composer.j(p1_2.a)).f;
                        d2.k_2 titleWeight = d2.k_2.h;
                        i1_2.b(this.title, null, 0L, 0L, titleWeight, null, 0L, 0L, 0, false, 0, 0, titleStyle,
                                composer, 1572864, 131006);
                        // The content runs after the title and before the q(true) that closes the
                        // column, so it is emitted within the column.
                        body.e(composer, 0);
                        composer.q(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    q_2 composer = (q_2) obj;
                    ((Integer) obj2).getClass();
                    // The incoming flags are only touched by getClass, which throws on null. A
                    // fixed value from f0.j_2.v(55) is passed on in their place.
                    int flags = f0.j_2.v(55);
                    OnboardingScreens.titledSection(this.title, body, composer, flags);
                    return unit;
                }
        }
    }
}
