/*
 * Shows a two-step "rate the app" prompt as a takeover. Remote config sets its priority, session
 * delay and paid-user setting, and the base class's eligibility check plus RateMyAppManager decide
 * whether it appears. When shown, it records the view and opens a yes/no question dialog. "Yes"
 * opens a second dialog that can send the user to the app-store page. "No" dismisses the question
 * dialog, opens the feedback screen and sets a cool-off. Each button reports an event to
 * RateMyAppManager.
 */
package com.lorlemex.core.overview.mercury.takeovers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.intuit.mint.designsystem.dialog.IDialogListener
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.RateMyAppDialog
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.util.BaseTakeOver
import com.lorlemex.core.util.MintUtils
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.survey.Survey

class RateMyAppTakeover : BaseTakeOver() {

    override fun getID(): String {
        return "rateMyApp"
    }

    override fun getPriority(): Int {
        // Falls back to 120 when the config has no rateMyApp entry or that entry has no priority.
        return TakeoversCaasConfig.response.rateMyApp?.priority ?: 120
    }

    override fun getCoolOffPeriod(): Int {
        // Any pause after a "later" or "no" answer is recorded separately, through
        // RateMyAppManager.setCoolOffPeriod in the button listeners.
        return 0
    }

    override fun getSessionDelay(): Int {
        return TakeoversCaasConfig.response.rateMyApp?.sessionDelay ?: 3
    }

    override fun hideForPaidUser(): Boolean? {
        // Returns null when the config has no rateMyApp entry; the base class decides what null
        // means.
        return TakeoversCaasConfig.response.rateMyApp?.hideForPaidUsers
    }

    override fun shouldBeShown(context: Context): Boolean {
        // Because `&&` short-circuits, RateMyAppManager is only asked when the base checks already
        // pass.
        return super.shouldBeShown(context) && RateMyAppManager.getInstance().shouldShowDialog()
    }

    override fun showTheTakeOver(context: Context) {
        showRateMyAppDialog(context)
    }

    private fun showRateMyAppDialog(context: Context) {
        // `as?` gives null for a non-AppCompatActivity context, so the toast and the feedback
        // launch below receive null.
        val activity = context as? AppCompatActivity

        // Runs before any dialog appears, so the view is recorded even if the user dismisses
        // straight away.
        RateMyAppManager.getInstance().dialogViewed()
        // This store dialog is built first but only shown from the question dialog's "yes"
        // handler.
        val rateMyAppStatement1 = RateMyAppDialog(
            context,
            R.string.mint_card_rma_happy_title_text,
            R.string.mint_card_rma_happy_subtitle_text,
            R.string.mint_card_rma_store_yes_button_text_v4,
            R.string.mint_card_rma_store_no_button_text_v4
        )

        rateMyAppStatement1.let {
            it.setActionListener(object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(MintUtils.getAppPageInAppStore(context))
                    // Checks that some app can handle the store link before starting it, because
                    // startActivity throws ActivityNotFoundException when none can.
                    val activities = context.packageManager
                        ?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (activities != null) {
                        // Completion and the survey cool-off are recorded only when the store page
                        // can actually be opened.
                        RateMyAppManager.getInstance().setCompleted()
                        Survey.getInstance().setCoolOfPeriod(context)
                        rateMyAppStatement1.dismiss()
                        context.startActivity(intent)
                    } else {
                        rateMyAppStatement1.dismiss()
                        MintUtils.showToast(
                            activity,
                            "No App store found",
                            true
                        )
                    }
                    // Reported whether or not a store app was found.
                    RateMyAppManager.getInstance().reportEvent("rateNow", "")
                }

                override fun onSecondaryCtaAction() {
                    rateMyAppStatement1.dismiss()
                    RateMyAppManager.getInstance().reportEvent("mayBeLater", "")
                    // The "later" path passes different cool-off arguments than the "no" path.
                    RateMyAppManager.getInstance().setCoolOffPeriod(7, 5)
                }

                override fun onDismiss() {
                    rateMyAppStatement1.dismiss()
                }
            })
        }

        val rateMyAppStatement = RateMyAppDialog(
            context,
            R.string.mint_card_rma_question_text,
            R.string.mint_card_rma_default_subtitle_dialog_text,
            R.string.mint_yes,
            R.string.mint_no
        )
        rateMyAppStatement.let {
            it.setActionListener(object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    // Shows the store dialog first, then closes this one.
                    rateMyAppStatement1.show()
                    rateMyAppStatement.dismiss()
                    RateMyAppManager.getInstance().reportEvent("yes", "")
                }

                override fun onSecondaryCtaAction() {
                    rateMyAppStatement.dismiss()
                    val intent = Intent()
                    // The feedback activity's class name is looked up at runtime from the
                    // "Feedback" feature.
                    intent.setClassName(
                        context, ApplicationMode.getInstance(context).getByFeature(
                            "Feedback"
                        )
                    )
                    intent.putExtra(
                        "source",
                        "overviewMercuryFeedback"
                    )
                    // If the context was not an AppCompatActivity, nothing is launched, but the
                    // event and cool-off are still recorded.
                    activity?.startActivity(intent)
                    RateMyAppManager.getInstance().reportEvent("no", "")
                    RateMyAppManager.getInstance().setCoolOffPeriod(6, 2)
                }

                override fun onDismiss() {
                    rateMyAppStatement.dismiss()
                }
            })
        }
        // Only the question dialog is shown directly; the store dialog depends on its "yes".
        rateMyAppStatement.show()
    }
}
