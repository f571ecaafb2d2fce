/*
 * Creates the matching Experiment subclass for an IXP experiment name by reading the "type" field
 * from that experiment's payload. One Factory is shared through a lazily built singleton.
 */
package com.lorlemex.core.mintlive.base.experiment

import com.intuit.service.Log
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.buttonDesign.ButtonDesign
import com.lorlemex.core.mintlive.categorisation.Categorisation
import com.lorlemex.core.mintlive.payment.Payment
import com.lorlemex.core.mintlive.placement.Placement
import com.lorlemex.data.util.App
import com.lorlemex.ixp.IXPService
import org.json.JSONObject

class Factory {

    /**
     * Returns a new instance on each call, or null when there is no payload or the type matches
     * none of the four feature constants.
     */
    fun getExperimentByName(name: String): Experiment?{
        val type = getType(name)
        Log.d(MintLive.TAG, "Exp name : ${name}, type$type")
        return when(type){
            Categorisation.FEATURE -> Categorisation()
            Payment.getFEATURE() -> Payment()
            Placement.FEATURE -> Placement()
            ButtonDesign.FEATURE -> ButtonDesign()
            else -> null
        }
    }

    /**
     * The payload is read as an object whose entry under name holds a "type" string; the result is
     * null only when the service has no payload for name.
     */
    fun getType(name: String) : String? {
        val ixpService = IXPService.getInstance(App.getInstance())
        val payload = ixpService.getExperimentPayloadByName(name)
        payload?.let {
            return JSONObject(it).optJSONObject(name).optString("type").toString()
        }
        return null
    }

    companion object {
        /**
         * Volatile, plus the second check inside synchronized, keeps racing threads from creating
         * two Factory instances.
         */
        @Volatile
        private var instance: Factory? = null

        fun getInstance(): Factory {
            return instance ?: synchronized(this) {
                instance ?: Factory().also { instance = it }
            }
        }
    }
}
