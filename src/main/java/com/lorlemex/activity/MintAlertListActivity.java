/*
 * Shows alerts newest first and lets the user delete one alert or all of them from a context menu.
 * fillData reloads alerts from AlertDao, sorts them, builds a new adapter and, when any alert is
 * marked new, queues a handler message for five seconds later. That message clears the new flags
 * on the adapter's items in memory. It then starts ClearAlertTask, which clears the flags in the
 * database and marks alerts viewed off the UI thread before redrawing the list. Analytics records
 * are sent on resume and on each delete choice, using two AppMeasurement objects set up in
 * onCreate.
 */
package com.lorlemex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintAlertListAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dao.AlertDao;
import com.lorlemex.dto.AlertDTO;
import com.lorlemex.service.MintAlertService;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MintAlertListActivity extends MintBaseListActivity
{
    /**
     * Stateless, so one shared instance serves every sort.
     */
    private static final AlertComparator            alertComparator_c = new AlertComparator ();
    /**
     * Milliseconds, so new flags are cleared 5000 ms after the list is filled.
     */
    static final int DELAY_INTERVAL = 5 * 1000;
    private MintAlertListAdapter listAdapter;
    private AppMeasurement measureView;
    private AppMeasurement measureViewEdit;
    
    @Override
    public void onCreate (Bundle icicle) 
    {       
        super.onCreate(icicle);
        
        final String MINT_OMNITURE_PAGE_NAME = "alerts";
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, MINT_OMNITURE_PAGE_NAME);
        
        final String MINT_OMNITURE_PAGE_NAME_EDIT = "alerts/edit";
        measureViewEdit = MintOmnitureTrackingUtility.initializeAppMeasurement(this, MINT_OMNITURE_PAGE_NAME_EDIT);

        setContentView(R.layout.alertlist);
        
        TextView titleBar = (TextView)findViewById(R.id.titleBarText);
        titleBar.setText(getResources().getString(R.string.alert_title));
        
        fillData();
        
        registerForContextMenu(getListView());
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	super.onListItemClick(l, v, position, id);

    	// A tap only passes the selection to the adapter; deleting happens through the context
    	// menu.
    	listAdapter.selectItem(position);
    }
    
	// //////////////////////////////////////////
	// Omniture
	// //////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
       	AppMeasurement am;

    	// am and measureView are the same object, so both the eVar and prop assignments land on
    	// measureView.
    	am = measureView;
    	measureView.eVar4 = "alerts |mint:android";
    	am.prop4 = "alerts |mint:android";

    	am = measureView;
    	measureView.eVar26 = "alerts |mint:android";
    	am.prop26 = "alerts |mint:android";

    	MintOmnitureTrackingUtility.track(measureView);
	}
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Options");
		// Item ids 1 and 2 are the values onContextItemSelected checks.
		menu.add(0, 1, 0, R.string.alert_delete_menu_title);
		menu.add(0, 2, 0, R.string.alert_delete_all_menu_title);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		
		List<Long> alertsToDelete = new ArrayList<Long> ();
		if (id == 1) 
		{
			// Position of the long-pressed row, used to read its AlertDTO from the current
			// adapter.
			AdapterView.AdapterContextMenuInfo minfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			int index = minfo.position;
			AlertDTO a = (AlertDTO) getListAdapter().getItem(index);
			alertsToDelete.add(a.getId());
			AppMeasurement am;

	    	am = measureViewEdit;
	    	measureViewEdit.eVar4 = "alerts dismiss one|mint:android";
	    	am.prop4 = "alerts dismiss one|mint:android";

	    	am = measureViewEdit;
	    	measureViewEdit.eVar26 = "alerts dismiss one|mint:android";
	    	am.prop26 = "alerts dismiss one|mint:android";
	    	MintOmnitureTrackingUtility.track(measureViewEdit);
		}
		if (id == 2) 
		{
			// Delete all reads every alert from the database rather than from the rows on screen.
			List<AlertDTO> all = AlertDao.getAlerts(this);
			for (AlertDTO a : all)
				alertsToDelete.add(a.getId());
			AppMeasurement am;

	    	am = measureViewEdit;
	    	measureViewEdit.eVar4 = "alerts dismiss all|mint:android";
	    	am.prop4 = "alerts dismiss all|mint:android";

	    	am = measureViewEdit;
	    	measureViewEdit.eVar26 = "alerts dismiss all|mint:android";
	    	am.prop26 = "alerts dismiss all|mint:android";	    	
	    	MintOmnitureTrackingUtility.track(measureViewEdit);
		}
		// Any other item id collects nothing and returns true without deleting or reloading.
		if (!alertsToDelete.isEmpty()){
			MintAlertService.deleteAlerts(alertsToDelete, this);
			fillData();
		}
		return true;
	}
    
    private void fillData() 
    {
        List<AlertDTO> alerts = AlertDao.getAlerts(this);
        // Sorts the loaded list in place before the adapter gets it.
        Collections.sort(alerts, alertComparator_c);

        // A new adapter on every fill; the handler and ClearAlertTask read the field, so they act
        // on the latest one.
        listAdapter = new MintAlertListAdapter(this,alerts);
        setListAdapter(listAdapter);
        
        // We have a list of alerts so if there are any new alerts, set a one shot time to cancel them
        boolean newItems = false;
        for (AlertDTO dto : alerts)
        {
            if (dto.getNewAlert())
            {
                newItems = true;
                break;
            }
        }
        
        // Each fill that finds new alerts queues its own message.
        if (newItems)
        {
            Message msg = handler.obtainMessage ();
            handler.sendMessageDelayed(msg, DELAY_INTERVAL);
        }
    }
    
    @Override
    public void refreshActivity ()
    {
        // Re-execute the fillData method on the thread that contains the listview
        runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                fillData ();
            }
        });
    }
    
    // Comparator class to sort alerts newest first
    private static class AlertComparator implements Comparator<AlertDTO>
    {
        public int compare (AlertDTO dto1, AlertDTO dto2)
        {
            Date date1 = dto1.getDate();
            Date date2 = dto2.getDate();
            // Reverse date order: if dto1 is earlier than dto2 it returns 1 and sorts after, so
            // the newest alert comes first.
            return (date1.before(date2)) ? 1 : ((date1.equals(date2)) ? 0 : -1);
        }
    }
    
    Handler handler = new Handler() 
    {
        public void handleMessage(Message msg) 
        {
            // Created with the activity on the UI thread, so this runs there and may read the
            // adapter safely.
            int count = listAdapter.getCount();
            ArrayList<AlertDTO> alerts = new ArrayList<AlertDTO>();
            for (int i = 0; i < count; i++)
            {
                AlertDTO dto = (AlertDTO)listAdapter.getItem(i);
                if (dto.getNewAlert())
                {
                    // Flags are cleared in memory first; the collected list only serves to tell
                    // whether anything changed.
                    dto.setNewAlert(false);
                    alerts.add(dto);
                }
            }
            
            if (alerts.size() > 0)
            {
                // Nothing is started when no row was still new, e.g. when an earlier message
                // already cleared them.
                new ClearAlertTask ().execute();
            }
        }
    };
    
    class ClearAlertTask extends AsyncTask<Void, Void, Void>
    {
        protected Void doInBackground (Void... input)
        {
            AlertDao.clearNewFlag(MintAlertListActivity.this);
            MintAlertService.markAlertsViewed(MintAlertListActivity.this);
            return null;
        }
        
        protected void onPostExecute (Void result)
        {
            // Runs on the UI thread once the background work ends, redrawing rows without their
            // new marks.
            listAdapter.notifyDataSetChanged();
        }
    }
}
