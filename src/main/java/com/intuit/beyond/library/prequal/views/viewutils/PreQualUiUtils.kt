/*
 * Groups view helpers for the prequalification screens: reading the screen height, hiding the
 * keyboard, resolving color ids by name, delaying the move to the next form, sizing and filling a
 * partner logo, and inflating an advertiser-disclosure header. The object keeps no fields, so
 * calls need no particular order. The two disclosure methods share one flow and differ only in
 * layout and styling.
 */
package com.intuit.beyond.library.prequal.views.viewutils

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderRedesignBinding
import com.intuit.beyond.library.prequal.models.Header
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.service.ConcurrencyUtil
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils

object PreQualUiUtils {

    /***
     * method to get height of screen.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        // Display.getSize writes the size in pixels into the Point, adjusted for the current
        // rotation, so y is the height.
        val point = Point()
        getDisplay(context).getSize(point)
        return point.y
    }

    /**
     * WindowManager.defaultDisplay is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun getDisplay(context: Context): Display {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay
    }

    fun moveToNextFragmentDelayed(formId: String) {
        // After a 3500 ms delay the controller is asked, on the UI thread, for the fragment that
        // follows formId.
        ConcurrencyUtil.postDelayed(Runnable {
            ConcurrencyUtil.runOnUiThread(Runnable {
                PreQualController.getInstance().getNextFragment(formId)
            })
        }, 3500)
    }

    @JvmStatic
    fun View.hideSoftKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard even if the user opened it explicitly, for the window holding
        // this view.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * getIdentifier returns 0 when the app package has no color with that name, so callers must
     * check for 0 before using the id.
     */
    @JvmStatic
    fun getColorResourceByName(context: Context, name: String?) =
        context.resources.getIdentifier(name, "color", context.packageName)

    @JvmStatic
    fun setLogoImage(
        context: Context?,
        imageView: ImageView?,
        imageSources: List<ImageSource>?,
        partner: String?
    ) {
        // The block's parameters con, iv and sources are the three arguments, typed non-null.
        safeLet(context, imageView, imageSources) { con, iv, sources ->
            iv.requestLayout()
            // Every call first resets the view to 40 dp tall with wrapping width, so a reused
            // ImageView drops an earlier logo's size; at density 2.0 that is 80 px.
            iv.layoutParams.height = PixelUtils.dpToPixels(con, 40f).toInt()
            iv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            iv.setImageDrawable(
                partner?.let {
                    // Known partner keys map to bundled drawables; a null or unmatched partner
                    // hides the view and clears the image by setting null.
                    when (partner) {
                        "marcus" -> {
                            AppCompatResources.getDrawable(
                                con,
                                R.drawable.marcus
                            )
                        }
                        "upgrade" -> {
                            AppCompatResources.getDrawable(
                                con,
                                R.drawable.upgrade
                            )
                        }
                        "sofi" -> {
                            AppCompatResources.getDrawable(con, R.drawable.sofi)
                        }
                        "quickenLoans" -> {
                            AppCompatResources.getDrawable(
                                con,
                                R.drawable.quicken_loans
                            )
                        }
                        "honestDollar" -> {
                            AppCompatResources.getDrawable(
                                con,
                                R.drawable.honest_dollar
                            )
                        }
                        "amex" -> {
                            // For amex a remote image is loaded instead; the chosen source's
                            // height in dp replaces the 40 dp, so a height of 24 at density 3.0
                            // gives 72 px, and a missing height gives 0.
                            val source = PrequalUtils.findImageUrl(sources)
                            source?.let {
                                val height =
                                    PixelUtils.dpToPixels(con, source.height?.toFloat() ?: 0f)
                                        .toInt()
                                val width = ViewGroup.LayoutParams.WRAP_CONTENT
                                iv.layoutParams.height = height
                                iv.layoutParams.width = width
                                UiUtils.loadImage(con, source.url, iv)
                                // the remote image replaces the drawable, so nothing more to set
                                return@safeLet
                            }
                            // Without a usable source the image is cleared, but unlike the other
                            // fallbacks the view stays visible.
                            null
                        }
                        else -> {
                            iv.visibility = View.GONE
                            null
                        }
                    }
                } ?: kotlin.run {
                    iv.visibility = View.GONE
                    null
                })
        }
    }

