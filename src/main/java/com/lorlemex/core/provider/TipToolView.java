/*
 * Tooltip view that inflates its own layout, with a headline, an optional subtext, an optional
 * logo and a close icon. A showLogo XML attribute sets the initial logo state. Tapping the close
 * icon hides the inner main layout and notifies a registered callback.
 */
package com.lorlemex.core.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.shared.R;

/**
 * Class responsible for showing toolTip on screen
 */


public class  TipToolView extends LinearLayout {

    TextView headLine;
    TextView subText;
    ImageView toggle;
    TipToolCallBack viewAdapter;

    /**
     * This constructor does not inflate the layout, so the child view fields stay unset; the
     * setters rely on the attribute constructor.
     */
    public TipToolView(Context context) {
        super(context);
    }

    public TipToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children part of this layout, so findViewById
        // below can locate them.
        inflater.inflate(R.layout.mint_provider_tooltip, this, true );
        headLine = (TextView) findViewById(R.id.tooltip_withicon_headline);
        subText = (TextView) findViewById(R.id.tooltip_subtext);
        toggle = (ImageView) findViewById(R.id.tooltip_close);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TipToolView);


        // The logo defaults to hidden when the attribute is absent; the TypedArray is recycled
        // once read.
        Boolean showIcon = a.getBoolean(R.styleable.TipToolView_showLogo,false);
        a.recycle();
       showLogo(showIcon);

        /**
         * Hide Tooltip on click of toggle and notify the callback.
         */
        if (!isInEditMode()) {
            // No listener is attached in the layout editor preview. The click hides the inner main
            // layout, not this view itself.
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout layout = (LinearLayout) findViewById(R.id.tooltip_main_layout);
                    layout.setVisibility(View.GONE);
                    // The callback is optional; with none set the tooltip still hides.
                    if (viewAdapter != null) viewAdapter.onToolTipClosed();
                }
            });
        }
    }



    public interface TipToolCallBack
    {
        /**
         * Callback triggered on click of Tooltip toggle
         */
        void onToolTipClosed();
    }

    /**
     * Sets Tooltip headline
     */
    public void setToolTipHeadline(String headline){
        headLine.setText(headline);

    }

    /**
     * Sets Tooltip subText
     */
    public void setToolTipSubText(String mSubText){
       // Null or empty subtext leaves the text already in the view.
       if (!TextUtils.isEmpty(mSubText))
           subText.setText(mSubText);
    }

    /**
     * The icon and the empty icon always change visibility together.
     */
    public void showLogo(Boolean showlogo)
    {
        if(showlogo)
        {
            ImageView viewlogo = (ImageView) findViewById(R.id.tooltip_icon);
            viewlogo.setVisibility(View.VISIBLE);
            ImageView viewEmptyLogo = (ImageView) findViewById(R.id.tooltip_empty_icon);
            viewEmptyLogo.setVisibility(View.VISIBLE);
        }

        else
        {
            ImageView viewlogo = (ImageView) findViewById(R.id.tooltip_icon);
            viewlogo.setVisibility(View.GONE);
            ImageView viewEmptyLogo = (ImageView) findViewById(R.id.tooltip_empty_icon);
            viewEmptyLogo.setVisibility(View.GONE);
        }
    }

    public void setTipToolCallBack(TipToolCallBack tipToolCallBack) {
        // Only one callback is kept; a later call replaces it, and null stops notifications.
        viewAdapter = tipToolCallBack;
    }
}
