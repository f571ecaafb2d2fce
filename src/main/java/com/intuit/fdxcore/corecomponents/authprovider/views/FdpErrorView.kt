/*
 * Shows an error screen made of a title TextView and an IDSBanner, inflated from
 * idx_layout_fdp_error in the constructor. Callers fill it through setters that write straight
 * into those child views, and clear resets the banner's title and message. Both children are
 * looked up lazily on first use, which works because the layout is already inflated by then.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.utils.extensions.bold
import com.intuit.fdxcore.corecomponents.utils.extensions.toSpanned
import com.intuit.fdxcore.corecomponents.utils.theme.getCurrentThemeColor
import com.intuit.uicomponents.IDSBanner

internal class FdpErrorView(context: Context, attributeSet: AttributeSet) :
      FrameLayout(context, attributeSet) {
      private val mfaTitle: TextView by lazy {
            findViewById(R.id.mfaViewTitle)
      }

      val idsBannerView: IDSBanner by lazy {
            findViewById(R.id.mfaScreenIdsBanner)
      }

      init {
            inflate(context, R.layout.idx_layout_fdp_error, this)
      }

      /**
       * Setting a title also makes the title visible, and setTitleVisibility can hide it again.
       */
      internal fun setTitle(title: String?) {
            context?.let {
                  mfaTitle.text = title
                  mfaTitle.visibility = VISIBLE
            }
      }

      internal fun setTitleVisibility(visibility: Int) {
            context?.let {
                  mfaTitle.visibility = visibility
            }
      }

      internal fun setMessage(message: String?) {
            context?.let {
                  idsBannerView.setMessage(message)
            }
      }

      /**
       * Writes the converted HTML directly into the banner's message view instead of going through
       * setMessage.
       */
      internal fun setHtmlMessage(htmlMessage: String) {
            idsBannerView.mMessageTextView.text = htmlMessage.toSpanned()
      }

      /**
       * The default color is read from the current theme each time the method is called.
       */
      internal fun setLinkTextColor(color: Int = context.getCurrentThemeColor()) {
            idsBannerView.mMessageTextView.setLinkTextColor(color)
      }

      /**
       * The banner title is made bold after each set.
       */
      internal fun setBannerTitle(message: String?) {
            context?.let {
                  idsBannerView.setTitle(message)
                  (idsBannerView.titleTextView as TextView).bold()
            }
      }

      internal fun setBannerType(type: IDSBanner.BannerType) {
            context?.let {
                  idsBannerView.setType(type)
            }
      }

      internal fun clear() {
            context?.let {
                  idsBannerView.setTitle(null)
                  idsBannerView.setMessage(null)
            }
      }
}
