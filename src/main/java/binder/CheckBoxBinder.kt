/*
 * Holds the odd and even check box bindings; both must be assigned before they are read, or
 * reading them throws.
 */
package binder

import databinding.IncCheckBoxBinding

/**
 * The odd and even check boxes of the odd even screen.
 */
class CheckBoxBinder {
    lateinit var bindingOdd: IncCheckBoxBinding
    lateinit var bindingEven: IncCheckBoxBinding
}
