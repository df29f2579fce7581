package extensions

import ni.CoroutineScopes
import stringutils.normalize

/** The text as a comparison key (see stringutils.normalize). */
fun String?.clean(): String = this.normalize()

/** The icon of the game named by this key. */
fun String.logoFor(): Int = CoroutineScopes.gameIconRes(this)
