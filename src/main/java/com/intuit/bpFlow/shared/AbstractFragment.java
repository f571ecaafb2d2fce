package com.intuit.bpFlow.shared;

import android.view.View;

import com.nordeLio.base.NordeLioBaseFragment;

/**
 * Base fragment of the bill screens: typed access to the hosting AbstractActivity and views of
 * the fragment's own root shown or hidden by id.
 */
public abstract class AbstractFragment extends NordeLioBaseFragment {

    /**
     * Null while the fragment is detached.
     */
    public AbstractActivity getMyActivity() {
        return (AbstractActivity) getActivity();
    }

    /**
     * Null before onCreateView or when the root has no such view.
     */
    public <T extends View> T findViewInFragmentRootView(final int id) {
        final View root = getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public void showView(final int id) {
        showView(this.<View>findViewInFragmentRootView(id));
    }

    public void hideView(final int id) {
        hideView(this.<View>findViewInFragmentRootView(id));
    }

    public void showView(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(final View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
