/*
 * A date-range picker dialog offering a list of preset ranges plus a custom range chosen with two
 * date pickers, reporting the result to its target fragment through TimeRangeListener.
 * setTimeRange should run before the view is created, since onCreateView seeds the pickers and the
 * checked row from startIncl, endExcl and selectedPosition. Checking a preset row applies it at
 * once through doSelection and dismisses; checking row 6 reveals the pickers and waits for the
 * done button. The list adapter, the picker callbacks and doSelection all share selectedPosition
 * and the two calendars.
 */
package com.lorlemex.core.base;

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

import com.lorlemex.core.R;
import com.lorlemex.core.comp.TimeRangeListener;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.data.util.FilterSpec;

import java.util.Calendar;
import java.util.Date;

public class TimelineDialog extends MintDialogFragment implements View.OnClickListener,
        DatePicker.OnDateChangedListener {

    /**
     * List row index of the checked range; 6 is the custom row and -1 means no row is checked.
     */
    int selectedPosition;
    TimelineAdapter adapter;

    /**
     * Both calendars are mutated in place and handed to the listener, so the receiver and this
     * dialog hold the same instances.
     */
    Calendar startIncl = Calendar.getInstance();
    Calendar endExcl = Calendar.getInstance();
    DatePicker startPicker;
    DatePicker endPicker;

    /**
     * True only while onCreateView sets up the pickers, so onDateChanged ignores changes made
     * during setup.
     */
    boolean initializing;
    View rootView;

    /**
     * Sets the time range for this fragment
     * @param start Start time
     * @param end End time
     * @param range The corresponding FilterSpec range
     */
    public void setTimeRange(Calendar start, Calendar end, int range) {
        // The caller's calendars are kept by reference, so later picker edits and doSelection
        // change the caller's objects too.
        startIncl = start;
        endExcl = end;
        // Maps a FilterSpec range to a list row, the inverse of the switch in doSelection; range 4
        // gives row 2, and an unlisted value such as 3 gives -1, leaving every row unchecked and
        // the pickers hidden.
        switch (range) {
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initializing = true;

        rootView = inflater.inflate(R.layout.mint_timeline_dialog, container, false);
        getDialog().setTitle(getActivity().getText(R.string.mint_timeline_title));

        // "_pstart" and "_pend" exist only when a custom range was active at save time, so preset
        // selections keep the calendars from setTimeRange.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("_sel_pos");
            if (savedInstanceState.containsKey("_pstart")) {
                startIncl.setTimeInMillis(savedInstanceState.getLong("_pstart"));
                endExcl.setTimeInMillis(savedInstanceState.getLong("_pend"));
            }
        }

        ListView lv = (ListView) rootView.findViewById(R.id.list);
        String[] entries = getActivity().getResources().getStringArray(R.array.mint_timeline_entries);
        lv.setAdapter(adapter = new TimelineAdapter(entries));

        View done = rootView.findViewById(R.id.done);
        if (done != null) {
            done.setOnClickListener(this);
        }

        startPicker = (DatePicker) rootView.findViewById(R.id.start);
        endPicker = (DatePicker) rootView.findViewById(R.id.end);

        startPicker.init(startIncl.get(Calendar.YEAR), startIncl.get(Calendar.MONTH),
                         startIncl.get(Calendar.DAY_OF_MONTH), this);

        // The UI shows an inclusive date range while
        // our transaction search api uses an exclusive date range.
        // So only diplay the (end - 24 hours) on the UI.
        Calendar endForDisplay = Calendar.getInstance();
        endForDisplay.setTimeInMillis(endExcl.getTimeInMillis());
        endForDisplay.add(Calendar.DATE, -1);

        endPicker.init(endForDisplay.get(Calendar.YEAR), endForDisplay.get(Calendar.MONTH),
                endForDisplay.get(Calendar.DAY_OF_MONTH), this);

        // Pickers stay visible only for the custom row; the adapter shows them later if that row
        // is checked.
        if (selectedPosition != 6) {
            showPickers(false);
        }

        initializing = false;
        return rootView;
    }

    /**
     * Shows or hides the date pickers
     * @param show True/false
     */
    private void showPickers(boolean show) {
        View from = rootView.findViewById(R.id.from);
        if (from != null) {
            from.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        View to = rootView.findViewById(R.id.to);
        if (to != null) {
            to.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside dismisses without calling doSelection, so the range is left unchanged.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.done) {
            // Preset rows were already applied when checked, so only the custom range still needs
            // doSelection here.
            if (selectedPosition == 6) {
                doSelection();
            }
            dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Any user edit to either picker switches the selection to the custom row by clicking its
        // radio button, whose listener sets selectedPosition to 6 and shows the pickers.
        if (initializing == false) {
            // Change the radio button selection since this is custom time range
            View rb = rootView.findViewWithTag(6);
            if (rb != null) {
                rb.performClick();
            }

            if (view == startPicker) {
                // Truncates to midnight; doSelection later overwrites only the date fields from
                // the pickers and keeps this time of day.
                startIncl.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                startIncl.set(Calendar.MILLISECOND, 0);
            }
            else if (view == endPicker) {
                endExcl.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                endExcl.set(Calendar.MILLISECOND, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_sel_pos", selectedPosition);

        // Save the time if a custom selection was made
        if (selectedPosition == 6) {
            // The fresh calendar keeps the current time of day; only the date fields come from the
            // pickers.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.YEAR, startPicker.getYear());
            start.set(Calendar.MONTH, startPicker.getMonth());
            start.set(Calendar.DAY_OF_MONTH, startPicker.getDayOfMonth());
            outState.putLong("_pstart", start.getTimeInMillis());

            start.set(Calendar.YEAR, endPicker.getYear());
            start.set(Calendar.MONTH, endPicker.getMonth());
            start.set(Calendar.DAY_OF_MONTH, endPicker.getDayOfMonth());
            // Store the exclusive end, since onCreateView shows it minus one day
            start.add(Calendar.DATE, 1);
            outState.putLong("_pend", start.getTimeInMillis());
        }
    }

    /**
     * Extracts the time range according to the selection and passes it to the target fragment
     */
    public void doSelection() {
        int range;
        FilterSpec fspec;

        // Custom range reports FilterSpec range 0, the value setTimeRange maps back to row 6.
        if (selectedPosition == 6) {
            // Custom date range. Extract corresponding dates from date pickers
            range = 0;

            startIncl.set(Calendar.YEAR, startPicker.getYear());
            startIncl.set(Calendar.MONTH, startPicker.getMonth());
            startIncl.set(Calendar.DAY_OF_MONTH, startPicker.getDayOfMonth());

            endExcl.set(Calendar.YEAR, endPicker.getYear());
            endExcl.set(Calendar.MONTH, endPicker.getMonth());
            endExcl.set(Calendar.DAY_OF_MONTH, endPicker.getDayOfMonth());

            // Reversed picks are swapped, so choosing the 12th as start and the 10th as end yields
            // start 10th and, after the add below, an exclusive end on the 13th.
            if (startIncl.after(endExcl)) {
                Calendar tmp = startIncl;
                startIncl = endExcl;
                endExcl = tmp;
            }

            // Update this endExcl to account for the inclusive date selection by moving this exclusive
            // end value one day forward. Note that this value is not exactly +24 hours
            endExcl.add(Calendar.DATE, 1);
        }
        else {
            // Row to FilterSpec range; any row outside 0 to 5, including -1, returns without
            // notifying the listener.
            switch (selectedPosition) {
                case 0:
                    range = 1;
                    break;
                case 1:
                    range = 2;
                    break;
                case 2:
                    range = 4;
                    break;
                case 3:
                    range = 5;
                    break;
                case 4:
                    range = 6;
                    break;
                case 5:
                    range = 7;
                    break;
                default:
                    return;
            }

            fspec = new FilterSpec();
            fspec.setRange(range);

            // FilterSpec computes the actual boundaries for the preset range.
            Date start = fspec.getStartOfDateRangeInclusive();
            Date end = fspec.getEndOfDateRangeExclusive();

            startIncl.setTime(start);

            // Fall back to the current time if the range has no end
            if (end == null) {
                end = new Date();
            }
            endExcl.setTime(end);
        }

        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "change_time_range"));
        // Requires a target fragment that implements TimeRangeListener; the cast fails otherwise.
        TimeRangeListener listener = (TimeRangeListener) getTargetFragment();
        listener.onTimeRangeChanged(startIncl, endExcl, range);
    }

    class TimelineAdapter extends ArrayAdapter<String>
    {
        public TimelineAdapter(String[] objects) {
            super(getActivity(), 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mint_timeline_entry, null);
            }

            // Text
            RadioButton rb = (RadioButton) convertView.findViewById(R.id.radio);
            rb.setText(getItem(position).toString());
            // Detaches the old listener first so setChecked on a recycled view does not fire a
            // selection for another row.
            rb.setOnCheckedChangeListener(null);
            rb.setChecked(position == selectedPosition);
            // The tag carries the row index read back by the listener and used by onDateChanged to
            // find the custom row with findViewWithTag(6).
            rb.setTag(position);
            rb.setOnCheckedChangeListener(
                    new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton btn, boolean checked) {
                            if (checked) {
                                selectedPosition = (Integer) btn.getTag();
                                // Presets close the dialog and apply immediately; the custom row
                                // instead shows the pickers and redraws the list so only one radio
                                // button stays checked.
                                if (selectedPosition != 6) {
                                    dismiss();
                                    doSelection();
                                } else {
                                    showPickers(true);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
            );
            return convertView;
        }
    }
}
