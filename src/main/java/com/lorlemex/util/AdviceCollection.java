/*
 * Keeps one process-wide store of weak references to the current advice DTOs, the detail views
 * inflated for them, the registered change listeners and the downloaded icons, which are keyed by
 * image URI. onAdviceListChanged replaces the advice list and marks the views for rebuilding. The
 * next onDetailScreenAttached then inflates one advdetail view per advice, adds the views to the
 * RealViewSwitcher and selects mCurrentIndex. setupCurrentView or setupFlipperView fills a view
 * with the current advice's headline, icon, call to action and HTML body, downloading a missing
 * icon on a new thread and applying it through the given Handler. Remove and viewed events are
 * passed on to every listener still reachable.
 */
package com.lorlemex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.AdviceDTO;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdviceCollection {
    public interface CollectionChangedListener {
        public void onAdviceRemoved(AdviceDTO adviceDTO);
        public void onAdviceViewed(AdviceDTO adviceDTO);
    }

    private int mCurrentIndex = 0;
    private Context mContext;
    private boolean mNeedToPopulateViews;
    private boolean mAdvicesChanged;
    private ArrayList<WeakReference<View>> mAdviceViews = new ArrayList<WeakReference<View>>();
    private List<WeakReference<AdviceDTO>> mAdviceList = new ArrayList<WeakReference<AdviceDTO>>(); 
    private ArrayList<WeakReference<CollectionChangedListener>> mChangeListeners = new ArrayList<WeakReference<CollectionChangedListener>>();
    private HashMap<URI, WeakReference<Drawable>> mAdviceIconMap = new HashMap<URI, WeakReference<Drawable>>();
    private static AdviceCollection mInstance;
    
    private AdviceCollection(Context context) {
        // Only the application context is kept, so this long-lived singleton never holds on to the
        // Activity that first asked for it.
        mContext = context.getApplicationContext();
    }
    
    /**
     * The first caller's context creates the instance; the contexts passed on later calls are
     * ignored.
     */
    public static synchronized AdviceCollection getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AdviceCollection(context);
        return mInstance;
    }

    /**
     * mNeedToPopulateViews is left as it is, so a later attach does not re-inflate views unless
     * onAdviceListChanged runs again.
     */
    public void releaseResources() {
        mAdviceViews.clear();
        mAdviceList.clear();
        mChangeListeners.clear();
        mAdviceIconMap.clear();        
    }
    
    /**
     * Detaches each cached Drawable from the view it last drew into, but keeps the map entries, so
     * the icons can still be reused from the cache.
     */
    public void releaseDrawableCallbacks() {
        // Clear the drawable callbacks
        Collection<WeakReference<Drawable>> iconCollection = mAdviceIconMap.values();
        Iterator<WeakReference<Drawable>> iter = iconCollection.iterator();
        while(iter.hasNext()) {
            WeakReference<Drawable> ref = iter.next();
            Drawable aDrawable = ref.get();
            if (aDrawable != null) {
                aDrawable.setCallback(null);            
            }
        }
    }
    
    public void addCollectionChangeListener(CollectionChangedListener l) {
        // Only a weak reference is stored, so the caller must keep its own strong reference or the
        // listener stops receiving events without notice.
        mChangeListeners.add(new WeakReference<CollectionChangedListener>(l));
    }
    
    
    /**
     * Matches by identity, and the loop breaks right after remove so the iterator is never
     * advanced past a structural change. References that were already cleared are not pruned.
     */
    public void removeCollectionChangeListener(CollectionChangedListener l) {
        for(WeakReference<CollectionChangedListener> ref: mChangeListeners) {
            
            CollectionChangedListener aListener = ref.get();
            if (aListener != null && aListener == l) {
                mChangeListeners.remove(ref);
                break;
            }
        }
    }
    
    /**
     * The DTOs are held weakly, so they stay available only while something else, such as newList,
     * still references them. The views are rebuilt lazily on the next onDetailScreenAttached, not
     * here.
     */
    public void onAdviceListChanged(List<AdviceDTO> newList) {
        mAdviceList.clear();
        for(AdviceDTO dto : newList) {
            mAdviceList.add(new WeakReference<AdviceDTO>(dto));
        }
        mNeedToPopulateViews = true;
    }
    
    /**
     * The flag is only stored here and returned by getAdviceChanged; nothing else in this class
     * reads it.
     */
    public void setAdvicesChanged(boolean val) {
        mAdvicesChanged = val;
    }
    
    public boolean getAdviceChanged() {
        return mAdvicesChanged;
    }
    
    /**
     * With a null switcher nothing happens, and a pending rebuild stays pending. Views are added
     * in list order, so screen i shows advice i, and views whose references were cleared are
     * skipped.
     */
    public void onDetailScreenAttached(RealViewSwitcher realViewSwitcher) {
        if (realViewSwitcher != null) {
            if (mNeedToPopulateViews) {
                populateViews();
                mNeedToPopulateViews = false;
            }
            for(WeakReference<View> viewRef : mAdviceViews) {
                View aView = viewRef.get(); 
                if (aView != null)
                    realViewSwitcher.addView(aView);
            }
            realViewSwitcher.setCurrentScreen(mCurrentIndex);
        }
    }
    
    /**
     * Removing the views lets the same view objects be added to a switcher again on the next
     * attach, because a View can have only one parent.
     */
    public void onDetailScreenDettached(RealViewSwitcher realViewSwitcher) {
        if (realViewSwitcher != null)
            realViewSwitcher.removeAllViews();
    }
    
    /**
     * Inflates blank views with no parent, one per entry in mAdviceList at this moment; they are
     * filled later by setupCurrentView or setupFlipperView. Because the views are held weakly,
     * they survive only while a switcher holds them.
     */
    private void populateViews() {
        if (mContext != null) {
            mAdviceViews.clear();
            LayoutInflater factory = LayoutInflater.from(mContext);
            for(int i = 0; i < mAdviceList.size(); i++) { 
                View detailView = factory.inflate(R.layout.advdetail, null);  
                mAdviceViews.add(new WeakReference<View>(detailView));
            }
        }
    }
    
    /**
     * The index is not checked against getAdviceCount; an out-of-range value fails later in
     * getCurrentAdviceDTO.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }
    
    public int getCurrentIndex() {
        return mCurrentIndex;
    }
    
    public int getAdviceCount() {
        return mAdviceList.size();
    }
    
    
    /**
     * mAdviceList.get throws when mCurrentIndex is outside the list, and WeakReference.get returns
     * null once the DTO has been collected.
     */
    public AdviceDTO getCurrentAdviceDTO() {
        return mAdviceList.get(mCurrentIndex).get();
    }
    
    /**
     * Relies on getCurrentAdviceDTO returning a live DTO.
     */
    public long getCurrentAdviceOfferId() {
        return getCurrentAdviceDTO().getOfferId();
    }
     
    /**
     * Fills the caller's list with the DTOs that are still reachable, in stored order, dropping
     * any whose references were cleared.
     */
    public void getAdviceList(List<AdviceDTO> collection) {
        if (collection == null) {
            collection = new ArrayList<AdviceDTO>();
        }
        else {
            collection.clear();
        }
        for(WeakReference<AdviceDTO> ref : mAdviceList) {
            AdviceDTO aDto = ref.get();
            if (aDto != null)
                collection.add(aDto);
        }        
    }
    
    /**
     * Matches by getUserAdviceId rather than by identity, and removes only the first match.
     * Listeners are notified even when no entry matched.
     */
    public void onAdviceDTORemoved(AdviceDTO dto) {
        if (dto != null) {
            for(WeakReference<AdviceDTO> ref : mAdviceList) {
                AdviceDTO aDto = ref.get();
                if (aDto != null && aDto.getUserAdviceId() == dto.getUserAdviceId()) {
                    // remove the advice dto from the advice list
                    mAdviceList.remove(ref);
                    break;
                } 
            }            
            notifyAdviceChanged(dto, true, false);
        }
    }

    public void onAdviceDTOViewed(AdviceDTO dto) {
        if (dto != null) {
            notifyAdviceChanged(dto, false, true);
        }
    }

    /**
     * Each live listener gets onAdviceRemoved and then onAdviceViewed, according to the flags, in
     * registration order.
     */
    private void notifyAdviceChanged(AdviceDTO dto, boolean removed, boolean viewed) {
        for (WeakReference<CollectionChangedListener> ref : mChangeListeners) {
            CollectionChangedListener aListener = ref.get();
            if (aListener != null){
                if (removed)
                    aListener.onAdviceRemoved(dto);
                if (viewed)
                    aListener.onAdviceViewed(dto);
            }
        }
    }    
    
    /**
     * The tag marks a view as filled, so repeated calls with the same view do not reload its icon
     * and body. setupFlipperView always refills and also attaches the touch listener.
     */
    public void setupCurrentView(Handler handler, View detailView) {
        if (detailView.getTag() == null) {
            AdviceDTO adviceDto = getCurrentAdviceDTO();
            setupAdviceNonBody(handler, detailView, adviceDto, null);
            setupAdviceBody(detailView, adviceDto, null);
            detailView.setTag("View populated");
        }        
    }
    
    public void setupFlipperView(Handler handler, View detailView, View.OnTouchListener listener) {
        AdviceDTO adviceDto = getCurrentAdviceDTO();
        setupAdviceNonBody(handler, detailView, adviceDto, listener);
        setupAdviceBody(detailView, adviceDto, listener);
    }
    
    /**
     * Shows the progress bar and hides the icon, or the reverse. Either view may be absent from
     * the layout, and an absent view is left alone.
     */
    private void showHideIconProgress(View parent, boolean show) {
        ProgressBar progress = (ProgressBar)parent.findViewById(R.id.icon_progress);
        if (progress != null)
            progress.setVisibility(show ? View.VISIBLE: View.GONE);
        View iconOnly = parent.findViewById(R.id.adviceIcon);
        if (iconOnly != null) {
            iconOnly.setVisibility(!show?View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * The icon cache is keyed by URI, so two advices with the same large image URL share one
     * Drawable. An entry counts as cached only while its Drawable is still strongly held, for
     * example by an ImageView.
     */
    private void setupAdviceNonBody(Handler handler, View parent, AdviceDTO adviceDto, View.OnTouchListener listener) {
        // get the headline
        TextView adviceHeadline = (TextView)parent.findViewById(R.id.adviceHeadline);
        adviceHeadline.setText(adviceDto.getHeadline());
        // get the icon
        ImageView adviceIcon = (ImageView)parent.findViewById(R.id.adviceIcon);    
        final URI iconUri = adviceDto.getLargeImageUrl();
        WeakReference<Drawable> imageRef = mAdviceIconMap.get(iconUri);
        // use the cached icon, otherwise load it on a background thread
        if ((imageRef != null && imageRef.get() != null)) {
            Drawable iconDrawable = imageRef.get();
            adviceIcon.setImageDrawable(iconDrawable);
        }
        else {
            // The progress bar stays visible until UpdateIconRunnable hides it.
            showHideIconProgress(parent, true);
            // The download runs off the calling thread, and the cache is written on the handler's
            // thread.
            new Thread(new Runnable(){
                public void run() {   
                    // A null result is still stored, and UpdateIconRunnable then shows the default
                    // icon.
                    final Drawable iconDrawable = MintUtils.imageFromUrl(iconUri);
                    handler.post(new Runnable() {
                        public void run() {
                            mAdviceIconMap.put(iconUri, new WeakReference<Drawable>(iconDrawable));
                            // Running UpdateIconRunnable after the put lets it read the icon back
                            // from the cache, sharing the lookup-and-fallback path.
                            new UpdateIconRunnable(parent, iconUri).run();
                        }
                    });                
                }
            }).start();            
        }    
        // get the call to action
        String actionString = adviceDto.getCallToAction();
        TextView actionTextView = (TextView)parent.findViewById(R.id.adviceButtonTitle);   
        actionTextView.setText(actionString);
        // set the touch listener
        if (listener != null) {
            adviceHeadline.setOnTouchListener(listener);
            adviceIcon.setOnTouchListener(listener);
        }        
    }
    
    private void setupAdviceBody(View parent, AdviceDTO adviceDto, View.OnTouchListener listener) {
        WebView adviceBody = (WebView)parent.findViewById(R.id.adviceBody);
        adviceBody.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The advice body is placed unescaped inside a fixed HTML wrapper with inline CSS, loaded
        // with a null base URL as UTF-8 text/html.
        adviceBody.loadDataWithBaseURL(null,
                        "<html><head>"+
                        "<style type=\"text/css\"> * { font-family: \"Helvetica Neue\", HelveticaNeue, Helvetica; font-size: 15px; line-height: 18px; margin: 0; } a { text-decoration: none; font-weight: bold; color: #115ba6; } body { background-color:#E6E6E6}</style> "+
                        "<script type=\"text/javascript\"> document.ontouchmove = function(e){ } </script>"+
                        "</head><body>"+adviceDto.getBody()+"</body></html>",                                 
                        "text/html",
                        "utf-8", null);
        if (listener != null)
            adviceBody.setOnTouchListener(listener);        
    }
                
    /**
     * Applies the cached icon for one URI to one parent view on the thread that runs it, falling
     * back to R.drawable.icon.
     */
    private class UpdateIconRunnable implements Runnable {
        private View mParent;
        private URI mUri;
        UpdateIconRunnable(View aParent, URI anUri) {
            mParent = aParent;
            mUri = anUri;
        }
        
        /**
         * Reads the drawable from the cache instead of taking it as an argument, so both a null
         * download and a cleared reference end with the default icon.
         */
        public void run() {
            ImageView adviceIcon = (ImageView)mParent.findViewById(R.id.adviceIcon); 
            WeakReference<Drawable> iconRef = mAdviceIconMap.get(mUri);
            Drawable iconDrawable = iconRef != null ? iconRef.get() : null;
            if (iconDrawable == null) {
                iconDrawable = mContext.getResources().getDrawable(R.drawable.icon);
            }
            if (adviceIcon != null)
                adviceIcon.setImageDrawable(iconDrawable);
            showHideIconProgress(mParent, false);
        }
    }
    
}
