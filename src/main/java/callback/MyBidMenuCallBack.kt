/*
 * A single-method listener, so a lambda can handle taps on my-bids menu rows.
 */
package callback

import com.evveza.model.home.bottomMenu.MyBidsMenuModel

/** A tap on a my-bids menu row: the row's [model], its [position] and the list's [viewType]. */
fun interface MyBidMenuCallBack {
    fun MyBidMenuCallBackListener(model: MyBidsMenuModel, position: Int, viewType: Int)
}
