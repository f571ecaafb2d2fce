package com.lorlemex.core.txn.manual;

import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;

public abstract class BaseMtActivity extends MintBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so the elements stay hidden when returning to
        // this screen.
        MintUtils.hideActionBarElements(this);
    }

    @Override
    public boolean shouldShowActionBarOverflow() {
        return false;
    }
}
