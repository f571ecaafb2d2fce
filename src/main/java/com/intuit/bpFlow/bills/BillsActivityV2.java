/*
 * Opens a React Native screen whose main component is "bills-list" and hands it the "source"
 * string from the intent that launched it. getCreationIntent puts that extra on the intent, and
 * when the React delegate asks for launch options it reads the extra back through getSource.
 */
package com.intuit.bpFlow.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.facebook.react.BillsReactFragmentActivity;
import com.facebook.react.ReactActivityDelegate;
import com.nordeLio.base.ActivityWithProgress;

@Keep
public class BillsActivityV2 extends BillsReactFragmentActivity implements ActivityWithProgress {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static Intent getCreationIntent(final Context context, final String source) {
        final Intent intent = new Intent(context, BillsActivityV2.class);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();
                // If the intent carries no "source" extra, getStringExtra returns null and the
                // bundle holds a null source instead of leaving the key out.
                bundle.putCharSequence("source", BillsActivityV2.this.getSource());
                return bundle;
            }
        };
    }

    private String getSource() {
        return getIntent().getStringExtra("source");
    }

    @Override
    protected String getMainComponentName() {
        return "bills-list";
    }

    @Override
    public void showProgressSpinner(final boolean show) {

    }
}
