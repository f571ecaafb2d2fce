/*
 * Drives the bill-pay screens under Robolectric against canned JSON answers, one test per user
 * path. Each test hands LocalRest a map of request paths to answers, builds each activity itself
 * from the intent the previous screen started, and reads those intents off the activity's shadow.
 * Requests run on the app's own request thread, so tests wait by idling the main looper and
 * sleeping between checks, then assert on the texts a screen shows and on the requests LocalRest
 * recorded as "METHOD path body" strings. Shared singletons (service caches, BPFlow flags, feature
 * bypasses, the app config, sign-in tokens) are cleared in @Before/@After or in finally blocks so
 * that no test leaks state into the next.
 */
package com.lorlemex.bills.mercury

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.GridView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.android.material.textfield.TextInputLayout
import com.intuit.bpFlow.BPFlow
import com.intuit.bpFlow.R
import com.intuit.bpFlow.amount.PaymentAmountActivity
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.billerConfiguration.BillerConfigurationActivity
import com.intuit.bpFlow.addressValidation.AddressConfirmationActivity
import com.intuit.bpFlow.addressValidation.AddressNormalizationActivity
import com.intuit.bpFlow.knowYourCustomer.BirthDateActivity
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerActivity
import com.intuit.bpFlow.markAsPaid.MarkAsPaidActivity
import com.intuit.bpFlow.paymentHub.PaymentHubActivity
import com.intuit.bpFlow.paymentHub.PaymentSchedulingActivity
import com.intuit.bpFlow.paymentMethods.PaymentMethodConfigurationActivity
import com.intuit.bpFlow.receipts.ReceiptActivity
import com.intuit.bpFlow.shared.SupportActivity
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService
import com.intuit.bp.services.AddressValidationService
import com.intuit.bp.services.BillerConfigurationsService
import com.intuit.bp.services.BillsHistoryService
import com.intuit.bp.services.BillsService
import com.intuit.bp.services.PaymentMethodsService
import com.intuit.bp.services.PaymentOptionsService
import com.intuit.bp.services.PayerService
import com.intuit.bp.services.ReceiptsService
import com.intuit.service.LocalRest
import com.intuit.datalayer.network.LocalRest as LocalDataRest
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.tapDrawn
import com.lorlemex.bills.subscriptions.v2.data.SubscriptionsEndpointConfigManager
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.core.thisMonth.ThisMonthActivity
import com.lorlemex.core.thisMonth.ThisMonthFragment
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.reports.Reporter
import com.lorlemex.security.SupportWebViewHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar

/**
 * F, see bills and pay a bill: the bills screen lists the payer's bills (a bill due tomorrow is due in one day), a bill opens its details, and
 * its Pay button opens the payment hub with the amount due, the method that paid last and the server's
 * delivery option for them (a failed fee lookup shows its error above the hub's rows), and its Pay sends the payment; an amount changed from the hub is paid; a bill no earlier payment names a method for has one chosen first; report an issue: a bill-pay screen's help opens
 * its FAQ; configure a biller: a biller with several addresses is set to the one the user picks; mark a bill
 * as paid from its details; a receipt link opens the payment's receipt; the payer's profile (KYC) on the way to pay: the
 * validated, a suggested or the typed address, the validator failing, and the birth date on its own screen; a payer with no
 * payment method adds a card; a stored checking account picked by type pays to its receipt, one not yet configured takes its routing number; a card bill marked as paid takes the amount picked, and a marked payment is undone; bill, pay and schedule links; the subscriptions tab.
 */
@RunWith(MintTestRunner::class)
@Config(qualifiers = "h1200dp")
class BillsTest {

    /**
     * The Robolectric application; every singleton below is looked up through it, so each of them
     * is bound to this same app.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * View-model services that keep loaded bills, history, payment methods and receipts in memory;
     * cleared around each test so a screen reloads from the answers that test serves.
     */
    private val services = listOf(BillsViewModelService.getInstance(app), BillsHistoryViewModelService.getInstance(app), PaymentMethodsViewModelService.getInstance(app), ReceiptsViewModelService.getInstance(app))
    /**
     * Services that download from the server and keep their own caches. These are cleared together
     * with the view-model caches, because a stale download would otherwise hide an answer a test
     * has just changed.
     */
    private val downloads = listOf(BillsService.getInstance(app), BillsHistoryService.getInstance(app), AddressValidationService.getInstance(app), BillerConfigurationsService.getInstance(app), ReceiptsService.getInstance(app),
        PaymentMethodsService.getInstance(app), PaymentOptionsService.getInstance(app), PayerService.getInstance(app), ProvidersService.getInstance(app))

    /** One bill due in five days, from a configured biller; a checking account paid an earlier bill. */
    @Before
    fun serveBills() {
        // Clearing happens before serving, so the first screen of each test has to request
        // everything again from the fresh answers.
        services.forEach { it.clearCache() }
        downloads.forEach { it.clearCache() }
        // Individual tests call LocalRest.serve again with a changed copy of these answers; that
        // call replaces this one for the rest of the test.
        LocalRest.serve(answers)
    }

    /**
     * The due date is worked out when the test instance is built: today plus five days. Tests that
     * move the bill replace this exact date string. For example, the due-tomorrow test replaces it
     * with today plus one day. The receipt r0 paid an earlier bill b0 with method m1, and the hub
     * uses that as the method that paid last.
     */
    private val answers = LocalDate.now().plusDays(5).let { due -> mapOf(
            "/payer/bills" to """{"bills":[{"id":"b1","providerRef":{"providerName":"Power Co"},"dueDate":"$due","dueAmount":80.0,"aggregationDueAmount":80.0,
                "isPayable":true,"billerConfigurationRef":"c1","institutionType":"LINKED","model":"REGULAR","allowedPaymentMethodOptions":["ACH"],
                "contentAccountRef":{"contentAccountRef":"a1","contentLoginRef":"l1"}}]}""",
            "/payer/billerConfigurations" to """{"billerConfigurations":[{"id":"c1","configurationDetails":{"billerConfigurationStatus":"CONFIGURED_TRUE"}}]}""",
            "/payer/receipts" to """{"receipts":[{"id":"r0","billRef":"b0","type":"BILL_PAY","amount":20.0,"status":{"status":"SUCCESS"},
                "paymentMethodRef":{"id":"m1","type":"ACH"},"paymentOptionRef":{"id":"o0","timingType":"SEND_NOW"},
                "fundsDeductionDate":"2026-01-02","estimatedDeliveryDate":"2026-01-05","metaData":{"createdDate":"2026-01-02"}}]}""",
            "/payer/paymentMethods" to """{"paymentMethods":[{"id":"m1","type":"ACH","lastDigits":"1111","currentBalance":500.0,
                "providerRef":{"providerName":"First Bank"},"contentAccountRef":{"contentAccountRef":"a2","contentLoginRef":"l2"},"configuration":{"status":"CONFIGURED_TRUE"}}]}""",
            "/payer/paymentOptions" to """{"billID":"b1","paymentMethodID":"m1","amount":80.0,"paymentOptions":[{"serviceLevel":"REGULAR",
                "id":"o1","timingType":"SEND_NOW","estimatedDeliveryDate":"$due","fundsDeductionDate":"${LocalDate.now()}","expirationTime":"${due}","fee":0.0,"metaData":{"messages":[]}}]}""",
            "/payer/payments" to """{"id":"p1","paymentOptionRef":"o1","status":{"status":"SUCCESS"}}""",
            "/providers" to """{"providers":[]}""") }

    @After
    fun forgetBills() {
        services.forEach { it.clearCache() }
        downloads.forEach { it.clearCache() }
    }

    /**
     * Unlike the shared texts() in ViewTexts.kt, this one does not skip views that aren't shown.
     * Hidden views, dialog decor views and adapter rows built outside any window all count, so a
     * match here does not prove the text is visible.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** What has been sent so far (the app's request thread adds to the list). */
    private fun sent() = synchronized(LocalRest.requested) { LocalRest.requested.toList() }

