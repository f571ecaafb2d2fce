/*
 * Fills a card view for a given landing status and returns the analytics screen name for that
 * status. The card's title, subtitle, CTA text, link text, link URL and icon come from the remote
 * configuration entry that the status selects. The click action depends on the status: the chat
 * status opens the chat screen, an active appointment sends a beacon and starts the scheduling
 * launcher, and the other statuses do nothing. For an active appointment, the CTA label is
 * replaced with the formatted appointment time. The card is made visible only after all of this
 * has been set.
 */
package com.lorlemex.mintlive.frontdoor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView
import com.lorlemex.config.models.LandingCardData
import com.lorlemex.config.modules.MintLiveCaasConfig
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.utils.BeaconingUtil
import com.lorlemex.mintlive.constants.BeaconingConstants
import com.lorlemex.mintlive.databinding.MintLiveLandingCardBinding
import com.lorlemex.mintlive.frontdoor.data.model.LandingStatus
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.DataUtils
import com.lorlemex.util.ui.UiUtils

import java.util.TimeZone

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.launch

class LandingCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToParent set to true, so its views become children of this
     * FrameLayout and the findViewById calls below can reach them.
     */
    val binding: MintLiveLandingCardBinding = DataBindingUtil.inflate<MintLiveLandingCardBinding>(
        LayoutInflater.from(context),
        R.layout.mint_live_landing_card,
        this,
        true
    )
    /**
     * The two post-first-appointment statuses return the same screen name. appointmentDateTime is
     * read only for ACTIVE_APPOINTMENT, and a null value there takes the "soon" fallback through
     * the catch.
     */
    fun updateLandingCard(activity: FragmentActivity?, schedulingLauncher: ActivityResultLauncher<Unit>, landingStatus: LandingStatus, appointmentDateTime: String? = null):String {
        var beaconScreenName: String
        // The when has no else branch, so it must cover every LandingStatus value. A null config
        // entry leaves all four text bindings null.
        val landingCardData: LandingCardData? = when (landingStatus) {
            LandingStatus.ACTIVE_APPOINTMENT -> {
                beaconScreenName = "Screens.L1.ActiveAppointment.Viewed.Content"
                MintLiveCaasConfig.response.landing.activeAppointmentWithPreboarding
            }
            LandingStatus.POST_FIRST_APPOINTMENT_NO_CHAT -> {
                beaconScreenName = "Screens.L1.PostFirstAppointment.Viewed.Content"
                MintLiveCaasConfig.response.landing.postFirstAppointmentNoChat
            }
            LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT -> {
                beaconScreenName = "Screens.L1.PostFirstAppointment.Viewed.Content"
                MintLiveCaasConfig.response.landing.postFirstAppointmentWithChat
            }
            LandingStatus.ERROR -> {
                beaconScreenName = "Screens.L1.Error.Viewed.Content"
                MintLiveCaasConfig.response.landing.error
            }
        }
        val isActiveAppointment = landingStatus == LandingStatus.ACTIVE_APPOINTMENT
        binding.title = landingCardData?.cardTitle
        binding.subtitle = landingCardData?.cardSubtitle
        binding.cta = landingCardData?.cardCTAText
        binding.linkText = landingCardData?.cardLinkText

        //show CTA button
        binding.showActiveAppointmentCTA = isActiveAppointment
        // An active appointment always shows its CTA, because its label is rebuilt below. Other
        // statuses show the button only when the config supplies CTA text.
        binding.showNoActiveAppointmentCTA = !isActiveAppointment && landingCardData?.cardCTAText != null

        //set CTA action
        val onClickListener = when (landingStatus) {
            LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT -> {
                View.OnClickListener {
                    ChatActivity.startActivity(activity)
                }
            }

            LandingStatus.ACTIVE_APPOINTMENT -> {
                View.OnClickListener {
                    MintLiveBeaconingConfig.beaconEvent(
                        context,
                        "Screens.L1.ActiveAppointment.Clicked.Manage",
                        lookupData = BeaconingUtil.ButtonBeaconingObject(
                            BeaconingConstants.ButtonType.goto.name,
                            BeaconingConstants.UIObjectDetail.manage_appointment.name
                        )
                    )
                    // The scheduling launcher fires only when an activity was passed. Its input
                    // type is Unit, so null is passed as the input.
                    activity?.let { schedulingLauncher.launch(null) }
                }

            }

            else -> {
                View.OnClickListener {
                    //Do nothing
                }
            }
        }
        binding.onCTAClickListner = onClickListener

        if(isActiveAppointment) {
            // This fallback is kept if parsing or formatting throws. In that case, the raw input
            // is logged and the label reads "Coming up soon".
            var formattedAppointmentDate = "soon"
            try {
                // Daylight saving is checked at the appointment instant rather than the current
                // time, so the zone abbreviation matches the season of the appointment.
                val isAppointmentTimeDaylightSaving = TimeZone.getDefault()
                    .inDaylightTime(DataUtils.gmtStringToDate(appointmentDateTime))

                val timeZone = TimeZone.getDefault()
                    .getDisplayName(isAppointmentTimeDaylightSaving, TimeZone.SHORT)

                // The result is a month abbreviation with a two-digit day, then "at", then a
                // 12-hour time with an AM/PM marker, then the short zone name of the device's
                // default time zone.
                formattedAppointmentDate =
                    "${DataUtils.getFormattedTime(appointmentDateTime, "MMM dd")} at ${
                        DataUtils.getFormattedTime(
                            appointmentDateTime,
                            "h:mm a"
                        )
                    } $timeZone"
            } catch (exception: Exception) {
                // Log exception and continue
                LoggingHelper.appShellLogError(
                    context,
                    "mint_live_appointmentDateTime_invalid",
                    mapOf(
                        "appointmentDateTime" to appointmentDateTime
                    ),
                )
            }

            // This overwrites the config CTA text set above, so the active-appointment label is
            // always built from the appointment time.
            binding.cta = "Coming up $formattedAppointmentDate"
        }

        //set Icon
        activity?.lifecycleScope?.launch {
            UiUtils.loadImage(
                context,
                landingCardData?.cardIcon,
                findViewById<ImageView>(R.id.landing_icon))
        }

        //set link
        InstrumentationCallbacks.setOnClickListenerCalled(
            binding.root.findViewById<TextView>(R.id.landing_link),
            View.OnClickListener {
                // The link always sends the active-appointment preboarding beacon before opening
                // cardLinkUrl, whatever the status.
                MintLiveBeaconingConfig.beaconEvent(
                    context,
                    "Screens.L1.ActiveAppointment.Clicked.Preboarding",
                    lookupData = BeaconingUtil.ButtonBeaconingObject(
                        BeaconingConstants.ButtonType.goto.name,
                        BeaconingConstants.UIObjectDetail.preboarding_survey.name
                    )
                )
                CommonUtil.launchUrl(context, landingCardData?.cardLinkUrl)
            }
        )

        //show card
        binding.root.findViewById<MercuryFloatingCardView>(R.id.landing_card).visibility = View.VISIBLE
        return beaconScreenName
    }
}
