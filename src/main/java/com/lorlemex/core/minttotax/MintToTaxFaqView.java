/*
 * Compound view for one FAQ entry that inflates a question and answer pair and tracks whether the
 * entry is open or closed. The state is only stored: setDisplayState changes no visibility, so
 * callers must show or hide the answer themselves.
 */
package com.lorlemex.core.minttotax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class MintToTaxFaqView extends RelativeLayout {

    private TextView questionView;
    private TextView answerView;
    private MintToTaxActivity.FaqDisplayState displayState;

    public MintToTaxFaqView(Context context) {
        this(context, null);
    }

    public MintToTaxFaqView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MintToTaxFaqView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.mint_to_tax_faq, this, true);

        questionView = (TextView) findViewById(R.id.tvFaqQuestion);
        answerView = (TextView) findViewById(R.id.tvFaqAnswer);
        // Every entry starts CLOSED, whatever the inflated layout first shows, until a caller
        // changes it.
        displayState = MintToTaxActivity.FaqDisplayState.CLOSED;
    }

    public TextView getQuestionView() {
        return questionView;
    }

    public TextView getAnswerView() {
        return answerView;
    }

    public MintToTaxActivity.FaqDisplayState getDisplayState() {
        return displayState;
    }

    public void setDisplayState(MintToTaxActivity.FaqDisplayState displayState) {
        this.displayState = displayState;
    }
}
