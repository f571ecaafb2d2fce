package com.intuit.beyond.library

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment.Companion.start
import com.intuit.beyond.library.common.views.fragments.mercury.OfferDetailsFragment
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.models.Text
import com.lorlemex.app.MintTestRunner
import com.lorlemex.models.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The offer screens that the system re-creates (a rotation, a process restore) show what they were given. */
@RunWith(MintTestRunner::class)
class RecreatedOfferScreensTest {

    private fun hosting(fragment: Fragment): ActivityController<FragmentActivity> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "shown").commitNow()
        return controller
    }

    private fun ActivityController<FragmentActivity>.shown(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return get().supportFragmentManager.findFragmentByTag("shown")!!
    }

    @Test
    fun anOfferDetailsScreenKeepsItsOfferAndCarouselFlagAcrossARecreate() {
        val controller = hosting(OfferDetailsFragment(true).start(BUPOffer(headline = "Travel card")))
        controller.recreate()
        val details = controller.shown() as OfferDetailsFragment
        assertEquals("Travel card", details.requireView().findViewById<TextView>(R.id.headline).text.toString())
        assertTrue(details.isFromCarousel)
    }

    @Test
    fun aPrequalOfferDetailsScreenKeepsItsOfferAcrossAProcessRestore() {
        val tagged = listOf(Format(0, 4))
        val offer = BUPOffer(headline = "Loan offer", offerTag = OfferTag("best", "Best", "Best rate", tagged),
            messages = listOf(Text("Fixed rate", tagged)), isPrequalOffer = true)
        val saved = Bundle().also { hosting(OfferDetailsFragment().start(offer, "app", "loan", 0)).saveInstanceState(it) }
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) } // what the system keeps of a stopped process
        val restored = parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
        val details = Robolectric.buildActivity(FragmentActivity::class.java).setup(restored).shown()
        assertEquals("Loan offer", details.requireView().findViewById<TextView>(R.id.headline).text.toString())
    }
}
