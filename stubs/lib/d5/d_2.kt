/* Stand-in for kotlinx.coroutines.flow.Flow (compile-only): g = collect. */
package d5

interface d_2 {
    suspend fun g(collector: e_2)
}
