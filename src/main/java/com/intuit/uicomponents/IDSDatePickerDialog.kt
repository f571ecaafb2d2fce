/*
 * Restyles the platform date picker dialog from themed attributes each time it is shown. show()
 * lets the superclass build and display the dialog, then walks the DatePicker's child views by
 * fixed index to recolor the container, header, year and date text, month arrows and the two
 * action buttons. The indexes differ by SDK level, so the code branches at M and at O. Nothing is
 * cached: headerView is looked up again from datePicker on every access.
 */
package com.intuit.uicomponents

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import java.util.Calendar

public class IDSDatePickerDialog @JvmOverloads public constructor(
    context: Context,
    @StyleRes themeResId: Int = R.style.idsDatePickerDialogTheme,
    listener: DatePickerDialog.OnDateSetListener? = null,
    year: Int = Calendar.getInstance().get(Calendar.YEAR),
    month: Int = Calendar.getInstance().get(Calendar.MONTH),
    dayOfMonth: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
) : DatePickerDialog(context, themeResId, listener, year, month, dayOfMonth) {

    /**
     * Passes 0 as the theme instead of R.style.idsDatePickerDialogTheme, so the superclass picks
     * the theme for instances built through this constructor.
     */
    public constructor(
        context: Context,
        listener: DatePickerDialog.OnDateSetListener?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) : this(context, 0, listener, year, month, dayOfMonth)

    /**
     * The styling must run after super.show(), because the buttons and the picker's laid-out
     * children that it looks up by index must already exist. Each show() applies the colors again.
     */
    override fun show() {
        super.show()
        initDatePickerDialogDesignData()
    }

    private fun initDatePickerDialogDesignData() {
        // datePicker is the superclass's DatePicker; its background gets the same container color
        // as the button bar.
        val datePickerDialogView = datePicker

        datePickerDialogView.setBackgroundColor(
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_text_input_datepicker_container_default_background_color
            )
        )

        setCtaButtonTextColors()
        setHeaderAndPrevNextButtonColors()
    }

    private fun setHeaderAndPrevNextButtonColors() {
        // Colors the header, then gives the negative button's parent view (the bar holding the
        // action buttons) the container background color.
        setHeaderBackgroundColor(headerView)
        getButton(DatePickerDialog.BUTTON_NEGATIVE).apply {
            (parent as View).setBackgroundColor(
                IDSBaseDesignData.getThemedColor(
                    this@IDSDatePickerDialog.context,
                    R.attr.ids_text_input_datepicker_container_default_background_color
                )
            )
        }

        // This check includes API 23, but headerView only takes its deeper path above 23. On API
        // 23 exactly, the shallower header lookup is combined with setAboveSdk23Colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAboveSdk23Colors(headerView)
        } else {
            setBelowSdk23Colors(headerView)
        }
    }

    // The header's position in the DatePicker view hierarchy differs by API level.
    private val headerView: LinearLayout
        get() =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ((datePicker.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(
                    0
                ) as LinearLayout
            } else {
                (datePicker.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
            }

    private fun setAboveSdk23Colors(header: LinearLayout) {
        setHeaderYearAndDateColor(
            header,
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_text_input_datepicker_day_date_default_color
            )
        )

        // The day picker is reached as datePicker child 0, then that child's child 1, then child 0
        // of that; the month arrows are found inside it.
        val dayPickerView = ((datePicker.getChildAt(0) as LinearLayout)
            .getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup

        setAboveSdk23PrevNextButtonColors(
            getPreviousImageButton(dayPickerView),
            getNextImageButton(dayPickerView)
        )
    }

    private fun getPreviousImageButton(dayPickerView: ViewGroup): AppCompatImageButton {
        // From O onward the arrows sit in a nested group at index 0, previous at 1 and next at 2.
        // Before O they are direct children 1 and 2 of the day picker.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dayPickerView.getChildAt(0).let { it as ViewGroup }
                .getChildAt(1) as AppCompatImageButton
        } else {
            dayPickerView.getChildAt(1) as AppCompatImageButton
        }
    }

    private fun getNextImageButton(dayPickerView: ViewGroup): AppCompatImageButton {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dayPickerView.getChildAt(0).let { it as ViewGroup }
                .getChildAt(2) as AppCompatImageButton
        } else {
            dayPickerView.getChildAt(2) as AppCompatImageButton
        }
    }

    private fun setHeaderYearAndDateColor(header: LinearLayout, color: Int) {
        // Both branches use the same indexes: child 0 is the year, child 1 the date.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            setSdk23HeaderYearAndDateColor(header, color)
        } else {
            setAboveSdk23HeaderYearAndDateColor(header, color)
        }
    }

    private fun setAboveSdk23HeaderYearAndDateColor(header: LinearLayout, color: Int) {
        setHeaderYearTextColor((header.getChildAt(0) as AppCompatTextView))
        (header.getChildAt(1) as AppCompatTextView).setTextColor(color)
    }

    private fun setSdk23HeaderYearAndDateColor(header: LinearLayout, color: Int) {
        setHeaderYearTextColor((header.getChildAt(0) as AppCompatTextView))
        (header.getChildAt(1) as AppCompatTextView).setTextColor(color)
    }

    private fun setAboveSdk23PrevNextButtonColors(
        prevButton: AppCompatImageButton?,
        nextButton: AppCompatImageButton?
    ) {
        val tintColor = IDSBaseDesignData.getThemedColor(
            context,
            R.attr.ids_text_input_datepicker_arrow_icon_default_color
        )
        // SRC_IN replaces the icon's color with the tint and keeps the icon's own alpha shape.
        prevButton?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        nextButton?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Below M the header is nested: child 1 is a group whose child 0 holds the date (0) and day
     * (1) text, and whose child 1 is the year.
     */
    private fun setBelowSdk23Colors(header: LinearLayout) {
        val color = IDSBaseDesignData.getThemedColor(
            context,
            R.attr.ids_text_input_datepicker_day_date_default_color
        )

        setHeaderDateTextColor(header, color)
        setHeaderDayTextColor(header, color)
        val headerYearView = (header.getChildAt(1) as ViewGroup).getChildAt(1) as AppCompatTextView
        setHeaderYearTextColor(headerYearView)
    }

    private fun setHeaderDayTextColor(header: LinearLayout, color: Int) {
        val dayTextView =
            (header.getChildAt(1) as ViewGroup).getChildAt(0).let { it as ViewGroup }
                .getChildAt(1) as AppCompatTextView
        dayTextView.setTextColor(color)
    }

    private fun setHeaderDateTextColor(header: LinearLayout, color: Int) {
        val dateTextView =
            (header.getChildAt(1) as ViewGroup).getChildAt(0).let { it as ViewGroup }
                .getChildAt(0) as AppCompatTextView
        dateTextView.setTextColor(color)
    }

    private fun setHeaderYearTextColor(headerYear: AppCompatTextView) {
        // The year color's own alpha is dropped. Its RGB is combined with an alpha derived from
        // the themed opacity percent, so if the mask comes back as 128 and the color is
        // 0xFF336699, the text becomes 0x80336699.
        val opacity =
            Utility.getOpacityColorMaskFromPercent(
                IDSBaseDesignData.getThemedInteger(
                    context,
                    R.attr.ids_text_input_datepicker_year_default_opacity
                )
            )
        val yearTextColor = IDSBaseDesignData.getThemedColor(
            context,
            R.attr.ids_text_input_datepicker_year_default_color
        )
        val yearTextViewColor = Color.argb(
            opacity, Color.red(yearTextColor),
            Color.green(yearTextColor), Color.blue(yearTextColor)
        )
        headerYear.setTextColor(yearTextViewColor)
    }

    private fun setHeaderBackgroundColor(header: LinearLayout) {
        header.setBackgroundColor(
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_text_input_datepicker_header_default_background_color
            )
        )

        // The date text view gets the header color too, so it does not show a different background
        // on top of the header.
        this.datePickerHeaderDate(header).setBackgroundColor(
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_text_input_datepicker_header_default_background_color
            )
        )
    }

    private fun datePickerHeaderDate(header: LinearLayout): AppCompatTextView {
        // From M onward the date is the header's child 1; earlier it is child 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            header.getChildAt(1) as AppCompatTextView
        } else {
            header.getChildAt(0) as AppCompatTextView
        }
    }


    /**
     * The positive and negative buttons share one themed text color, and their backgrounds are
     * cleared to transparent so the bar color shows through.
     */
    private fun setCtaButtonTextColors() {
        val textColor = IDSBaseDesignData.getThemedColor(
            context,
            R.attr.ids_text_input_datepicker_action_default_color
        )
        getButton(DatePickerDialog.BUTTON_POSITIVE).apply {
            setTextColor(textColor)
            setBackgroundColor(Color.TRANSPARENT)
        }

        getButton(DatePickerDialog.BUTTON_NEGATIVE).apply {
            setTextColor(textColor)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
