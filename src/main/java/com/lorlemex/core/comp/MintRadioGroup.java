/*
 * Vertical LinearLayout that makes the RadioOption views anywhere beneath it act as a single
 * choice. getOptions walks the whole subtree, collects the options and registers itself as their
 * manager. An option then reports a pick through optionSelected, which clears the others and tells
 * the listener. Options learn of the group only in getOptions, so prepare should run before the
 * user can tap one.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MintRadioGroup extends LinearLayout {

    MintRadioGroupListener listener;
    List<RadioOption> options;

    public MintRadioGroupListener getListener() {
        return listener;
    }

    public void setListener(MintRadioGroupListener listener) {
        this.listener = listener;
    }

    public MintRadioGroup(Context ctx) {
        super(ctx);
        setOrientation(LinearLayout.VERTICAL);
    }

    public MintRadioGroup(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void prepare() {
        getOptions();
    }

    public void optionSelected(RadioOption option) {
        if (options == null) {
            getOptions();
        }
        for (RadioOption opt : options) {
            // Only options in the wrong state are changed: the chosen one if it is unchecked, and
            // any other if it is checked. With A checked and B chosen, A is unchecked and B is
            // checked.
            if (opt.isChecked() == (opt != option)) {
                opt.setChecked(opt == option);
            }
        }
        if (listener != null) {
            listener.onRadioOptionSelected(option);
        }
    }

    private void getOptions() {
        // The list is rebuilt from scratch on each call, so options added later are picked up only
        // by another prepare.
        options = new ArrayList<RadioOption>();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RadioOption) {
                options.add((RadioOption) child);
            }
            // A RadioOption is itself a ViewGroup, so both tests pass for it and its inner views
            // are searched too.
            if (child instanceof ViewGroup) {
                traverseGroup((ViewGroup) child);
            }
        }
        // Tell each option that we're watching
        for (RadioOption opt : options) {
            opt.setManager(this);
        }
    }

    private void traverseGroup(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RadioOption) {
                options.add((RadioOption) child);
            }
            if (child instanceof ViewGroup) {
                traverseGroup((ViewGroup) child);
            }
        }
    }

}
