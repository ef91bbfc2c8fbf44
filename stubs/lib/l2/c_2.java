/* Stand-in for androidx.compose.ui.unit.Density (type only). */
package l2;

public interface c_2 {
}
