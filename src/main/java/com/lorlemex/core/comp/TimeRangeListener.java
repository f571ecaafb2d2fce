package com.lorlemex.core.comp;

import java.util.Calendar;

/**
 * Told by the timeline dialogs of the date range the user picked: the first day included, the
 * first day after the range, and the FilterSpec range constant that names it.
 */
public interface TimeRangeListener {
    void onTimeRangeChanged(Calendar startIncl, Calendar endExcl, int range);
}
