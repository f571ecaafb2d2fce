/*
 * Draws the app's home screen widgets in response to widget updates and to the app's login,
 * logout, access and refresh broadcasts. onReceive takes the widget ids from the intent or,
 * failing that, from the keys of the widget preferences file. doUpdate then shows a login prompt
 * or an enable-access prompt across all of them, or draws each widget by its stored type as either
 * a cash and debt summary or a list backed by a RemoteViewsService, with TITLES, EMPTY_TEXT and
 * SERVICE_CLASSES indexed by that type. The refresh button sends a one-shot broadcast to Receiver,
 * which starts a data refresh; a refresh_started broadcast redraws the widgets with a spinner in
 * place of the button.
 */
package com.lorlemex.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.BalanceDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * Base provider for the home screen widgets. Each widget's type is stored in
 * "com.lorlemex.core.widgetpreferences", keyed by the widget id as a decimal string. The value is 0 to
 * 2 for list widgets, and 100 or a missing value means the summary widget.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Indexed by list type 0 to 2, in step with EMPTY_TEXT and SERVICE_CLASSES; TITLES.length also
     * sets the valid range checked in updateAppWidget, so a new list type needs an entry in all
     * three arrays.
     */
    static final int[] TITLES = {
        R.string.mint_widget_balances,                // Balances
        R.string.mint_widget_feed,          
        R.string.mint_widget_txns};                // Transactions

    static final int[] EMPTY_TEXT = {
        R.string.mint_no_accounts,
        R.string.mint_no_alerts,
        R.string.mint_no_transactions};
    
   /**
    * Passed to Intent.setClassName as plain strings, so moving or renaming a service class means
    * editing this array.
    */
   static final String[] SERVICE_CLASSES = {
        "com.lorlemex.core.widget.BalanceWidgetService",     // Balances
        "com.lorlemex.core.widget.FeedWidgetService",          // Feed
        "com.lorlemex.core.widget.TransactionWidgetService"};   // Transactions

    
    /**
     * For the actions listed below the widgets are redrawn here and super.onReceive is skipped;
     * every other action, such as widget deletion, goes to AppWidgetProvider's normal dispatch,
     * which in turn calls onDeleted.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        Log.d("BroadcastReceiver", "BaseWidgetProvider: Received broadcast for action="+action);

        // What are we looking for?
        if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) ||
           "com.lorlemex.broadcast.loggedin".equals(action)   ||  
           "com.lorlemex.broadcast.loggedout".equals(action)  ||  
           "com.lorlemex.broadcast.widget_access".equals(action) ||
           "com.lorlemex.broadcast.refresh_started".equals(action)        ||
           "com.lorlemex.broadcast.refresh_failed".equals(action)         ||
           "com.lorlemex.broadcast.refresh_done".equals(action)) {

            int[] appWidgetIds = null;

            // try to get the ids out of the intent first
            Bundle extras = intent.getExtras();
            // Ids come first from the array extra, then from the single-id extra when the array is
            // absent.
            if (extras != null) {
                appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);

               if (appWidgetIds == null) {
                    int singleId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                   if (singleId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                       appWidgetIds = new int[] { singleId };
                   }
               }
            }

            //now if we haven't got anything out of the intent go ahead and figure it out ourselves
            if ((appWidgetIds == null ? 0 : appWidgetIds.length) == 0) {
                appWidgetIds = getWidgetIds(context);
            }

            // getWidgetIds returns null rather than an empty array when nothing is stored, hence
            // the null check.
            int numberOfInstances = appWidgetIds != null ? appWidgetIds.length : 0;

            if (numberOfInstances > 0) {
                final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                // Only refresh_started shows the spinner; refresh_done, refresh_failed and the
                // other actions redraw with the refresh button.
                doUpdate(context, widgetManager, appWidgetIds, "com.lorlemex.broadcast.refresh_started".equals(action));
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Turns every key of the widget preferences file into an int, so each key must be a decimal
     * widget id or Integer.parseInt throws. The order follows the key set's iteration, and the
     * result is null, not empty, when the file has no keys.
     */
    public static int[] getWidgetIds(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.lorlemex.core.widgetpreferences", Context.MODE_PRIVATE);
        Set<String> widgetIdSet = prefs.getAll().keySet();

        int numberOfInstances = widgetIdSet == null ? 0 : widgetIdSet.size();
        int[] appWidgetIds = null;

        // dump the set into an array
        if (numberOfInstances > 0) {
            appWidgetIds = new int[numberOfInstances];
            int pos = 0;

            for (String k : widgetIdSet) {
                appWidgetIds[pos] = Integer.parseInt(k);
                pos++;
            }
        }

        return appWidgetIds;
    }

    /**
     * Dropping the stored type keeps deleted widgets out of getWidgetIds; commit writes
     * synchronously before the base class handles the deletion.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = context.getSharedPreferences("com.lorlemex.core.widgetpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        for (int i : appWidgetIds) {
            editor.remove(String.valueOf(i));
        }

        editor.commit();
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Final, so subclasses change drawing by overriding doUpdate or updateAppWidget instead.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        doUpdate(context, appWidgetManager, appWidgetIds, false);
    }

    /**
     * Checks run in order: a logged-out user gets the login prompt even when widget access is off,
     * and either prompt is pushed to all ids in one updateAppWidget call regardless of their
     * stored types.
     */
    protected void doUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean initialRefreshing) {
        final boolean isLoggedIn = UserService.isLoggedIn();
        if (!isLoggedIn) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mint_widget_message);
            views.setTextViewText(R.id.title, context.getText(R.string.mint_appwidget_notlogged));
            views.setTextViewText(R.id.text,  context.getText(R.string.mint_widget_please_login));
            Uri uri = buildUri(null).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_parent, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds, views);
            return;
        }

        boolean enabled = MintSharedPreferences.isWidgetAccessEnabled();
        // if widget access is disabled, just show the "please enable" widget
        if (!enabled) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mint_widget_message);
            views.setTextViewText(R.id.title, context.getText(R.string.mint_appwidget_enable_widget));
            views.setTextViewText(R.id.text,  context.getText(R.string.mint_appwidget_enable_settings));
            // Opens the settings deep link with path options, giving <scheme>://<settings
            // path>/options?source=widget.
            Uri uri = buildUri(MintExternalFilterActivity.DeepLink.URI_SETTINGS.path, "options").build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                                                                    PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_parent, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
            return;
        }

        // Drawn one by one because each id can have a different stored type.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, initialRefreshing);
        }
    }

    /**
     * Missing entries read as 100, the summary type. Any stored value outside 0 to TITLES.length -
     * 1, such as 7 or -1, is also mapped to 100, so it takes the summary branch instead of
     * indexing past the arrays.
     */
    protected void updateAppWidget(Context context,
                                   AppWidgetManager appWidgetManager, int appWidgetId, boolean initialRefreshing) {

        SharedPreferences prefs = context.getSharedPreferences("com.lorlemex.core.widgetpreferences", Context.MODE_PRIVATE);
        int instanceType = prefs.getInt(String.valueOf(appWidgetId), 100);
        // protect against garbage existing widget_ids
        if (instanceType < 0 || instanceType >= TITLES.length) {
            instanceType = 100;
        }

        // Exceptions are logged and swallowed, so one failing widget does not stop doUpdate's loop
        // over the rest.
        try {
            if (instanceType == 100) {
                updateSummaryWidget(context, appWidgetManager, appWidgetId, initialRefreshing);
            } else {
                updateListWidget(context, appWidgetManager, appWidgetId, instanceType, initialRefreshing);
            }
        } catch (Exception e) {
            Log.w("com.lorlemex.core", "Exception updating widget", e);
        }
    }

    protected void updateSummaryWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, boolean initialRefreshing)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mint_widget_summary);

        updateActionBar(context, views, R.string.mint_app_name, initialRefreshing);


        // Cash and credit totals come from AccountService and are drawn with the shared above-zero
        // coloring.
        final BalanceDto balances = AccountService.getBalances();
        final double cash = balances.getCashBalance().doubleValue();
        final double debt = balances.getCreditBalance().doubleValue();

        setColoredValue(views, cash, 3, R.id.cashLabel, R.id.cashTxt);
        setColoredValue(views, debt, 4, R.id.debtLabel, R.id.debtTxt);

        Uri uri = buildUri(null).build(); // opens the default overview screen
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_parent, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Writes the amount without cents and colors it. Above zero, both label and amount use the
     * green summary colors; at zero or below, such as a debt of -1200, the label gets the plain
     * color and the amount black. Colors are read from the App instance's resources, not from the
     * caller's context.
     */
    private static void setColoredValue(RemoteViews views, double money, int valueType, int labelId, int moneyId) {
        Resources r = App.getInstance().getResources();

        views.setTextViewText(moneyId, MintFormatUtils.formatCurrencyNoCents(money));

        if (money <= 0) {
            views.setTextColor(labelId, r.getColor(R.color.mint_widget_summary_label_text));
            views.setTextColor(moneyId, Color.BLACK);
        }
        else {
            views.setTextColor(labelId, r.getColor(R.color.mint_widget_summary_label_green_text));
            views.setTextColor(moneyId, r.getColor(R.color.mint_widget_summary_amount_green_text));
        }
    }

   /**
    * Builds the list frame; the rows themselves come from the RemoteViewsFactory of the service
    * named in SERVICE_CLASSES for this type.
    */
   protected void updateListWidget(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, int instanceType, boolean initialRefreshing)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mint_widget_list);

        updateActionBar(context, views, TITLES[instanceType], initialRefreshing);

            // Specify the service to provide data for the collection widget.  Note that we need to
            // embed the appWidgetId via the data otherwise it will be ignored.
           Intent intent = new Intent();
          intent.setClassName(context, SERVICE_CLASSES[instanceType]);
          intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
          // Intent.filterEquals ignores extras, so without this data URI, which encodes the whole
          // intent including the widget id, two widgets of the same type would share one factory.
          intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
          views.setRemoteAdapter(appWidgetId, R.id.list, intent);

          // The empty view with the type's EMPTY_TEXT shows only when the factory's getCount
          // returns 0.
          views.setEmptyView(R.id.list, R.id.empty);
          views.setTextViewText(R.id.empty, context.getText(EMPTY_TEXT[instanceType]));

           // Items set their own fill-in intents on top of this template.
           PendingIntent itemLauncher = PendingIntent.getActivity(context,
                                                                  0 /* no requestCode */,
                                                                  new Intent(Intent.ACTION_VIEW).setPackage(context.getPackageName()),
                                                                  PendingIntent.FLAG_MUTABLE);
          // FLAG_MUTABLE lets each row's fill-in intent add its data URI and extras to this
          // template; the template fixes ACTION_VIEW and limits resolution to this package.
          views.setPendingIntentTemplate(R.id.list, itemLauncher);

            // Bind a click listener to the background.
            Uri uri = buildUri(null).build(); // opens the default overview screen
            Intent defaultIntent = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent parentLauncher = PendingIntent.getActivity(context, 0, defaultIntent, PendingIntent.FLAG_IMMUTABLE);
            // Taps outside the list rows open the overview screen.
            views.setOnClickPendingIntent(R.id.widget_parent, parentLauncher);


            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);

        // Makes the host call the factory's onDataSetChanged, so every redraw also reloads the
        // list data.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list);
    }

    /**
     * Builds a deep link uri for the given authority, defaulting to the overview screen.
     */
    public static Uri.Builder buildUri(String overview) {
        return BaseWidgetProvider.buildUri(overview, null);
    }

    /**
     * A null overview falls back to the overview authority, a given path replaces the whole path,
     * and source=widget is always added. Callers can append more, such as account=<id> or an alert
     * id path segment, because Uri.Builder keeps path and query apart.
     */
    public static Uri.Builder buildUri(String overview, String path) {
        overview = overview == null ? MintExternalFilterActivity.DeepLink.URI_OVERVIEW.path : overview;
        Uri.Builder builder = new Uri.Builder().scheme(CoreDelegate.getInstance().getUriScheme())
                .authority(overview);

        if (path != null) {
            builder.path(path);
        }

        builder.appendQueryParameter("source", "widget");
        return builder;
    }

    protected void updateActionBar(Context context, RemoteViews views, int titleId,
                                   boolean initialRefreshing)
    {
        // A titleId of 0 leaves the layout's title text unchanged.
        if (titleId != 0) {
            views.setTextViewText(R.id.title, context.getText(titleId));
        }
        CharSequence updateText = properDateText(context, MintSharedPreferences.getLastUpdateDate());
        views.setTextViewText(R.id.date, updateText);

        // is the caller indicating the widget must be put into refresh mode?
        if (initialRefreshing) {
            // In refresh mode no click action is attached to RefreshParent, so the hidden button
            // does nothing until a later redraw with initialRefreshing false.
            views.setViewVisibility(R.id.RefreshButton, View.INVISIBLE);
            views.setViewVisibility(R.id.RefreshSpinner, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.RefreshButton, View.VISIBLE);
            views.setViewVisibility(R.id.RefreshSpinner, View.INVISIBLE);
            
            // one-shot refresh request
            Intent intent = new Intent("com.lorlemex.data.service.MintService.widget.refresh");
            intent.setClass(context, Receiver.class);
            // FLAG_ONE_SHOT lets this PendingIntent fire once, and each non-refreshing redraw
            // builds it again; the explicit class means only Receiver gets the broadcast.
            PendingIntent refreshButton = PendingIntent.getBroadcast(context, 4000, intent, 
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.RefreshParent, refreshButton);
        }

    }

    /**
     * Formats the last update date relative to today: today, yesterday, this week,
     * this year, or the full date.
     */
    protected String properDateText(Context c, Date date) {
        // With no recorded update date, the never text is shown.
        if (date == null) return c.getString(R.string.mint_widget_never);

        Locale loc = Locale.getDefault();

        final Date today = new Date();
        String todayStr = MintFormatUtils.formatDateForTxnView(today);
        String dateStr = MintFormatUtils.formatDateForTxnView(date);
        // if today
        if (dateStr.equals(todayStr)) {
            SimpleDateFormat timeFormat = new SimpleDateFormat(c.getString(R.string.mint_widget_today), loc);
            return timeFormat.format(date);
        }

        // Edge case: if the date is retrieved 1 minute before midnight and displayed 2 minutes
        // after midnight, then we need to see that the update date is from Yesterday:
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(today);
        lastDay.add(Calendar.DATE, -1);
        if (dateStr.equals(MintFormatUtils.formatDateForTxnView(lastDay.getTime()))) {
            return new SimpleDateFormat(c.getString(R.string.mint_widget_yesterday), loc).format(date);
        }

        // check if earlier this week:
        Calendar thisWeek = Calendar.getInstance();
        thisWeek.setTime(new Date());
        thisWeek.add(Calendar.DATE, -7);
        Date weekStartDate = thisWeek.getTime();
        // Strictly between seven days ago and now: an update five days ago uses the this-week
        // pattern, while one eight days ago moves on to the year check.
        if (date.before(today) && date.after(weekStartDate)) {
            return new SimpleDateFormat(c.getString(R.string.mint_widget_this_week), loc).format(date);
        }

        // check if earlier this year
        if (date.before(weekStartDate) && date.getYear() == today.getYear()) {
            return new SimpleDateFormat(c.getString(R.string.mint_widget_this_year), loc).format(date);
        }

        return dateStr;
    }

    /**
     * Static and public so the system can create it for the refresh broadcast; it handles only
     * that action, and a null intent is treated as no action.
     */
    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent == null ? null : intent.getAction();

            Log.d("BroadcastReceiver", "BaseWidgetProvider: Received broadcast for action="+action);

            if (TextUtils.equals(action, "com.lorlemex.data.service.MintService.widget.refresh")) {
                // The refresh is reported as a widget-triggered event before it starts.
                Reporter.getInstance(context).reportEvent(
                        new Event("Refresh").addProp("refreshType", "widget"));
                MintUtils.initiateRefresh();
            }
        }
    }
}
