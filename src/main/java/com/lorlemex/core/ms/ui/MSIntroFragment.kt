/*
 * A card fragment that shows an intro panel, either a plain zero state or an error state naming a
 * provider, above three list items that lead to adding a provider. getData fills allAccounts and
 * providerInError from the provider sync, and drawFragment later picks a state from appState; the
 * error state reads providerInError, so getData must run before drawing for the name to appear.
 * The background is set and the list clicks are wired in onActivityCreated. Taps on the panel
 * button or the list items start navigation and report a tracking event.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.intuit.service.Log
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.comp.MSStaticListItemView
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.settings.MintPrefsActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.ms.State
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP

class MSIntroFragment : MSCardFragment(), View.OnClickListener {
    private var allAccounts: List<AccountDto>? = null
    private var providerInError: String? = null
    /**
     * providerInError is cut to maxCharacters and suffix is appended, so a 30-character name
     * becomes its first 25 characters plus "...", 28 in all.
     */
    private val maxCharacters = 25
    private val suffix = "..."

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ms_intro_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The default is -1 when the key is absent, but a null arguments bundle gives a null
        // position, which the Int cast below rejects.
        val position = arguments?.getInt(MintSights.BUNDLE_POSITION, -1)
        val introState = view!!.findViewById<RelativeLayout>(R.id.insightState)
        introState.setBackgroundResource(getBackgroundResource(position as Int))

        // All three items share this fragment as listener, and onClick tells them apart by
        // comparing views.
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem1).setOnClickListener(this)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem2).setOnClickListener(this)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem3).setOnClickListener(this)
    }

    override fun updateView() {}

    override fun getData() {
        // Both fields are reset first so that a provider name or list from an earlier call does
        // not carry over.
        providerInError = null
        allAccounts = ArrayList()
        val accountDao = AccountDao.getInstance()
        val accounts = accountDao.allDtos

        val errorList = ArrayList<AccountDto>()
        try {
            val providersService = ProvidersService.getInstance(context)
            val providerSync = providersService.sync
            if (providerSync != null && !providerSync.providers.isEmpty()) {
                // The name is kept only when there is exactly one provider; with two or more it
                // stays null and the error subtitle gets an empty string.
                if (providerSync.providers.size == 1) {
                    providerInError = providerSync.providers[0].name as String
                }
                // Keep only accounts whose login belongs to a provider with a PFM domain id
                for (accountDto in accounts) {
                    for (provider in providerSync.providers) {
                        for (domainId in provider.domainIds) {
                            // An account matches when a domain id has domain "PFM" and an id
                            // ending in "_" plus its login id, so login id 42 matches "abc_42". An
                            // account that matches several domain ids or providers is added once
                            // per match.
                            if ("PFM" == domainId.domain && domainId.id.endsWith("_" + accountDto.fiLoginId)) {
                                errorList.add(accountDto)
                                accountDto.setHasIssues(provider)
                            }
                        }
                    }
                }
                allAccounts = errorList
            } else {
                // With no sync or an empty provider list, every account is kept.
                allAccounts = accounts
            }
        } catch (e: Exception) {
            // Any failure while reading the sync falls back to the full account list.
            allAccounts = accounts
        }
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    override fun drawFragment() {
        Log.d(MintSights.TAG, "appState=$appState")
        // A null appState draws nothing.
        val currentState = appState ?: return
        when (currentState) {
            State.NULL, State.DATA, State.ZERO -> handleZeroState()
            State.ZERO_ERROR -> handleZeroErrorState()
        }
    }

    fun handleZeroState() {
        // The container is cleared before inflating with attachToRoot set to true, so repeated
        // draws don't stack panels. inflate then returns the container itself, and the lookups
        // below search inside it.
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightZeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view, view!!.findViewById<RelativeLayout>(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon)
                .setImageResource(R.drawable.ic_ms_rocket)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle)
                .setText(R.string.ms_intro_zero_state_title)

        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle)
                .setText(R.string.ms_intro_zero_state_subtitle)

        insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                .setText(R.string.ms_account_zero_state_link_button)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                .setOnClickListener({
                    // The reported action is the button's current label, which is set just above.
                    navigateToAddProvider("MSCTATapped", insightZeroView.findViewById<Button>(R.id.zeroStateButton).text.toString())
                    sendClickEvent("card")
                })

        view!!.findViewById<TextView>(R.id.contentTitle).setText(R.string.ms_intro_content_title)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem1).setContentTitle(R.string.ms_intro_see_all_accounts)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem1).setLeftIcon(R.drawable.ic_ms_intro_accounts)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem2).setContentTitle(R.string.ms_intro_stay_on_top_cs)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem2).setLeftIcon(R.drawable.ic_ms_intro_credit_score)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem3).setContentTitle(R.string.ms_intro_personalized_tips)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem3).setLeftIcon(R.drawable.ic_ms_intro_tips)
    }

    fun handleZeroErrorState() {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightZeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view, view!!.findViewById<RelativeLayout>(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon)
                .setImageResource(R.drawable.ic_ms_profile)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle)
                .setText(R.string.ms_account_zero_error_state_title)

        val lengthOfString = if (providerInError != null) providerInError!!.length else 0
        // Names of 25 characters or fewer are left as they are; the length check is repeated here
        // for readability rather than need.
        if (lengthOfString > 0 && lengthOfString > maxCharacters) {
            providerInError =
                    (if (providerInError != null) providerInError!!.substring(0, maxCharacters) else null) + suffix
        }
        // A null providerInError is formatted as an empty string.
        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle)
                .text = String.format(
                getString(R.string.ms_account_zero_error_state_subtitle), providerInError ?: "")

        insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                .setText(R.string.ms_try_again_button)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                .setOnClickListener({
                    val intent = Intent()
                    // The settings activity is started by class name with the providers section
                    // selected, and CLEAR_TOP reuses an instance that is already on the back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS)
                    intent.setClassName(activity!!, MintConstants.ACTIVITY_SETTINGS)
                    intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
                    startActivity(intent)
                    // Unlike the zero-state button, this path builds and reports its event here
                    // instead of going through navigateToAddProvider.
                    val spm = Event("MSCTATapped")
                            .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                            .addProp("action", insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                                    .text.toString())

                    Reporter.getInstance(activity).reportEvent(spm)
                    sendClickEvent("card")
                })

        view!!.findViewById<TextView>(R.id.contentTitle).setText(R.string.ms_intro_zero_content_title)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem1).setContentTitle(R.string.ms_checking)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem1).setLeftIcon(R.drawable.ic_ms_intro_checking)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem2).setContentTitle(R.string.ms_savings)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem2).setLeftIcon(R.drawable.ic_ms_intro_savings)

        view!!.findViewById<MSStaticListItemView>(R.id.introListItem3).setContentTitle(R.string.ms_credit_cards)
        view!!.findViewById<MSStaticListItemView>(R.id.introListItem3).setLeftIcon(R.drawable.ic_ms_intro_credit_cards)
    }

    fun navigateToAddProvider(event: String, action: String) {
        // FDP users go to the FDP add-provider screen and everyone else to provider search. Both
        // get the same tracking name as their source.
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }
        val spm = Event(event)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("action", action)

        Reporter.getInstance(activity).reportEvent(spm)
    }

    override fun onClick(v: View?) {
        // The cast below is valid only because v has matched one of the three list items.
        if (v == view!!.findViewById<MSStaticListItemView>(R.id.introListItem1) ||
                v == view!!.findViewById<MSStaticListItemView>(R.id.introListItem2) ||
                v == view!!.findViewById<MSStaticListItemView>(R.id.introListItem3)) {
            // The item's title text becomes the event's action property.
            navigateToAddProvider("MSContentListTapped", (v as MSStaticListItemView).getContentTitle().toString())
            sendClickEvent("content_below_card")
        }
    }

    override fun resetPageScroll() {
        // isAdded guards against scrolling after the fragment is detached. The root view from the
        // layout must be a NestedScrollView for the cast to succeed.
        if (isAdded) {
            (view as NestedScrollView).scrollTo(0, 0)
        }
    }

    override fun getTrackingName(type: Reporter.Type): String {
        when (type) {
            // Segment and Splunk get different names, and any other type falls through to "Intro".
            Reporter.Type.SEGMENT -> return "mintsights_null_accounts"
            Reporter.Type.SPLUNK -> return "Intro"
        }
        return "Intro"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
