/*
 * Hosts each offer screen in a bare FragmentActivity under the tag shown. It rebuilds the screen
 * either by calling recreate on the controller, or by saving state, passing the Bundle through a
 * Parcel and starting a new activity from it. It then checks the new fragment's view. The shown
 * helper drains the main looper before the lookup, so pending fragment transactions have run.
 */
package com.intuit.beyond.library

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment.Companion.start
import com.intuit.beyond.library.common.views.fragments.mercury.OfferDetailsFragment
import com.intuit.beyond.library.databinding.FragmentPartnerOfferFailedBaseBinding
import com.intuit.beyond.library.offersTab.FilterMenuFragment
import com.intuit.beyond.library.offersTab.OnFilterInteractionListener
import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Cta
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.views.fragments.fmea.OffersFMEAFragment
import com.intuit.beyond.library.prequal.views.fragments.fmea.WorkflowFMEAFragment
import com.intuit.beyond.library.prequal.views.fragments.mercury.workflow.PreQualLandingFragment
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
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

    /** A screen that shows the filter menu and takes the chosen filter. */
    class FilterHost : Fragment(), OnFilterInteractionListener {
        val chosen = mutableListOf<String>()
        override fun onFilterInteraction(filter: String) { chosen += filter }
    }

    /**
     * setup brings the activity to resumed and commitNow attaches the fragment at once, so its
     * view exists when this returns.
     */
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
        // The constructor flag true is what the rebuilt fragment must later report as
        // isFromCarousel.
        val controller = hosting(OfferDetailsFragment(true).start(BUPOffer(headline = "Travel card")))
        controller.recreate()
        val details = controller.shown() as OfferDetailsFragment
        assertEquals("Travel card", details.requireView().findViewById<TextView>(R.id.headline).text.toString())
        // Fragments are re-created through their empty constructor, so this holds only if the flag
        // lives in the arguments or saved state.
        assertTrue(details.isFromCarousel)
    }

    @Test
    fun aPrequalOfferDetailsScreenKeepsItsOfferAcrossAProcessRestore() {
        // The same Format list goes into the tag and the message, so the offer carries nested
        // model objects that must survive parceling.
        val tagged = listOf(Format(0, 4))
        val offer = BUPOffer(headline = "Loan offer", offerTag = OfferTag("best", "Best", "Best rate", tagged),
            messages = listOf(Text("Fixed rate", tagged)), isPrequalOffer = true)
        val saved = Bundle().also { hosting(OfferDetailsFragment().start(offer, "app", "loan", 0)).saveInstanceState(it) }
        // Writing to a Parcel and reading back forces every value to be really parceled, which an
        // in-memory Bundle skips.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) } // what the system keeps of a stopped process
        // The class loader lets the Parcelable model classes be found; the parcel is recycled once
        // read.
        val restored = parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
        // setup with a Bundle builds a new activity as if restored, and its fragment manager
        // re-creates the saved fragment.
        val details = Robolectric.buildActivity(FragmentActivity::class.java).setup(restored).shown()
        assertEquals("Loan offer", details.requireView().findViewById<TextView>(R.id.headline).text.toString())
    }

    @Test
    fun theLoanLandingScreenKeepsItsFormAcrossAProcessRestore() {
        val form = Form(type = "LANDING_SCREEN", details = listOf(AdditionalInfo(title = Text("Why a personal loan"))),
            cta = listOf(Cta(label = "See my offers", action = "POST_APPLICATION")))
        // PreQualController is given a shared instance before hosting, and the finally block
        // clears it whether or not the assertion passes.
        PreQualController.setInstance(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "pl", "$", null, 0)
        try {
            val saved = Bundle().also { hosting(PreQualLandingFragment.newInstance(form)).saveInstanceState(it) }
            val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
            val restored = parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
            val landing = Robolectric.buildActivity(FragmentActivity::class.java).setup(restored).shown()
            // The list of shown texts is also the failure message, so a failure prints what was on
            // screen.
            assertTrue(texts(landing.requireView()).toString(),
                texts(landing.requireView()).containsAll(listOf("Why a personal loan", "See my offers")))
        } finally {
            PreQualController.cleanUpForTests()
        }
    }

    @Test
    fun theFilterMenuKeepsItsFiltersAndHostAcrossARecreate() {
        val controller = hosting(FilterHost())
        val host = controller.shown() as FilterHost
        // The host is the listener and the menu lives in its child fragment manager, so after
        // recreate the rebuilt menu must reach the rebuilt host.
        FilterMenuFragment.newInstance("Travel", "Sort by", listOf("Top picks", "Travel"), host).show(host.childFragmentManager, "menu")
        // show commits asynchronously, so the looper is drained to attach the menu before
        // recreate.
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        val again = controller.shown() as FilterHost
        val menu = again.childFragmentManager.findFragmentByTag("menu") as DialogFragment
        val list = menu.requireView().findViewById<RecyclerView>(R.id.filter_menu_recycler_view)
        assertEquals(listOf("Sort by", "Top picks", "Travel"), texts(menu.requireView()))
        // The click must reach the new host, so its chosen list, not the destroyed host's, gets
        // the filter.
        list.getChildAt(0).performClick()
        assertEquals(listOf("Top picks"), again.chosen)
    }

    @Test
    fun theFailureScreensKeepTheirPersonalLoansFlagAcrossARecreate() {
        // Both screens get the personal-loans flag true, one through newInstance and one through
        // its constructor.
        for (screen in listOf(OffersFMEAFragment.newInstance("loans", true), WorkflowFMEAFragment(true))) {
            val controller = hosting(screen)
            controller.recreate()
            val again = controller.shown()
            assertEquals(screen.javaClass, again.javaClass)
            // getBinding reads the data binding tied to the root view; the !! fails if none
            // exists, and the flag must still be true.
            assertTrue(DataBindingUtil.getBinding<FragmentPartnerOfferFailedBaseBinding>(again.requireView())!!.isPersonalLoans)
        }
    }
}
