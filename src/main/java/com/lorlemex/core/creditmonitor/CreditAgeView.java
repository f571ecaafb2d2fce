package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

/**
 * A custom RelativeLayout that displays the View for a single row item
 * in the list of credit score credit age view
 */
public class CreditAgeView extends RelativeLayout {

    /**
     * This sentinel marks a row whose list index has not been set yet.
     */
    protected static final int NO_VALUE = -1;

    //the item's index in its collection
    //used by the fragment for getting access to information
    //not stored in this object
    private int listIndex;

    //views
    private TextView tvAgeFI;
    private TextView tvDateOpened;
    private TextView tvCreditAge;
    /**
     * The constructing context is kept as well as getContext, for later use by this view.
     */
    private Context context;

    public CreditAgeView(Context context) {
        this(context, null);
    }

    public CreditAgeView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CreditAgeView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //inflate the layout
        LayoutInflater.from(getContext()).inflate(
                R.layout.mint_credit_detail_item_credit_age,
                this, true);
        // The index starts as NO_VALUE (-1) until the fragment calls setListIndex.
        this.context = context;
        //set default values
        listIndex = NO_VALUE;

        // The lookups must follow inflation, because the inflated children are attached directly
        // to this layout.
        tvAgeFI = (TextView) findViewById(R.id.tvAgeFI);
        tvDateOpened = (TextView) findViewById(R.id.tvDateOpened);
        tvCreditAge = (TextView) findViewById(R.id.tvCreditAge);

    }

    /**
     * Returns -1 when setListIndex was never called.
     */
    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int index) {
        listIndex = index;
    }

    public TextView getCreditAgeFINameView() {
        return tvAgeFI;
    }

    public TextView getDateOpenedView() {
        return tvDateOpened;
    }

    public TextView getCreditAgeView() {
        return tvCreditAge;
    }

    /**
     * Call this after all three texts are set. It joins them in the order name, date opened, age,
     * so texts "A", "B", "C" give "A, B, C".
     */
    public void setCellContentDescription() {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(tvAgeFI.getText().toString());
        textBuilder.append(", ");
        textBuilder.append(tvDateOpened.getText().toString());
        textBuilder.append(", ");
        textBuilder.append(tvCreditAge.getText().toString());
        setContentDescription(textBuilder.toString());
    }

}
