/*
 * Memberless shared supertype of the selected-offer request bodies; it adds only Serializable to
 * its implementers.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

interface PreQualOfferSelectedInterface:Serializable
