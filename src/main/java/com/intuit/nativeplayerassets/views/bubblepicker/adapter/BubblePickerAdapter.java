package com.intuit.nativeplayerassets.views.bubblepicker.adapter;

import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem;

/** Supplies a BubblePicker with its bubbles: how many, and the item at each position. */
public abstract class BubblePickerAdapter {
    public abstract int getTotalCount();

    public abstract PickerItem getItem(int position);
}
