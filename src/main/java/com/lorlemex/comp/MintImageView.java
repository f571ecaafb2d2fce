package com.lorlemex.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that notifies an observer whenever its background drawable is set.
 */
public class MintImageView extends ImageView {

   MintImageObserver observer;	
	
	
	public MintImageView(Context context) {
		super(context);
	}
	
	

	public MintImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}



	public MintImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	} 
	
	
    /**
     * Set a object which observed updates from the view 
     * @param imageObserver
     */
	public void setImageObserver(MintImageObserver imageObserver) {
		// Only one observer is held. A new one replaces the old, and null stops notifications.
		observer = imageObserver;
	}
	
	
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// The superclass call comes first so the observer sees the new background when it is
		// notified.
		super.setBackgroundDrawable(d);
		
		if(observer!=null)
		{
			observer.imageUpdated();
		}
		
	}
	
	
	
	
	
}
