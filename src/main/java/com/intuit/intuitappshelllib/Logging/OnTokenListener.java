/*
 * Callback that receives the token text, or null when none was obtained.
 */
package com.intuit.intuitappshelllib.Logging;

public interface  OnTokenListener {

    void onComplete(String token);

}