    /**
     * Runs up to 100 rounds. Each round idles the main looper, checks done and sleeps 50 ms, which
     * gives about five seconds in all. On timeout it returns without failing, and the caller's own
     * assert then reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (wait in 1..100) {
            // Idling first lets main-thread work that was posted by the request thread's callbacks
            // run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The bills screen, with its list's rows laid out. */
    private fun billsList(): Pair<Activity, RecyclerView> {
        // setup() takes the screen through create, start and resume. The bills load is only
        // requested then, so the list is still empty when this returns.
        val screen = Robolectric.buildActivity(MercuryBillsActivity::class.java, Intent(app, MercuryBillsActivity::class.java)).setup().get()
        val rows = screen.findViewById<RecyclerView>(com.lorlemex.bills.R.id.billsList)!!
        // A null adapter counts as zero rows, so the wait also covers the adapter being attached
        // late.
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        return screen to rows
    }

    private fun openBillDetails(): Activity {
        // Every call builds a fresh bills screen, so each test that opens details starts from the
        // list with newly loaded data.
        val (screen, rows) = billsList()
        // "$80" is the served dueAmount 80.0 as the row shows it, with no cents.
        assertTrue(texts(rows).containsAll(listOf("Due", "Power Co", "$80")))
        // tapDrawn touches the center of the view as it is drawn in the window, so the row has to
        // be laid out. The child at index 1 is the one whose tap opens the details.
        tapDrawn(screen, rows.getChildAt(1))
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(BillDetailsActivityV2::class.java.name, details.component!!.className)
        // The details screen is built from the exact intent the list started, so it gets whatever
        // extras the list put in that intent.
        return Robolectric.buildActivity(BillDetailsActivityV2::class.java, details).setup().get()
    }

    /** The payer's profile and birth date are on file, so the pay flow needs no identity step. */
    private fun payerOnFile(pay: () -> Unit) {
        // BPFlow is a per-app singleton, so these flags stay set for any screen built inside
        // pay().
        BPFlow.getInstance(app).setProfileConfigured(true)
        BPFlow.getInstance(app).setBirthDateConfigured(true)
        // The finally block unsets both flags even when an assert fails, so a failing test does
        // not leave a payer on file for the tests after it.
        try {
            pay()
        } finally {
            BPFlow.getInstance(app).setProfileConfigured(false)
            BPFlow.getInstance(app).setBirthDateConfigured(false)
        }
    }

