/*
 * Opens the revamped budgets screen with no budgets service, sends feedback through its sheet and
 * checks the resulting form post. A local REST server takes the form post and records it. The
 * sheet is found among the child fragments of the screen's fragments.
 */
package com.lorlemex.budgets.v2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.service.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.budgets.R
import com.lorlemex.budgets.v2.presentation.ui.activity.BudgetsActivity
import com.lorlemex.feature.FeatureByPass
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E, give budget feedback: the budgets screen's feedback item opens the feedback sheet; a thumb and a comment are posted to the form. */
@RunWith(MintTestRunner::class)
class BudgetFeedbackTest {

    @After
    fun putBack() = runBlocking {
        // Stops the server so its recorded requests do not carry over into other tests.
        LocalRest.stopHttp()
        DataLayer.clearAllStorage()
        FeatureByPass.clear()
    }

    @Test
    fun aThumbAndACommentArePostedToTheForm() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(listOf(10058)) // the budgets revamp
        // An empty body for the form path is enough, since only the request itself is checked.
        LocalRest.serveHttp(mapOf("/formResponse" to ""))
        LocalGraphQL.serve(null) // no budgets service: the screen shows no budgets
        val screen = Robolectric.buildActivity(BudgetsActivity::class.java,
            Intent("com.lorlemex.budgets.revamp").setPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(screen).clickMenuItem(R.id.feedback)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is a child of one of the screen's fragments, so searching the top-level
        // fragments alone would not find it.
        val sheet = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FeedbackBottomSheet>().single()
        val view = sheet.requireView()
        view.findViewById<View>(R.id.feedback_thumbs_down)!!.performClick()
        view.findViewById<EditText>(R.id.feedback_area)!!.setText("Too many categories")
        view.findViewById<View>(R.id.submit_feedback)!!.performClick()

        fun form() = LocalRest.requested.filter { "/formResponse" in it }
        // Makes up to 50 tries at 100 ms each, about five seconds, idling the looper until a form
        // request shows up.
        repeat(50) { if (form().isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        // Decoding turns the form fields back into plain text, so the entries and the comment can
        // be matched as written.
        val posted = URLDecoder.decode(form().single(), "UTF-8")
        assertTrue(posted, posted.startsWith("POST /forms/") && "/formResponse " in posted)
        // The feature name and the typed comment must both appear in the posted form.
        assertTrue(posted, "entry.265863139=BUDGETS REVAMP" in posted && "entry.96375727=Too many categories" in posted)
        assertTrue(posted, "entry.1094027132=DOWN" in posted)
    }
}
