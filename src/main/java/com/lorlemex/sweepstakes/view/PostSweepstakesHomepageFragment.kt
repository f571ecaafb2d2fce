/*
 * Shows the post-sweepstakes homepage: the user's entry count, the active and eligible-expense
 * date ranges, the award amount, and a footnote with the next sweepstakes date and an
 * official-rules link. onCreateView gets the activity-scoped SweepstakesViewModel and inflates the
 * binding. onViewCreated then shows the loader and observes sweepstakesLiveData, which either
 * finishes the host activity or hides the loader and fills the views. It also observes
 * userAmountLiveData, requests the amount and wires the views that don't depend on data. The data
 * observer and the amount observer both write the eligible amount text, so whichever runs last
 * decides what is shown.
 */
package com.lorlemex.sweepstakes.view

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.shared.model.SweepstakesEntity
import com.intuit.shared.model.UserAmountDetails
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.R
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository
import com.lorlemex.sweepstakes.databinding.FragmentPostSweepstakesBinding
import com.lorlemex.sweepstakes.utils.TextFormatter
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory
import java.text.MessageFormat
import java.util.GregorianCalendar
import java.util.Locale

class PostSweepstakesHomepageFragment : Fragment() {
    /**
     * Every access goes through ?., so view updates are skipped while this is null.
     */
    private var dataBinding: FragmentPostSweepstakesBinding? = null
    /**
     * Assigned in onCreateView only when both activity and context are non-null; onViewCreated and
     * the transactions click read it, and reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SweepstakesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The provider is keyed on requireActivity(), so every fragment of the same activity gets
        // the same view model instance and shares its LiveData.
        activity?.let {
            context?.let { context ->
                viewModel = ViewModelProvider(
                    requireActivity(),
                    SweepstakesViewModelFactory(
                        it.application,
                        SweepstakesRepository(context)
                    )
                ).get(SweepstakesViewModel::class.java)
            }
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate<FragmentPostSweepstakesBinding>(
            inflater, R.layout.fragment_post_sweepstakes, container, false)
        return dataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays up until a sweepstakes emission confirms the screen should be shown.
        showLoader(true)
        viewModel.sweepstakesLiveData.observe(viewLifecycleOwner, object: Observer<SweepstakesEntity> {
            // The screen is kept only when login details exist and showPostSweepstakesScreen is
            // exactly true; null or false finishes the host activity, and updateView still runs
            // afterwards on the same entity.
            override fun onChanged(t: SweepstakesEntity) {
                (t.sweepstakesData?.userLoginDetails != null &&
                        t.sweepstakesData?.userLoginDetails?.showPostSweepstakesScreen == true).let { showPostSweepstakesScreen ->
                    if(!showPostSweepstakesScreen) {
                        activity?.finish()
                    } else {
                        showLoader(false)
                    }
                }
                updateView(t)
            }
        })
        // Null emissions leave the amount text unchanged; a non-null one overwrites whatever
        // updateView last wrote there.
        viewModel.userAmountLiveData.observe(viewLifecycleOwner, object: Observer<UserAmountDetails?> {
            override fun onChanged(t: UserAmountDetails?) {
                if(t != null) {
                    val awardAmount = t.userAwardAmount
                    val formattedAmount = TextFormatter.getFormattedAmount(awardAmount)
                    dataBinding?.eligibleExpenseCard?.eligibleAmount?.text =
                        MessageFormat.format(getString(R.string.eligible_amount), formattedAmount)
                }
            }
        })
        // Both observers are attached before this call, and the fetched amount arrives through
        // userAmountLiveData.
        viewModel.fetchUserAmount()
        setupStaticViewComponents()
        Reporter.getInstance(context).reportEvent(Event("postSweepstakesHomepageViewCreated"))
    }

    /**
     * Missing config, amount or login details become null arguments to TextFormatter or fallback
     * values, so a partial entity still renders.
     */
    private fun updateView(sweepstakesEntity: SweepstakesEntity) {
        val sweepstakesConfig = sweepstakesEntity.sweepstakesData?.sweepstakesConfig
        val userAmountDetails = sweepstakesEntity.sweepstakesData?.userAmountDetails
        val userLoginDetails = sweepstakesEntity.sweepstakesData?.userLoginDetails

        // For example, loggedInDays 5 shows "5", and absent login details show an empty string.
        dataBinding?.parentCard?.numberOfEntries?.text = userLoginDetails?.loggedInDays?.toString() ?: ""

        val sweepstakesDates = TextFormatter.getSweepstakesDates(sweepstakesConfig?.startDate, sweepstakesConfig?.endDate)
        val expenseDates = TextFormatter.getExpensesDates(sweepstakesConfig?.eligibleExpensesStartDate, sweepstakesConfig?.eligibleExpensesEndDate)
        val nextSweepstakesDate = TextFormatter.getSweepstakesNextDate(sweepstakesConfig?.nextSweepstakesDate)

        dataBinding?.parentCard?.dateRange?.text =
            MessageFormat.format(getString(R.string.active_date_range), sweepstakesDates.first, sweepstakesDates.second)
        dataBinding?.eligibleExpenseCard?.description?.text =
            MessageFormat.format(getString(R.string.eligible_expense_subtitle), expenseDates.first, expenseDates.second)
        // The footer block shows only when nextSweepstakes is exactly true, but the next date text
        // below is still set either way.
        dataBinding?.footnoteCard?.postSweepstakesFooterContent?.visibility = if(sweepstakesConfig?.nextSweepstakes == true) View.VISIBLE else View.GONE
        // Locale.US keeps the upper-casing the same whatever the device locale is.
        dataBinding?.footnoteCard?.nextDate?.text = nextSweepstakesDate?.toUpperCase(Locale.US)

        // A missing award amount is formatted as 0 rather than leaving the previous text.
        val userAmount = userAmountDetails?.userAwardAmount ?: 0
        val formattedAmount = TextFormatter.getFormattedAmount(userAmount)
        dataBinding?.eligibleExpenseCard?.eligibleAmount?.text = MessageFormat.format(getString(R.string.eligible_amount), formattedAmount)
    }