    /**
     * Waits for the next intent the screen starts. If none comes within the wait, next!! throws,
     * and the test fails at that point.
     */
    private fun nextStarted(screen: Activity): Intent {
        var next: Intent? = null
        // The lambda has to return a Boolean, so also captures the popped intent into next as a
        // side effect. Once the intent has been popped, it cannot be read again.
        waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * Returns the controller rather than the activity, so callers can drive the hub's lifecycle
     * with pause().resume() after a child screen finishes.
     */
    private fun openHub(): ActivityController<PaymentHubActivity> {
        val details = openBillDetails()
        // The details screen's primary button starts the pay flow. Which screen comes next depends
        // on the payer flags and the served answers; with payerOnFile and the default answers it
        // is the hub.
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        val next = nextStarted(details)
        assertEquals(PaymentHubActivity::class.java.name, next.component!!.className)
        val hub = Robolectric.buildActivity(PaymentHubActivity::class.java, next).setup()
        // "Pay $80.00" appears once the hub has the bill's amount, so waiting for it covers the
        // payment-options request as well.
        waitFor { texts(hub.get().window.decorView).contains("Pay $80.00") }
        return hub
    }

    /**
     * Bills list, then details: the list's header sums what has been paid, and the details show
     * the bill.
     */
    @Test
    fun billsAreListedAndABillShowsItsDetails() {
        // The leading space in " $80.00 left to pay" belongs to that text view's text, so the
        // element has to match it exactly, space included.
        assertTrue(texts(billsList().first.window.decorView).containsAll(listOf("$0.00", " $80.00 left to pay"))) // the hero: none of the bill paid yet
        val details = openBillDetails()
        // The details screen fills its title and rows from posted main-thread work, so the looper
        // is idled once more before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Power Co", details.title)
        assertTrue(texts(details.window.decorView).containsAll(listOf("Power Co", "DUE", "$80", "Pay")))
    }

    /** Bill details, a provider with error actions but no steps: the details open, with no error panel. */
    @Test
    fun aBillWhoseProviderHasNoErrorStepsShowsItsDetails() {
        // Puts an institutionId i1 in front of the bill's "model" key, and serves one provider
        // whose BPS domain id is i1 and whose errorActions are empty. The bill is then tied to a
        // provider that has no error steps.
        LocalRest.serve(answers + ("/payer/bills" to answers["/payer/bills"]!!.replace("\"model\":", "\"institutionId\":\"i1\",\"model\":")) +
            ("/providers" to """{"providers":[{"domainIds":[{"domain":"BPS","id":"i1"}],"errorActions":{}}]}"""))
        // The details screen is built straight from an intent carrying biller_id b1, without going
        // through the list, so it has to load the bills itself.
        val details = Robolectric.buildActivity(BillDetailsActivityV2::class.java, Intent(app, BillDetailsActivityV2::class.java).putExtra("biller_id", "b1")).setup().get()
        // The title is set from the loaded bill, so a title that matches the served provider name
        // shows that the load finished.
        waitFor { details.title == "Power Co" }
        assertEquals("Power Co", details.title)
    }

    /** Bill details, the bills can't be loaded: the screen closes instead of staying blank. */
    @Test
    fun billDetailsCloseWhenTheBillsCannotBeLoaded() {
        // Map minus key removes the bills answer and leaves every other answer served, so only the
        // bills request fails.
        LocalRest.serve(answers - "/payer/bills")
        val details = Robolectric.buildActivity(BillDetailsActivityV2::class.java, Intent(app, BillDetailsActivityV2::class.java).putExtra("biller_id", "b1")).setup().get()
        waitFor { details.isFinishing }
        assertTrue(details.isFinishing)
    }

    /** The list counts calendar days to the due date: a bill due tomorrow is due in one day, not today. */
    @Test
    fun aBillDueTomorrowIsListedAsDueInOneDay() {
        // Replacing today plus five with today plus one gives a one-day gap, and the row's "Due in
        // 1 days" text shows that calendar days are counted.
        LocalRest.serve(answers + ("/payer/bills" to answers["/payer/bills"]!!.replace(LocalDate.now().plusDays(5).toString(), LocalDate.now().plusDays(1).toString())))
        val rows = billsList().second
        // The first argument prints everything the rows show, so a failure shows what the list had
        // instead.
        assertTrue(texts(rows).toString(), texts(rows).contains("Due in 1 days"))
    }

    /**
     * Hub from the details' Pay button, with a fee error check, and then the payment itself.
     */
    @Test
    fun payingABillOpensTheHubWithTheAmountDueAndTheLastMethodAndPaysIt() = payerOnFile {
        val hub = openHub().get()
        // The hub names the method from the last receipt (m1, whose provider is the served bank
        // name), the amount due and the Pay label.
        assertTrue(texts(hub.window.decorView).containsAll(listOf("First Bank", "$80.00", "Pay $80.00")))
        // The options request carries the bill's amount and method m1. That method comes from
        // receipt r0's paymentMethodRef, not from a choice the user made.
        assertTrue(sent().any { it.contains("POST") && it.contains("/payer/paymentOptions") && it.contains(""""paymentMethodID":"m1","amount":80.0""") })
        hub.findViewById<View>(R.id.hub_fee)!!.performClick() // the fee details' server answers an error: it shows above the hub's rows, and both have room
        // error_headline belongs to the fee lookup's error view. The test waits until it is shown,
        // has text and has a height above zero.
        val headline = hub.findViewById<TextView>(R.id.error_headline)!!
        waitFor { headline.isShown && headline.text.isNotEmpty() && headline.height > 0 }
        // The parent of hub_content is the container for the hub's rows. A height above zero for
        // it shows the error did not squeeze the rows out.
        val rows = hub.findViewById<View>(R.id.hub_content)!!.parent as View
        assertTrue("headline '${headline.text}' ${headline.height}, rows ${rows.height}", headline.text.isNotEmpty() && headline.height > 0 && rows.height > 0)
        hub.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        // The latest dialog only counts while it is showing. When no dialog is shown this gives an
        // empty list, so the wait can poll it safely while the wait dialog comes and goes.
        val shown = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: listOf() }
        waitFor { shown().contains("Success! You paid $80.00 to Power Co") } // after the wait dialog, once the payment is made
        // The space after "/payer/payments" matches the gap between path and body in a recorded
        // request, so longer paths under it do not match. The body has to refer to option o1 from
        // the served options.
        assertTrue(sent().any { it.startsWith("POST") && it.contains("/payer/payments ") && it.contains(""""paymentOptionRef":"o1"""") })
        assertTrue(shown().toString(), shown().contains("Success! You paid $80.00 to Power Co"))
    }

    /**
     * The amount is changed on its own screen, and the hub then pays that amount.
     */
    @Test
    fun anAmountChangedFromTheHubIsWhatTheHubPays() = payerOnFile {
        val hub = openHub()
        // hub_amount opens the amount screen, and the next intent started by the hub is that
        // screen.
        hub.get().findViewById<View>(R.id.hub_amount)!!.performClick()
        val next = nextStarted(hub.get())
        assertEquals(PaymentAmountActivity::class.java.name, next.component!!.className)
        val amount = Robolectric.buildActivity(PaymentAmountActivity::class.java, next)
        // The calling activity is set before setup(), so the amount screen already has a caller
        // when it is created and can hand back its result.
        shadowOf(amount.get()).setCallingActivity(hub.get().componentName) // started for its result
        amount.setup()
        // Tapping the layout for another amount shows the text field for it. Without that tap the
        // field would still be looked up, but the screen would be using a different choice.
        amount.get().findViewById<View>(R.id.other_payment_amount_layout)!!.performClick()
        val typed = amount.get().findViewById<TextInputLayout>(R.id.other_payment_amount)!!.editText!!
        "5000".forEach { typed.append(it.toString()) } // typed one digit at a time after $0.00
        // The field shifts each appended digit in as cents: 5 gives $0.05, then $0.50, then $5.00,
        // then $50.00.
        assertEquals("$50.00", typed.text.toString())
        // The bottom button confirms the amount, and the screen finishes right away, before the
        // hub reloads.
        amount.get().findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        assertTrue(amount.get().isFinishing)
        // Pausing and resuming the hub stands in for coming back to it, and the resume is when the
        // hub picks up the new amount.
        hub.pause().resume() // back on the hub
        waitFor { texts(hub.get().window.decorView).contains("Pay $50.00") }
        assertTrue(texts(hub.get().window.decorView).contains("Pay $50.00"))
        // The hub asks for options again with amount 50.0, so the new amount reached the server
        // and not only the label.
        assertTrue(sent().any { it.contains("POST") && it.contains("/payer/paymentOptions") && it.contains(""""amount":50.0""") })
    }

    /** An amount typed as "." is not paid when the keyboard's Done is pressed: the amount screen stays open. */
    @Test
    fun anAmountThatDoesNotParseIsNotPaid() = payerOnFile {
        val hub = openHub()
        hub.get().findViewById<View>(R.id.hub_amount)!!.performClick()
        val amount = Robolectric.buildActivity(PaymentAmountActivity::class.java, nextStarted(hub.get())).setup()
        amount.get().findViewById<View>(R.id.other_payment_amount_layout)!!.performClick()
        val typed = amount.get().findViewById<TextInputLayout>(R.id.other_payment_amount)!!.editText!!
        // Clearing the field first means "." is the whole text, not text added after "$0.00".
        typed.setText("")
        typed.append(".")
        // The Done action is sent to the field itself, the same as pressing the keyboard's Done,
        // instead of clicking the bottom button.
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The screen staying open shows that an amount which cannot be parsed is neither accepted
        // nor passed back to the hub.
        assertFalse(amount.get().isFinishing)
    }

    /** Pay on a later day: the day picked on the hub's calendar is asked of the server, and the hub pays that day's option. */
    @Test
    fun aPaymentScheduledOnTheCalendarIsPaidWithThatDaysOption() = payerOnFile {
        // The day picked is today plus three, so it falls after the scheduleStartDate that the
        // options answer gives as today.
        val day = LocalDate.now().plusDays(3)
        val served = answers.toMutableMap()
        // The scheduleStartDate key is inserted in front of "paymentOptions" in the options
        // answer, so the hub opens with a date the calendar can start from.
        served["/payer/paymentOptions"] = answers["/payer/paymentOptions"]!!.replace("\"paymentOptions\"", "\"scheduleStartDate\":\"${LocalDate.now()}\",\"paymentOptions\"")
        LocalRest.serve(served)
        val hub = openHub()
        hub.get().findViewById<View>(R.id.hub_when)!!.performClick()
        val calendar = Robolectric.buildActivity(PaymentSchedulingActivity::class.java, nextStarted(hub.get()))
        shadowOf(calendar.get()).setCallingActivity(hub.get().componentName)
        // The calendar screen is built with its caller set, so picking a day can return the option
        // to the hub.
        val pager = calendar.setup().get().findViewById<ViewPager>(R.id.schedule_cleander_month_bills_calendar)!!
        // The pager has to be measured and laid out at 1080 by 900 before its current page's
        // fragment has a view that can be read.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 900)
        // getItem is called on the pager's adapter for the current page, and the view of the
        // returned fragment is taken as the month's grid of days.
        val grid = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem).view as GridView
        waitFor { grid.adapter != null }
        // The answer is swapped before the day is picked, so the options request that the pick
        // sends gets the scheduled option o2. That option's funds leave the day before the picked
        // day.
        served["/payer/paymentOptions"] = """{"billID":"b1","paymentMethodID":"m1","amount":80.0,"scheduleStartDate":"${LocalDate.now()}","paymentOptions":[{"id":"o2",
            "serviceLevel":"REGULAR","timingType":"SCHEDULE","estimatedDeliveryDate":"$day","fundsDeductionDate":"${day.minusDays(1)}","expirationTime":"$day","fee":0.0,"metaData":{"messages":[]}}]}"""
        // Each grid item is a Calendar, and Calendar.MONTH counts from 0, so the code adds 1 to
        // build a LocalDate. For example, MONTH 0 becomes month 1. The first cell equal to the
        // picked day is clicked, and first() throws if this month's grid has no such day.
        grid.performItemClick(null, (0 until grid.count).first { (grid.getItemAtPosition(it) as Calendar).let {
            LocalDate.of(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) == day } }, 0)
        // "Scheduled payment" on the calendar screen shows that the answer with the SCHEDULE
        // option reached it.
        waitFor { texts(calendar.get().window.decorView).contains("Scheduled payment") }
        assertTrue(sent().any { it.startsWith("POST") && it.contains("/payer/paymentOptions") && it.contains(""""timingType":"SCHEDULE"""") })
        // The bottom button confirms the day, and the calendar finishes and returns its option to
        // the hub.
        calendar.get().findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        assertTrue(calendar.get().isFinishing)
        hub.pause().resume() // back on the hub
        waitFor { texts(hub.get().window.decorView).contains("Scheduled payment") }
        hub.get().findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        // The payment is sent from the request thread, so the test waits for the POST before
        // checking which option it names.
        waitFor { sent().any { it.startsWith("POST") && it.contains("/payer/payments ") } }
        assertTrue(sent().any { it.startsWith("POST") && it.contains("/payer/payments ") && it.contains(""""paymentOptionRef":"o2"""") })
    }

    /**
     * The identity answers for a payer. /users/me gives the name and phone that the KYC form
     * starts from, and /v2/payer gives a profile with a birth date.
     */
    private val payer = mapOf("/users/me" to """{"fullName":[{"givenName":"Ann","surName":"Lee"}],"phone":[{"phoneNumber":"4152340100"}]}""",
        "/payer/profile" to """{"firstName":"Ann","lastName":"Lee"}""", "/v2/payer" to """{"profile":{"firstName":"Ann","lastName":"Lee","birthDate":"1980-01-02"}}""")

    /**
     * Finds the first profile POST in the record, or null when none has been sent. Tests use a
     * null here to mean the profile was not sent.
     */
    private fun profilePosted() = sent().firstOrNull { it.startsWith("POST") && it.contains("/payer/profile") }

    /** A payer with no profile on file fills in the profile (KYC) screen on the way to pay and sends it; [validation] is the address validator's answer (null: it fails). */
    private fun giveProfile(validation: String?, then: (KnowYourCustomerActivity) -> Unit) {
        // The flow is read here, but only written in the finally block, so the KYC screen comes
        // first on the way to pay.
        val flow = BPFlow.getInstance(app) // the payer's flags start unset
        // listOfNotNull leaves out /addressValidation when validation is null. That request then
        // has no answer, which is the validator failing.
        LocalRest.serve(answers + payer + listOfNotNull(validation?.let { "/addressValidation" to it }))
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        // The KYC screen is built with the details screen as its caller, so it can return to the
        // details screen when it finishes.
        val kyc = Robolectric.buildActivity(KnowYourCustomerActivity::class.java, nextStarted(details))
        shadowOf(kyc.get()).setCallingActivity(details.componentName)
        val screen = kyc.setup().get()
        val field = { id: Int -> screen.findViewById<TextInputLayout>(id)!!.editText!! }
        // The first name is filled in from /users/me on the request thread. Waiting for it makes
        // sure the test's typing is not overwritten afterwards.
        waitFor { field(R.id.first_name).text.toString() == "Ann" }
        field(R.id.street_address).setText("1 Main St")
        field(R.id.city).setText("Springfield")
        field(R.id.zip).setText("62701")
        // The state is chosen by its position in the states array. indexOf returns -1 if the state
        // is missing from the array.
        screen.findViewById<Spinner>(R.id.state_spinner)!!.setSelection(app.resources.getStringArray(R.array.states).indexOf("IL"))
        field(R.id.date_of_birth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1980, 0, 2); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The date dialog's positive button posts its update, and idling applies it before the
        // form is sent.
        shadowOf(Looper.getMainLooper()).idle()
        try {
            // The bottom button sends the form, which asks the address validator. What happens
            // next is up to each test's then block.
            screen.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
            then(screen)
        } finally {
            // Both flags are unset whatever the flow or the test set them to, so the next test
            // starts again with no payer on file.
            flow.setProfileConfigured(false)
            flow.setBirthDateConfigured(false)
        }
    }

    /** Configure the payer (KYC): a payer with no profile on file gives one on the way to pay, with the address the server validated. */
    @Test
    fun aPayerWithNoProfileGivesOneWithTheValidatedAddress() = giveProfile("""{"verifyLevel":"VERIFIED","address":[{"streetAddress":"1 MAIN ST",
            "cityName":"SPRINGFIELD","stateCode":"IL","zipCode":"62701-1234","countryCode":"US"}]}""") { screen ->
        waitFor { profilePosted() != null }
        // The posted profile uses the validator's upper-case address in place of the typed one,
        // right after the name from the form.
        assertTrue(profilePosted().toString(), profilePosted()!!.contains(""""firstName":"Ann","lastName":"Lee","address":{"streetAddress":"1 MAIN ST","cityName":"SPRINGFIELD""""))
        // The phone number is carried over from /users/me, since the KYC form used in this helper
        // has no phone field.
        assertTrue(profilePosted()!!.contains(""""phoneNumber":"4152340100""""))
        // After sending the profile, the KYC screen goes on to the hub and finishes, as the next
        // assert checks.
        assertEquals(PaymentHubActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(screen.isFinishing)
    }

    /** KYC, address suggestions: the validator has several addresses for the one typed; the profile is sent with the one the user picks. */
    @Test
    fun aPayerPicksOneOfTheAddressesTheValidatorSuggests() = giveProfile("""{"verifyLevel":"MULTIPLE","address":[{"streetAddress":"1 MAIN ST",
            "cityName":"SPRINGFIELD","stateCode":"IL","zipCode":"62701-1234"},{"streetAddress":"1 MAIN ST APT 2","cityName":"SPRINGFIELD","stateCode":"IL",
            "zipCode":"62701-1236","verificationStatus":"VERIFIED"}]}""") { screen ->
        val pick = nextStarted(screen)
        // The MULTIPLE verify level leads to the screen where the user picks an address.
        assertEquals(AddressNormalizationActivity::class.java.name, pick.component!!.className)
        val suggestions = Robolectric.buildActivity(AddressNormalizationActivity::class.java, pick).setup().get()
        val rows = suggestions.findViewById<ViewGroup>(R.id.address_normalization_body)!!
        // The order is each suggestion under its own heading and then the typed address last. The
        // typed address keeps the user's mixed case, and the suggestions are upper case.
        assertEquals(listOf("WE FOUND", "1 MAIN ST\nSPRINGFIELD, IL 62701-1234", "WE FOUND", "1 MAIN ST APT 2\nSPRINGFIELD, IL 62701-1236",
            "WHAT YOU GAVE US", "1 Main St\nSpringfield, IL 62701"), texts(rows))
        // The row at index 1 is clicked. The assert after it shows that this is the second
        // suggestion, the one with APT 2.
        rows.getChildAt(1).performClick()
        suggestions.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        // Built activities do not pass results to each other, so the picker's result code and data
        // are passed to the KYC screen by hand, keyed by the intent that started the picker.
        shadowOf(screen).receiveResult(pick, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        waitFor { profilePosted() != null }
        assertTrue(profilePosted().toString(), profilePosted()!!.contains(""""address":{"streetAddress":"1 MAIN ST APT 2","cityName":"SPRINGFIELD""""))
        assertEquals(PaymentHubActivity::class.java.name, nextStarted(screen).component!!.className)
    }

    /** KYC, address as entered: the validator matches the street only in part and offers nothing; the user keeps the address as typed. */
    @Test
    fun aPayerKeepsTheAddressAsEnteredWhenTheValidatorOffersNone() = giveProfile("""{"verifyLevel":"STREET_PARTIAL","address":[]}""") { screen ->
        val confirm = nextStarted(screen)
        // STREET_PARTIAL with no addresses leads to the confirmation screen instead of the picker.
        assertEquals(AddressConfirmationActivity::class.java.name, confirm.component!!.className)
        val asEntered = Robolectric.buildActivity(AddressConfirmationActivity::class.java, confirm).setup().get()
        // The confirmation shows the address exactly as it was typed, in two lines: street, then
        // city, state and ZIP.
        assertTrue(texts(asEntered.window.decorView).contains("1 Main St\nSpringfield, IL 62701"))
        // This link keeps the typed address. The profile posted afterwards has the typed spelling.
        asEntered.findViewById<View>(R.id.bill_pay_fragment_link)!!.performClick()
        shadowOf(screen).receiveResult(confirm, shadowOf(asEntered).resultCode, shadowOf(asEntered).resultIntent)
        waitFor { profilePosted() != null }
        assertTrue(profilePosted().toString(), profilePosted()!!.contains(""""address":{"streetAddress":"1 Main St","cityName":"Springfield","stateCode":"IL""""))
    }

    /** KYC, the validator fails: the user is asked about the address and goes back to edit it; nothing is sent and the form is usable again. */
    @Test
    fun whenTheAddressValidatorFailsThePayerGoesBackToEditTheAddress() = giveProfile(null) { screen ->
        val confirm = nextStarted(screen)
        // With no answer from the validator, the same confirmation screen opens as for a partial
        // match.
        assertEquals(AddressConfirmationActivity::class.java.name, confirm.component!!.className)
        val asEntered = Robolectric.buildActivity(AddressConfirmationActivity::class.java, confirm).setup().get()
        asEntered.findViewById<View>(R.id.bottomBarBtn)!!.performClick() // Edit address
        // The result from the edit choice goes back to the KYC screen the same way as after a
        // pick, and idling lets it act on that result.
        shadowOf(screen).receiveResult(confirm, shadowOf(asEntered).resultCode, shadowOf(asEntered).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The validator was asked, so the failure comes from the missing answer, not from skipping
        // validation.
        assertTrue(sent().any { it.startsWith("GET") && it.contains("/addressValidation") })
        assertEquals(null, profilePosted())
        // The form is usable again: the KYC screen has not finished, and its wait dialog is either
        // gone or was never made.
        assertFalse(screen.isFinishing || screen.waitDialog?.isShowing == true)
    }

    /** KYC, birth date: a payer whose profile on file has no birth date gives it on its own screen on the way to pay. */
    @Test
    fun aPayerWithNoBirthDateOnFileGivesItOnTheBirthDateScreen() {
        // The /v2/payer answer has no birth date, and the map is kept mutable so the test can add
        // one later.
        val served = (answers + payer + ("/v2/payer" to """{"profile":{"firstName":"Ann","lastName":"Lee"}}""")).toMutableMap()
        LocalRest.serve(served)
        // The profile flag is set but the birth-date flag is not, which sends the flow to the
        // birth-date screen.
        BPFlow.getInstance(app).setProfileConfigured(true)
        try {
            val details = openBillDetails()
            details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
            val next = nextStarted(details)
            assertEquals(BirthDateActivity::class.java.name, next.component!!.className)
            val birthDate = Robolectric.buildActivity(BirthDateActivity::class.java, next)
            shadowOf(birthDate.get()).setCallingActivity(details.componentName)
            val screen = birthDate.setup().get()
            // The birth-date screen reuses the profile layout with the name fields hidden.
            assertEquals(View.GONE, screen.findViewById<View>(R.id.first_name)!!.visibility)
            val send = screen.findViewById<View>(R.id.bottomBarBtn)!!
            // Send stays disabled until a date has been picked.
            assertFalse(send.isEnabled)
            screen.findViewById<TextInputLayout>(R.id.date_of_birth)!!.editText!!.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1980, 0, 2); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            served["/v2/payer"] = payer["/v2/payer"]!! // the server has it once sent
            // The birth date is sent as a PATCH to /payer/profile, not as a POST.
            send.performClick()
            val patch = { sent().firstOrNull { it.startsWith("PATCH") && it.contains("/payer/profile") } }
            waitFor { patch() != null }
            // Month index 0 in updateDate is the first month, so the date in the PATCH matches the
            // /v2/payer answer. That date is followed by a time part starting with "T".
            assertTrue(patch().toString(), patch()!!.contains(""""birthDate":"1980-01-02T"""))
            // Once the date is on file, the flow goes on to the hub.
            assertEquals(PaymentHubActivity::class.java.name, nextStarted(screen).component!!.className)
        } finally {
            BPFlow.getInstance(app).setProfileConfigured(false)
            BPFlow.getInstance(app).setBirthDateConfigured(false)
        }
    }

    /** See bills, history: a bill's history tab lists its earlier bills by year, each with its payments. */
    @Test
    fun aBillsHistoryTabListsItsEarlierBillsWithTheirPayments() {
        // A bills answer for history is served under its own key, next to the usual answers, with
        // one earlier bill b0 for $20.
        LocalRest.serve(mapOf("type=history" to """{"bills":[{"id":"b0","providerRef":{"providerName":"Power Co"},"dueDate":"2026-01-04","dueAmount":20.0,
            "model":"REGULAR","contentAccountRef":{"contentAccountRef":"a1","contentLoginRef":"l1"}}]}""") + answers)
        val details = openBillDetails()
        // The history tab is at index 1. It is selected again in each round until history_layout
        // has children, in case the tab is not selected yet.
        waitFor { details.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.run { if (!isSelected) select() }
            (details.findViewById<ViewGroup>(R.id.history_layout)?.childCount ?: 0) > 0 }
        val shown = texts(details.findViewById(R.id.history_layout)!!)
        // The list has a heading for the year, the earlier bill with its amount shown negative,
        // and a payment of the same amount with a link to its receipt.
        assertTrue(shown.toString(), shown.containsAll(listOf("2026", "January Bill", "-$20", "Payment", "$20", "Receipt")))
    }

    /** See bills, calendar: This Month's bills card turns into the month's calendar, where a bill's due day lists the bill. */
    @Test
    fun theBillsCardsCalendarListsTheBillsOfADay() = signedIn {
        // The bill is moved to today, so its day is in the current month's grid.
        val today = LocalDate.now()
        LocalRest.serve(answers + ("/payer/bills" to answers["/payer/bills"]!!.replace(today.plusDays(5).toString(), today.toString())))
        // Installs an app config that turns on BillsPlugin for the user, with mobilePosition 1.
        // Without it the monthly screen would have no bills card to find.
        ApplicationConfigModel.setInstanceForTest(ApplicationConfigModel().apply { setConfigForTest(Gson().fromJson("""{"features":[{"id":"BillsPlugin",
            "isUserEnabled":true,"isUserConfigurable":true,"properties":{"mobilePosition":{"value":"1"}}}]}""", ApplicationConfig::class.java)) })
        FeatureByPass.enable(100002) // a US phone user
        try {
            val screen = Robolectric.buildActivity(ThisMonthActivity::class.java).setup().get()
            // Finds the bills card by going from the monthly fragment's tag to its child
            // fragment's tag. The lambda returns null until both exist.
            val card = { (screen.supportFragmentManager.findFragmentByTag("Mint tab monthly") as ThisMonthFragment).childFragmentManager.findFragmentByTag("bills")?.view }
            // The card's switch button gets its listener only once the card is bound, so the test
            // waits for that listener before clicking.
            waitFor { card()?.findViewById<View>(R.id.switchStateButton)?.hasOnClickListeners() == true }
            card()!!.findViewById<View>(R.id.switchStateButton)!!.performClick()
            var grid: GridView? = null
            // The grid is only used once its adapter is set, because performItemClick reads the
            // cell from the adapter.
            waitFor { card()!!.findViewById<GridView>(R.id.gridView)?.takeIf { it.adapter != null }?.also { grid = it } != null }
            grid!!.performItemClick(null, (0 until grid!!.count).first { (grid!!.getItemAtPosition(it) as Calendar).let {
                LocalDate.of(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) == today } }, 0)
            val rows = card()!!.findViewById<RecyclerView>(R.id.upcomingBillsListView)!!
            waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
            // Measuring and laying out the upcoming list at 1080 by 1920 makes its adapter create
            // rows that texts() can read.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            assertTrue(texts(rows).toString(), texts(rows).contains("Power Co"))
        } finally {
            // Both the installed config and the bypass are cleared, even on failure, so later
            // tests see the default features.
            ApplicationConfigModel.clear()
            FeatureByPass.clear()
        }
    }

    /** See bills: a tap on This Month's list of upcoming bills opens the bills screen. */
    @Test
    fun theBillsCardsUpcomingListOpensTheBills() = signedIn {
        ApplicationConfigModel.setInstanceForTest(ApplicationConfigModel().apply { setConfigForTest(Gson().fromJson("""{"features":[{"id":"BillsPlugin",
            "isUserEnabled":true,"isUserConfigurable":true,"properties":{"mobilePosition":{"value":"1"}}}]}""", ApplicationConfig::class.java)) })
        FeatureByPass.enable(100002) // a US phone user
        try {
            val screen = Robolectric.buildActivity(ThisMonthActivity::class.java).setup().get()
            val card = { (screen.supportFragmentManager.findFragmentByTag("Mint tab monthly") as ThisMonthFragment).childFragmentManager.findFragmentByTag("bills")?.view }
            // The upcoming list has rows once the card has loaded the bills, and only then does
            // the container have anything to open.
            waitFor { (card()?.findViewById<RecyclerView>(R.id.upcomingBillsListView)?.adapter?.itemCount ?: 0) > 0 }
            // Empties the queue of intents started while the screen came up, so the next intent
            // read can only come from the tap.
            while (shadowOf(screen).nextStartedActivity != null) { } // nothing opened yet counts
            card()!!.findViewById<View>(R.id.upcomingBillsContainer)!!.performClick()
            // The bills screen is opened by action rather than by class, so the test checks the
            // intent's action and not its component.
            assertEquals("com.lorlemex.bills.mercury", shadowOf(screen).nextStartedActivity?.action)
        } finally {
            ApplicationConfigModel.clear()
            FeatureByPass.clear()
        }
    }

    /**
     * The hub's phone-support menu opens help, and help's FAQ row opens the FAQ page.
     */
    @Test
    fun aBillPayScreenOffersHelpWithItsFaq() = payerOnFile {
        val hub = openHub().get()
        // clickMenuItem calls the activity's options-menu handler with this item id, without
        // opening the menu.
        shadowOf(hub).clickMenuItem(R.id.payment_menu_phone_support)
        val help = Robolectric.buildActivity(SupportActivity::class.java, nextStarted(hub)).setup().get()
        assertTrue(texts(help.window.decorView).containsAll(listOf("Read FAQ", "Call us")))
        help.findViewById<View>(R.id.billpay_customer_support_read_faq_layout)!!.performClick()
        val faq = nextStarted(help)
        assertEquals(SupportWebViewHelper::class.java.name, faq.component!!.className)
        // The FAQ is a page inside the app's support web view, chosen by the PAGE_TO_OPEN extra.
        assertEquals("FAQ", faq.getStringExtra(SupportWebViewHelper.PAGE_TO_OPEN))
    }

    /** No earlier payment names a method, so the flow asks for one before the hub. */
    @Test
    fun aBillWithNoEarlierPaymentHasItsMethodChosenFirst() = payerOnFile {
        // With no receipts there is no method that paid last, so the pay button opens method
        // selection first.
        LocalRest.serve(answers + ("/payer/receipts" to """{"receipts":[]}"""))
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        val next = nextStarted(details)
        assertEquals(PaymentMethodConfigurationActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(PaymentMethodConfigurationActivity::class.java, next).setup().get()
        var list: ListView? = null
        // Waits until the list exists and its adapter is not empty. The also keeps the list once
        // it is found.
        waitFor { screen.findViewById<ListView>(R.id.screen_40_list)?.also { list = it }?.adapter?.isEmpty == false }
        // The row is built with getView outside any layout, so its text can be checked without
        // laying out the list.
        assertTrue(texts(list!!.adapter.getView(0, null, list)).contains("First Bank"))
        list!!.performItemClick(null, 0, 0)
        assertEquals(PaymentHubActivity::class.java.name, nextStarted(screen).component!!.className)
    }

    /** A stored checking account that is not yet configured asks for its routing number, and its configuration is reported as an existing account's. */
    @Test
    fun aStoredCheckingAccountIsConfiguredWithItsRoutingNumberAndReportedAsExisting() = payerOnFile {
        // Later entries win in a Kotlin map sum, so the receipts and methods given here replace
        // those in answers. The stored method becomes linked, configured by routing number and not
        // yet configured.
        LocalRest.serve(mapOf("/paymentMethods/m1/configuration" to """{"status":"CONFIGURED_TRUE"}""") + answers + mapOf("/payer/receipts" to """{"receipts":[]}""",
            "/payer/paymentMethods" to answers["/payer/paymentMethods"]!!.replace(""""configuration":{"status":"CONFIGURED_TRUE"}""",
                """"isLinked":true,"configOptions":"ROUTING_NUMBER","configuration":{"status":"CONFIGURED_FALSE"}""")))
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        val screen = Robolectric.buildActivity(PaymentMethodConfigurationActivity::class.java, nextStarted(details)).setup().get()
        var list: ListView? = null
        waitFor { screen.findViewById<ListView>(R.id.screen_40_list)?.also { list = it }?.adapter?.isEmpty == false }
        list!!.performItemClick(null, 0, 0)
        // Tapping an unconfigured account swaps in the routing-number form, so the test waits for
        // that field to exist.
        waitFor { screen.findViewById<View>(R.id.ach_routing_number) != null }
        screen.findViewById<TextInputLayout>(R.id.ach_routing_number)!!.editText!!.setText("011000015")
        screen.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        // Looks up the submit event in the reporter's event list. It is null until the
        // configuration has been submitted.
        val submitted = { Reporter.getInstance(app).eventList.events.firstOrNull { it.name == "configure payment method/submit" } }
        waitFor { submitted() != null }
        assertTrue(sent().toString(), sent().any { it.startsWith("POST") && it.contains("/payer/paymentMethods/m1/configuration") && it.contains("011000015") })
        // The event's content is filtered down to its source entries, and there has to be exactly
        // one, saying "existing".
        assertEquals(listOf("existing"), submitted()!!.content.filter { it.key == "source" }.map { it.value })
    }

    /** A bill that takes checking and card: the type picker's Checking Account lists the stored account, which pays the bill to its receipt. */
    @Test
    fun aStoredCheckingAccountPickedByTypePaysTheBillToItsReceipt() = payerOnFile {
        val served = (answers + ("/payer/receipts" to """{"receipts":[]}""")).toMutableMap()
        // Allowing both checking and card makes the method screen start with a picker for the
        // type.
        served["/payer/bills"] = answers["/payer/bills"]!!.replace("[\"ACH\"]", "[\"ACH\",\"CREDIT_CARD\"]")
        LocalRest.serve(served)
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        val screen = Robolectric.buildActivity(PaymentMethodConfigurationActivity::class.java, nextStarted(details)).setup().get()
        waitFor { screen.findViewById<View>(R.id.screen_44_ach_type) != null }
        screen.findViewById<View>(R.id.screen_44_ach_type)!!.performClick()
        val list = { screen.findViewById<ListView>(R.id.screen_40_list) }
        // Each round also moves the main looper's clock on by 100 ms, so work posted with a delay
        // runs. The wait ends once the list has rows laid out on screen.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); (list()?.childCount ?: 0) > 0 } // its rows laid out on the screen
        assertTrue(texts(list()!!).contains("First Bank"))
        // The laid-out row is passed to performItemClick, because the list's click handler may
        // read the row view.
        list()!!.performItemClick(list()!!.getChildAt(0), 0, 0)
        val hub = Robolectric.buildActivity(PaymentHubActivity::class.java, nextStarted(screen)).setup().get()
        waitFor { texts(hub.window.decorView).contains("Pay $80.00") }
        // The receipt served after payment takes the payment's id p1, so the success dialog's
        // receipt link has something to open.
        served["/payer/receipts"] = answers["/payer/receipts"]!!.replace("\"r0\"", "\"p1\"") // the payment's receipt
        hub.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        val viewReceipt = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.payment_success_view_receipt) }
        waitFor { viewReceipt() != null }
        viewReceipt()!!.performClick()
        // Intents are popped until one opens the receipt screen, which skips other screens the hub
        // may have started. first() throws if no receipt screen was started.
        assertEquals("p1", generateSequence { shadowOf(hub).nextStartedActivity }.first { it.component?.className == ReceiptActivity::class.java.name }.getStringExtra("refId"))
    }

    @Test
    fun aBillerWithSeveralAddressesIsConfiguredWithTheOneTheUserPicks() {
        // The USER_OPTIONS status with two optional payees leads to the biller configuration
        // screen, where the user picks an address.
        LocalRest.serve(answers + ("/payer/billerConfigurations" to """{"billerConfigurations":[{"id":"c1","configurationDetails":
            {"billerConfigurationStatus":"USER_OPTIONS"},"optionalPayees":[{"name":"Power Co","address":{"streetAddress":"1 Main St",
            "cityName":"Springfield","stateCode":"IL","zipCode":"62701"}},{"name":"Power Co","address":{"streetAddress":"9 Elm St",
            "cityName":"Peoria","stateCode":"IL","zipCode":"61602"}}]}]}"""))
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        var next: Intent? = null
        waitFor { shadowOf(details).nextStartedActivity?.also { next = it } != null }
        // Builds whatever activity was started and then checks its class, so a wrong screen fails
        // on the assert instead of while being built.
        val screen = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BillerConfigurationActivity::class.java, screen.javaClass)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("1 Main St", "Springfield, IL 62701", "9 Elm St", "Peoria, IL 61602")))
        val rows = screen.findViewById<ViewGroup>(R.id.address_normalization_body)!!
        // The typeRow of the child at index 1 is clicked, and the PATCH body below shows that it
        // picks the second payee's address.
        rows.getChildAt(1).findViewById<View>(R.id.typeRow)!!.performClick()
        screen.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        val patch = { sent().firstOrNull { it.startsWith("PATCH") } }
        waitFor { patch() != null }
        // The recorded request is the path followed by a space and the body, so this match checks
        // the configured biller and the payee sent in one go.
        assertTrue(patch()!!.contains("""/payer/billerConfigurations/c1 {"payee":{"name":"Power Co","address":{"streetAddress":"9 Elm St","""))
    }

    @Test
    fun markingABillAsPaidSendsAReceiptForTheAmountDue() {
        val details = openBillDetails()
        shadowOf(details).clickMenuItem(R.id.bill_menu_mark_as_paid)
        val post = { sent().firstOrNull { it.startsWith("POST") && it.contains("/payer/receipts") } }
        waitFor { post() != null }
        assertTrue(post()!!.contains(""""billRef":"b1""""))
        // The receipt's amount is the bill's dueAmount of 80.0.
        assertTrue(post()!!.contains(""""amount":80.0"""))
    }

    /** Undo mark as paid: a payment the user marked shows in the bill's recent payments with Undo, which deletes that receipt. */
    @Test
    fun aPaymentMarkedByTheUserIsUndoneFromTheBillsDetails() {
        // A user-made receipt r1 for this bill, dated today, so it is listed under the current
        // month's payments.
        LocalRest.serve(answers + ("/payer/receipts" to """{"receipts":[{"id":"r1","billRef":"b1","type":"USER_GENERATED","amount":30.0,
            "status":{"status":"SUCCESS"},"paidBillDetails":{"id":"b1"},"metaData":{"createdDate":"${LocalDate.now()}"}}]}"""))
        val details = openBillDetails()
        val payments = { details.findViewById<ViewGroup>(R.id.current_month_payments_list) }
        waitFor { (payments()?.childCount ?: 0) > 0 }
        val undo = payments()!!.findViewById<TextView>(R.id.link)!!
        // The link text says Undo for a receipt that the user made.
        assertEquals("Undo", undo.text.toString())
        undo.performClick()
        waitFor { sent().any { it.startsWith("DELETE") } }
        // Undo sends a DELETE for that receipt's path.
        assertTrue(sent().toString(), sent().any { it.startsWith("DELETE") && it.contains("/payer/receipts/r1") })
    }

    /** The user is signed in for [test], and signed out after it. */
    private fun signedIn(test: () -> Unit) {
        // The cast gives access to the internal token store of the default authorization client.
        val auth = App.getDelegate().defaultAuthorizationClient as AuthorizationClientInternal
        // The user id is saved and put back afterwards. The tokens are cleared instead, because
        // they were not kept.
        val user = MintSharedPreferences.getUserId()
        // Stores tokens that look like a finished sign-in. The routing screen then treats the user
        // as signed in.
        auth.storeAccessAndRefreshTokensInternal(AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        MintSharedPreferences.setUserId(42L)
        try {
            test()
        } finally {
            // The tokens are cleared inside one blocking transaction on the secure data.
            auth.secureData.transactionBlocking { accessToken = null; refreshToken = null }
            MintSharedPreferences.setUserId(user)
        }
    }

    /**
     * A receipt deep link, routed for a signed-in user.
     */
    @Test
    fun aReceiptLinkOpensThePaymentsReceipt() = signedIn {
        // The link is routed by setting the routing activity as the intent's class, in the same
        // way a VIEW intent from outside the app reaches it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mint://receipt/r0")).setClass(app, RouterActivity::class.java)
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        var next: Intent? = null
        // The router may start other screens before the receipt, so intents are popped until the
        // receipt screen's intent shows up.
        waitFor { generateSequence { shadowOf(router).nextStartedActivity }.firstOrNull { it.component?.className == ReceiptActivity::class.java.name }?.also { next = it } != null }
        assertEquals("r0", next!!.getStringExtra("refId"))
        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, next).setup().get()
        val rows = receipt.findViewById<RecyclerView>(R.id.receipt_data)!!
        waitFor { rows.adapter != null }
        // The receipt's rows exist only after this measure and layout, so texts() can read them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val shown = texts(receipt.window.decorView)
        // The receipt shows its status, its id, its estimated delivery date formatted as month,
        // day and year, and its $20.00 amount.
        assertTrue(shown.toString(), shown.containsAll(listOf("Paid", "r0", "Jan 5, 2026", "$20.00")))
    }

    /** Configure a payment method: a payer with none adds a credit card (number, then billing address); it is tokenized and created, and the hub opens. */
    @Test
    fun aPayerWithNoPaymentMethodAddsACardAndTheHubOpens() = payerOnFile {
        // No stored methods, no receipts, and a tokens answer with token t1, which the card
        // creation has to use.
        val served = (answers + mapOf("/payer/paymentMethods" to """{"paymentMethods":[]}""", "/payer/receipts" to """{"receipts":[]}""",
            "/tokens" to """{"tokenID":"t1"}""")).toMutableMap()
        served["/payer/bills"] = answers["/payer/bills"]!!.replace("[\"ACH\"]", "[\"ACH\",\"CREDIT_CARD\"]")
        LocalRest.serve(served)
        val details = openBillDetails()
        details.findViewById<View>(R.id.latestBillPrimaryCta)!!.performClick()
        val screen = Robolectric.buildActivity(PaymentMethodConfigurationActivity::class.java, nextStarted(details)).setup().get()
        // Each screen step replaces views, so both helpers wait until the view exists before they
        // use it.
        val tap = { id: Int -> waitFor { screen.findViewById<View>(id) != null }; screen.findViewById<View>(id)!!.performClick() }
        val field = { id: Int -> waitFor { screen.findViewById<View>(id) != null }; screen.findViewById<TextInputLayout>(id)!!.editText!! }
        // Choosing card and then the call to action shows the card number form.
        tap(R.id.screen_44_cc_type)
        tap(R.id.payment_method_null_case_cta)
        field(R.id.card_number).setText("4111111111111111")
        field(R.id.card_expiration).setText("12/30")
        field(R.id.card_cvv).setText("123")
        // The first bottom click moves from the card details on to the billing address.
        tap(R.id.bottomBarBtn)
        field(R.id.first_name).setText("Ann") // the billing address
        field(R.id.last_name).setText("Lee")
        field(R.id.street_address).setText("1 Main St")
        field(R.id.city).setText("Springfield")
        field(R.id.zip).setText("62701")
        screen.findViewById<Spinner>(R.id.state_spinner)!!.setSelection(app.resources.getStringArray(R.array.states).indexOf("IL"))
        field(R.id.phone).setText("4152340100")
        val card = """{"id":"m9","type":"CREDIT_CARD","lastDigits":"1111","contentAccountRef":{},"configuration":{"status":"CONFIGURED_TRUE","validationRef":{"status":"SUCCESS"}}"""
        // The card text leaves its object open. The served answer is therefore one card object
        // that also holds a paymentMethods array with the same card, so the same answer works both
        // as the created card and as the list.
        served["/payer/paymentMethods"] = """$card,"paymentMethods":[$card}]}""" // the created card, then the list with it
        screen.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        assertEquals(PaymentHubActivity::class.java.name, nextStarted(screen).component!!.className)
        // The card number goes to the tokens endpoint, and only the returned token is used
        // afterwards.
        assertTrue(sent().any { it.startsWith("POST") && it.contains("/billpaypci/v1/tokens") && it.contains("4111111111111111") })
        // The create request names token t1. The space after the path keeps the configuration path
        // from matching.
        assertTrue(sent().toString(), sent().any { it.startsWith("POST") && it.contains("/payer/paymentMethods ") && it.contains(""""tokenId":"t1"""") })
    }

    /** Mark as paid, a card bill: its amount screen asks how much was paid, and the receipt is for the amount picked. */
    @Test
    fun aCardBillMarkedAsPaidTakesTheAmountPicked() {
        // The bill becomes a card bill with a minimum payment due of 25.0, so marking it as paid
        // asks for the amount.
        LocalRest.serve(answers + ("/payer/bills" to answers["/payer/bills"]!!.replace(""""model":"REGULAR"""", """"model":"CREDIT_CARD","minimumPaymentDue":25.0""")))
        val details = openBillDetails()
        shadowOf(details).clickMenuItem(R.id.bill_menu_mark_as_paid)
        val amount = Robolectric.buildActivity(MarkAsPaidActivity::class.java, nextStarted(details)).setup().get()
        assertTrue(texts(amount.window.decorView).containsAll(listOf("How much did you pay?", "Minimum payment", "$25.00")))
        // Picking the minimum payment sets the amount the receipt will get.
        amount.findViewById<View>(R.id.screen_70_min_payment_due)!!.performClick()
        amount.findViewById<View>(R.id.bottomBarBtn)!!.performClick()
        val post = { sent().firstOrNull { it.startsWith("POST") && it.contains("/payer/receipts") } }
        waitFor { post() != null }
        // The receipt's bill reference and amount come next to each other in the body, and the
        // amount is the 25.0 picked, not the due amount.
        assertTrue(post().toString(), post()!!.contains(""""billRef":"b1","amount":25.0"""))
    }

    /** See bills and pay from a link: billdetails/<id> opens the bill's details, pay/<id> its payment hub. */
    @Test
    fun billAndPayLinksOpenTheBillAndItsHub() = signedIn { payerOnFile {
        // Both links are run through a new routing screen in turn. Each one has to start its own
        // screen for bill b1.
        for ((link, screen) in listOf("mint://billdetails/b1" to BillDetailsActivityV2::class.java, "mint://pay/b1" to PaymentHubActivity::class.java)) {
            val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, RouterActivity::class.java)).setup().get()
            var next: Intent? = null
            waitFor { generateSequence { shadowOf(router).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }?.also { next = it } != null }
            // The link goes into the failure message, so a failure shows which of the two links
            // did not route.
            assertTrue(link, next != null)
        }
    } }

    /** Schedule from a link: pay/<id>?deliveryDate= opens the hub, which asks for the options of a payment scheduled that day. */
    @Test
    fun aScheduleLinkOpensTheHubForThatDay() = signedIn { payerOnFile {
        // The day is a week ahead and goes into the link's deliveryDate query.
        val day = LocalDate.now().plusDays(7)
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mint://pay/b1?deliveryDate=$day")).setClass(app, RouterActivity::class.java)).setup().get()
        var next: Intent? = null
        waitFor { generateSequence { shadowOf(router).nextStartedActivity }.firstOrNull { it.component?.className == PaymentHubActivity::class.java.name }?.also { next = it } != null }
        // The hub is built only so that it sends its options request. The test does not keep the
        // hub.
        Robolectric.buildActivity(PaymentHubActivity::class.java, next).setup()
        val options = { sent().firstOrNull { it.startsWith("POST") && it.contains("/payer/paymentOptions") } }
        waitFor { options() != null }
        // The hub asks for options scheduled on the day from the link, with SCHEDULE timing.
        assertTrue(options().toString(), options()!!.contains(""""scheduleDate":"$day""") && options()!!.contains(""""timingType":"SCHEDULE""""))
    } }

    /** Track subscriptions: the bills screen opened on its Subscriptions tab (as the subscriptions link opens it) lists the server's subscriptions. */
    @Test
    fun theSubscriptionsTabListsTheSubscriptions() {
        // This second REST layer is served with a single handler that answers every subscriptions
        // request with status 200 and this body.
        FeatureByPass.enable(109001) // subscriptions v2
        LocalDataRest.serve(SubscriptionsEndpointConfigManager()) { 200 to """{"subscriptions":[{"id":"s1","frequency":"MONTH","repeatInterval":1,"dueAmount":9.99,
            "vendor":{"name":"Streamly"},"properties":{"PRICE_CHANGE_AMOUNT":"1.00","PRICE_CHANGE_STATUS":"INCREASE"}}]}""" }
        try {
            // The tab extra opens the bills screen straight on its Subscriptions tab, the same way
            // the subscriptions link does.
            val screen = Robolectric.buildActivity(MercuryBillsActivity::class.java, Intent(app, MercuryBillsActivity::class.java)
                .putExtra("extraActiveTab", "subscriptions")).setup().get()
            waitFor { texts(screen.window.decorView).contains("Streamly") }
            // Exactly one request went to that layer, a GET of the subscriptions path.
            assertEquals(listOf("GET /v2/payer/subscription"), LocalDataRest.sent.map { "${it.method} ${it.path}" })
            // The row shows the price increase of the served properties as "Increased" and
            // "+$1.00", and monthly frequency with interval 1 as "Monthly".
            assertTrue(texts(screen.window.decorView).containsAll(listOf("Increased", "Streamly", "Monthly", "$9.99", "+$1.00")))
        } finally {
            FeatureByPass.clear()
        }
    }

    /** Track subscriptions: an answer that does not parse shows the tab's error state (with Try again), not the empty state. */
    @Test
    fun subscriptionsThatDoNotParseShowTheErrorState() {
        FeatureByPass.enable(109001) // subscriptions v2
        // "subscriptions" holds a string where a list should be, so the answer cannot be read even
        // though its status is 200.
        LocalDataRest.serve(SubscriptionsEndpointConfigManager()) { 200 to """{"subscriptions":"none"}""" }
        try {
            val screen = Robolectric.buildActivity(MercuryBillsActivity::class.java, Intent(app, MercuryBillsActivity::class.java)
                .putExtra("extraActiveTab", "subscriptions")).setup().get()
            // Returns true when the view with the given id in the screen is VISIBLE.
            fun shown(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE
            // The wait ends on whichever state shows first, so the assert below can tell an error
            // from an empty list.
            waitFor { shown(com.lorlemex.bills.R.id.error_state_container) || shown(com.lorlemex.bills.R.id.null_state_container) }
            assertTrue(shown(com.lorlemex.bills.R.id.error_state_container))
        } finally {
            FeatureByPass.clear()
        }
    }
}
