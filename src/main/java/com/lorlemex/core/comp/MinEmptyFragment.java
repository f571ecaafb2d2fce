/*
 * Fragment whose view is the empty-list item layout, with the resource id first mapped through the
 * shared CoreDelegate before inflation.
 */
package com.lorlemex.core.comp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseFragment;

public class MinEmptyFragment extends MintBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = CoreDelegate.getInstance().convertResourceId(R.layout.mint_empty_list_item);
        // Passing false leaves attaching to the fragment framework.
        return inflater.inflate(resId, container, false);
    }

}
