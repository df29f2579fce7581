/*
 * A single-method listener, so a lambda can handle funds menu taps.
 */
package callback

import com.evveza.model.home.bottomMenu.FundMenuModel

/** A tap on a funds menu row: the row's [model], its [position] and the list's [viewType]. */
fun interface FundMenuCallBack {
    fun fundMenuCallBackListener(model: FundMenuModel, position: Int, viewType: Int)
}
