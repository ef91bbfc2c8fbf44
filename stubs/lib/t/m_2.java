/* Stand-in for androidx.compose.foundation.layout.Arrangement.Horizontal/Vertical. */
package t;

public interface m_2 {
}
