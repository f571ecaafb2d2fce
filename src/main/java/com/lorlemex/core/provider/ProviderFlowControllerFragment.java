/*
 * Picks which form fragment fills the add-account container, using the hosting activity's intent
 * extras, each time this fragment resumes. A manual provider gets the manual bill form. Otherwise
 * a linkable provider gets the link screen and any other provider gets the anonymous form.
 * currentFragment remembers the last choice so that a resume with unchanged extras leaves the
 * shown fragment in place.
 */
package com.lorlemex.core.provider;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;

public class ProviderFlowControllerFragment extends Fragment {

    Fragment currentFragment;

    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Intent intent = getActivity().getIntent();
        Fragment newFragment = null;
        if(intent != null) {
            // A missing "linkable" extra counts as true. For example, an intent with only
            // manual=false leads to ProviderLinkFragment.
            boolean isManualProvider = intent.getBooleanExtra("manual", false);
            boolean isLinkable = intent.getBooleanExtra("linkable", true);
            // manual=true wins whatever linkable says. Every extras combination maps to exactly
            // one of the three forms, and the instanceof checks skip the replace when that form is
            // already shown.
            if(isManualProvider && !(currentFragment instanceof ManualBillFormFragment)){
                newFragment = new ManualBillFormFragment();
            }else if(!isManualProvider && isLinkable && !(currentFragment instanceof ProviderLinkFragment)){
                newFragment = new ProviderLinkFragment();
            }else if(!(isManualProvider || isLinkable) && !(currentFragment instanceof AnonymousBillFormFragment)){
                newFragment = new AnonymousBillFormFragment();
            }
            if(newFragment != null) {
                // The child form gets all of the activity's extras as its arguments.
                newFragment.setArguments(getActivity().getIntent().getExtras());
                fragmentTransaction.replace(R.id.add_account_container, newFragment, "body");
                fragmentTransaction.commit();
                // currentFragment starts null, so the first resume always installs a form.
                currentFragment = newFragment;
            }
        }
    }

}
