/*
 * Gson type token keeping the full generic type of a response wrapper holding
 * WithdrawTermsAndConditionsModel.
 */
package com.evveza.ui.activity.dashboard.fund

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.fund.withdraw.WithdrawTermsAndConditionsModel

class WithdrawTermsAndConditionsTypeToken : TypeToken<ResponseObjectWrapper<WithdrawTermsAndConditionsModel>>() {
}
