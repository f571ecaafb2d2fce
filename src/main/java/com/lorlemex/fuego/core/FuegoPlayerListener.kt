/*
 * Callbacks through which a host receives a card's state, its name and click data.
 */
package com.lorlemex.fuego.core

import org.json.JSONException

interface FuegoPlayerListener {
    fun onStateChange(state: Fuego.FuegoState)
    @Throws(JSONException::class)
    fun onCtrClicked(fuegoEventData:FuegoEventData)
    fun updateCardName(cardName: String)
}
