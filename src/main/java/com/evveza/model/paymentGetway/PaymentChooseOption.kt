package com.evveza.model.paymentGetway

import ua.c_2

/**
 * paymentOption is non-null but mutable, so an instance always holds a value that callers may
 * replace.
 */
class PaymentChooseOption(var paymentOption: c_2)
