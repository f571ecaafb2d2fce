// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (MaterialCalendarView 2.x,
// not served at that version): a month view (title between two arrows, week day labels, six weeks of days
// starting on Sunday). A day can be selected when it is in the shown month, within the minimum and maximum
// dates, and not disabled by a decorator; selecting one tells the listener. The showOtherDates flags say
// which days that cannot be selected are still shown.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A single month grid is rebuilt in place on every change, and the shown month moves only through
 * the arrow clicks, whereas the library pages months in a swipeable pager.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_DEFAULTS = SHOW_DECORATED_DISABLED;
    private static final int WEEKS = 6;

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    private final TextView[] weekDayLabels = new TextView[7];
    private final TextView[] dayCells = new TextView[WEEKS * 7];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
    private LocalDate selectedDate;
    private LocalDate minimumDate;
    private LocalDate maximumDate;
    private int showOtherDates = SHOW_DEFAULTS;
    /**
     * Fixed grey here, whereas the library defaults the selection circle to the theme's accent
     * colour.
     */
    private int selectionColor = 0xFF808080;
    private TitleFormatter titleFormatter = day -> day.getDate().getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())
            + " " + day.getYear();
    private WeekDayFormatter weekDayFormatter = dayOfWeek -> dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(leftArrow);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrow);
        addView(header);
        // At the range limits showMonth ignores the click, but the arrow stays enabled and fully
        // opaque; the library disables and fades it there.
        leftArrow.setOnClickListener(v -> showMonth(shownMonth.minusMonths(1)));
        rightArrow.setOnClickListener(v -> showMonth(shownMonth.plusMonths(1)));

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekDayLabels[i] = new TextView(context);
            weekDayLabels[i].setGravity(Gravity.CENTER);
            weekDays.addView(weekDayLabels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                dayCells[week * 7 + i] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(@Nullable LocalDate date) {
        selectedDate = date;
        if (date != null) {
            shownMonth = date.withDayOfMonth(1);
        }
        render();
    }

    public State state() {
        return new State();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public void setLeftArrow(int drawableRes) {
        leftArrow.setImageResource(drawableRes);
    }

    public void setRightArrow(int drawableRes) {
        rightArrow.setImageResource(drawableRes);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setWeekDayTextAppearance(int resId) {
        for (TextView label : weekDayLabels) {
            TextViewCompat.setTextAppearance(label, resId);
        }
    }

    public void setHeaderTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(title, resId);
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        render();
    }

    public void setTileSize(int size) {
        for (TextView cell : dayCells) {
            cell.setLayoutParams(new LayoutParams(size, size));
        }
    }

    private void showMonth(LocalDate month) {
        if ((minimumDate != null && month.plusMonths(1).isBefore(minimumDate.withDayOfMonth(1)))
                || (maximumDate != null && month.isAfter(maximumDate))) {
            return;
        }
        shownMonth = month;
        render();
    }

    private void render() {
        title.setText(titleFormatter.format(CalendarDay.from(shownMonth)));
        DayOfWeek dayOfWeek = DayOfWeek.SUNDAY;
        for (TextView label : weekDayLabels) {
            label.setText(weekDayFormatter.format(dayOfWeek));
            dayOfWeek = dayOfWeek.plus(1);
        }
        // The grid always starts on the Sunday on or before the 1st: getValue() % 7 turns Sunday's
        // 7 into 0, so a month whose 1st is a Wednesday (value 3) starts three days earlier. The
        // library starts weeks on the locale's first day by default.
        LocalDate day = shownMonth.minusDays(shownMonth.getDayOfWeek().getValue() % 7);
        for (TextView cell : dayCells) {
            renderDay(cell, day);
            day = day.plusDays(1);
        }
    }

    private void renderDay(TextView cell, final LocalDate date) {
        final CalendarDay day = CalendarDay.from(date);
        boolean inMonth = date.getMonth() == shownMonth.getMonth() && date.getYear() == shownMonth.getYear();
        boolean inRange = (minimumDate == null || !date.isBefore(minimumDate))
                && (maximumDate == null || !date.isAfter(maximumDate));
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        boolean enabled = inMonth && inRange && !facade.areDaysDisabled();
        boolean shown;
        if (!inMonth) {
            shown = (showOtherDates & SHOW_OTHER_MONTHS) != 0;
        } else if (!inRange) {
            shown = (showOtherDates & SHOW_OUT_OF_RANGE) != 0;
        } else {
            shown = enabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0;
        }
        cell.setText(shown ? String.valueOf(date.getDayOfMonth()) : "");
        cell.setEnabled(enabled);
        cell.setAlpha(enabled ? 1f : 0.4f);
        if (inMonth && date.equals(selectedDate)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            cell.setBackground(circle);
        } else {
            cell.setBackground(null);
        }
        cell.setOnClickListener(enabled ? v -> {
            selectedDate = date;
            render();
            if (listener != null) {
                listener.onDateSelected(this, day, true);
            }
        } : null);
        cell.setClickable(enabled);
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private LocalDate minimum = minimumDate;
        private LocalDate maximum = maximumDate;

        public StateBuilder setMinimumDate(@Nullable LocalDate date) {
            minimum = date;
            return this;
        }

        public StateBuilder setMaximumDate(@Nullable LocalDate date) {
            maximum = date;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            maximumDate = maximum;
            render();
        }
    }
}
