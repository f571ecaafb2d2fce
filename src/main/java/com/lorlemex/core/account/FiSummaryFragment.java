/*
 * Fragment for the per-institution account summary. It inflates a container and hands it to
 * FiSummaryHelper, which refills it each time drawFragment runs.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;

public class FiSummaryFragment extends MintBaseFragment {
    /**
     * Created in onCreateView, so drawFragment needs the view to have been created first.
     */
    FiSummaryHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Activity a = getActivity();
        View root = inflater.inflate(R.layout.mint_fi_summary_fragment, container, false);
        ViewGroup section_parent = (ViewGroup) root.findViewById(R.id.section_parent);
        helper = new FiSummaryHelper(a, section_parent);
        return root;
    }

    @Override
    protected void drawFragment() {
        helper.populateAccounts();
    }
    
    public String getOmnitureName(){
        return "account_summary";
    }
}