    /**
     * Sets up parts that don't depend on fetched data: the transactions link colour and click
     * handler, and the footnote text with its clickable rules span.
     */
    private fun setupStaticViewComponents() {
        context?.let {
            val isMercuryTheme = ApplicationMode.getInstance(it).isMercury()
            // The link colour follows the app theme: the Mercury green when isMercury() is true,
            // otherwise the iris blue.
            dataBinding?.eligibleExpenseCard?.gotoTransactions?.setTextColor(ContextCompat.getColor(it, if(isMercuryTheme) R.color.mercury_green_01 else R.color.iris_blue))
        }

        dataBinding?.eligibleExpenseCard?.gotoTransactions?.setOnClickListener {
            Reporter.getInstance(context).reportEvent(Event("postSweepstakesHomepageGotoTransactionsClicked"))
            context?.let { context ->
                val bundle = Bundle()
                // The current LiveData value is read at click time, so a click before any
                // emission, or one with no config, gives null dates and the fallbacks below.
                val startDate = viewModel.sweepstakesLiveData.value
                    ?.takeIf { it.sweepstakesData?.sweepstakesConfig != null }.let {
                        it?.sweepstakesData?.sweepstakesConfig?.eligibleExpensesStartDate
                    }
                val endDate = viewModel.sweepstakesLiveData.value
                    ?.takeIf { it.sweepstakesData?.sweepstakesConfig != null }.let {
                        it?.sweepstakesData?.sweepstakesConfig?.eligibleExpensesEndDate
                    }
                // Without configured dates, list spending from Jan 1 2020 up to now
                bundle.putString("filter_spec", GsonFactory.getInstance().toJson(FilterSpec.createSpendingOnlyFilterSpec(FilterSpec()).apply {
                    this.startOfDateRangeInclusive =
                        TextFormatter.getCalendarDate(startDate) ?: GregorianCalendar(2020, 0, 1).getTime()
                    this.endOfDateRangeExclusive =
                        TextFormatter.getCalendarDate(endDate) ?: GregorianCalendar.getInstance().time
                    this.range = 0
                }))
                bundle.putBoolean("sweepstakes", true)
                bundle.putString("title", "${getString(R.string.expenses)}")
                Navigator.startTransactionList(context, bundle)
            }
        }

        // The footnote is one spannable: the giveaway text in gray, followed directly by the
        // official rules text, which is coloured and clickable.
        val spannableText = SpannableStringBuilder()
        val commercialText = SpannableString(resources.getString(R.string.mint_giveaway_text))
        context?.let {
            commercialText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        R.color.mercury_gray_05
                    )
                ), 0, commercialText.length, 0
            )
        }
        spannableText.append(commercialText)

        // Reports the click, then shows TermsAndConditionsSheet on the activity's fragment
        // manager; with no activity, only the event is reported.
        val officialRulesClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                Reporter.getInstance(context).reportEvent(Event("postSweepstakesHomepageOfficialRulesClicked"))
                val termsAndConditionsSheet = TermsAndConditionsSheet()
                activity?.supportFragmentManager?.let { termsAndConditionsSheet.show(it, "post_sweepstakes_homepage") }
            }

            // Keeps the default link paint but drops the underline; the text colour comes from the
            // ForegroundColorSpan added next.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }
        val officialRulesText = SpannableString(resources.getString(R.string.official_rules))
        // The clickable span covers the whole rules text, from 0 to its length, so a tap anywhere
        // on those words opens the sheet.
        officialRulesText.setSpan(officialRulesClickableSpan, 0, officialRulesText.length, 0)
        context?.let {
            val isMercuryTheme = ApplicationMode.getInstance(it).isMercury()
            officialRulesText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        if (isMercuryTheme) R.color.mercury_green_04 else R.color.iris_blue
                    )
                ), 0, officialRulesText.length, 0
            )
        }
        // The rules text is appended after the gray giveaway text, so the clickable span sits only
        // on that trailing part.
        spannableText.append(officialRulesText)

        dataBinding?.footnoteCard?.termsAndConditions?.setText(
            spannableText,
            TextView.BufferType.SPANNABLE
        )
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        dataBinding?.footnoteCard?.termsAndConditions?.movementMethod = LinkMovementMethod.getInstance()
        context?.let {
            // A transparent highlight hides the selection tint that LinkMovementMethod draws over
            // a pressed link.
            dataBinding?.footnoteCard?.termsAndConditions?.setHighlightColor(
                ContextCompat.getColor(
                    it,
                    android.R.color.transparent
                )
            )
        }
    }

    /**
     * The loader and the scrollable content are always toggled as opposites, so exactly one of
     * them is visible.
     */
    private fun showLoader(show: Boolean) {
        dataBinding?.loaderView?.isVisible = show
        dataBinding?.parentScrollableContainer?.isVisible = !show
    }
}
