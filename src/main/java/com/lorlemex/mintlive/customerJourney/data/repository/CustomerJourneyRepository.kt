/*
 * Declares how a customer journey is fetched by auth id; the result may be null.
 */
package com.lorlemex.mintlive.customerJourney.data.repository

import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney

interface CustomerJourneyRepository {
    suspend fun getCustomerJourney(authId: String): CustomerJourney?
}
