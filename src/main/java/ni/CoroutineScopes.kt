/*
 * Gathers stateless helpers for the game screens: status texts made into comparison keys through
 * stringutils.normalize, a game's icon, a screen's lifecycle-bound coroutine scope, view
 * visibility and an input's keyboard action listener. Most functions are aliases that forward to
 * one implementation, so changing that implementation changes every alias with it.
 */
package ni

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evveza.R
import kotlinx.coroutines.CoroutineScope
import stringutils.normalize

/** Helpers of the game lists: status texts as comparison keys and a game's icon. */
object CoroutineScopes {
    /**
     * normalizeStatus and toStatusKey give the same key, so texts compared through either of them
     * match.
     */
    fun normalizeStatus(status: String?): String = status.normalize()
    fun toStatusKey(status: String?): String = status.normalize()

    /** The icon of a game by its key (its name as [nb.TextHelper.toIconKey] gives it). */
    fun gameIconRes(key: String): Int = R.drawable.ic_game_default
    /**
     * Every key, known or not, gets the same default icon, because gameIconRes never reads its
     * key.
     */
    fun iconFor(key: String): Int = gameIconRes(key)

    /** The coroutine scope tied to [owner]'s lifecycle (cancelled when it is destroyed). */
    fun lifecycleScopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    /**
     * Aliases of lifecycleScopeOf.
     */
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = lifecycleScopeOf(owner)
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = lifecycleScopeOf(owner)
    fun activityScope(owner: LifecycleOwner): CoroutineScope = lifecycleScopeOf(owner)

    /** Shows [view] when [visible], else GONE. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hands the keyboard's action key (Done/Next...) of [input] to [listener]. */
    fun setEditorAction(input: TextView, listener: TextView.OnEditorActionListener) {
        input.setOnEditorActionListener(listener)
    }
    /**
     * All six setters forward to setEditorAction, so a later call on the same input replaces the
     * listener that an earlier call set.
     */
    fun setOnDoneAction(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
    fun setInputAction(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
    fun setupKeyboardActions(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
    fun onImeAction(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
    fun attachCallback(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
    fun setupAction(input: TextView, listener: TextView.OnEditorActionListener) = setEditorAction(input, listener)
}
