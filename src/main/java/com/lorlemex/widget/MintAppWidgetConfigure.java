/*
 * Lets the user pick a light or dark style for a newly placed home-screen widget and then applies
 * it. onCreate reads the widget id from the launching intent and attaches one shared click
 * listener to the two preview images and the confirm button. Tapping a preview only checks the
 * matching radio button. Tapping the confirm button saves the checked style in
 * MintSharedPreferences, rebuilds the widget from the saved style, runs the provider's update and
 * returns RESULT_OK with the same id.
 */
package com.lorlemex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.lorlemex.R;
import com.lorlemex.util.MintSharedPreferences;

public class MintAppWidgetConfigure extends Activity
{
    static final String TAG = "MintAppWidgetConfigure";

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate finds an id in the intent extras; the widget
     * update and the result intent both use this value.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    // region SetStyle

    // Set the widget style and update the widget
    View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            final Context context = MintAppWidgetConfigure.this;

            RadioGroup buttonGroup = (RadioGroup) findViewById(R.id.Conf_RadioGroup);
            // Read once before the branches; an image tap stops at its own branch, so only other
            // taps, such as the confirm button, use this value to save a style.
            int buttonId = buttonGroup.getCheckedRadioButtonId();

            if (v.equals(findViewById(R.id.LightWidgetImage))) {
                buttonGroup.check(R.id.RadioButton01);
            }
            else if (v.equals(findViewById(R.id.DarkWidgetImage))) {
                buttonGroup.check(R.id.RadioButton02);
            }
            else if (buttonId == R.id.RadioButton01
                     ||
                     buttonId == R.id.LightWidgetImage) {
                // With no button checked the id is -1, neither save branch runs, and whatever
                // style was stored earlier stays in effect.
                MintSharedPreferences.setWidgetType(context, "light_widget_type");
            }
            else if (buttonId == R.id.RadioButton02
                     ||
                     buttonId == R.id.DarkWidgetImage) {
                MintSharedPreferences.setWidgetType(context, "dark_widget_type");
            }


            if (v.equals(findViewById(R.id.SetStyleButton))) {

                MintAppWidgetProvider _mintWidgetManager = new MintAppWidgetProvider();
                AppWidgetManager _appWidgetManager = AppWidgetManager
                    .getInstance(context);

                RemoteViews views ;
                // The layout follows the stored value rather than the radio buttons directly; any
                // value other than "light_widget_type" selects the dark layout.
                if(MintSharedPreferences.getWidgetType(context).equals("light_widget_type")){
                    views =  new RemoteViews(context.getPackageName(), R.layout.mint_appwidget_nologin);
                }else{
                    views = new RemoteViews(context.getPackageName(), R.layout.mint_appwidget_nologin_dark);
                }

                // Pushes the not-logged-in layout first, then lets the provider's onUpdate fill in
                // the widget for this single id.
                _appWidgetManager.updateAppWidget(mAppWidgetId, views);
                _mintWidgetManager.onUpdate(context, _appWidgetManager,
                                            new int[] { mAppWidgetId });

                // Make sure we pass back the original appWidgetId
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        mAppWidgetId);
                // Replaces the RESULT_CANCELED set in onCreate, so the host keeps the widget
                // instead of cancelling placement.
                setResult(RESULT_OK, resultValue);
                finish();
            }
        }
    };
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.mint_appwidget_configure);

        // Set the background to the wallpaper
        Drawable wallpaperDrawable = getBaseContext().getWallpaper();
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.ConfigureLayout);
        rLayout.setBackgroundDrawable(wallpaperDrawable);

        // region SetStyle

        findViewById(R.id.SetStyleButton).setOnClickListener(mOnClickListener);
        findViewById(R.id.LightWidgetImage).setOnClickListener(mOnClickListener);
        findViewById(R.id.DarkWidgetImage).setOnClickListener(mOnClickListener);


        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing key yields INVALID_APPWIDGET_ID, which the check below treats the same as
            // missing extras.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                         AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Ends the activity with the CANCELED result set earlier.
            finish();
        }
        // endregion

    }
}
