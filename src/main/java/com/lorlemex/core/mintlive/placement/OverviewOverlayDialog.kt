/*
 * A full-screen dialog that lays an overlay over a screenshot of the host activity. The
 * constructor captures that screenshot as the window background. onCreate fills the texts from the
 * hook screen and positions the pointer image. Both closing paths dismiss the dialog and then run
 * the caller's callback. Only the button path stores the overlay preference and tracks an
 * engagement event.
 */
package com.lorlemex.core.mintlive.placement

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference

class OverviewOverlayDialog : Dialog, View.OnClickListener {
    val callback: Runnable
    val activity: Activity
    val toolbar: View

    constructor(activity: Activity, toolbar: View, callback: Runnable) :
            super(activity, R.style.Theme_AppCompat_Light_NoActionBar) {

        this.activity = activity
        this.callback = callback
        this.toolbar = toolbar
        // rootView climbs from the content frame to the window's top view, so the screenshot
        // covers the whole window view rather than only the content.
        val content = this.activity.findViewById<View>(android.R.id.content).rootView
        // createBitmap rejects a zero size, so a view that has not been laid out yet defers the
        // capture until its first layout pass.
        if (content.width > 0) {
            window?.setBackgroundDrawable(BitmapDrawable(this.activity.resources, getImage(content)))
        } else {
            content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed first so the capture runs once, not on every later
                    // layout.
                    content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    window?.setBackgroundDrawable(BitmapDrawable(this@OverviewOverlayDialog.activity.resources, getImage(content)))
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ml_page_overlay_dialog)

        val screen = MintLive.instance.screens?.get(MintLive.HOOK)

        val description: TextView = findViewById(R.id.description)
        // getString throws if the key is absent, while a null screen leaves the text null.
        description.text = screen?.getString(MintLive.DESCRIPTION)

        val gotIt: Button = findViewById(R.id.gotIt)
        gotIt.text = screen?.getString(MintLive.BUTTON_LABEL)
        findViewById<Button>(R.id.gotIt).setOnClickListener(this)

        val balanceNumber = AccountDao.getInstance().size()
        // With no accounts the first margin stays; with one or more accounts, say 3, the second
        // margin replaces it.
        var rightMargin = activity.resources.getDimensionPixelOffset(R.dimen.live_overlay_placement_right_magin_1)
        if (balanceNumber > 0) {
            rightMargin = activity.resources.getDimensionPixelOffset(R.dimen.live_overlay_placement_right_magin_2)
        }
        // The safe cast leaves params null if the image is missing or its params carry no margins,
        // and setMargins is then skipped.
        val params = findViewById<ImageView>(R.id.liveExpertMimic)?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(0, 0, rightMargin, 0)
        findViewById<ImageView>(R.id.liveExpertMimic)?.layoutParams = params
        SegmentInOnePlace.trackCardViewed(activity, "overview", "overview", "overlay")

        // Tapping the backdrop closes the overlay without storing the preference or tracking
        // engagement.
        findViewById<ConstraintLayout>(R.id.rootView).setOnClickListener {
            dismiss()
            callback.run()
        }

        MintLive.instance.reportEvent(context, Event("MintLiveOverlayDisplayed"))
    }

    override fun onClick(v: View) {
        val screen = MintLive.instance.screens?.get(MintLive.HOOK)
        // The empty fallback covers only a missing screen; a screen without the label still throws
        // from getString.
        val cta = screen?.getString(MintLive.BUTTON_LABEL) ?: ""
        SegmentInOnePlace.trackContentEngaged(activity, "overview", "overview", "link", cta)
        MintUserPreference.getInstance(App.getInstance()).put("mint.live.placement.overlay", true)
        dismiss()
        callback.run()
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, which becomes the dialog's
     * window background.
     */
    private fun getImage(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }
}
