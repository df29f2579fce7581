/*
 * A single-method callback that receives the tapped row's UPI model; because it is a fun
 * interface, a lambda can implement it.
 */
package he

import com.evveza.model.auth.UnifiedModel

/** Told the UPI id whose row action the user tapped. */
fun interface UnifiedHistoryListener {
    fun onUnified(model: UnifiedModel)
}
