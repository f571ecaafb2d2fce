/*
 * Base fragment that keeps a load-then-draw cycle running while the fragment is on screen.
 * Lifecycle callbacks register the fragment with its host activity, with async-action listeners
 * and with the transaction store, and onResume starts backgroundQueryAndUpdate, which runs the
 * subclass's getData off the main thread and posts drawFragment back to it. The updating and
 * refreshRequested flags are shared between threads and merge overlapping refresh requests into
 * reruns of one loop. A transaction update triggers a requery only if its date range overlaps the
 * fragment's filter, and the tracking helpers report only when a subclass supplies a location.
 */
package com.lorlemex.core.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;

import com.intuit.service.ApplicationContext;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.Features;
import com.nordeLio.LayoutUtils.SwipeRefreshHelper;
import com.nordeLio.MintLatencyTracker;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.base.NordeLioBaseFragment;

import java.util.Collection;
import java.util.Date;

public abstract class MintBaseFragment extends NordeLioBaseFragment implements TxnDao.TxnUpdateListener, AsyncAction.Listener, Features {
    private static final String STATE_KEY = "key";
    private static final String STATE_PROGRESS = "progress";
    private static final String NR_DRAW_TIME = "Load time";
    /**
     * True from onResume until onStop, so a load that finishes after onPause still draws until the
     * fragment stops.
     */
    protected boolean running = false;
    /**
     * Volatile because the background loop reads and writes these flags while main-thread calls
     * set them.
     */
    protected volatile boolean updating = false;
    protected volatile boolean refreshRequested = false;
    // Not the fragment itself: subclasses' synchronized getData holds that for the whole query.
    private final Object updateLock = new Object();
    /**
     * Cleared on each resume so the first draw afterwards fires onFirstDrawSinceResume and the
     * load-time metric exactly once.
     */
    protected boolean drawnSinceResume = false;
    protected AsyncAction.Key actionKey;
    protected ProcessingDialog processingDialog;
    SwipeRefreshHelper swipeHelper;
    /**
     * Fragment has a boolean to ensure that we don't think a data refresh isn't happening when it actually is.
     */
    private boolean isRefreshInProgress = true;
    /**
     * Start of the load being timed; zero means no measurement is pending.
     */
    long startTime;
    protected boolean wasPleaseWaitProgressDialogShowing = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The view does not exist yet at this point, so showProgressSpinner can only set the
        // refresh flag here, and only when the saved spinner state was true.
        if (savedInstance != null) {
            actionKey = AsyncAction.Key.fromString(savedInstance.getString(STATE_KEY));
            showProgressSpinner(savedInstance.getBoolean(STATE_PROGRESS, false));
        }
    }

    public void onRestoreInstanceState(Bundle state) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are written only when there is a key, so a fragment without an action key
        // saves no spinner state either.
        if (actionKey != null) {
            outState.putString(STATE_KEY, actionKey.toString());
            outState.putBoolean(STATE_PROGRESS, isProgressSpinning());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Just hide the progress spinner.
        showProgressSpinner(false);

        running = false;
        if (getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity) getActivity()).registerFragment(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        running = true;
        drawnSinceResume = false;
        if (getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity) getActivity()).registerFragment(this, true);
        }

        // Check to see if we need to update
        if (usesData()) {
            // Shown here and hidden by the draw runnable once getData returns.
            showProgressSpinner(true);
            backgroundQueryAndUpdate(false);
        }

        if (actionKey != null) {
            AsyncAction.register(actionKey, this);
        }

        // In unit tests the fragment never listens for transaction changes; onPause still
        // unregisters unconditionally.
        if (!App.getDelegate().isUnitTest()) {
            TxnDao.getInstance().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (actionKey != null) {
            AsyncAction.unregister(actionKey, this);
        }

        if (swipeHelper != null) {
            App.getDelegate().unregisterCallback(swipeHelper);
        }

        // Pairs with the registration in onResume so store updates stop while paused.
        TxnDao.getInstance().unregister(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if(getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity)getActivity()).registerFragment(this, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity) getActivity()).unRegisterFragment(this);
        }
    }

    protected void setActionKey(AsyncAction.Key key) {
        // Are we setting the same key we already have?
        if (actionKey != null && key != null && actionKey.equals(key)) {
            return;
        }

        // Do we have an existing key that needs to be unregistered?
        if (actionKey != null) {
            AsyncAction.unregister(actionKey, this);
        }

        // Set the new key
        actionKey = key;
        if (actionKey != null) {
            AsyncAction.register(actionKey, this);
        }
    }

    @Override
    public boolean isActive() {
        return getActivity() != null;
    }

    public Bitmap getBitmap() {
        View view = getView();
        // A view that has not been laid out yet yields null instead of a zero-sized bitmap.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Showing sets isRefreshInProgress, but hiding never clears it; only onRefreshComplete does
     * that.
     */
    public void showProgressSpinner(boolean show) {
        if (show) {
            isRefreshInProgress = true;
        }

        View spinner = findViewById(R.id.progress_spinner);
        if (spinner != null) {
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isProgressSpinning() {
        boolean blispinning = false;
        Activity activity = getActivity();
        if (activity instanceof MintBaseActivity) {
            // Looks in the whole activity hierarchy, while showProgressSpinner only searches this
            // fragment's own view.
            View progressindicator = activity.findViewById(R.id.progress_spinner);
            if (progressindicator != null) {
                blispinning = progressindicator.getVisibility() == View.VISIBLE;
            }
        }

        return blispinning;
    }

    public View findViewById(int viewId) {
        View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(viewId);
    }

    /**
     * Queries data in the background, then draws the fragment on the main thread.
     */
    public void backgroundQueryAndUpdate(boolean callOnUi) {
        // The check and the set happen under one lock, so of two concurrent callers only one
        // starts a loop. The other only marks refreshRequested, and the running loop picks that
        // up.
        synchronized (updateLock) {
            if (updating) {
                refreshRequested = true;
                return;
            }
            updating = true;
        }

        if (callOnUi)
            showProgressSpinner(true);

        final String name = getClass().getSimpleName();

        final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler once per loop iteration, so several draws can be queued
                // when refreshes pile up.
                showProgressSpinner(false);
                if (running && shouldDrawFragment()) {
                    drawFragment();

                    if (!drawnSinceResume) {
                        onFirstDrawSinceResume();
                        drawnSinceResume = true;

                        // Example: with the load started at 1000 ms and the draw at 1700 ms, delta
                        // is 700, which is over the 500 ms threshold and is recorded. A 300 ms
                        // load is not reported.
                        if (startTime != 0) {
                            long delta = System.currentTimeMillis() - startTime;
                            if (delta > 500L) {
                                MintLatencyTracker.recordMetric(NR_DRAW_TIME, name, delta);
                            }
                            startTime = 0;
                        }
                    }
                }
            }
        };


        App.getDelegate().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass clears refreshRequested before querying, so any request that
                    // arrives during getData makes the loop run again with fresh data, as long as
                    // the fragment is still running.
                    do {
                        updating = true;
                        refreshRequested = false;

                        // Restarted on each pass before the first draw, so the metric measures
                        // only the last query, not the queued ones.
                        if (!drawnSinceResume) {
                            startTime = System.currentTimeMillis();
                        }

                        getData();
                        MintUtils.coreHandler.post(drawRunnable);
                    } while (refreshRequested && running);
                } finally {
                    // A request can land after the while check but before this lock. The loop has
                    // already exited, so a new cycle is posted instead of losing the request. The
                    // finally block also clears updating if getData throws, so later refreshes are
                    // not blocked.
                    synchronized (updateLock) {
                        updating = false;
                        if (refreshRequested && running) {
                            MintUtils.coreHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    backgroundQueryAndUpdate(false);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Subclasses that override this must call super, or the location is not tracked on resume.
     */
    protected void onFirstDrawSinceResume() {
        trackLocation();
    }

    /**
     * Returns true if the fragment's data is currently being refreshed.
     */
    protected boolean getIfsRefreshInProgress() {
        return isRefreshInProgress;
    }

    public boolean hasDrawnSinceResume() {
        return drawnSinceResume;
    }

    /**
     * Clears the refresh flag and requeries without showing the spinner, so callers see the
     * refresh as finished while the reload runs.
     */
    public void onRefreshComplete() {
        if (usesData()) {
            isRefreshInProgress = false;
            backgroundQueryAndUpdate(false);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // When the delegate is the core delegate, it decides through startingActivity whether the
        // launch happens at all. A false answer drops the intent, and an accepted one gets a fade
        // transition.
        if (!(App.getDelegate() instanceof CoreDelegate)) {
            super.startActivity(intent);
        } else if (((CoreDelegate)App.getDelegate()).startingActivity(intent)) {
            super.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        // Same gate and fade transition as startActivity, for launches that return a result.
        if (App.getDelegate() instanceof CoreDelegate) {
            if (((CoreDelegate) App.getDelegate()).startingActivity(intent)) {
                super.startActivityForResult(intent, code);
                getActivity().overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
            }
        }
        else {
            super.startActivityForResult(intent, code);
        }
    }

    /**
     * Runs on the main thread after getData, and only while running and when shouldDrawFragment
     * allows it.
     */
    protected void drawFragment() {
    }

    /**
     * Runs on a background thread; it must not touch views.
     */
    protected void getData() {
    }

    protected boolean shouldDrawFragment() {
        return true;
    }

    /**
     * Some screens don't use hasDrawnSinceResume or backgroundData.
     * Set as false these so that they don't double-load data.
     */
    protected boolean usesData() {
        return true;
    }

    public void trackImpression() {
        // Override in subclasses
    }

    public void trackSegmentOnScreenLoad() {
        // Override in subclasses
    }

    public String getTrackingName() {
        // Default implementation using class name, but can be overridden to provide more
        // specific implementation.
        return getClass().getSimpleName();
    }

    public void trackLocation() {
        trackLocation(0);
    }

    /**
     * With the default null location nothing is sent, so tracking happens only in subclasses that
     * override getMixpanelLocation. The other track methods below follow the same rule.
     */
    public void trackLocation(long creationTime) {
        String location = getMixpanelLocation();
        if (location != null) {
            Mixpanel.trackLocation(location, getMixpanelLocationType(), creationTime);
        }
    }

    public void trackButtonClick(final String name) {
        String location = getMixpanelLocation();
        if (location != null) {
            Mixpanel.trackButtonClick(name, location, getMixpanelLocationType());
        }
    }

    public void trackListClick(final String name) {
        String location = getMixpanelLocation();
        if (location != null) {
            Mixpanel.trackListClick(name, location, getMixpanelLocationType());
        }
    }

    public void trackMenuItemClick(final String name) {
        String location = getMixpanelLocation();
        if (location != null) {
            Mixpanel.trackMenuItemClick(name, location, getMixpanelLocationType());
        }
    }

    public void trackAdviceSeen(AdviceDto advice) {
        String location = getMixpanelLocation();
        if (location != null) {
            Mixpanel.trackAdviceSeen(advice, location, getMixpanelLocationType());
        }
    }

    /**
     * A null filter makes update ignore every transaction change.
     */
    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }

    /**
     * Returns the tracking location of this fragment, or null if it isn't tracked.
     */
    public String getMixpanelLocation() {
        return null;
    }

    public String getMixpanelLocationType() {
        return "Page";
    }

    @Override
    public void update(TxnDao.TxnUpdateInfo info) {
        // Checked here to skip the post. The filter is read again on the main thread when the date
        // ranges are compared.
        FilterSpec fs = getFilterSpec();

        if (fs == null)
            return;

        final TxnDao.TxnUpdateInfo temp = info;

        MintUtils.coreHandler.post(new Runnable() {
            public void run() {
                final FilterSpec filterSpec = getFilterSpec();
                final Date start = filterSpec.getStartOfDateRangeInclusive();
                final Date end = filterSpec.getEndOfDateRangeExclusive();
                final Date minStart = temp.getStartDate();
                final Date maxEnd = temp.getEndDate();
                // The requery is skipped only when the two ranges cannot overlap. Example: for a
                // filter covering day 1 up to but not including day 30, a change spanning days 40
                // to 45 starts after the end and is ignored, while a change spanning days 25 to 35
                // triggers a reload. Any missing bound counts as open-ended and leads to a reload.
                if ((minStart != null && end != null && minStart.after(end))
                        || (maxEnd != null && start != null && start.after(maxEnd))) {
                    return;
                }
                backgroundQueryAndUpdate(false);
            }
        });
    }

    protected boolean isEmpty(Collection c) {
        return c == null || c.size() == 0;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int errorCode, ResponseDto result) {
    }

    protected ProcessingDialog setupProgressDialog(String title) {
        // The dialog cannot be dismissed by back or by an outside touch, so it stays up until code
        // dismisses it, as failedRequest does.
        ProcessingDialog dialog = new ProcessingDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setText(title);
        return dialog;
    }

    public void failedRequest(){
        // A detached fragment still has its dialog dismissed but shows no alert and does not
        // redraw.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }

        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.error_message)
                    .setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
            // Redraws with whatever data the fragment already holds, so the screen is not left
            // half-updated behind the alert.
            if (shouldDrawFragment()) {
                drawFragment();
            }
        }
    }

    public SwipeRefreshHelper enableSwipeRefresh(View rootView, boolean use12HourDelay) {
        // The helper is registered as a delegate callback here and unregistered in onPause.
        swipeHelper = new SwipeRefreshHelper(getActivity());
        App.getDelegate().registerCallback(swipeHelper);
        swipeHelper.enableSwipeRefresh(rootView, R.id.swipeRefreshLayout, use12HourDelay, getSourceFromArgs());
        return swipeHelper;
    }

    protected boolean supports(int feature) {
        // Assumes the fragment is attached and the application context is an ApplicationContext;
        // otherwise the cast or getActivity fails.
        return ((ApplicationContext)getActivity().getApplicationContext()).supports(feature);
    }

    public void addToActionBarMenu(Menu menu, int id, int labelRes) {
        // Removes the item if it already exists, making it deterministic
        menu.removeItem(id);
        // Removing first means repeated menu builds never add a duplicate entry with the same id;
        // order 30 sets its position among the other items.
        menu.add(Menu.NONE, id, 30, labelRes);
    }

    protected void adjustActionBarMenu(MintBaseActivity activity, Menu menu) {
    }

    public  String getSegmentTrackingName() {
        return "";
    }
}
