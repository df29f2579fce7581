/*
 * Describes a payment provider entry with a nullable id, which must still be passed; pay-in and
 * pay-out default to disabled.
 */
package com.evveza.model.paymentGetway

class PgProviderListingModel(var name:String, var shortName:String="", var description:String="", var isPayInEnable:Boolean=false, var isPayOutEnable:Boolean=false, var id:String?)
