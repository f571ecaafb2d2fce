/*
 * Shows a tooltip card with a headline, optional subtext, optional logo, a close icon and action
 * buttons, all inflated from one layout in the attribute constructor. Callers fill the text
 * through setters and reach the buttons through getters. Tapping the close icon hides the view and
 * notifies the ToolTipCallBack set with setTipToolCallBack.
 */
package com.lorlemex.core.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.shared.R;

public class ToolTipView extends LinearLayout {

    TextView headLine;
    TextView subText;
    ImageView toggle;
    ToolTipCallBack viewAdapter;

    /**
     * Inflates nothing, so headLine, subText and toggle stay null on this path.
     */
    public ToolTipView(Context context) {
        super(context);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mint_provider_tooltip, this, true);
        headLine = (TextView) findViewById(R.id.tooltip_withicon_headline);
        subText = (TextView) findViewById(R.id.tooltip_subtext);
        toggle = (ImageView) findViewById(R.id.tooltip_close);
        TypedArray tarray = context.obtainStyledAttributes(attrs, R.styleable.ToolTipView);
        // The showLogo style attribute defaults to false, so the logo is hidden unless the layout
        // asks for it.
        Boolean showLogo = tarray.getBoolean(R.styleable.ToolTipView_showLogo, false);
        tarray.recycle();
        showLogo(showLogo);
        initCloseButton();

    }

    public void initCloseButton() {
        // In edit mode no click listener is attached.
        if (!this.isInEditMode()) {
            InstrumentationCallbacks.setOnClickListenerCalled(toggle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolTipView.this.setVisibility(View.GONE);
                    // The view hides itself before notifying. viewAdapter must be set through
                    // setTipToolCallBack before the first tap.
                    viewAdapter.onToolTipClosed(ToolTipView.this);
                }
            });
        }
    }

    public void hideCloseButton() {
        toggle.setVisibility(View.GONE);
    }

    public void setToolTipHeadline(String headline) {
        headLine.setText(headline);
    }

    public void setToolTipSubText(String subtext) {
        // A null or empty subtext leaves the text already in the view.
        if (!TextUtils.isEmpty(subtext)) {
            subText.setText(subtext);
        }
    }

    public void showLogo(Boolean toggle) {
        if (toggle) {
            ImageView imageView = (ImageView) findViewById(R.id.tooltip_icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.tooltip_icon);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * This getter and those below look the view up by id on every call.
     */
    public ImageView getIcon() {
        return (ImageView) findViewById(R.id.tooltip_icon);
    }

    public Button getPositiveButton() {
        return (Button) findViewById(R.id.positive_button);
    }

    public Button getLinktButton() {
        return (Button) findViewById(R.id.link_button);
    }

    public Button getNegativeButton() {
        return (Button) findViewById(R.id.negative_button);
    }

    public LinearLayout getButtonsLayout()
    {
        return (LinearLayout) findViewById(R.id.buttons);
    }

    public void setTipToolCallBack(ToolTipCallBack callback) {
        viewAdapter = callback;
    }

    public interface ToolTipCallBack {
        public void onToolTipClosed(ToolTipView tipview);
    }

    public void removeTooltipPointer() {
        // Hides the pointer element of the inflated layout.
        findViewById(R.id.pointer).setVisibility(GONE);
    }

}
