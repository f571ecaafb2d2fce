/*
 * Turns chosen ranges of a text view's text into themed, clickable links, and when a single link
 * covers the whole text, widens its tap area and allows a trailing glyph. addLink stores an
 * index/length pair and a click handler in two parallel lists, and each rebuild lays a typeface
 * span and a wrapping click span over every stored range. The text watcher reruns that rebuild
 * whenever the text changes, so links survive a new setText. With one link, a custom movement
 * method also accepts taps on neighbouring lines and characters. With several links, the stock
 * movement method is used and the glyph is dropped.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.Pair
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import java.io.FileNotFoundException

open class IDSLink @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Set only by configureLinkIfAllText when the single link spans the whole text; initGlyph
     * shows a URI glyph only while this is true.
     */
    private var mAllTextClickable = false
    private var mGlyphUri: Uri = Uri.EMPTY
    private var mGlyphDrawable: Drawable? = null

    val linkLocationList: List<Pair<Int, Int>>
        get() = mLinkLocationList
    /**
     * Parallel to mClickableSpanList: entry i holds (start index, length) for the handler at entry
     * i.
     */
    private val mLinkLocationList = ArrayList<Pair<Int, Int>>()

    val clickableSpanList: List<ClickableSpan>
        get() = mClickableSpanList
    private val mClickableSpanList = ArrayList<ClickableSpan>()

    /**
     * Rebuilds the spans after any text change, such as a plain setText that would otherwise drop
     * them.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // The rebuild itself assigns text, so the watcher detaches first to avoid re-entering
            // itself without end.
            removeTextChangedListener(this)
            initText()
            addTextChangedListener(this)
        }
    }

    /**
     * Runs after the field initializers above, so the lists and watcher already exist; with no
     * links registered yet, initText and initGlyph do nothing here.
     */
    init {
        initLink()
        initAttributes(attrs)
        initText()
        initGlyph()
    }

    internal fun isLinkUnderlined(): Boolean {
        // Only the exact themed value "underline" turns underlining on; any other value or a
        // missing one leaves it off.
        return "underline" ==
                IDSBaseDesignData.getThemedString(context, R.attr.ids_link_text_default_decoration)
    }

    val view: View
        get() = this

    /**
     * Adds a link based off the exact location of a string  within the text.
     */
    fun addLink(substring: String, clickableSpan: ClickableSpan?): IDSLink {
        // Only the first occurrence is linked; if the substring is absent, nothing is stored and
        // the call still returns this for chaining.
        val linkIndex = text.toString().indexOf(substring)
        if (linkIndex != -1) {
            addLink(linkIndex, substring.length, clickableSpan)
        }
        return this
    }

    /**
     * Adds a link based off the location of text within a string.
     *
     * @param index defines the beginning location of a string
     * @param length length of string
     */
    fun addLink(index: Int, length: Int, clickableSpan: ClickableSpan?): IDSLink {
        val linkLocationPair = Pair(index, length)
        mLinkLocationList.add(linkLocationPair)
        // A null handler throws here, after the pair was already added, which leaves the two lists
        // different lengths.
        mClickableSpanList.add(clickableSpan!!)
        // No range check: a range outside the text makes setSpan throw, which setSpannable catches
        // and prints, leaving the text as it was.
        initText()
        return this
    }

    fun setGlyphUri(uri: Uri): IDSLink {
        mGlyphUri = uri
        // The glyph appears only if the full-text link is already registered, so call this after
        // addLink.
        initGlyph()
        return this
    }

    val glyphUri: Uri?
        get() = mGlyphUri

    private fun initLink() {
        initText()
        initGlyph()
        addTextChangedListener(mTextWatcher)
    }

    private fun initText() {
        if (mLinkLocationList.isNotEmpty()) initLinks()
    }

    private fun initLinks() {
        if (mLinkLocationList.size > 1) {
            setMultipleLinkSpannables()
        } else {
            setSingleLinkSpannable()
        }
    }

    private fun setSingleLinkSpannable() {
        movementMethod = CustomLinkMovementMethod()
        configureLinkIfAllText()
        val linkLocationPair = mLinkLocationList[0]
        val clickableSpan = mClickableSpanList[0]
        setSpannable(linkLocationPair, clickableSpan)
    }

    private fun configureLinkIfAllText() {
        if (allTextIsInLink()) {
            increaseTapTarget()
            mAllTextClickable = true
        } else {
            // A partial link clears any glyph, including one set from the XML attribute.
            setGlyph(null)
        }
    }

    private fun allTextIsInLink(): Boolean {
        // Example: text "Learn more" (length 10) with link (0, 10) is true; (0, 5) is false.
        return mLinkLocationList[0].first == 0 && text.length == mLinkLocationList[0].second
    }

    private fun setMultipleLinkSpannables() {
        movementMethod = LinkMovementMethod.getInstance()
        setGlyph(null)
        // Each pass builds from the current text, whose earlier spans are carried into the new
        // SpannableString, so the links accumulate.
        for (i in mLinkLocationList.indices) {
            val linkLocationPair = mLinkLocationList[i]
            val clickableSpan = mClickableSpanList[i]
            setSpannable(linkLocationPair, clickableSpan)
        }
    }

    private fun setSpannable(indexLengthPair: Pair<Int, Int>, clickableSpan: ClickableSpan?) {
        try {
            text = createSpannableString(indexLengthPair, clickableSpan)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createSpannableString(
        indexLengthPair: Pair<Int, Int>,
        clickableSpan: ClickableSpan?
    ): SpannableString {

        // setup typeface
        val fontFamily = IDSBaseDesignData.getThemedString(context, R.attr.ids_link_text_default_font_family)
        val fontWeight = IDSBaseDesignData.getThemedInteger(context, R.attr.ids_link_text_default_font_weight)
        val fontTypeface = IDSBaseDesignData.getThemedTypeface(context, fontFamily, "normal", fontWeight)

        // setup spannable string
        val spannableString = SpannableString(text)
        // The end is exclusive. Example: pair (6, 4) covers indices 6 through 9.
        spannableString.setSpan(CustomTypefaceSpan("", fontTypeface), indexLengthPair.first, indexLengthPair.first + indexLengthPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(MyClickableSpan(clickableSpan), indexLengthPair.first, indexLengthPair.first + indexLengthPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    private fun increaseTapTarget() {
        // Without a parent there is no place to install the delegate, so the tap area stays at the
        // view's own bounds.
        if (parent == null) {
            return
        }
        (parent as ViewGroup).post(object : Runnable {
            override fun run() {
                increaseTapBounds()
            }

            private fun increaseTapBounds() {
                val area = Rect()
                increaseBounds(area)
                // Replaces any touch delegate the parent already had.
                val delegate = TouchDelegate(area, view)
                (parent as ViewGroup).touchDelegate = delegate
            }

            private fun increaseBounds(area: Rect) {
                getHitRect(area)
                // Grows the hit rect by 8dp on every side. Example: at 2x density, a 100x40 px
                // rect becomes 132x72 px.
                area.top -= Utility.getPixelsFromDP(8f)
                area.right += Utility.getPixelsFromDP(8f)
                area.bottom += Utility.getPixelsFromDP(8f)
                area.left -= Utility.getPixelsFromDP(8f)
            }
        })
    }

    private fun initGlyph() {
        // Uri.EMPTY marks that no glyph URI was given.
        if (mAllTextClickable && mGlyphUri != Uri.EMPTY) {
            setGlyph(resolveIconUri(mGlyphUri))
        }
    }

    private fun setGlyph(glyph: Drawable?) {
        mGlyphDrawable = glyph
        if (glyph != null) {
            setGlyphColorAndDimensions(glyph)
        }
        setCompoundDrawables(null, null, glyph, null)
        // The themed spacing is applied even when the glyph is cleared.
        setPaddingBetweenTextAndGlyph()
    }

    private fun setPaddingBetweenTextAndGlyph() {
        compoundDrawablePadding = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_link_icon_default_spacing)
    }

    private fun setGlyphColorAndDimensions(glyph: Drawable) {
        glyph.setTint(IDSBaseDesignData.getThemedColor(context, R.attr.ids_link_icon_default_color))
        val height = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_link_icon_default_height)
        val width = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_link_icon_default_width)
        glyph.setBounds(0, 0, width, height)
    }

    private fun resolveIconUri(uri: Uri): Drawable? {
        var drawable: Drawable? = null
        try {
            // Returns null when the stream cannot be opened or yields no drawable; use closes the
            // stream.
            drawable = context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, uri.toString()) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return drawable
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributeArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.IDSLink, 0, 0)
        val glyph = attributeArray.getDrawable(R.styleable.IDSLink_drawable)
        if (glyph != null) {
            setGlyph(glyph)
        }
        // The TypedArray must be recycled once its values have been read.
        attributeArray.recycle()
    }

    private class CustomTypefaceSpan internal constructor(family: String, private val newType: Typeface) : TypefaceSpan(family) {

        override fun updateDrawState(ds: TextPaint) {
            applyCustomTypeFace(ds, newType)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyCustomTypeFace(paint, newType)
        }

        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            // fake holds the styles the paint asked for that the new typeface lacks. Example: old
            // BOLD_ITALIC (3) with a BOLD typeface (1) gives 3 and not 1 = 2, so only the italic
            // skew is faked.
            val oldStyle = paint.typeface?.style ?: 0
            val fake = oldStyle and tf.style.inv()
            setPaintTypeface(paint, tf, fake)
        }

        private fun setPaintTypeface(paint: Paint, tf: Typeface, fake: Int) {
            paint.isFakeBoldText = fake and Typeface.BOLD != 0
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }

    private inner class MyClickableSpan constructor(private var clickableSpan: ClickableSpan?) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickableSpan?.onClick(widget)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = isLinkUnderlined()
            // A link that carries a glyph uses the icon colour so the text matches the glyph;
            // otherwise it uses the inline link colour.
            val color: Int = if (mGlyphDrawable != null) {
                IDSBaseDesignData.getThemedColor(context, R.attr.ids_link_icon_default_color)
            } else {
                IDSBaseDesignData.getThemedColor(context, R.attr.ids_link_inline_text_default_color)
            }
            textPaint.color = color
        }
    }

    private class CustomLinkMovementMethod : LinkMovementMethod() {
        private var action = 0
        lateinit var widget: TextView
        lateinit var inputBuffer: Spannable
        private var touchX = 0
        private var touchY = 0
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            setLocalValues(widget, buffer, event)
            if (checkTapsOnLinksOnLinesNearby()) return true
            Selection.removeSelection(buffer)
            return super.onTouchEvent(widget, buffer, event)
        }

        /**
         * Converts the touch from view coordinates to layout coordinates by removing total padding
         * and adding scroll.
         */
        private fun setLocalValues(widget: TextView, buffer: Spannable, event: MotionEvent) {
            action = event.action
            this.widget = widget
            inputBuffer = buffer
            touchX = event.x.toInt()
            touchX = touchX - widget.totalPaddingLeft
            touchX += widget.scrollX
            touchY = event.y.toInt()
            touchY = touchY - widget.totalPaddingTop
            touchY += widget.scrollY
        }

        private fun checkTapsOnLinksOnLinesNearby(): Boolean {
            val lineIndex = widget.layout.getLineForVertical(touchY)
            // Tests the touched line and the lines above and below it, skipping any that lie
            // outside the layout.
            for (y in -1..1) {
                if (lineIndex + y >= 0 && lineIndex + y < widget.lineCount) {
                    val touchedCharacter = widget.layout.getOffsetForHorizontal(lineIndex + y, touchX.toFloat())
                    if (checkLinkTouches(touchedCharacter)) {
                        return true
                    }
                }
            }
            return false
        }

        private fun checkLinkTouches(touchedCharacter: Int): Boolean {
            // Searches two characters either side of the touched offset, which loosens the
            // horizontal hit area.
            val links = inputBuffer.getSpans(touchedCharacter - 2, touchedCharacter + 2, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                clickOrSelect(links)
                return true
            }
            return false
        }

        private fun clickOrSelect(links: Array<ClickableSpan>) {
            // UP fires the first link found and DOWN highlights its range; other actions near a
            // link are consumed without effect.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget)
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(
                    inputBuffer,
                    inputBuffer.getSpanStart(links[0]), inputBuffer.getSpanEnd(links[0])
                )
            }
        }
    }
}
