/*
 * Shows one advice item at a time inside a ViewFlipper that holds two copies of the same detail
 * layout, and moves between items with the previous and forward buttons or a horizontal fling. The
 * current position, the item count and the advice objects live in the AdviceCollection, and each
 * move sets its index. populateCurrentView then fills the child now on screen, refreshes the title
 * and arrow buttons and marks the item viewed. Views, deletes and offer clicks are reported
 * through AppMeasurement, while database writes and service calls for views and deletes run on new
 * background threads. Deleting the last remaining item closes the screen.
 */
package com.lorlemex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.service.MintAdviceService;
import com.lorlemex.util.AdviceCollection;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class MintAdvDetailActivity extends MintBaseActivity
{
    /**
     * Created with the activity, so it is bound to the main thread; it is passed to the collection
     * each time a view is populated.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds exactly the two children added in onCreate; with two children showNext and
     * showPrevious both land on the other child, so the direction only picks the animation.
     */
    private ViewFlipper mAdvDetailFlipper;
    private GestureDetector mGestureDetector;
    /**
     * Feeds touches into mGestureDetector so a fling on the detail content reaches onFling; it is
     * handed to setupFlipperView rather than attached here.
     */
    private View.OnTouchListener mGestureListener;
    /**
     * Created eagerly because switchView also uses its animation factories, not only the gesture
     * callbacks.
     */
    private AdviceDetailGestureDetector mAdvDetector = new AdviceDetailGestureDetector();

    /**
     * Obtained through getInstance; its current index decides which item is shown and every step
     * below reads or sets it.
     */
    private AdviceCollection mCollectionMgr;

    @Override
    public void refreshActivity() {
    }

    /**
     * Reports a product view for the current offer; the products string has the form
     * ";id;quantity", so offer id 42 gives ";42;1".
     */
    private void trackAdviceInOmniture() {
        AppMeasurement appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice offer");
            
        long adviceOfferId = mCollectionMgr.getCurrentAdviceOfferId();
        appMeasurement.events = "prodview,event30";
        appMeasurement.products = ";" + adviceOfferId + ";1";
        MintOmnitureTrackingUtility.track(appMeasurement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Fetched before any view setup because later steps read the current index and count from
        // it.
        mCollectionMgr = AdviceCollection.getInstance(this);

        setContentView(R.layout.adv_detail_flipper);

        LayoutInflater factory = LayoutInflater.from(this);
        mAdvDetailFlipper = (ViewFlipper) findViewById(R.id.advFlipper);

        // The flipper changes child before the new child is filled, so during the slide the
        // outgoing child still shows the previous item.
        View firstView = factory.inflate(R.layout.advdetail, null);
        mAdvDetailFlipper.addView(firstView);

        firstView = factory.inflate(R.layout.advdetail, null);
        mAdvDetailFlipper.addView(firstView);

        // Only the detector is built here; no view listens through mGestureListener until
        // populateCurrentView passes it to the collection.
        mGestureDetector = new GestureDetector(mAdvDetector);
        mGestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };

        // The navigation buttons sit in the activity layout outside the flipper, so they are wired
        // once; the advice button inside each child is wired in populateCurrentView.
        setupListeners(findViewById(R.id.advicePreviousButton));
        setupListeners(findViewById(R.id.adviceForwardButton));
        setupListeners(findViewById(R.id.adviceDeleteButton));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so returning to this screen counts again as a product view and
        // refills the current child.
        trackAdviceInOmniture();
        populateCurrentView();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The collection is not created here, so when this activity is destroyed it is asked to
        // release its drawable callbacks.
        mCollectionMgr.releaseDrawableCallbacks();
    }

    private void setupListeners(View button) {
        // findViewById returns null when an id is missing from the layout, so a missing button is
        // skipped instead of throwing.
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onButtonClick(v);
                }
            });

            // Only the advice button gets a touch listener, which swaps its pressed and normal
            // backgrounds; the arrow and trash buttons get click handling alone.
            if(button.getId() == R.id.adviceButton) {
                button.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return onViewTouched(v, event);
                    }
                });
            }
        }
    }

    /**
     * Must run after the flipper has changed child and the collection index is set, since it reads
     * both to decide what to fill.
     */
    private void populateCurrentView() {
        View currentView = mAdvDetailFlipper.getCurrentView();

        // Each child has its own advice button, so this is reattached every time, covering
        // whichever of the two children is showing.
        setupListeners(currentView.findViewById(R.id.adviceButton));

        mCollectionMgr.setupFlipperView(mHandler, currentView, mGestureListener);
        updateOuterViews();
        markAsViewed();
    }

    private void updateOuterViews() {
        TextView titleBarView = (TextView) findViewById(R.id.titleBarText);
        int position = mCollectionMgr.getCurrentIndex();
        int count = mCollectionMgr.getAdviceCount();

        String title = getResources().getString(R.string.advice_title);
        // The collection index is zero-based, so index 0 with 5 items reads as "1 of 5".
        titleBarView.setText(title + " " + (position + 1) + " of " + count);
        
        View previousButton = findViewById(R.id.advicePreviousButton);
        View forwardButton = findViewById(R.id.adviceForwardButton);

        // Both buttons are reset first so that leaving an end re-enables the arrow that was
        // disabled there.
        previousButton.setEnabled(true);
        forwardButton.setEnabled(true);

        highlightView(previousButton, false);
        highlightView(forwardButton, false);
        
        // At an end the arrow is disabled and given its pressed image; with a single item both
        // checks match and both arrows are disabled.
        if(position == 0) {
            previousButton.setEnabled(false);
            highlightView(previousButton, true);
        }
        if(position == count - 1) {
            forwardButton.setEnabled(false);
            highlightView(forwardButton, true);
        }
    }

    private void highlightView(View view, boolean focused) {
        // -1 marks an id with no mapped images; such views keep their current background.
        int layoutId = -1;
        
        switch(view.getId())
        {
        case R.id.advicePreviousButton:
            if(focused) {
                layoutId = R.drawable.andr_icon_back_pressed;
            } else {
                layoutId = R.drawable.andr_icon_back_normal;
            }
            break;
        case R.id.adviceDeleteButton:
            if(focused) {
                layoutId = R.drawable.andr_icon_trash_pressed;
            } else {
                layoutId = R.drawable.andr_icon_trash_normal;
            }
            break;
        case R.id.adviceForwardButton:
            if(focused) {
                layoutId = R.drawable.andr_icon_forward_pressed;
            } else {
                layoutId = R.drawable.andr_icon_forward_normal;
            }
            break;
        case R.id.adviceButton:
            if(focused) {
                layoutId = R.drawable.andr_advice_primarybutton_pressed;
            } else {
                layoutId = R.drawable.andr_advice_primarybutton_normal;
            }
            break;
        }

        if(layoutId != -1) {
            view.setBackgroundDrawable(getResources().getDrawable(layoutId));
        }
    }

    private void deleteAdvice()
    {
        // Taken before removal, because the DTO is still needed for tracking and for the
        // background dismissal after it leaves the collection.
        final AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();
        
        /* Track in Omniture */
        AppMeasurement appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice deleted");
        appMeasurement.events = "event46";
        // The headline is appended right after ";adv", so the headline "Save more" gives ";advSave
        // more".
        appMeasurement.products = ";adv" + dto.getHeadline();
        MintOmnitureTrackingUtility.track(appMeasurement);
        
        mCollectionMgr.onAdviceDTORemoved(dto);

        final MintAdvDetailActivity activity = this;

        // Read after onAdviceDTORemoved, so it is whatever position the collection reports once
        // the item is gone.
        int oldIndex = mCollectionMgr.getCurrentIndex();
        // Steps back one item except at the start: oldIndex 3 gives 2 and showPrevious, while
        // oldIndex 0 gives 0, which switchView treats as forward and fills with the item now at
        // index 0.
        int nextIndex = (oldIndex == 0) ? 0 : oldIndex - 1;

        // With nothing left there is no item to show, so the index is stored and the screen closes
        // instead of switching.
        if(mCollectionMgr.getAdviceCount() == 0) {
            mCollectionMgr.setCurrentIndex(nextIndex);
            finish();
        }
        else
        {
            switchView(nextIndex, oldIndex, true);
        }

        (new Thread(new Runnable() {
            public void run() {
                // Dismissal and database deletion run off the UI thread, using the dto and
                // activity captured as finals above, while the screen has already moved on.
                MintAdviceService.dismissAdvice((Context) activity, dto);
                List<AdviceDTO> deleteList = new ArrayList<AdviceDTO>();
                deleteList.add(dto);

                AdviceDao.deleteAdvice(deleteList, (Context) activity);
            }
        })).start();
    }

    private void adviceOfferClick() {
        final AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();

        List<AdviceDTO> list = new ArrayList<AdviceDTO>();
        list.add(dto);
        // The click is reported to the advice service before any link check, so it is sent even
        // when the item has no usable link.
        MintAdviceService.trackAdvice(this, list, MintAdviceService.kAdviceClickEventType);

        URI dest = dto.getOfferLink();
        // The second link is used only when the first is null; with both null nothing else
        // happens.
        if(dest == null) {
            dest = dto.getOfferLink2();
        }

        if(dest != null) {
            // Two reports go out: a tracked page named "advice offer clicked" and, below, a custom
            // link event named "offerclick" whose linkTrackVars limit which variables it carries.
            AppMeasurement appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice offer clicked");
            String offerId = Long.toString(mCollectionMgr.getCurrentAdviceOfferId());
            String products = ";" + offerId + ";1";
            
            appMeasurement.events = "event28,event29";
            appMeasurement.products = products;
            MintOmnitureTrackingUtility.track(appMeasurement);
            
            appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "advice offer");

            appMeasurement.events = "event28,event29";
            appMeasurement.products = products;
            // prop6 and eVar6 get the same value, so offer 42 becomes "android_42".
            appMeasurement.prop6 = appMeasurement.eVar6 = "android_" + offerId;
            appMeasurement.linkTrackVars = "prop2,eVar2,prop3,eVar3,prop4,eVar4,prop6,eVar6,prop15,eVar15,prop26,eVar26,prop43,eVar43,events,products";
            appMeasurement.linkTrackEvents = appMeasurement.events;
            appMeasurement.trackLink(null, "o", "offerclick");

            // A URI without a scheme opens nothing, though both reports above have already been
            // sent.
            if (!TextUtils.isEmpty(dest.getScheme()))
            {
                // Open browser for http and https, dialer for phone and tel; other schemes are ignored.
                String scheme = dest.getScheme();
                if (   scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https"))
                {
                    // The java.net.URI is passed through its string form because Intent takes an
                    // android.net.Uri.
                    Uri uri = Uri.parse(dest.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                else if (scheme.equalsIgnoreCase("aarki"))
                {
                    // aarki links are ignored.
                }
                else if (   scheme.equalsIgnoreCase("phone")
                         || scheme.equalsIgnoreCase("tel"))
                {
                    // ACTION_CALL needs a tel: URI, so phone: links, or either scheme in another
                    // case, are rewritten before the intent is built.
                    if (!scheme.equals("tel")) {
                        // Only the scheme is replaced and the rest is kept, so "phone:5550100"
                        // with scheme length 5 becomes "tel" + ":5550100" = "tel:5550100".
                        String tel = "tel" + dest.toString().substring(scheme.length());
                        dest = URI.create(tel);
                    }
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(dest.toString()));
                    startActivity(callIntent);
                }
                else if (scheme.equalsIgnoreCase("mailto")) {
                    // mailto links are ignored.
                }
            }
        }
    }

    /**
     * Dispatches on view id, so any view with one of these four ids routes here; arrow targets
     * outside the list are dropped by switchView.
     */
    public void onButtonClick(View button)
    {
        int index = mCollectionMgr.getCurrentIndex();
        switch (button.getId()) {
        case R.id.advicePreviousButton:
            // At index 0 this asks for -1, which switchView ignores, so the arrow has no effect
            // there even if enabled.
            switchView(index - 1, index, true);
            break;
        case R.id.adviceDeleteButton:
            deleteAdvice();
            break;
        case R.id.adviceForwardButton:
            switchView(index + 1, index, true);
            break;
        case R.id.adviceButton:
            adviceOfferClick();
            break;
        }
    }

    /**
     * Moves only when newIndex lies in 0..count-1; with animated false the flipper keeps whichever
     * in and out animations were last set, which onFling relies on after setting its own.
     */
    private void switchView(int newIndex, int oldIndex, boolean animated) {
        if(newIndex >= 0 && newIndex < mCollectionMgr.getAdviceCount()) {
            // Equal indices, as after deleting item 0, take the forward branch.
            if(newIndex < oldIndex) {
                if(animated) {
                    mAdvDetailFlipper.setInAnimation(mAdvDetector.inFromRightAnimation()); 
                    mAdvDetailFlipper.setOutAnimation(mAdvDetector.outToLeftAnimation());
                }
                mAdvDetailFlipper.showPrevious();
            }
            else {
                if(animated) {
                    mAdvDetailFlipper.setInAnimation(mAdvDetector.inFromLeftAnimation()); 
                    mAdvDetailFlipper.setOutAnimation(mAdvDetector.outToRightAnimation());
                }
                mAdvDetailFlipper.showNext();
            }

            // Called after the flipper has changed child so that populateCurrentView fills the
            // child now on screen.
            onScreenSwitched(newIndex, false);
        }
    }

    public boolean onViewTouched(View v, MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_DOWN) {
            highlightView(v, true);
        }
        else if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            highlightView(v, false);
        }

        // Returning false leaves the event unconsumed, so the click listener still fires on
        // release.
        return false;
    }
    
    /**
     * Does work only on the first view of an item: the flag and collection update happen at once
     * on the UI thread, and persistence and service tracking follow on a background thread.
     */
    private void markAsViewed() {
        final AdviceDTO dto = mCollectionMgr.getCurrentAdviceDTO();
        if(!dto.isViewed()) {
            dto.setViewed(true);

            mCollectionMgr.onAdviceDTOViewed(dto);

            final MintAdvDetailActivity activity = this;

            (new Thread(new Runnable() {
                public void run() {
                    List<AdviceDTO> updateList = new ArrayList<AdviceDTO>();
                    updateList.add(dto);

                    AdviceDao.updateAdvice(updateList, (Context) activity);
                    MintAdviceService.trackAdvice((Context) activity, updateList, MintAdviceService.kAdviceDetailsViewedEventType);
                }
            })).start();
        }
    }

    private void onScreenSwitched(int index, boolean animated) {
        // Compared before the index is overwritten, since afterwards the two would always match.
        boolean screenChanged = mCollectionMgr.getCurrentIndex() != index;
        mCollectionMgr.setCurrentIndex(index);

        populateCurrentView();
        // switchView always passes false, so each switch through it reports a product view whether
        // or not the index changed.
        if(!animated || screenChanged) {
            trackAdviceInOmniture();
        }
        
        if (animated && screenChanged)
        {
            String eventName = animated ? "advice swiped" : "advice scrolled";
            AppMeasurement appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(this, eventName);
            MintOmnitureTrackingUtility.track(appMeasurement);
        }
    }
    
    private class AdviceDetailGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * A fling must cover more than 150 pixels horizontally at more than 200 pixels per second;
         * slides last 400 ms.
         */
        private static final int SWIPE_MIN_DISTANCE = 150;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;
        private static final int SWIPE_ANIMATION_DURATION = 400;

        /**
         * Shared by all four animations so they use the same duration and accelerating easing.
         */
        private void setAnimationDefaultsFor(Animation animation) {
            animation.setDuration(SWIPE_ANIMATION_DURATION);
            animation.setInterpolator(new AccelerateInterpolator());
        }

        /**
         * Offsets are fractions of the parent width: +1.0 starts one full width to the right and
         * 0.0 ends in place, with no vertical movement.
         */
        public Animation inFromRightAnimation() {
            Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
            );

            setAnimationDefaultsFor(inFromRight);
            return inFromRight;
        }

        public Animation outToLeftAnimation() {
            Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
            );

            setAnimationDefaultsFor(outtoLeft);
            return outtoLeft;
        }

        public Animation inFromLeftAnimation() {
            Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
            );

            setAnimationDefaultsFor(inFromLeft);
            return inFromLeft;
        }

        public Animation outToRightAnimation() {
            Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
            );

            setAnimationDefaultsFor(outtoRight);
            return outtoRight;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            int oldIndex = mCollectionMgr.getCurrentIndex();
            int newIndex = oldIndex;

            // Distance is the down event's x minus the current x: a down at 400 and an end at 200
            // give 200, over the 150 minimum, and velocityX -900 has magnitude 900, over 200, so
            // this is a left swipe toward the next item.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Left swipe
                mAdvDetailFlipper.setInAnimation(inFromRightAnimation());
                mAdvDetailFlipper.setOutAnimation(outToLeftAnimation());
                newIndex++;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Right swipe
                mAdvDetailFlipper.setInAnimation(inFromLeftAnimation());
                mAdvDetailFlipper.setOutAnimation(outToRightAnimation());
                newIndex--;
            }

            // Ends are not passed, so a fling past the first or last item does nothing, as does one
            // that left the index unchanged.
            if(newIndex != oldIndex && newIndex >= 0 && newIndex <= mCollectionMgr.getAdviceCount() - 1) {
                // false keeps the animations set just above instead of letting switchView choose
                // its own.
                switchView(newIndex, oldIndex, false);
            }

            // Returns true for every fling, even those that cause no move.
            return true;
        }
    }
}
