/*
 * Shows a list of four widget options, each a title with a preview image, and records the one the
 * user taps as the display type of the app widget being configured. The widget id arrives in the
 * launching intent. A choice is saved as an integer in private shared preferences keyed by that
 * id. The activity then broadcasts a widget update for the id and returns RESULT_OK with it. Until
 * a choice is made the result stays canceled. Every lifecycle and touch override reports to the
 * instrumentation callbacks before calling the Activity implementation.
 */
package com.lorlemex.core.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

import java.util.ArrayList;

public class WidgetConfigurator extends Activity implements
        AdapterView.OnItemClickListener {
    /**
     * The three lists run in parallel: index i of each describes the same option, so they must
     * keep the same length and order. getCount uses the size of WIDGET_TYPES, and getView indexes
     * the other two lists by the same position.
     */
    private final ArrayList<Integer> WIDGET_TYPES = new ArrayList<Integer>();
    private final ArrayList<Integer> WIDGET_TITLE_IDS = new ArrayList<Integer>();
    private final ArrayList<Integer> WIDGET_PREVIEW_IDS = new ArrayList<Integer>();

    /**
     * Id of the widget being configured, read in onCreate. select uses it as the preference key
     * and puts it into both outgoing intents.
     */
    int appWidgetId;

    static {
        // Sets the instrumentation build flag once when the class loads; any Throwable is
        // swallowed, so class initialisation cannot fail here.
        try {
            if (!BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4) {
                BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4 = true;
            }
        } catch (Throwable e) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // initializations...
        initWidgetTypes();
        initWidgetTitles();
        initWidgetPreview();

        // result will be disregarded by default
        setResult(RESULT_CANCELED);

        // extract the widget ID
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        // A missing extras bundle and a missing key both leave the id at INVALID_APPWIDGET_ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // With no valid id there is nothing to configure, so the activity finishes and the host
        // gets the canceled result set just above.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        // set UI objects
        setTitle(R.string.mint_select_widget);
        setContentView(R.layout.mint_widget_configure);
        ListView list = (ListView) findViewById(R.id.list);
        // The adapter reads the lists filled at the top of onCreate, so they must be initialised
        // before this point.
        list.setAdapter(new WidgetAdapter());
        // The list and this activity are handed to the instrumentation helper as the item click
        // target; onItemClick then maps row positions to widget types.
        InstrumentationCallbacks.setOnItemClickListenerCalled(list, this);
    }

    private void initWidgetPreview() {
        WIDGET_PREVIEW_IDS.add(R.drawable.mint_widget_configure_summary);
        WIDGET_PREVIEW_IDS.add(R.drawable.mint_widget_configure_balances);
        WIDGET_PREVIEW_IDS.add(R.drawable.mint_widget_configure_feed);
        WIDGET_PREVIEW_IDS.add(R.drawable.mint_widget_configure_txns);
    }

    private void initWidgetTitles() {
        WIDGET_TITLE_IDS.add(R.string.mint_widget_summary);
        WIDGET_TITLE_IDS.add(R.string.mint_widget_balances);
        WIDGET_TITLE_IDS.add(R.string.mint_widget_feed);
        WIDGET_TITLE_IDS.add(R.string.mint_widget_txns);
    }

    // widget types in the same order as the titles and previews: summary, balances, feed, transactions
    private void initWidgetTypes() {
        // These are the integers stored for each option. For example, tapping the second row (pos
        // 1) stores 0.
        WIDGET_TYPES.add(100);
        WIDGET_TYPES.add(0);
        WIDGET_TYPES.add(1);
        WIDGET_TYPES.add(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // The row position indexes WIDGET_TYPES directly; the adapter's getItem and getItemId
        // values play no part.
        select(WIDGET_TYPES.get(pos));
    }

    /**
     * Persists the chosen type, asks for a widget update, then returns success. For example,
     * widget id 42 choosing the third row writes key "42" with value 1.
     */
    void select(int widgetType) {
        // save the preference
        SharedPreferences prefs = getSharedPreferences(
                "com.lorlemex.core.widgetpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefbuilder = prefs.edit();
        prefbuilder.putInt(String.valueOf(appWidgetId), widgetType);
        // commit writes synchronously, so the choice is already stored when the update broadcast
        // below is sent.
        prefbuilder.commit();

        // update the widget
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        sendBroadcast(intent);

        // report success
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // RESULT_OK with the same widget id replaces the canceled result set in onCreate and tells
        // the host that configuration finished.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    /**
     * This override and each lifecycle override below report the event to the instrumentation
     * callbacks first, then pass it to the Activity implementation unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDestroy() {
        InstrumentationCallbacks.onDestroyCalled(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        InstrumentationCallbacks.onRestartCalled(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }

    /**
     * Builds one row per entry in WIDGET_TYPES from the parallel title and preview lists.
     */
    private class WidgetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return WIDGET_TYPES.size();
        }

        @Override
        public Object getItem(int pos) {
            // Items and ids are not used; clicks are resolved by position alone.
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            if (v == null) {
                // A row is inflated only when no recycled view is offered. A recycled row is
                // reused and only gets a new title and image.
                v = LayoutInflater.from(WidgetConfigurator.this).inflate(
                        R.layout.mint_widget_configure_item,
                        null);
            }
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(WIDGET_TITLE_IDS.get(pos));

            ImageView icon = (ImageView) v.findViewById(R.id.preview);
            icon.setImageResource(WIDGET_PREVIEW_IDS.get(pos));
            return v;
        }
    }
}
