package com.lorlemex.core.overview;

import android.content.Intent;

import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseActivity;

public abstract class BaseOverviewFragment extends BaseParentFragment {

    @Override
    public void drawFragment() {
        MintBaseActivity mintActivity = (MintBaseActivity) getActivity();
        Intent intent = mintActivity.getIntent();

        // The extra is removed before showing the dialog, so later drawFragment calls on the same
        // intent do not open it again. The host activity must be a MintBaseActivity or the cast
        // fails.
        if(intent.getBooleanExtra("launchAddDialog", false)) {
            intent.removeExtra("launchAddDialog");
            mintActivity.showMtDialog();
        }
    }
}
