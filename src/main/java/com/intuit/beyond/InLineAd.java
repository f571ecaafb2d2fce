package com.intuit.beyond;

import com.lorlemex.core.ListItem;

public class InLineAd implements ListItem {
    public static final int VIEW_TYPE_ADVICE = 9;

    @Override
    public int getViewType() {
        return VIEW_TYPE_ADVICE;
    }
}
