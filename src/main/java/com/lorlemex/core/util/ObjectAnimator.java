/*
 * Animates a property on a target either by handing the work to an
 * android.animation.ObjectAnimator, when useDelegate() is true, or by calling the property's
 * setter through reflection. The ofFloat and ofInt factories pick the path once for each instance.
 * On the reflective path they store the target, turn the property name into a setter name, and
 * keep the first and last values. start() then either starts the delegate or calls the setter once
 * with the end value, between start and end (or cancel) notifications, so no in-between values are
 * applied.
 */
package com.lorlemex.core.util;

import android.util.Log;

import java.lang.reflect.Method;

public class ObjectAnimator extends Animator {
    Method mth;
    Object target;
    String method;
    float startValue;
    float endValue;
    boolean isFloat;

    public static boolean useDelegate() {
    	return MintUtils.isHoneycombOrAbove();
    }

    public boolean isFloat() {
		return isFloat;
	}
	public void setFloat(boolean isFloat) {
		this.isFloat = isFloat;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
        // The setter name is built by upper-casing the first character, so "alpha" becomes
        // "setAlpha"; an empty name makes substring(0, 1) throw.
        StringBuilder sb = new StringBuilder("set");
        sb.append(method.substring(0, 1).toUpperCase()).append(method.substring(1));
		this.method = sb.toString();
	}
	public Object getTarget() {
		return target;
	}
	public void setTarget(Object target) {
		this.target = target;
		if (isDelegate()) {
			((android.animation.ObjectAnimator)delegate).setTarget(target);
		}
	}
	public float getStartValue() {
		return startValue;
	}
	public void setStartValue(float startValue) {
		this.startValue = startValue;
	}
	public float getEndValue() {
		return endValue;
	}
	public void setEndValue(float endValue) {
		this.endValue = endValue;
	}
	
    public void setIntValues(int... values) {
        // The flag is set on both paths; start() reads it to choose between a float and an int
        // setter signature.
        setFloat(false);
		if (isDelegate()) {
        	((android.animation.ObjectAnimator)delegate).setIntValues(values);
        } else {
            // Only the first and last values are kept: for 2, 5, 9 the start is 2 and the end is
            // 9, while null or empty input leaves both unchanged.
            int numValues = values == null ? 0 : values.length;
            if (numValues > 0) {
            	setStartValue(values[0]);
            	setEndValue(values[numValues-1]);
            }
        }
    }

    public void setFloatValues(float... values) {
        setFloat(true);
		if (isDelegate()) {
        	((android.animation.ObjectAnimator)delegate).setFloatValues(values);
        } else {
            int numValues = values == null ? 0 : values.length;
            if (numValues > 0) {
            	setStartValue(values[0]);
            	setEndValue(values[numValues-1]);
            }
        }
    }
    
    
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
    	ObjectAnimator anim;
    	if (!useDelegate()) {
        	anim = new ObjectAnimator();
        	anim.setTarget(target);
        	anim.setMethod(propertyName);
        	anim.setFloatValues(values);
    	} else {
        	anim = new ObjectAnimator();
        	// The platform animator binds its own target, so the local target, method and value
        	// fields stay unset on this path.
        	android.animation.Animator oanim = android.animation.ObjectAnimator.ofFloat(target, propertyName, values);
        	anim.setDelegate(oanim);
        }
        return anim;
    }
    
    @Override
    public void start() {
    	if (isDelegate()) {
    		delegate.start();
    		return;
    	}
    	// On the reflective path the target must be set, because a null target throws here,
    	// outside the try.
    	Class<? extends Object> cls = target.getClass();
    	try {
    		Class<? extends Object> clss = cls;
    		notifyAnimationStart();
    		if (isFloat) {
    			// getMethod matches only a public setter that takes a primitive float; a missing
    			// one raises NoSuchMethodException, which the catch turns into a cancel
    			// notification.
    			mth = clss.getMethod(method, Float.TYPE);
    			if (mth == null) {
    				Log.w(MintConstants.TAG, "Method:" + method + " does not exist");
    				return;
    			}
    			mth.invoke(target, endValue);
    		} else {
    			mth = clss.getMethod(method, Integer.TYPE);
    			if (mth == null) {
    				Log.w(MintConstants.TAG, "Method:" + method + " does not exist");
    				return;
    			}
    			// The cast truncates toward zero, so a stored end value of 9.7 reaches the setter
    			// as 9.
    			mth.invoke(target, (int)endValue);
    		}
    		notifyAnimationEnd();
    	} catch (Exception e) {
    		// Any failure, including an exception thrown inside the setter, ends with a cancel
    		// notification instead of an end notification.
    		Log.e(MintConstants.TAG, "Exception:" + MintUtils.getStackTrace(e));
    		notifyAnimationCancel();
    	}
    }

    public static ObjectAnimator ofInt(Object target, String propertyName, int... values) {
    	ObjectAnimator anim;
    	if (!useDelegate()) {
        	anim = new ObjectAnimator();
        	anim.setTarget(target);
        	anim.setMethod(propertyName);
        	anim.setIntValues(values);
    	} else {
        	anim = new ObjectAnimator();
        	android.animation.Animator oanim = android.animation.ObjectAnimator.ofInt(target, propertyName, values);
        	anim.setDelegate(oanim);
        }
        return anim;
    }
}
