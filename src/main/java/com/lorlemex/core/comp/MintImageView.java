/*
 * ImageView that notifies an optional MintImageObserver whenever its background drawable is
 * replaced through setBackgroundDrawable. The observer is set with setImageObserver; when it is
 * null, the callback is skipped. Other image setters, such as setImageDrawable, are not overridden
 * and send no notification.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorlemex.comp.MintImageObserver;

public class MintImageView extends ImageView {

	public MintImageView(Context context) {
		super(context);
	}
	
	MintImageObserver observer;

	public MintImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MintImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setImageObserver(MintImageObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
		if (observer != null) {
			observer.imageUpdated();
		}
	}
}
