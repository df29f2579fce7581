package com.evveza.model.paymentGetway

/** The UPI app's answer ("Status=SUCCESS&txnId=..") as its five fixed keys; see [PaymentGatewayInfoKt]. */
fun String.parseUpiIntentResponse(): Map<String, String> = PaymentGatewayInfoKt.parseUpiIntentResponse(this)
