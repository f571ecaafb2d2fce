package com.lorlemex.widget;

import com.lorlemex.core.widget.BaseWidgetProvider;

/**
 * The app's home screen widget. The app's broadcasts (signed in or out, widget access changed,
 * refresh started, done or failed) name this class; BaseWidgetProvider draws the summary or the
 * list that WidgetConfigurator chose for each widget id.
 */
public class MintAppWidgetProvider extends BaseWidgetProvider {
}
