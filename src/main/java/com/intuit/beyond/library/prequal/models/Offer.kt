/*
 * Holds one loan offer's figures and display details as a mutable value object with no behavior of
 * its own.
 */
package com.intuit.beyond.library.prequal.models

/**
 * The seven numeric fields have no defaults, so every construction must supply them; all other
 * fields default to null. Amount bounds and range are strings, unlike the Float loanAmount.
 */
data class Offer (
    var id: String? = null,
    var offerUrl: String? = null,
    var loanAmount: Float,
    var interestRate: Float,
    var interestType: String? = null,
    var interestTotal: Float,
    var offerTotal: Float,
    var monthlyPayment: Float,
    var apr: Float,
    var expirationDate: String? = null,
    var loanTenor: Int,
    var labels: List<OfferTag>? = null,
    var type: String? = null,
    var minLoanAmount: String? = null,
    var maxLoanAmount: String? = null,
    var loanAmountRange: String? = null,
    var messages: List<Text>? = null,
    var cta: Cta? = null,
    var sourceId: String? = null,
    var title: String? = null,
    var imageSources: List<ImageSource>? = null,
    var benefits: List<Benefit>? = null,
    var ratesAndFees: String? = null,
    var partner: Partner? = null,
    var status: String? = null,
    var hasBeenTracked: Boolean? = null) {}
