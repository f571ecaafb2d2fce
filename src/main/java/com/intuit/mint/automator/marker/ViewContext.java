/*
 * Keeps one lazily created shared instance, made on the first getInstance call and reused by every
 * later call.
 */
package com.intuit.mint.automator.marker;

public class ViewContext {
    private static ViewContext instance;
    private ViewContext(){}
    public static ViewContext getInstance(){
        if(instance == null) {
            instance = new ViewContext();
        }
        return instance;
    }
}
