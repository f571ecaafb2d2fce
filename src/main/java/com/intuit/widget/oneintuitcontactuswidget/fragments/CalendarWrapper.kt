package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.intuit.uicomponents.IDSBaseDesignData
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter
import org.threeten.bp.LocalDate

/**
 * CalendarWrapper is a helper class that wraps the MaterialCalendarView
 * for our use within the Contact Us Widget.
 *
 * It has two constructors; only the one that accepts attributes initializes the calendar
 * appearance and registers itself as the date selection listener.
 */
open class CalendarWrapper : MaterialCalendarView, OnDateSelectedListener {

    /** onDateSelectedListener callback provides the owner with an interface for updating upon date selection events */
    var onDateSelectedListener: OnCalendarDateSelectedListener? = null

    /**
     * Captured once when the view is built, so the default selection and the start of the range
     * stay on that day even if the view outlives it.
     */
    private val today = LocalDate.now()

    /**
     * basic constructor accepts context and returns an uninitialized calendar widget
     * @param context -- the context of this activity
     */
    constructor(context: Context) : super(context, null)

    /**
     * constructor that accepts context and attributes and returns an initialized calendar view
     * @param context -- the context of this activity
     * @param attrs -- attributes interface passed from adapter
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only this constructor styles the calendar, selects today and registers itself as
        // listener; the context-only constructor leaves all three undone.
        initializeCalendar(context)
        setOnDateChangedListener(this)
    }

    /**
     * set the initial selected date for the calendar
     * @param selectedDate -- date to select initially when calendar is rendered. Default today
     */
    fun setInitialSelectedDate(selectedDate: LocalDate? = null) {
        // A null date falls back to the construction-time day, not the current clock.
        setSelectedDate(selectedDate ?: today)
    }

    /**
     * set the calendar view range from the first day of the current month to the given max date
     * @param maxDate -- maximum date for the calendar range
     */
    fun setDisplayRange(maxDate: LocalDate) {
        // The range starts on the 1st of the current month, so on the 17th, days 1 to 16 are still
        // inside it.
        val minDate: LocalDate = LocalDate.of(today.year, today.month, 1)
        state().edit()
            .setMinimumDate(minDate)
            .setMaximumDate(maxDate)
            .commit()
        showOtherDates = 0b00000110
    }

    /**
     * turn off visibility of the calendar navigation buttons
     */
    fun hideCalendarNavButtons() {
        // A resource id of 0 clears the arrow image; showCalendarNavButtons sets the drawables
        // again.
        setLeftArrow(0)
        setRightArrow(0)
    }

    /**
     * Create and set a Disable Date View Decorator to customize calendar
     * @param availableDateMap -- map, which is the list of dates that will be available for selection
     */
    fun setDisabledDays(availableDateMap: Map<LocalDate, List<Slot>>) {
        // Each call adds another decorator, so repeated calls stack with the earlier ones.
        addDecorator(DisableDaysDecorator(availableDateMap))
    }

    /**
     * Set calendar default behaviors and color scheme for displaying CalendarView
     * @param context -- app context from above calling function
     */
    private fun initializeCalendar(context: Context) {
        // Runs inside the constructor, before any owner can set onDateSelectedListener.
        setInitialSelectedDate()
        showCalendarNavButtons()
        setIntialAppearance(context)
    }

    /**
     * ensures we are showing the right navigation buttons for interaction
     */
    private fun showCalendarNavButtons() {
        setLeftArrow(R.drawable.ic_baseline_keyboard_arrow_left_24)
        setRightArrow(R.drawable.ic_baseline_keyboard_arrow_right_24)
    }

    /**
     * Set the basics of customizing the viewable levels of our calendar picker
     * like selection color, text appearance, formatters and tile size.
     * @param context -- context used to resolve the themed selection color
     */
    private fun setIntialAppearance(context: Context) {
        // The color is resolved from the passed context's theme, so it follows that theme's
        // ids_ProductColor.
        setSelectionColor(IDSBaseDesignData.getThemedColor(context, R.attr.ids_ProductColor))
        setWeekDayTextAppearance(R.style.oicuw_calendarWeekdayTextAppearance_style)
        setHeaderTextAppearance(R.style.oicuw_calendarHeaderTextAppearance_style)
        // The month array needs twelve entries and the weekday array seven, one per month and day.
        setTitleFormatter(MonthArrayTitleFormatter(resources.getTextArray(R.array.custom_months)))
        setWeekDayFormatter(ArrayWeekDayFormatter(resources.getTextArray(R.array.custom_weekdays)))
        // 44dp becomes pixels for the screen density, for example 88px at density 2.0; toInt drops
        // any fraction.
        setTileSize(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 44F, resources.displayMetrics
            ).toInt()
        )
    }

    /**
     * onDateSelected is the listener on the date selection of this calendar
     * @param widget -- MaterialCalendarView
     * @param date -- CalendarDay selected through click event by user
     * @param selected -- boolean value
     */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // Events are dropped while no owner listener is set; the wrapper itself is passed on as
        // the widget.
        onDateSelectedListener?.onDateSelected(this, date, selected)
    }
}
