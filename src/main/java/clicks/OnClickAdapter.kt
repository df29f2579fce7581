/*
 * Click listener that runs its lambda only when the code is 1. Any other code ignores every click.
 */
package clicks

import android.view.View

/**
 * Click listener over a lambda; [code] 1 runs [action] on each click.
 */
class OnClickAdapter(private val code: Int, private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            1 -> action()
        }
    }
}
