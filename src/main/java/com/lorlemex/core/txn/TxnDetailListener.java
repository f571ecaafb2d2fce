package com.lorlemex.core.txn;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
}
