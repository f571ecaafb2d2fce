/*
 * Connects a SwipeRefreshLayout to the application's refresh process. enableSwipeRefresh finds the
 * layout and checks whether the application context supports the phone refresh status bar; if so
 * it sets colors, an offset and a pull listener, otherwise it disables the layout. A pull either
 * starts a refresh through the application context or shows a no-connection toast. As a service
 * callback, onRefreshComplete hides the spinner and notifies an optional completion callback, and
 * the other callback methods do nothing. setRecyclerView allows pulling only while the list is
 * scrolled to its top.
 */
package com.nordeLio.LayoutUtils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.intuit.service.IntuitService;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;
import com.nordeLio.ApplicationContext;
import com.nordeLio.MintServiceCallback;
import com.nordeLio.OnRefreshCompletedCallback;

public class SwipeRefreshHelper implements MintServiceCallback {

    Activity activity = null;
    SwipeRefreshLayout swipeRefreshLayout;
    ApplicationContext applicationContext = null;
    private OnRefreshCompletedCallback refreshCompletedCallback;

    public SwipeRefreshHelper(Activity activity) {
        this.activity = activity;
        // The constructor requires the application context to be an ApplicationContext; any other
        // type makes this cast throw ClassCastException.
        applicationContext = (ApplicationContext) activity.getApplicationContext();
    }

    /**
     * This is to disable refresh when not on top of the list.
     *
     * @param recyclerView - List to enable the refresh
     */
    public void setRecyclerView(RecyclerView recyclerView) {

        // On every touch event the layout is enabled only when canScrollVertically(-1) is false,
        // meaning the list cannot move further up. Returning false leaves the event unconsumed, so
        // the list still scrolls normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because of this null check, setRecyclerView may be called before
                // enableSwipeRefresh; touches before that simply change nothing.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                return false;
            }
        });
    }

    /**
     * Returns the layout it found, or null when the view neither is a SwipeRefreshLayout nor
     * contains the given id, in which case nothing is configured.
     */
    public SwipeRefreshLayout enableSwipeRefresh(View view, @IdRes int swipeRefreshLayoutId, final boolean triggerAggregationRefresh, final String mixpanelSource) {
        if (view instanceof SwipeRefreshLayout) {
            this.swipeRefreshLayout = (SwipeRefreshLayout) view;
        } else {
            this.swipeRefreshLayout = view.findViewById(swipeRefreshLayoutId);
        }
        if (swipeRefreshLayout != null) {
            if (applicationContext.supportsPhoneRefreshStatusBar()) {
                if (activity != null) {
                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        swipeRefreshLayout.setColorSchemeResources(R.color.mercury_green_01);
                    } else {
                        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh);
                    }
                }
                // The spinner's end position is 35dp below the top (see getProgressViewStart); the
                // start position is 0.
                swipeRefreshLayout.setProgressViewOffset(false, 0, getProgressViewStart(view));
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (IntuitService.hasNetworkConnectivity(activity)) {
                            Reporter.getInstance(activity)
                                    .reportEvent(new Event("Refresh")
                                            .addProp("refreshType", "forced"));

                            // The source string and aggregation flag go to the application
                            // context, and then the optional callback hears that a refresh
                            // started; the spinner keeps turning until onRefreshComplete.
                            applicationContext.initRefresh(mixpanelSource, triggerAggregationRefresh);
                            if (refreshCompletedCallback != null) {
                                refreshCompletedCallback.onRefreshStarted();
                            }
                        } else {
                            Toast.makeText(activity, R.string.mint_no_connection, Toast.LENGTH_SHORT).show();
                            // With no connectivity, no event is reported, and the spinner that the
                            // pull just started is switched off at once.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

                // Matches the spinner to a refresh that is already running, so a screen opened
                // during a refresh shows it.
                swipeRefreshLayout.setRefreshing(applicationContext.isRefreshing());

            } else {

                swipeRefreshLayout.setEnabled(false);
            }
        }
        return swipeRefreshLayout;
    }

    private int getProgressViewStart(View view) {
        // Converts 35dp to pixels with the display density and truncates the result, e.g. at
        // density 2.625 it gives 91.875, which becomes 91.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, view.getResources().getDisplayMetrics());
    }

    @Override
    public void onLoginFailure(String s) {

    }

    @Override
    public void updateProgress(String status, boolean done) {

    }

    @Override
    public void newVersionAvailable(boolean forceUpgrade) {

    }

    @Override
    public void communicationError(int status) {

    }

    @Override
    public void noConnectionDetected() {

    }

    @Override
    public void onPrimaryDataLoaded() {

    }

    @Override
    public void onRefreshComplete() {
        // post queues setRefreshing(false) on the view's message queue, so it works whichever
        // thread calls this method; the completion callback below, by contrast, runs directly on
        // the caller's thread.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        if (refreshCompletedCallback != null) {
            refreshCompletedCallback.onRefreshCompleted();
        }
    }

    /**
     * Only one callback is held; setting a new one replaces the previous one, and null turns
     * notifications off.
     */
    public void setRefreshCompletedCallback(OnRefreshCompletedCallback refreshCompletedCallback) {
        this.refreshCompletedCallback = refreshCompletedCallback;
    }
}
