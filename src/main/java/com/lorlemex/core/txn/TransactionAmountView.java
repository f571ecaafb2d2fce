/*
 * Shows a monetary amount as a larger whole part followed by a smaller decimal part aligned to its
 * top edge, coloured by sign. The three-argument constructor inflates the layout into this view
 * and looks up both text views once. setAmount then writes the caller's preformatted strings and
 * restyles sizes, margins and colours for a list cell or a detail screen.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;

public class TransactionAmountView extends RelativeLayout {
	
	private TextView dollars;
	
	private TextView cents;
	
	private RelativeLayout root;
	
	private Context context;
	
	public TransactionAmountView(Context context) {
		this(context, null);
	}
	
	public TransactionAmountView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TransactionAmountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.transaction_amount_view, this, true);
		
		// Kept for resolving colours and converting dp margins later.
		this.context = context;
		dollars = (TextView) findViewById(R.id.transaction_dollars);
		cents = (TextView) findViewById(R.id.transaction_cents);
		root = (RelativeLayout) findViewById(R.id.transaction_amount_wrapper);
	}
	
	/**
	 * The amount only picks the colour; the shown text is wholePart and decimalPart exactly as
	 * given.
	 */
	public void setAmount(final double amount, final String wholePart, final String decimalPart, ContainerState state) {
		this.dollars.setText(wholePart);
		this.cents.setText(decimalPart);
		
		formatAmountView(amount, null, state);
	}
	
	private void formatAmountView(double amount, TransactionViewModel txn, ContainerState state) {
		int textColor;
		// setAmount always passes a null txn, so colour follows the sign: -12.50 is black, while 0
		// and 12.50 are green.
		if (null != txn) {
			textColor = ContextCompat.getColor(context, txn.getDetailsViewCurrencyColor());
		} else {
			textColor = ContextCompat.getColor(context, amount < 0 ? android.R.color.black : com.lorlemex.data.R.color.green);
		}
		
		RelativeLayout.LayoutParams dCP = null;
		switch (state) {
		case CELL_VIEW_STATE:
			this.dollars.setTextColor(textColor);
			this.dollars.setTextSize(18.0f);
			dCP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dCP.setMargins(0, 0, (int) MintUtils.dpToPixels(context, 1.5f), 0);
			// -1 equals RelativeLayout.TRUE, switching vertical centring on for the whole part.
			dCP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			this.dollars.setLayoutParams(dCP);

			this.cents.setTextColor(textColor);
			this.cents.setTextSize(13.0f);
			
			RelativeLayout.LayoutParams cCP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			cCP.setMargins(0, (int) MintUtils.dpToPixels(context, 0.0f), 0, 0);
			// Placing the cents right of the whole part and aligned with its top makes the smaller
			// text sit raised, like a superscript.
			cCP.addRule(RelativeLayout.RIGHT_OF, R.id.transaction_dollars);
	        cCP.addRule(RelativeLayout.ALIGN_TOP, R.id.transaction_dollars);
			this.cents.setLayoutParams(cCP);
			break;

		// Same arrangement with larger text (35 and 24 sp instead of 18 and 13), a 3 dp gap and a
		// 2 dp top offset for the cents.
		case DETAIL_VIEW_STATE:
			this.dollars.setTextColor(textColor);
			this.dollars.setTextSize(35.0f);
			dCP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dCP.setMargins(0, 0, (int) MintUtils.dpToPixels(context, 3.0f), 0);
			dCP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			this.dollars.setLayoutParams(dCP);

			this.cents.setTextColor(textColor);
			this.cents.setTextSize(24.0f);
			
			cCP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			cCP.setMargins(0, (int) MintUtils.dpToPixels(context, 2.0f), 0, 0);
			cCP.addRule(RelativeLayout.RIGHT_OF, R.id.transaction_dollars);
	        cCP.addRule(RelativeLayout.ALIGN_TOP, R.id.transaction_dollars);
			this.cents.setLayoutParams(cCP);
			break;

		default:
			break;
		}
	}

	public enum ContainerState {
		CELL_VIEW_STATE,
		DETAIL_VIEW_STATE,
	}
}
