package com.lorlemex.core.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;

/**
 * 
 * Used for instantiating a single fragment based on the passed in name
 * of the class.  Just set the fragment_name string in the intent and 
 * this activity will do the rest.
 *
 */
public class SingleFragmentActivity extends MintBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_activity);
        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra("fragment_name");
        // A missing or empty name leaves the content area empty.
        if (savedInstanceState == null && fragmentName != null && fragmentName.length() != 0) {
        	try {
				// The class must be a support Fragment with a public no-argument constructor. Any
				// failure, including a wrong type, is only logged, and the screen stays empty.
				Fragment frag = (Fragment) Class.forName(fragmentName).newInstance();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.content, frag, "single_fragment");
				ft.commit();
			} catch (Exception e) {
			    Log.e(MintConstants.TAG, "Fragment instantiation failure:" + e);
			}
        }
    }

    /**
     * Same behaviour under a separate class name.
     */
    public static class XLarge extends SingleFragmentActivity {}

}
