/*
 * A CardView with compatibility padding that forces fixed margins when attached, can host a
 * fragment inside itself, and routes taps on its card_menu icon. A tap on the icon goes to a
 * CardActionClickedListener if one was given by setAction, or otherwise opens the context menu set
 * up by setMenuAction through performLongClick. Both setters look up the icon with findViewById,
 * so they need the card content to exist when called. setMenuAction clears any listener, so
 * calling it after setAction switches the icon to the menu.
 */
package com.lorlemex.core.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;

public class MintCardView extends CardView implements View.OnClickListener {

	/** Told when the card's menu icon is tapped, in place of the long-press context menu. */
	public interface CardActionClickedListener {
		void onCardActionClicked();
	}

	CardActionClickedListener listener = null;
	ImageView menuIV = null;
	
    public MintCardView(Context context) {
        this(context, null);
    }

    public MintCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MintCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Compatibility padding keeps room for the shadow inside the card's bounds on every
        // platform level.
        setUseCompatPadding(true);	
    }

    @Override
    public void onAttachedToWindow() {
    	// Force the margins on the card
    	super.onAttachedToWindow();
    	ViewGroup.LayoutParams params = getLayoutParams();
    	if(params instanceof MarginLayoutParams){
    		Resources res = getContext().getResources();
    		int horMargin = res.getDimensionPixelOffset(R.dimen.mint_card_border_horizontal);
    		int verMargin = res.getDimensionPixelOffset(R.dimen.mint_card_border_vertical);
    		MarginLayoutParams cardParams = (MarginLayoutParams)params;
    		cardParams.bottomMargin = verMargin;
    		cardParams.topMargin = verMargin;
    		cardParams.rightMargin = horMargin;
    		cardParams.leftMargin = horMargin;
    	}
    	// Setting the params again requests a new layout, so the new margins take effect.
    	setLayoutParams(params);
    }
    
    public void setAction(CardActionClickedListener listener){
    	this.listener = listener;
		ImageView menu = findViewById(R.id.card_menu);
		if(menu != null){
	    	menuIV = menu;
			InstrumentationCallbacks.setOnClickListenerCalled(menuIV, this);
	    }
    }
    
    public void setMenuAction(Activity activity, OnCreateContextMenuListener createMenuListener){
    	this.listener = null;
		ImageView menu = findViewById(R.id.card_menu);
		if(menu != null){
	    	menuIV = menu;
	    	// Long-click is turned off, so the menu opens only when a tap reaches onClick, which
	    	// calls performLongClick.
	    	activity.registerForContextMenu(menuIV);
	    	menuIV.setLongClickable(false);
	    	menuIV.setOnCreateContextMenuListener(createMenuListener);
			InstrumentationCallbacks.setOnClickListenerCalled(menuIV, this);
	    }
    }
    
    /**
     * newInstance needs a public no-argument constructor; any failure is logged and reported as
     * false.
     */
    public boolean addFragmentToCard(Class<? extends MintBaseFragment> fragmentClass) {
    	try {
			return addFragmentToCard(fragmentClass.newInstance());
		} catch (Exception e) {
			Log.e("com.lorlemex.core", "Unable to instantiate " + fragmentClass.getName(), e);
		}

    	return false;
    }
    
    public boolean addFragmentToCard(MintBaseFragment mintBaseFragment) {
    	if (mintBaseFragment == null) {
    		return false;
    	}

	    Context context = getContext();
	    // The cast requires the card's context to be a FragmentActivity. The fragment goes into
	    // this card's own id, tagged with its class name, and commit schedules the change rather
	    // than running it at once.
	    FragmentActivity activity = (FragmentActivity) context;
	    FragmentTransaction transaction = 
	    		activity.getSupportFragmentManager().beginTransaction();
	
	    transaction.add(this.getId(), mintBaseFragment, mintBaseFragment.getClass().getName());
	    transaction.commit();

	    return true;
    }
    
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.card_menu){
			if(listener != null){
				listener.onCardActionClicked();
			} 
			else{
				// With no listener, the long click opens the context menu registered in
				// setMenuAction.
				menuIV.performLongClick();
			}
		}
	}
}
