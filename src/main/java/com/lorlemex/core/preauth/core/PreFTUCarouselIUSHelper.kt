/*
 * Decides where a user goes before authentication: to the intro carousel activity when eligible,
 * otherwise to the sign-in or sign-up screen chosen by Auth. Configuration is applied first on
 * every call, and only then is eligibility checked.
 */
package com.lorlemex.core.preauth.core

import android.content.Context
import android.content.Intent
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.beaconing.PreAuthConfiguration
import com.lorlemex.core.base.IUSIntegrationHelper
import com.lorlemex.core.preauth.mercury.views.activity.PreAuthIntroActivity
import com.lorlemex.data.util.App
import com.lorlemex.util.DataUtils
import kotlin.jvm.JvmOverloads

/**
 * Routes to the pre-FTU carousel when eligible, otherwise to the IUS sign-in or sign-up flow.
 */
object PreFTUCarouselIUSHelper {

    @JvmOverloads
    fun showExperience(context: Context, auth: Auth) {
        PreAuthConfiguration.getInstance(context).configure()
        if (isPreFTUCarouselEligible(context)) {
            val intent = Intent(context, PreAuthIntroActivity::class.java)
            // NEW_TASK lets the start succeed from a non-activity context, and NO_ANIMATION
            // suppresses the transition.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        } else {
            // For other users that are NOT eligible for PreFTUCarousel, we keep the IUS functionality.
            when (auth) {
                Auth.LOGIN -> IUSIntegrationHelper.startSignInActivity(context)
                Auth.SIGN_UP -> IUSIntegrationHelper.startSignUpActivity(context)
            }
        }
    }

    /**
     * All three must hold: the boolean read from StickyPreferences under this key with default
     * true, DataUtils reporting a first install, and supports(100001) returning true; evaluation
     * stops at the first false.
     */
    private fun isPreFTUCarouselEligible(context: Context): Boolean {
        return StickyPreferences.getInstance(context).getBoolean("mint.client.new.installation.status", true) &&
            DataUtils.isFirstInstall(context) && App.getDelegate().supports(100001)
    }

    /**
     * Selects which IUS screen opens when the carousel is not shown.
     */
    enum class Auth {
        LOGIN, SIGN_UP
    }
}
