package com.lorlemex.core.overview;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;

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

    /**
     * Shows or hides the card added under tag (cards are tagged with their class name); with
     * animate the card fades in or out. A card not added, or without a view yet, is left as is.
     */
    public void changeFragmentVisibility(String tag, boolean visible, boolean animate) {
        Fragment card = getFragmentManager() == null ? null : getFragmentManager().findFragmentByTag(tag);
        View view = card == null ? null : card.getView();
        if (view == null) {
            return;
        }
        if (animate) {
            MintUtils.showHideWithAnimation(view, visible);
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
