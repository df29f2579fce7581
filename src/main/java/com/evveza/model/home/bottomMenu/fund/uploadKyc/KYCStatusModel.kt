/*
 * Pairs a KycStatusCommon value with a mutable selection flag, false by default.
 */
package com.evveza.model.home.bottomMenu.fund.uploadKyc

import oa.KycStatus as KycStatusCommon

class KYCStatusModel(
    val kycStatusCommon: KycStatusCommon,
    var isSelected: Boolean = false
)