    @JvmStatic
    fun setAdvertiserDisclosure(
        header: Header?,
        parent: ViewGroup?,
        context: Context?
    ): OffersTabHeaderViewHolderBinding? {
        // Stays null unless the header has both a tooltip label and text, so callers get null when
        // there is nothing to disclose.
        var headerViewHolderBinding: OffersTabHeaderViewHolderBinding? = null
        // Inflating with attachToRoot true adds the header straight to parent; context must be
        // non-null here or the !! throws.
        safeLet(
            header?.tooltip?.label,
            header?.tooltip?.text
        ) { disclosureLabel: String, disclosureText: String ->
            headerViewHolderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context!!),
                R.layout.offers_tab_header_view_holder,
                parent,
                true
            )
            headerViewHolderBinding?.apply {
                style = StyleConfig.config.styles
                colorBackground = Color.WHITE
                // Tapping the disclosure text opens a dialog built from the tooltip label and
                // text.
                InstrumentationCallbacks.setOnClickListenerCalled(tvAdvertiserDisclosure) {
                    OfferLayoutUtils.showDialog(
                        context,
                        disclosureLabel,
                        disclosureText,
                        disclosureLabel,
                        null
                    )
                }
                // Padding is cleared and a 16 dp bottom margin applied; the margin is set only
                // when the root is a LinearLayout whose params are LinearLayout.LayoutParams,
                // which depends on the parent it joined, and requestLayout makes it take effect.
                tvAdvertiserDisclosure.setPadding(0, 0, 0, 0)
                tvNumResults.setPadding(0, 0, 0, 0)
                val layParam = (root as? LinearLayout)?.layoutParams as? LinearLayout.LayoutParams
                layParam?.setMargins(0, 0, 0, PixelUtils.dpToPixels(context!!, 16F).toInt())
                root.requestLayout()
            }
        }
        return headerViewHolderBinding
    }

    @JvmStatic
    fun setAdvertiserDisclosureRedesign(
        header: Header?,
        parent: ViewGroup?,
        context: Context?
    ): OffersTabHeaderViewHolderRedesignBinding? {
        // Same flow as setAdvertiserDisclosure with the redesign layout, returning null under the
        // same missing-tooltip rule.
        var headerViewHolderBinding: OffersTabHeaderViewHolderRedesignBinding? = null
        safeLet(
            header?.tooltip?.label,
            header?.tooltip?.text
        ) { disclosureLabel: String, disclosureText: String ->
            headerViewHolderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context!!),
                R.layout.offers_tab_header_view_holder_redesign,
                parent,
                true
            )
            headerViewHolderBinding?.apply {
                // Unlike the other variant, no StyleConfig style is assigned here; only the white
                // background is set.
                colorBackground = Color.WHITE
                InstrumentationCallbacks.setOnClickListenerCalled(tvAdvertiserDisclosure) {
                    OfferLayoutUtils.showDialog(
                        context,
                        disclosureLabel,
                        disclosureText,
                        disclosureLabel,
                        null
                    )
                }
                tvAdvertiserDisclosure.setPadding(0, 0, 0, 0)
                tvNumResults.setPadding(0, 0, 0, 0)
                val layParam = (root as? LinearLayout)?.layoutParams as? LinearLayout.LayoutParams
                layParam?.setMargins(0, 0, 0, PixelUtils.dpToPixels(context!!, 16F).toInt())
                root.requestLayout()
            }
        }
        return headerViewHolderBinding
    }
}
