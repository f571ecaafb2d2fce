/*
 * Base view for chart inspector panels. The constructor inflates a layout into the view itself: a
 * default pie inspector layout, unless the layout_id attribute names another. findBodyViews must
 * run before the child-view fields are used. It looks up those views and reads l1_query and
 * parent_name from the hosting activity's intent. The transaction count is stored in tranCount so
 * that drawTransactionText can redraw the label with the singular or plural word.
 */
package com.lorlemex.core.trends;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.nordeLio.infra.DataConstants;

public abstract class Inspector extends RelativeLayout implements DataConstants.Rounding {

    protected View rootView;
    
    protected TextView amount;
    protected TextView tcv;
    protected TextView titleTV;
    protected View details;

    /**
     * Also decides whether the details view is enabled (see setL1Query).
     */
    protected boolean l1Query; // read from the launching intent's extras
    protected String parentName; // read from the launching intent's extras, used by derived classes
    public static final String PARENT_NAME = "parent_name";
    protected ImageView next, previous;
    protected View nextHolder, previousHolder;
    protected LinearLayout txnsCell;

    public Inspector(Context context) {
        this(context, null);
    }
    
    public Inspector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Inspector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        int layoutId = R.layout.mint_inspector_pie;
        
        // Without attributes, as with the one-argument constructor, the default layout is kept.
        // The TypedArray must be recycled once it has been read.
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MintLayoutID, defStyleAttr, 0);
            
            layoutId = typedArray.getResourceId(R.styleable.MintLayoutID_layout_id, layoutId);
            
            typedArray.recycle();
        }
        // Because the layout is attached to this view, inflate returns this view, so rootView is
        // the inspector itself.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, this, true);
    }

    protected void findBodyViews() {
        next = (ImageView) rootView.findViewById(R.id.next);
        previous = (ImageView) rootView.findViewById(R.id.previous);
        amount = (TextView) rootView.findViewById(R.id.insp_amount);
        txnsCell = (LinearLayout) rootView.findViewById(R.id.transactions_cell);
        tcv = (TextView) rootView.findViewById(R.id.transactions);
        titleTV = (TextView) rootView.findViewById(R.id.inspector_title);
        details = rootView.findViewById(R.id.details);
        
        // The view's context must be an Activity, or this cast fails.
        Bundle b = ((Activity) getContext()).getIntent().getExtras();
        if (b != null) {
            // Only keys that are present change the state. Going through setL1Query also enables
            // or disables details.
            if (b.containsKey("l1_query")) {
                setL1Query(b.getBoolean("l1_query"));
            }
            if (b.containsKey(PARENT_NAME)) {
                parentName = b.getString(PARENT_NAME);
            }
        }
    }

    /**
     * If called before findBodyViews, details is still null, so only the flag is stored.
     */
    public void setL1Query(boolean l1q) {
        l1Query = l1q;
        if (details != null) {
            details.setEnabled(l1q);
        }
    }
    
    protected void onGroupChangedExtra() {
        //hook for derived classes
    }
    
    /**
     * Kept so that the label can be redrawn without passing the count again.
     */
    int tranCount = 0;

    protected void setTransactionsText(int txns) {
        tranCount = txns;
        drawTransactionText();
    }

    protected void drawTransactionText() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(tranCount)).append(' ');
        
        // A count of 1 gives "1 " followed by the singular word. A count of 0 or 5 uses the plural
        // word.
        if (tranCount == 1) {
            sb.append(getContext().getString(R.string.mint_transactions_lwr_single));
        } else {
            sb.append(getContext().getString(R.string.mint_transactions_lwr));
        }
        
        SpannableString span = new SpannableString(sb.toString());
        // Layouts without a transactions view skip the text.
        if (tcv != null) {
            tcv.setText(span);
        }
    }
}
