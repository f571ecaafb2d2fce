package com.lorlemex.core.txn;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;

/**
 * Interface via which a TxnDetailFragment can communicate with its callers.
 */
public interface TxnDetailListener {

    /**
     * Gets an OnTxnChangedListener.
     * @return The listener.
     */
    OnTxnChangedListener getOnTxnChangedListener();

    /**
     * gets the fragment manager
     * @return the fragment manager
     */
    FragmentManager getFragmentManager();
    
    /**
     * gets the fragment
     * @return this fragment
     */
    Fragment getFragment();
    
    /**
     * Shows or removes progress spinner.
     * @param show show the spinner if <code>true</code>, hide it otherwise.
     */
    void showProgressSpinner(boolean show);
    
    /**
     * @return True if the current transaction is a manual transaction
     * False otherwise
     */
    boolean isManualTxn();

    /**
     * Perform backgroundQuery and update
     * @param refresh refresh if refresh is true
     */
    void backgroundQueryAndUpdate(boolean refresh);

    /**
     * Reports a page view of this screen's flow (e.g. "attachment cancel").
     */
    default void tracePage(String pageName) {
        MintOmnitureTrackingUtility.tracePage(pageName);
    }

    /**
     * The receipt attachment view inside this screen's transaction detail view, or null while the
     * fragment has no view.
     */
    default AttachmentView getAttachmentView() {
        View root = getFragment() == null ? null : getFragment().getView();
        TxnDetailView detailView = root == null ? null : (TxnDetailView) root.findViewById(R.id.txn_detail_view);
        return detailView == null ? null : detailView.getAttachmentView();
    }
}
