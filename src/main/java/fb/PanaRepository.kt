/*
 * Every accessor returns the same lazily built list from PanaData, so all five give identical
 * contents in the same order.
 */
package fb

/**
 * The panas the sangam and pana screens suggest and accept (all 220, see [PanaData]).
 */
object PanaRepository {
    val allPanas: List<String> get() = PanaData.allPanas
    val validPanas: List<String> get() = PanaData.allPanas
    val panas: List<String> get() = PanaData.allPanas

    fun getPanaList(): List<String> = PanaData.allPanas
    fun loadPanas(): List<String> = PanaData.allPanas
}
