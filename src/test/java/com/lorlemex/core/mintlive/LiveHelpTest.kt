package com.lorlemex.core.mintlive

import android.content.Intent
import android.net.Uri
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** N, get live expert help: the live-help link opens the live-help screen, which closes with an error when the experiment service assigns the user no live-help offer (offline here). */
@RunWith(MintTestRunner::class)
class LiveHelpTest {

    @Test
    fun withoutAnOfferTheLiveHelpScreenClosesWithAnError() {
        val app = RuntimeEnvironment.getApplication()
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        val toFront = MintExternalFilterActivity.bringActivityToFront
        MintExternalFilterActivity.bringActivityToFront = true // the overview is open beneath, as after a first link
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mint://mintlive")).setClass(app, MintExternalFilterActivity::class.java)
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java, link).create().get()
        var opened: Intent? = null
        while (true) opened = shadowOf(filter).nextStartedActivity ?: break
        MintExternalFilterActivity.bringActivityToFront = toFront
        assertEquals(MintLiveActivity::class.java.name, opened!!.component!!.className)

        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789")
        val screen = try { Robolectric.buildActivity(MintLiveActivity::class.java, opened).setup().get() } finally { MintSharedPreferences.setAuthId(authId) }
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(com.lorlemex.shared.R.string.error_title) + " " + app.getString(com.lorlemex.shared.R.string.error_message),
            ShadowToast.getTextOfLatestToast())
    }
}
