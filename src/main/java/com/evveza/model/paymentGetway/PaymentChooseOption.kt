/*
 * Wraps a payment.PaymentMethod value in a mutable holder for choosing a payment option.
 */
package com.evveza.model.paymentGetway

import payment.PaymentMethod as c_2

class PaymentChooseOption(var paymentOption: c_2)
