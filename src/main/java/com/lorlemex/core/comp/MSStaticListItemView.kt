/*
 * A list row that inflates a fixed layout into itself and fills a left icon, a right icon, a main
 * text and a secondary text, either from XML attributes or from later setter calls. The attribute
 * constructor reads every styleable value into the fields below, recycles the TypedArray, and only
 * then calls setup, which pushes the stored values onto the child views it finds by id. The public
 * setters skip the fields and write straight to the children, so a later setup call overwrites
 * titles set through them whenever text resources were given. The one-argument constructor never
 * calls setup, so the children stay as the layout defines them.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorlemex.core.R

/**
 * MS STATIC L&F WIDGET - Basic Item view with text and icon, with configurable text size, style, etc
 */
class MSStaticListItemView : RelativeLayout {

    /**
     * Resource ids and sizes use -1 to mean not set, and setup checks for it before touching a
     * child view. The attribute constructor replaces the two sizes with the 16sp and 14sp
     * dimension defaults, so only the one-argument path leaves them at -1.
     */
    private var leftIcon = -1
    private var rightIcon = -1
    private var text = -1
    private var textSize = -1
    private var secondaryText = -1
    private var secondaryTextSize = -1

    /**
     * Holds the raw int from the textStyle attribute, which setup compares with Typeface.BOLD;
     * both visibility flags default to hidden.
     */
    private var textStyle = Typeface.NORMAL
    private var rightIconVisibility = false
    private var secondaryTextVisibility = false
    private var secondaryTextStyle = Typeface.NORMAL

    /**
     * This constructor inflates the layout but reads no attributes, so the child views that the
     * setters look up are present.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.ms_static_list_item_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ms_static_list_item_view, this, true)

        // A TypedArray must be recycled after use, so the recycle sits in a finally block and runs
        // even if a read throws.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MSStaticListItemView)
        try {
            leftIcon = typedArray.getResourceId(R.styleable.MSStaticListItemView_leftIcon, -1)
            rightIcon = typedArray.getResourceId(R.styleable.MSStaticListItemView_rightIcon, -1)
            text = typedArray.getResourceId(R.styleable.MSStaticListItemView_text, -1)
            // Sizes come back already converted to whole pixels, so setup applies them with
            // COMPLEX_UNIT_PX to avoid scaling them twice; for example, 16sp at density 2 with
            // font scale 1.5 becomes 48 px.
            textSize = typedArray.getDimensionPixelSize(
                    R.styleable.MSStaticListItemView_textSize,
                    resources.getDimensionPixelSize(R.dimen.ms_text_size_16sp))
            textStyle = typedArray.getInt(R.styleable.MSStaticListItemView_textStyle, Typeface.NORMAL)
            rightIconVisibility = typedArray.getBoolean(
                    R.styleable.MSStaticListItemView_rightIconVisibility, false)
            secondaryTextVisibility = typedArray.getBoolean(
                    R.styleable.MSStaticListItemView_secondaryTextVisibility, false)
            secondaryText = typedArray.getResourceId(R.styleable.MSStaticListItemView_secondaryText, -1)
            secondaryTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.MSStaticListItemView_secondaryTextSize,
                    resources.getDimensionPixelSize(R.dimen.ms_text_size_14sp))
            secondaryTextStyle = typedArray.getInt(R.styleable.MSStaticListItemView_secondaryTextStyle, Typeface.NORMAL)
        } finally {
            typedArray.recycle()
        }

        setup()
    }

    fun setup() {
        if (leftIcon != -1) {
            findViewById<ImageView>(R.id.leftIconView).setImageResource(leftIcon)
        }
        if (rightIcon != -1) {
            findViewById<ImageView>(R.id.rightIconView).setImageResource(rightIcon)
        }
        // Visibility is applied on every setup call, unlike the icon image, so a row without
        // rightIconVisibility hides the right icon even when rightIcon was set.
        findViewById<ImageView>(R.id.rightIconView).visibility = if (rightIconVisibility) View.VISIBLE else View.GONE

        if (text != -1) {
            findViewById<TextView>(R.id.contentView).text =
                    resources.getString(text)
        }
        if (textSize != -1) {
            findViewById<TextView>(R.id.contentView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        // Only BOLD maps to the bold default typeface. NORMAL, ITALIC or any other value falls
        // back to Typeface.DEFAULT and replaces any font the layout gave the view.
        if (textStyle != -1) {
            findViewById<TextView>(R.id.contentView).typeface =
                    when (textStyle) {
                        Typeface.BOLD -> Typeface.DEFAULT_BOLD
                        else -> Typeface.DEFAULT
                    }
        }

        // The secondary view is hidden unless its flag is true, but its text, style and size are
        // still applied, so it is ready if it is shown later.
        findViewById<TextView>(R.id.secondaryContentView).visibility =
                if (secondaryTextVisibility) View.VISIBLE else View.GONE
        if (secondaryText != -1) {
            findViewById<TextView>(R.id.secondaryContentView).text =
                    resources.getString(secondaryText)
        }
        if (secondaryTextStyle != -1) {
            findViewById<TextView>(R.id.secondaryContentView).typeface =
                    when (secondaryTextStyle) {
                        Typeface.BOLD -> Typeface.DEFAULT_BOLD
                        else -> Typeface.DEFAULT
                    }
        }
        if (secondaryTextSize != -1) {
            findViewById<TextView>(R.id.secondaryContentView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, secondaryTextSize.toFloat())
        }

    }

    fun setContentTitle(title: String) {
        findViewById<TextView>(R.id.contentView).text = title
    }

    /**
     * The argument is a string resource id, not a number to display; an unknown id makes getString
     * throw Resources.NotFoundException.
     */
    fun setContentTitle(title: Int) {
        findViewById<TextView>(R.id.contentView).text = context.getString(title)
    }

    fun getContentTitle(): CharSequence {
        return findViewById<TextView>(R.id.contentView).text
    }

    fun setSecondaryContent(title: String) {
        findViewById<TextView>(R.id.secondaryContentView).text = title
    }

    fun setSecondaryContent(title: Int) {
        findViewById<TextView>(R.id.secondaryContentView).text = context.getString(title)
    }

    /**
     * Neither setup nor any attribute touches messageView, so these two setters are the only way
     * this class sets it.
     */
    fun setMessage(message: String) {
        findViewById<TextView>(R.id.messageView).text = message
    }

    fun setMessage(message: Int) {
        findViewById<TextView>(R.id.messageView).text = resources.getString(message)
    }

    /**
     * Unlike setup, this applies the id without checking it against -1.
     */
    fun setLeftIcon(icon: Int) {
        findViewById<ImageView>(R.id.leftIconView).setImageResource(icon)
    }

}
