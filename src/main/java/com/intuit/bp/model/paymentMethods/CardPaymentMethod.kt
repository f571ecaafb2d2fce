package com.intuit.bp.model.paymentMethods

/**
 * Represents an available debit or credit card payment method that can be selected for origination of a payment
 */
class CardPaymentMethod : PaymentMethod()
