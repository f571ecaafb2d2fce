/*
 * Feed fragment that merges all alerts with advice, sorts them with the feed adapter's comparator
 * and shows them in a list with a zero-state view. getData builds feedList and finalFeedList.
 * shouldDrawFragment is true only once finalFeedList is non-null, and drawFragment installs a
 * FeedListAdapter and switches between the list and the zero state. Item clicks go to FeedUtils by
 * item type, and the static getFeedList builds the same merged list for callers that have only a
 * Context.
 */
package com.lorlemex.core.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.util.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedFragment extends MintBaseFragment
        implements AdapterView.OnItemClickListener, FeedListAdapter.FeedListParent{

    private FeedListAdapter adapter;
    private static String MIXPANEL_SOURCE_ALERT = "alert list";
    View zeroStateView;
    ListView listView;
    List<Object> feedList;
    List<Object> finalFeedList;
    /**
     * Milliseconds of the last queued advice-tracking job; it starts at 0, so the first load that
     * has advice always queues tracking.
     */
    volatile long lastTrackingTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mint_feed_fragment, container, false);
        listView = (ListView)v.findViewById(R.id.feed_list);
        InstrumentationCallbacks.setOnItemClickListenerCalled(listView, this);
        zeroStateView = v.findViewById(R.id.zero_state);
        return v;
    }

    @Override
    protected void getData() {
        feedList =new ArrayList<Object>();
        final FragmentActivity activity = getActivity();
        // Without an activity, finalFeedList becomes null, so shouldDrawFragment returns false and
        // nothing is drawn; feedList stays an empty list.
        if(activity ==null){
            finalFeedList =null;
            return;
        }
        List<AlertDto> alerts = AlertDao.getInstance().getAllDtos();
        feedList.addAll(alerts);
        final List<AdviceDto> advices = AdviceDao.getInstance().getAdvice(0,false);
        feedList.addAll(advices);
        if (advices.size() > 0) {
            long curTrackingTime = new Date().getTime();
            // Tracking is queued only if more than 100000 ms have passed. Example: last queued at
            // 10,000, a load at 90,000 gives 80,000 and is skipped, while a load at 120,000 gives
            // 110,000 and queues.
            if ((curTrackingTime - lastTrackingTime) > 100000) {
                // Set when the background task is queued, not when it runs.
                lastTrackingTime = curTrackingTime;

                App.getDelegate().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        AdviceService.trackAdvice(advices, AdviceService.kAdviceListViewedEventType, null, "FeedFragment", 0);

                    }
                });
            }
        }
        Collections.sort(feedList,FeedListAdapter.getComparator());
        // This passes true, while getFeedList passes false for the same merged list.
        finalFeedList =FeedListAdapter.formFeedList(activity,feedList,true);
    }

    public static List<Object> getFeedList(Context context) {

        List<Object> feedList = new ArrayList<Object>();
        feedList.clear();
        List<AlertDto> alerts = AlertDao.getInstance().getAllDtos();
        feedList.addAll(alerts);
        List<AdviceDto> advices = AdviceDao.getInstance().getAdvice(0, false);
        feedList.addAll(advices);
        Collections.sort(feedList,FeedListAdapter.getComparator());
        return FeedListAdapter.formFeedList(context,feedList,false);
    }

    private void switchView(){
        boolean showListview = false;
        // A non-null finalFeedList decides on its own, even when it is empty; feedList is
        // consulted only when finalFeedList is null.
        if(finalFeedList != null){
            if(finalFeedList.size()>0)
                showListview = true;
        }else if(feedList != null){
            int feedSize = feedList.size();
            if(feedSize>0)
                showListview = true;
        }

        MintUtils.showHideZeroState(listView, zeroStateView, showListview);

    }

    @Override
    protected boolean shouldDrawFragment(){
        return finalFeedList != null;
    }

    @Override
    protected void drawFragment(){
        adapter = new FeedListAdapter(this, finalFeedList);
        listView.setAdapter(adapter);
        switchView();
    }

    /**
     * Delegate context menu handling.
     * @param  menu     context menu
     * @param  v        view the menu is for
     * @param  menuInfo menu info
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // The adapter exists only after drawFragment has run.
        adapter.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        return adapter.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are neither AlertDto nor AdviceDto do nothing when clicked.
        Object object = adapter.getItem(position);
        if(object instanceof AlertDto){
            AlertDto alert = (AlertDto)object;
            FeedUtils.onClickAlert(getFeedListActivity(), alert, view);
        }else if(object instanceof AdviceDto){
            AdviceDto advice = (AdviceDto)object;
            // Advice clicks pass 3, the same value getLocation returns, along with the source name
            // and the row position.
            FeedUtils.handleAdviceClick(getFeedListActivity(), 3, advice, "FeedFragment", position);
        }
    }

    @Override
    public Activity getFeedListActivity() {
        return getActivity();
    }

    @Override
    public void refresh() {
        onRefreshComplete();
    }

    @Override
    public int getLocation() {
        return 3;
    }
}
