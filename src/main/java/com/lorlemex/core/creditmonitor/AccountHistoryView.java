/*
 * Compound row view for one account in an account-history list. Every constructor funnels into the
 * three-argument one, which inflates the row layout into this RelativeLayout and caches its four
 * TextViews. Callers fill those views through the getters, may tag the row with its position, and
 * then build the accessibility text from what is shown.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class AccountHistoryView extends RelativeLayout {
    /**
     * Marks a row that has not yet been given a list position; listIndex starts at this value
     * until setListIndex is called.
     */
    protected static final int NO_VALUE = -1;
    private int listIndex;
    private TextView tvAccountHistoryFI;
    private TextView tvAccountDateOpened;
    private TextView tvAccountBalance;
    private TextView tvAccountBalanceLabel;
    private Context context;

    public AccountHistoryView(Context context) {
        this(context, null);
    }

    public AccountHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true makes the layout's children part of this view, which is
        // why the findViewById calls below find them on the view itself.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_detail_item_account_history, this, true);
        this.context = context;
        listIndex = NO_VALUE;

        tvAccountHistoryFI = (TextView) findViewById(R.id.tvAccountHistoryFI);
        tvAccountDateOpened = (TextView) findViewById(R.id.tvAccountDateOpened);
        tvAccountBalance = (TextView) findViewById(R.id.tvAccountBalance);
        tvAccountBalanceLabel = (TextView) findViewById(R.id.tvAccountBalanceLabel);

    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public TextView getHistoryFINameView() {
        return tvAccountHistoryFI;
    }

    public TextView getDateOpenedView() {
        return tvAccountDateOpened;
    }

    public TextView getAccountBalanceView() {
        return tvAccountBalance;
    }

    public TextView getTvAccountBalanceLabel() {
        return tvAccountBalanceLabel;
    }

    /**
     * Snapshots the texts at call time, so call it after the four views are filled; texts A, B, C
     * and D give "A, B, C, D".
     */
    public void setCellContentDescription() {
        setContentDescription(tvAccountHistoryFI.getText().toString()
                + ", "
                + tvAccountDateOpened.getText().toString()
                + ", "
                + tvAccountBalance.getText().toString()
                + ", "
                + tvAccountBalanceLabel.getText().toString()
                );
    }

}
