/*
 * Sorts CMS items ascending by their order value, so the lowest order comes first.
 */
package gg

import com.evveza.model.cms.AppAllCMSDataModel

/** Orders CMS items by their server-given [AppAllCMSDataModel.order]. */
class ModelComparator : Comparator<AppAllCMSDataModel> {
    override fun compare(a: AppAllCMSDataModel, b: AppAllCMSDataModel): Int = a.order.compareTo(b.order)
}
