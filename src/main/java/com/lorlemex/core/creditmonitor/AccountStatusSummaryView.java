/*
 * Compound row view showing an accounts status label beside an account count: the constructors
 * chain to the three-argument one, which inflates the row layout into this view and caches both
 * TextViews for callers to fill through the getters.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class AccountStatusSummaryView extends RelativeLayout {
    private TextView tvAccountsStatusLabel;
    private TextView tvNumAccounts;

    public AccountStatusSummaryView(Context context) {
        this(context, null);
    }

    public AccountStatusSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountStatusSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_detail_item_account_status_summary, this, true);

        tvAccountsStatusLabel = (TextView) findViewById(R.id.tvAccountsStatusLabel);
        tvNumAccounts = (TextView) findViewById(R.id.tvNumAccounts);

    }

    public TextView getStatusLabelView() {
        return tvAccountsStatusLabel;
    }

    public TextView getNumAccountsView() {
        return tvNumAccounts;
    }

    /**
     * Reads the texts at call time, so it must follow setting them; label "X" and count "4" give
     * "X, 4".
     */
    public void setCellContentDescription() {
        setContentDescription(tvAccountsStatusLabel.getText().toString()
                        + ", " + tvNumAccounts.getText().toString()
        );
    }
}
