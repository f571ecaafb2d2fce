/*
 * Shows advice entries one per page in a swipeable switcher, where the user can page back and
 * forth, delete the current entry or follow its offer link. AdviceCollection holds the shared
 * advice list and current index. Every page change goes through onScreenSwitched, which stores the
 * new index and then calls populateCurrentView. That method fills the page, updates the title and
 * pager buttons and marks the entry viewed. Analytics records go out through
 * MintOmnitureTrackingUtility on resume, page change, delete and offer click, while database and
 * service work for deletes and viewed status runs on separate threads. onPause empties the
 * switcher, and onResume hands it back to the collection before the current page is read.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.service.MintAdviceService;
import com.lorlemex.util.AdviceCollection;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.lorlemex.util.RealViewSwitcher;
import com.omniture.android.AppMeasurement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the pager, delete and offer buttons, touches that swap button artwork, and
 * screen-switch callbacks from swipes on the switcher.
 */
public class MintAdviceDetailActivity extends MintBaseActivity implements View.OnClickListener, View.OnTouchListener, RealViewSwitcher.OnScreenSwitchListener
{
    /**
     * Shared instance from AdviceCollection.getInstance; its current index decides which page, DTO
     * and offer id every method here works on.
     */
    private AdviceCollection        mCollectionMgr;
    private RealViewSwitcher     	mAdviceSwitcher;
	/**
	 * Created in the constructor so it already exists when setupCurrentView is first handed it.
	 */
	private Handler 				mHandler;

	public MintAdviceDetailActivity () 
	{
		mHandler = new Handler ();
	}

	public void refreshActivity() 
	{
		// Nothing to refresh here.
	}
	
    private void trackAdviceInOmniture()
    {
    	final String ADVICE_VIEW_DETAILS = "advice offer";
    	// Initialize omniture and set page variables
    	AppMeasurement am = MintOmnitureTrackingUtility.initializeAppMeasurement(this, ADVICE_VIEW_DETAILS);
    	
        // Determine the current advice offer ID
    	long offerId = mCollectionMgr.getCurrentAdviceOfferId();
    	
        // Track the event in omniture
        am.events = "prodview,event30";
        // Products string is ";<offer id>;1", so offer 42 gives ";42;1", the same format
        // adviceOfferClick builds.
        am.products = ";" + offerId + ";1";
        MintOmnitureTrackingUtility.track(am);
    }
    
