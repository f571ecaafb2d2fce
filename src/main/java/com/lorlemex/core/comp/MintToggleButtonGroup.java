/*
 * LinearLayout that treats its MintToggleButton children as a single-choice group. The selection
 * lives in each child's selected flag. getSelected returns the first selected toggle, and
 * setSelected(id) selects the toggle with that id and clears the others. setOnClickListener stores
 * the caller's listener and passes each current toggle child, with this group, to
 * InstrumentationCallbacks.setOnClickListenerCalled. onClick reselects and forwards the click only
 * when the tapped toggle was not already selected. Children of any other type are ignored
 * throughout.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

public class MintToggleButtonGroup extends LinearLayout implements View.OnClickListener{

    public MintToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintToggleButtonGroup(Context context) {
        super(context, null);
    }

    public MintToggleButtonGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null when no toggle is selected.
     */
    public View getSelected(){
        View view = null;
        final int n = this.getChildCount();
        for (int i = 0; i < n; ++i) {
            final View child = this.getChildAt(i);
            if(child instanceof MintToggleButton &&
                    child.isSelected()){
                view = child;
                break;
            }
        }
        return view;
    }

    /**
     * An id that matches no child deselects every toggle.
     */
    public void setSelected(int id){
        final int n = this.getChildCount();
        for (int i = 0; i < n; ++i) {
            final View child = this.getChildAt(i);
            if(child instanceof MintToggleButton){
                child.setSelected(child.getId()==id);
            }
        }
    }

    private View.OnClickListener listener;
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // add listener to child mintToggle buttons.
        final int n = this.getChildCount();
        // Only children present at this call are handled; toggles added afterwards are not.
        for (int i = 0; i < n; ++i) {
            final View child = this.getChildAt(i);
            if(child instanceof MintToggleButton){
                InstrumentationCallbacks.setOnClickListenerCalled(child, this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the toggle that is already selected does nothing, so the stored listener hears
        // only changes.
        if(v instanceof MintToggleButton && !v.isSelected()){
            setSelected(v.getId());
            if(listener != null ){
                listener.onClick(v);
            }
        }

    }
}
