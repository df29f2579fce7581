/*
 * Holds the row's binding, which must be assigned before it is read, and a tick flag that starts
 * as false.
 */
package zb

import databinding.IncCheckAgreeBinding

/** State of an "I agree" check row: its views and whether it is ticked. */
class CheckAgreeHelper {
    lateinit var bindingSp: IncCheckAgreeBinding
    var isChecked: Boolean = false
}
