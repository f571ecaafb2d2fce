/*
 * Wires a date-range bar inside a fragment's view. Tapping the timeline, the date text or the
 * calendar icon opens a TimelineDialog seeded with copies of the bar's range and preset code. The
 * dialog maps that code to a list row and lets the user pick either a preset or a custom start and
 * end date. It then reports the result to the target fragment through TimeRangeListener. The bar's
 * own range changes only through its setters, and each of them except setFilterSpecRange refreshes
 * the shown date text.
 */
package com.lorlemex.core.comp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Util class for a button bar that looks like this:
 *
 * <pre>
 * | [ tline_date Text           ] [ timeline Text ]  |
 * </pre>
 *
 */
public class CalendarButtonBar implements View.OnClickListener, TimeRangeProvider {

    /**
     * Host fragment; it has to implement TimeRangeListener and becomes the dialog's target.
     */
    private Fragment fragment;
    private TextView dateView;

    /**
     * Inclusive start and exclusive end of the shown range. Both stay null until a setter runs,
     * and setRange keeps the caller's objects rather than copies.
     */
    Calendar startIncl;
    Calendar endExcl;

    /**
     * Preset code handed to the dialog to preselect a row; 0 selects the custom row.
     */
    private int filterSpecRange;

    /**
     * Uses the fragment's own view as the container, so call this only once that view exists; with
     * no view the lookups fail on null.
     */
    public CalendarButtonBar(Fragment fragment) {
        this(fragment, fragment.getView());
    }

    public CalendarButtonBar(Fragment fragment, View container) {
        // Checked up front because the dialog later casts its target fragment to TimeRangeListener
        // when it reports a selection.
        if (!(fragment instanceof TimeRangeListener)) {
            throw new IllegalArgumentException("Fragment must be TimeRangeListener");
        }
        this.fragment = fragment;

        View tline = container.findViewById(R.id.timeline);
        dateView = (TextView)container.findViewById(R.id.tline_date);
		View calView = container.findViewById(R.id.calendar);

		// All three views share this listener, so a tap on any of them runs onClick.
		InstrumentationCallbacks.setOnClickListenerCalled(tline, this);
		InstrumentationCallbacks.setOnClickListenerCalled(dateView, this);
		InstrumentationCallbacks.setOnClickListenerCalled(calView, this);
    }

