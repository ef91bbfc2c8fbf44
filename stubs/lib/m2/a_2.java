/* Stand-in for androidx.compose.ui.unit.fontscaling.FontScaleConverter (type only). */
package m2;

public interface a_2 {
}
