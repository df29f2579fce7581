/*
 * Labels the shared check box of an SP, DP or TP binding and clears it. The bind names are aliases
 * of the setup methods, and each pair gives the same result.
 */
package checkbox

import android.app.Activity
import databinding.IncSpDpTpCheckBoxBinding

/** The SP / DP / TP check boxes of the choice pana screen: each gets its label and starts unticked. */
class CheckBoxGroupHelper {
    /**
     * The activity argument is accepted for the call shape, but setup reads only the binding.
     */
    fun setupSpCheckBox(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setup(binding, "SP")
    fun setupDpCheckBox(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setup(binding, "DP")
    fun setupTpCheckBox(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setup(binding, "TP")
    fun bindSp(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setupSpCheckBox(activity, binding)
    fun bindDp(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setupDpCheckBox(activity, binding)
    fun bindTp(activity: Activity, binding: IncSpDpTpCheckBoxBinding) = setupTpCheckBox(activity, binding)

    private fun setup(binding: IncSpDpTpCheckBoxBinding, label: String) {
        binding.checkBox.text = label
        // Each call resets the tick, so binding again clears any earlier choice.
        binding.checkBox.isChecked = false
    }
}