    public void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        // Looks for a dialog already shown under the "timeline" tag, so that a second tap updates
        // that dialog instead of stacking another.
        TimelineDialog tdf = (TimelineDialog)fm.findFragmentByTag("timeline");
        if (tdf == null) {
            TimelineDialog df = new TimelineDialog();
            // The target fragment is what doSelection casts to TimeRangeListener and reports to.
            df.setTargetFragment(fragment, 0);
            // The dialog receives copies of these calendars, so this bar's range only changes
            // once a selection is reported.
            df.setTimeRange(getStart(null), getEnd(null), filterSpecRange);
            df.show(fm, "timeline");
        } else {
            // An open dialog gets fresh copies of the range and the preset code.
            tdf.setTimeRange(getStart(null), getEnd(null), filterSpecRange);
        }
    }

    public void showDate(String dateStr) {
        // With null, the text is formatted from startIncl and endExcl; every range setter passes
        // null to refresh it this way.
        if (dateStr == null) {
            dateStr = MintFormatUtils.formatDateRange(startIncl, endExcl, false);
        }
        dateView.setText(dateStr);
    }

    public void setFilterSpecRange(int r) {
        this.filterSpecRange = r;
    }

    public void setRange(Calendar start, int range, int timeField) {
        // The start is stored by reference. The end is a new calendar at the same instant, moved
        // by MintUtils.addTime with range and timeField, so start and end never share one object
        // here.
        startIncl = start;
        endExcl = Calendar.getInstance();
        endExcl.setTimeInMillis(start.getTimeInMillis());
        MintUtils.addTime(endExcl, range, timeField);
        showDate(null);
    }

    /**
     * Both calendars are kept by reference, so later changes the caller makes to them show up in
     * this bar.
     */
    public void setRange(Calendar inclStart, Calendar exclEnd) {
        startIncl = inclStart;
        endExcl = exclEnd;
        showDate(null);
    }

    public Calendar getStart(Calendar cal) {
        // Copies the start into cal, or into a new Calendar when cal is null. With no start set,
        // cal keeps its own time, which for a new Calendar is now.
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        if (startIncl != null) {
            cal.setTimeInMillis(startIncl.getTimeInMillis());
        }
        return cal;
    }

    public Calendar getEnd(Calendar cal) {
        // Same as getStart, for the exclusive end.
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        if (endExcl != null) {
            cal.setTimeInMillis(endExcl.getTimeInMillis());
        }
        return cal;
    }

    public void setRangeFromFilterSpec(FilterSpec fs) {

        // Calendar.setTime copies the instant, so later changes to fs do not reach this bar.
        if(startIncl == null){
            startIncl = Calendar.getInstance();
        }
        // Existing calendars are updated in place.
        startIncl.setTime(fs.getStartOfDateRangeInclusive());
        if(endExcl == null){
            endExcl = Calendar.getInstance();
        }
        Date endDate = fs.getEndOfDateRangeExclusive();
        // A spec with no end falls back to the current time.
        endExcl.setTime(endDate == null ? new Date() :  endDate);

        // Keeping the spec's preset code lets the next dialog open on the matching row.
        filterSpecRange = fs.getRange();
        setFilterSpecRange(filterSpecRange);

        showDate(null);
    }

    @Override
    public int getTimeUnit() {
        return 0;
    }

    /**
     * The general idea here is that it's your fragment that implements TimeRangeListener, but we use
     * this class to neatly handle the user interaction, delegating the setting to the fragment
     * implementation.
     */
    public static class TimelineDialog extends MintDialogFragment implements View.OnClickListener,
            DatePicker.OnDateChangedListener {
        /**
         * Both default to now. setTimeRange replaces them before the dialog is shown, and saved
         * state can reset them after recreation.
         */
        Calendar startIncl = Calendar.getInstance();
        Calendar endExcl = Calendar.getInstance();
        View rootView;

        /**
         * Stores the calendars by reference and maps the preset code to a list row. Codes 1, 2, 4,
         * 5, 6 and 7 go to rows 0 to 5, and code 0 goes to the custom row 6. Any other code, such
         * as 3, gives -1, which matches no row, so nothing is checked and the pickers stay hidden.
         */
        public void setTimeRange(Calendar startIncl, Calendar endExcl, int filterSpecRange) {
            this.startIncl = startIncl;
            this.endExcl = endExcl;
            // set the selected position from the filter spec range
            switch (filterSpecRange) {
                case 0:
                    selectedPosition = 6;
                    break;
                case 1:
                    selectedPosition = 0;
                    break;
                case 2:
                    selectedPosition = 1;
                    break;
                case 4:
                    selectedPosition = 2;
                    break;
                case 5:
                    selectedPosition = 3;
                    break;
                case 6:
                    selectedPosition = 4;
                    break;
                case 7:
                    selectedPosition = 5;
                    break;
                default:
                    selectedPosition = -1;
                    break;

            }
        }

        /**
         * Checked row in the list; row 6 is the custom range that shows the date pickers.
         */
        int selectedPosition;
        TimelineAdapter adapter;

        DatePicker startPicker;
        DatePicker endPicker;
        /**
         * True while onCreateView sets up the pickers, so onDateChanged ignores any call made
         * during that setup.
         */
        boolean initializing;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            initializing = true;
            rootView = inflater.inflate(R.layout.mint_timeline_dialog, container, false);
            getDialog().setTitle(getActivity().getText(R.string.mint_timeline_title));

            // After recreation the row comes back from the bundle. The custom dates come back only
            // when they were saved, which onSaveInstanceState does just for row 6; otherwise the
            // range stays at its defaults.
            if (savedInstanceState != null) {
                selectedPosition = savedInstanceState.getInt("_sel_pos");
                if (savedInstanceState.containsKey("_pstart")) {
                    startIncl.setTimeInMillis(savedInstanceState.getLong("_pstart"));
                    endExcl.setTimeInMillis(savedInstanceState.getLong("_pend"));
                }
            }

            ListView lv = (ListView)rootView.findViewById(R.id.list);
            String[] entries = getActivity().getResources().getStringArray(R.array.mint_timeline_entries);
            adapter = new TimelineAdapter(entries);
            lv.setAdapter(adapter);

            View v = rootView.findViewById(R.id.done);
            // The layout may lack a done button, hence the null check.
            if (v != null) {
				InstrumentationCallbacks.setOnClickListenerCalled(v, this);
            }

            startPicker = (DatePicker)rootView.findViewById(R.id.start);
            endPicker = (DatePicker)rootView.findViewById(R.id.end);

            startPicker.init(startIncl.get(Calendar.YEAR), startIncl.get(Calendar.MONTH), startIncl.get(Calendar.DAY_OF_MONTH), this);
            // The end picker shows the last included day, so the exclusive end is moved back one
            // day: an end of 11 March is shown as 10 March.
            Calendar inclusive = Calendar.getInstance();
            inclusive.setTimeInMillis(endExcl.getTimeInMillis());
            inclusive.add(Calendar.DAY_OF_YEAR, -1);
            endPicker.init(inclusive.get(Calendar.YEAR), inclusive.get(Calendar.MONTH), inclusive.get(Calendar.DAY_OF_MONTH), this);

            // The pickers are visible only for the custom row.
            if (selectedPosition != 6) {
                showPickers(false);
            }
            initializing = false;

            return rootView;
        }

        private void showPickers(boolean show) {
            // Each section is toggled only if the layout contains it.
            View start = rootView.findViewById(R.id.from);
            if (start != null) {
                start.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            View end = rootView.findViewById(R.id.to);
            if (end != null) {
                end.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // A tap outside closes the dialog without calling doSelection, so nothing is reported.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public void onClick(View v) {
            // 'done'
            if (v.getId() == R.id.done) {
                // pick the custom range if it's selected
                if (selectedPosition == 6) {
                    // Preset rows report as soon as their radio is checked, so only the custom row
                    // needs Done to report.
                    doSelection();
                }
                dismiss();
            }
        }

        public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Skips calls made while the pickers are being set up.
            if (initializing) {
                return;
            }

            // change radio button selection
            View custom = rootView.findViewWithTag(6);
            // Finds the custom row's radio by its Integer tag 6. Clicking it checks that row
            // through the adapter listener, which sets row 6, shows the pickers and redraws the
            // list.
            if (custom != null) {
                custom.performClick();
            }

            if (datePicker == startPicker) {
                // Picked dates are stored at midnight with zero milliseconds. The end keeps the
                // picked day here, and doSelection makes it exclusive later.
                startIncl.set(year, month, dayOfMonth, 0, 0, 0);
                startIncl.set(Calendar.MILLISECOND, 0);
            } else if (datePicker == endPicker) {
                endExcl.set(year, month, dayOfMonth, 0, 0, 0);
                endExcl.set(Calendar.MILLISECOND, 0);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Picker dates are saved only for the custom row, which is the only case the restore
            // code reads them.
            outState.putInt("_sel_pos", selectedPosition);
            if (selectedPosition == 6) {
                // Starts from the current time, so only the date fields come from the pickers and
                // the saved values keep today's time of day.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, startPicker.getYear());
                cal.set(Calendar.MONTH, startPicker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, startPicker.getDayOfMonth());
                outState.putLong("_pstart", cal.getTimeInMillis());

                cal.set(Calendar.YEAR, endPicker.getYear());
                cal.set(Calendar.MONTH, endPicker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, endPicker.getDayOfMonth());
                // The end is saved one day later so it is exclusive like endExcl: a picked 10
                // March is stored as 11 March.
                cal.add(Calendar.DAY_OF_YEAR, 1);
                outState.putLong("_pend", cal.getTimeInMillis());
            }
        }

        /**
         * Turns the selected row into a preset code and a range, then reports both to the target
         * fragment. Rows 0 to 5 give codes 1, 2, 4, 5, 6 and 7, the reverse of the mapping in
         * setTimeRange. Row 6 gives 0, with dates read from the pickers. Any row outside 0 to 6,
         * such as -1, returns without reporting.
         */
        public void doSelection() {
            int filterSpecRange;
            switch (selectedPosition) {
                case 0:
                    filterSpecRange = 1;
                    break;
                case 1:
                    filterSpecRange = 2;
                    break;
                case 2:
                    filterSpecRange = 4;
                    break;
                case 3:
                    filterSpecRange = 5;
                    break;
                case 4:
                    filterSpecRange = 6;
                    break;
                case 5:
                    filterSpecRange = 7;
                    break;
                case 6:
                    // custom
                    filterSpecRange = 0;
                    // Only year, month and day are changed, so any time of day already in the
                    // calendars is kept.
                    startIncl.set(Calendar.YEAR, startPicker.getYear());
                    startIncl.set(Calendar.MONTH, startPicker.getMonth());
                    startIncl.set(Calendar.DAY_OF_MONTH, startPicker.getDayOfMonth());
                    endExcl.set(Calendar.YEAR, endPicker.getYear());
                    endExcl.set(Calendar.MONTH, endPicker.getMonth());
                    endExcl.set(Calendar.DAY_OF_MONTH, endPicker.getDayOfMonth());

                    // swap our range if the user entered reverse dates by accident
                    if (startIncl.after(endExcl)) {
                        // Example: start 10 March and end 5 March become start 5 March and end 10
                        // March, and then end 11 March once the end is made exclusive.
                        Calendar t = startIncl;
                        startIncl = endExcl;
                        endExcl = t;
                    }

                    // make the end exclusive
                    endExcl.add(Calendar.DAY_OF_YEAR, 1);
                    break;
                default:
                    return;
            }
			// For preset codes, the dates come from a fresh FilterSpec set to that code, and a
			// null end falls back to now. Both are written into this dialog's calendars in place.
			if(selectedPosition != 6){
				FilterSpec fs = new FilterSpec();
				fs.setRange(filterSpecRange);

				Date start = fs.getStartOfDateRangeInclusive();
				Date end = fs.getEndOfDateRangeExclusive();
				startIncl.setTime(start);
				endExcl.setTime(end == null ? new Date() : end);
			}

            // The listener receives this dialog's own calendar objects rather than copies. The
            // cast relies on the target fragment the bar set, whose type the bar's constructor
            // checked.
            TimeRangeListener listener = (TimeRangeListener)getTargetFragment();
            listener.onTimeRangeChanged(startIncl, endExcl, filterSpecRange);
        }

        /**
         * Renders each entry as a radio button tagged with its row index. Checking a button
         * selects that row, and each row's checked state on redraw follows selectedPosition.
         */
        class TimelineAdapter extends ArrayAdapter<String> {

            public TimelineAdapter(String[] strings) {
                super(getActivity(), 0, strings);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View ret = convertView;
                if (ret == null) {
                    LayoutInflater l = LayoutInflater.from(getContext());
                    // Inflated with no parent, so the list does not apply layout params from the
                    // entry's root view.
                    ret = l.inflate(R.layout.mint_timeline_entry, null);
                }

                RadioButton button = (RadioButton)ret.findViewById(R.id.radio);
                button.setText(getItem(position));

                // The old listener is cleared first so that setChecked on a recycled row cannot
                // fire it and report a selection or dismiss the dialog.
                button.setOnCheckedChangeListener(null);

                boolean init = (position == selectedPosition);
                button.setChecked(init);
                // The tag is the row index, read back by the listener below and by
                // findViewWithTag(6).
                button.setTag(position);

                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            selectedPosition = (Integer)compoundButton.getTag();
                            // handle custom range
                            if (selectedPosition != 6) {
                                // A preset row closes the dialog and reports at once. The custom
                                // row instead shows the pickers and redraws the list so only row 6
                                // stays checked, then waits for Done.
                                dismiss();
                                doSelection();
                            } else {
                                showPickers(true);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                return ret;
            }
        }
    }


}