    @Override
    protected void onCreate (Bundle icicle) 
    {
        super.onCreate(icicle);
        
        mCollectionMgr = AdviceCollection.getInstance(this);
        setContentView(R.layout.advice_detail_flipper);
        // setupListeners ignores null, so a layout without one of these buttons still loads.
        setupListeners(findViewById(R.id.advicePreviousButton));
        setupListeners(findViewById(R.id.adviceForwardButton));
        setupListeners(findViewById(R.id.adviceDeleteButton));
        
        mAdviceSwitcher = (RealViewSwitcher)findViewById(R.id.adviceFlipper);
        mAdviceSwitcher.setOnScreenSwitchListener(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    	// The offer id tracked here comes from the collection's current index, which the list
    	// screen sets before starting this screen.
    	trackAdviceInOmniture();
        
        // Initialize the adviceFlipper
        AdviceCollection mgr = AdviceCollection.getInstance(this);
        // Must come before populateCurrentView, which reads the switcher's current screen.
        mgr.onDetailScreenAttached(mAdviceSwitcher);

        populateCurrentView();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Pages are dropped while paused; onResume re-attaches the switcher to the collection
    	// before they are read again.
    	mAdviceSwitcher.removeAllViews();
    }
    
    private void setupListeners(View v)
    {
        if (v == null)
            return;
        
        v.setOnClickListener(this);
        v.setOnTouchListener(this);
    }
    
    private void populateCurrentView()
    {
        // The offer button sits inside each page, so its listeners are attached again for every
        // page that becomes current.
        View curView = mAdviceSwitcher.getCurrentScreen();

        // Startup listeners for elements within the current view
        setupListeners(curView.findViewById(R.id.adviceButton));
        
        mCollectionMgr.setupCurrentView(mHandler, curView);
        updateOuterViews();
        
        // Mark the current advice as viewed
        markAsViewed();
    }
    
    private void updateOuterViews()
    {
        // Setup the text of the advice title
        TextView mAdviceHeading = (TextView)findViewById(R.id.titleBarText);
        int index = mCollectionMgr.getCurrentIndex();
        int count = mCollectionMgr.getAdviceCount();
        String fmt = getResources().getString(R.string.advice_title);
        // With index 2 and count 5 the heading reads "<advice_title> 3 of 5".
        String heading = fmt + " " + (index + 1) + " of " + count;
        mAdviceHeading.setText(heading);
        
        // Buttons that need to be changed for the outer view
        View btnBack = findViewById(R.id.advicePreviousButton);
        View btnForward = findViewById(R.id.adviceForwardButton);
        // Both are re-enabled first so that moving away from an end turns the button back on.
        btnBack.setEnabled(true);
        btnForward.setEnabled(true);
        highlightView(btnBack, false);
        highlightView(btnForward, false);

        // Disable the pagination buttons at either end of the list
        if (index == 0) {
            btnBack.setEnabled(false);
            highlightView(btnBack, true);
        }
        
        if (index == count - 1) {
            btnForward.setEnabled(false);
            highlightView(btnForward, true);
        }
    }
    
    private void highlightView(View view, boolean selected)
    {
        // Determine the drawable for you to use
        int drawable = -1;
        int id = view.getId();
        switch (id)
        {
        case R.id.adviceDeleteButton:
            drawable = (selected) ? R.drawable.andr_icon_trash_pressed : R.drawable.andr_icon_trash_normal;
            break;
            
        case R.id.advicePreviousButton:
            drawable = (selected) ? R.drawable.andr_icon_back_pressed : R.drawable.andr_icon_back_normal;
            break;

        case R.id.adviceForwardButton:
            drawable = (selected) ? R.drawable.andr_icon_forward_pressed : R.drawable.andr_icon_forward_normal;
            break;
            
        case R.id.adviceButton:
            drawable = (selected) ? R.drawable.andr_advice_primarybutton_pressed : R.drawable.andr_advice_primarybutton_normal;
            break;
        }
        
        if (drawable != -1) {
            // Get the drawable
            view.setBackgroundDrawable(getResources().getDrawable(drawable));
        }
    }
    
    private void deleteAdvice ()
    {
    	// Captured before onAdviceDTORemoved so the worker thread below still has the removed
    	// entry.
    	final AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();

    	// Set up Omniture metrics
    	AppMeasurement am = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice deleted");
    	am.events = "event46";
    	// Products here are ";adv" plus the headline, e.g. headline "Save" gives ";advSave".
    	am.products = ";adv" + dto.getHeadline();
    	MintOmnitureTrackingUtility.track(am);
    	
    	// Let collection know this dto has been removed
    	mCollectionMgr.onAdviceDTORemoved(dto);
    	
    	// Remove the current view
    	int currentScreenIndex = mCollectionMgr.getCurrentIndex();
        // Page positions in the switcher match collection indexes, so the current index names the
        // page to drop.
        mAdviceSwitcher.removeViewAt(currentScreenIndex);
        // Deleting index 3 selects 2; deleting index 0 stays at 0, which is now the entry that
        // followed.
        currentScreenIndex = (currentScreenIndex == 0) ? 0 : currentScreenIndex - 1;
        mCollectionMgr.setCurrentIndex(currentScreenIndex);
    	
        if (mCollectionMgr.getAdviceCount() == 0) {
        	// The worker thread below is still started after finish, so the dismissal and database
        	// delete happen for the last entry too.
        	finish();
        } else {
        	// Show the next advice screen
        	mAdviceSwitcher.setCurrentScreen(currentScreenIndex);
        	// Passing null makes onScreenSwitched always track the offer view and skip the swipe
        	// or scroll record.
        	onScreenSwitched(currentScreenIndex, null);
        }
        
        final MintAdviceDetailActivity activity = this;
        
        // Start a new thread to dismiss the advice
        new Thread(new Runnable() {
            public void run() 
            {
            	// Dismiss the advice
            	MintAdviceService.dismissAdvice(activity, dto);
            	
        		// Delete advice
        		List<AdviceDTO> delete = new ArrayList<AdviceDTO>();
        		delete.add(dto);
        		AdviceDao.deleteAdvice(delete, activity);
            }                
        }).start();
    }
    
    private void adviceOfferClick ()
    {
        AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();
        
        // Track the advice
        List<AdviceDTO> track = new ArrayList<AdviceDTO>();
        track.add(dto);
        // The click event is sent for every press, even when the entry has no link.
        MintAdviceService.trackAdvice(this, track, MintAdviceService.kAdviceClickEventType);

        //
        // There are two links that can be clicked, URI and URI2.
        // Launch the appropriate intent to handle them. 
        // We're giving precedence to URI.  URI2 will be processed only if URI is null.
        //
        URI uri = dto.getOfferLink();
        // The first offer link wins; the second is used only when the first is null.
        if (uri == null) {
        	uri = dto.getOfferLink2();
        }
        
        if( null != uri)
        {
        	// Prepare omniture record.
        	String adviceID = Long.toString(mCollectionMgr.getCurrentAdviceOfferId());
        	String prodStr = ";" + adviceID + ";1";
        	AppMeasurement am_action = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice offer clicked");
        	am_action.events        = "event28,event29";
        	am_action.products      = prodStr;
        	MintOmnitureTrackingUtility.track(am_action); // Omniture Call #1: Track advice offer clicked.
        	            
        	// Prepare omniture record.
        	AppMeasurement am_link = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice offer");
        	am_link.events          = "event28,event29";               // clicks and click-throughs
        	am_link.products 		= prodStr;
        	// e.g. offer 42 gives "android_42", copied unchanged into eVar6.
        	am_link.prop6			= "android_" + adviceID;
        	am_link.eVar6			= am_link.prop6; 
        	am_link.linkTrackVars   = "prop2,eVar2,prop3,eVar3,prop4,eVar4,prop6,eVar6,prop15,eVar15,prop26,eVar26,prop43,eVar43,events,products";
        	// trackLink sends only the variables named in linkTrackVars and the events named here.
        	am_link.linkTrackEvents = am_link.events;
        	String pageView = "offerclick";
        	// This call goes straight to AppMeasurement.trackLink rather than through the tracking
        	// utility.
        	am_link.trackLink(null, "o", pageView); 			 // Omniture Call #2: Track the advice tracking utility for link click.
        	
        	String scheme = uri.getScheme();
        	
            // A URI without a scheme, such as a relative one, launches nothing.
            if (!TextUtils.isEmpty(scheme)) 
            {
            	if( scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") )
            	{
            		// The java.net.URI is converted to an android.net.Uri through its string form
            		// for the intent.
            		Uri httpUri = Uri.parse(uri.toString());
            		Intent intent = new Intent(Intent.ACTION_VIEW, httpUri);
            		startActivity(intent);
            	}
            	else if( scheme.equalsIgnoreCase("aarki") )
            	{
            		// Not handled.
            	}
            	else if( scheme.equalsIgnoreCase("phone") || scheme.equalsIgnoreCase("tel") )
            	{
            		// The branch matches case-insensitively, so only an exact lowercase "tel"
            		// skips the rewrite; "TEL" and "Phone" are rewritten.
            		if(!scheme.equals("tel")) 
            		{            			
            			// Turns the scheme, in any case, into tel, e.g. "Phone:5551234" becomes "tel:5551234".
            			String phoneUri = "tel" + uri.toString().substring(scheme.length());
            			uri = URI.create(phoneUri);
            		}            		
            		// ACTION_CALL places the call directly instead of opening the dialer, which
            		// needs the CALL_PHONE permission.
            		Intent dial = new Intent(Intent.ACTION_CALL,Uri.parse(uri.toString()));
            		startActivity(dial);
            	}
            	else if( scheme.equalsIgnoreCase("mailto") )
            	{
            		// Not handled.
            	}
            }
        }
    }
    
    public void onClick (View v)
    {
        // Pager buttons are disabled at either end, which keeps index - 1 and index + 1 inside the
        // list.
        int index = mCollectionMgr.getCurrentIndex();
        
        switch (v.getId())
        {
        case R.id.advicePreviousButton:
            mAdviceSwitcher.setCurrentScreen(index - 1);
            // false marks a button press, recorded as "advice scrolled".
            onScreenSwitched (index - 1, false);
            break;
            
        case R.id.adviceForwardButton:
            mAdviceSwitcher.setCurrentScreen(index + 1);
            onScreenSwitched (index + 1, false);
            break;
            
        case R.id.adviceButton:
            adviceOfferClick();
            break;
            
        case R.id.adviceDeleteButton:
            deleteAdvice();
            break;
        }
    }
    
    public boolean onTouch (View v, MotionEvent e)
    {
        switch (e.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // Pressed artwork on down, normal artwork on up or cancel.
            highlightView(v, true);
            break;
            
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            highlightView(v, false);
            break;
        }

        // Returning false leaves the event unconsumed so the click listener still fires.
        return false;
    }
    
    public void onScreenSwitched (int index)
    {
        // Swipes from the switcher arrive here and are recorded as "advice swiped".
        onScreenSwitched (index, true);
    }
    
    private void markAsViewed ()
    {
        // Get the DTO for the current advice, and mark it viewed
        final AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();
        // Only the first view of an entry writes to the database and sends the details-viewed
        // event.
        if (!dto.isViewed())
        {
            // The flag is set in memory before the thread starts, so switching back at once does
            // not start a second update.
            dto.setViewed(true);
            mCollectionMgr.onAdviceDTOViewed(dto);

            final MintAdviceDetailActivity activity = this;

            // Kick off a new thread to update the viewed status in the db.
            new Thread(new Runnable ()
            {
                public void run()
                {
                    List<AdviceDTO> list = new ArrayList<AdviceDTO>();
                    list.add (dto);
                    
                    // The database update runs before the details-viewed event, both on the worker
                    // thread.
                    AdviceDao.updateAdvice(list, activity);
                    
                    // update that details viewed
                    MintAdviceService.trackAdvice(activity, list, MintAdviceService.kAdviceDetailsViewedEventType);
                }
            }).start();
        }
    }
    
    private void onScreenSwitched (int index, Boolean swiped)
    {
        // Read before setCurrentIndex overwrites the old index.
        boolean viewChanged = (mCollectionMgr.getCurrentIndex() != index);
        
        // Update the index of the current screen
        mCollectionMgr.setCurrentIndex(index);

        // If there are listeners on the current screen, fire off their creation method
        populateCurrentView();

        // null (from delete) always tracks; true or false track only when the index really
        // changed.
        if (swiped == null || viewChanged)
        {
            // track the view in omniture
            trackAdviceInOmniture();
        }
            
        // A delete never produces a swipe or scroll record, and neither does a switch to the page
        // already shown.
        if (swiped != null && viewChanged)
        {
            boolean isSwipe = swiped.booleanValue();
            String pageName = isSwipe ? "advice swiped" : "advice scrolled";
            AppMeasurement am = MintOmnitureTrackingUtility.initializeAppMeasurement(this, pageName);
            MintOmnitureTrackingUtility.track(am);
        }
    }
}
