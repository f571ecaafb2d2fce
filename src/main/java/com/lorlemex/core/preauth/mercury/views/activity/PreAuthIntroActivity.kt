package com.lorlemex.core.preauth.mercury.views.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.IUSIntegrationHelper
import com.lorlemex.core.preauth.mercury.views.CarouselFrameBeacons
import com.lorlemex.core.preauth.mercury.views.CarouselFrameModel
import com.lorlemex.core.preauth.mercury.views.adapter.CarouselAdapter

/**
 * The pre-FTU carousel a first install sees before signing in (PreFTUCarouselIUSHelper): its
 * frames page by page, with sign-in and create-account buttons that hand over to the IUS flows.
 * Each frame's beacons report it viewed, swiped past and the button tapped on it.
 */
class PreAuthIntroActivity : AppCompatActivity(R.layout.mint_pre_auth_intro_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager2>(R.id.carousel_pager)
        pager.adapter = CarouselAdapter(this)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var shown = -1

            override fun onPageSelected(position: Int) {
                // Only a move forward reports the swipe past the frame left.
                if (shown in 0 until position) {
                    BeaconingManager.filterEvent(this@PreAuthIntroActivity, beacons(shown).swipeForwardBeacon)
                }
                shown = position
                BeaconingManager.filterEvent(this@PreAuthIntroActivity, beacons(position).viewedBeacon)
            }
        })
        findViewById<View>(R.id.carousel_sign_in).setOnClickListener {
            BeaconingManager.filterEvent(this, beacons(pager.currentItem).signInBeacon)
            IUSIntegrationHelper.startSignInActivity(this)
        }
        findViewById<View>(R.id.carousel_create_account).setOnClickListener {
            BeaconingManager.filterEvent(this, beacons(pager.currentItem).createAccountBeacon)
            IUSIntegrationHelper.startSignUpActivity(this)
        }
    }

    private fun beacons(position: Int): CarouselFrameBeacons = CarouselFrameModel.shuffledList[position].beacons
}
