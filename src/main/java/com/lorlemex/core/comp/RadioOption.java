/*
 * Row made of a label and a RadioButton, inflated from a layout, that serves as one choice in a
 * MintRadioGroup. Tapping the row or checking the button reports to the manager, which then checks
 * this option and clears the rest. setSelected keeps the selected flag and the button in step.
 * Only the attribute constructor inflates the row and wires these handlers.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

/**
 * RadioButton and label arranged in a mint-friendly horizontal layout.
 */
public class RadioOption extends LinearLayout {

    View main;
    TextView label;
    RadioButton check;
    MintRadioGroup manager;
    /**
     * Mirrors the button's checked state as last set through setSelected.
     */
    boolean selected = false;

    public RadioOption(Context context) {
        super(context);
    }

    public RadioOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        main = inflater.inflate(R.layout.mint_comp_radio_option_layout, this);
        main.setClickable(true);
        label = (TextView) main.findViewById(R.id.label);
        check = (RadioButton) main.findViewById(R.id.checkmark);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only a change to checked is forwarded, so when the group unchecks this
                    // option nothing is reported.
                    manager.optionSelected(RadioOption.this);
                }
            }
        });

        // retrieve the android:text attribute if it is defined
        int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
        // A resource reference such as @string/x is looked up and a literal is used as is. With no
        // android:text, the null result leaves the layout's own label text.
        String labelText = (resourceId == -1) ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                "text") : getResources().getString(resourceId);

        if (labelText != null)
            label.setText(labelText);

        InstrumentationCallbacks.setOnClickListenerCalled(main, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected) {
                    // already selected, ignore the click
                    return;
                }
                manager.optionSelected(RadioOption.this);
            }
        });
    }

    public MintRadioGroup getManager() {
        return manager;
    }

    public void setManager(MintRadioGroup manager) {
        this.manager = manager;
    }

    @Override
    public void setBackground(Drawable background) {
        // main is still null while the superclass constructor applies an XML background, and it
        // stays null with the one-argument constructor, so those calls go to the platform.
        if (main == null) {
            super.setBackground(background);
            return;
        }
        main.setBackgroundDrawable(background);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        check.setChecked(selected);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return check.isChecked();
    }

    public void setChecked(boolean selected) {
        setSelected(selected);
    }

}
