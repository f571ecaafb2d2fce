/*
 * Drives the first screen of manual transaction entry. A ten-digit keypad and a backspace build a
 * digit string that is read as cents, and the screen shows it formatted and signed. Tapping the
 * merchant or payment section, or Next, hands control to the owner dialog, which opens the
 * matching step. Next is refused while the amount is zero. Merchant and payment summaries are read
 * from the owner each time they are displayed. The digit string survives recreation through the
 * "main_amount" bundle key, written in onSaveInstanceState and read back in the constructor.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintUtils;

public class MainManualTransaction extends MtEntity {
	
	
	private View next;
	private TextView expenseField, merchantField, tranTypeField;
	private View delIcon;
	private TextView amountView;

	public MainManualTransaction(Context ctx, ViewGroup host,
								 ManualTransactionDialog mgr,Bundle bundle) {
		super(ctx, host, mgr, R.layout.mt_main_layout);
		getContext().getSystemService(Context.TELEPHONY_SERVICE);
		View view = null;
		// One listener instance is shared by both tappable sections. It highlights a child with id
		// label and skips a section that has no such child.
		SectionTouchListener stl = new SectionTouchListener();
		view = findViewById(R.id.location_bag);
		view.setOnTouchListener(stl);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				owner.showMerchant();
			}
		});
		merchantField = (TextView)view.findViewById(R.id.label);
		view = findViewById(R.id.tran_type_bag);
		view.setOnTouchListener(stl);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				owner.showPayment();
			}
		});
		expenseField = (TextView)view.findViewById(R.id.top_line);
		tranTypeField = (TextView)view.findViewById(R.id.bottom_line);

		view = findViewById(R.id.del_container);
		delIcon = findViewById(R.id.del_image);
		amountView = (TextView)findViewById(R.id.amount);
		// Swaps the delete icon's background between pressed and normal. It returns false so the
		// click listener below still receives the tap.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					delIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_pressed));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					delIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_normal));
				}
				return false;
			}
		});
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Backspace removes the last cent digit, and on an empty string it only
				// redisplays. For example, "1234" (12.34) becomes "123" (1.23).
				int len = amountStr.length();
				if (len > 0) {
					amountStr.deleteCharAt(len - 1);
				}
				displayAmount();
			}
		});
		// Digit buttons are looked up by resource name "button_0" .. "button_9"
		for (int k=0; k<10; k++) {
			// Builds a full resource name of the form "<package>:id/button_<k>". Because the name
			// carries the package and type, getIdentifier is given null for both, and k = 3
			// resolves the id of button_3.
			String temp = MintUtils.getApplicationPackage()+":id/button_"+k;
			Resources resources = getResources();
			int  buttonId = resources.getIdentifier(temp, null, null);
			Button b = (Button)findViewById(buttonId);
			b.setOnClickListener(new ButtonListener(k));
		}
		next = findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                String str = amountStr.toString().trim();
                // Digits are cents, so "1234" parses to 12.34. An empty string counts as 0.0 and
                // is then rejected below.
                Double amount = str.length()>0 ? Double.parseDouble(amountStr.toString())/100
                        : 0.0d;
                // Since the digits always give whole cents, anything under half a cent can only be
                // a zero amount. The toast blocks moving on to the save step.
                if (amount.floatValue() < 0.005f) {
                    Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(
                            R.string.zero_amount), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                owner.showSaver();
            }
		});
		
		// Restores the digits after the listeners are wired and before the display calls below, so
		// the saved amount is what appears first.
		if (bundle != null) {
			if (bundle.containsKey("main_amount")) {
				amountStr = new StringBuilder(bundle.getString("main_amount"));
			}
		}

		// This shows the amount only when the owner has transaction details, so the next call
		// makes sure the amount is drawn either way.
		populateTransactionDetails();
		displayAmount();
		displayMerchant();
	}
	
	/**
	 * Appends one digit per tap. A leading zero is ignored, so the string never starts with 0 from
	 * the keypad. Input stops at 9 digits, which caps the amount at 999999999 cents, that is
	 * 9,999,999.99. Further taps then do nothing and leave the display unchanged.
	 */
	class ButtonListener implements OnClickListener {
		int digit;
		ButtonListener(int d) {
			digit = d;
		}
		public void onClick(View v) {
			if (amountStr.length() == 0 && digit == 0) {
				return;
			}
			if (amountStr.length() != 9) {
				amountStr = amountStr.append(digit);
				displayAmount();
			}
		}
	}
	
	/**
	 * Turns the section's label white on press and back to black on release. It returns false so
	 * the section's click listener still fires.
	 */
	class SectionTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				TextView tv = (TextView)v.findViewById(R.id.label);
				if (tv != null) {
					tv.setTextColor(Color.WHITE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				TextView tv = (TextView)v.findViewById(R.id.label);
				if (tv != null) {
					tv.setTextColor(Color.BLACK);
				}
			}
			return false;
		}
		
	}
	
	
	// Entered amount as a string of digits, in cents
	StringBuilder amountStr = new StringBuilder(20);

	public void refreshActivity() {

	}

	/**
	 * Shows the merchant name chosen through the owner, or clears the field when none is set.
	 */
	public void displayMerchant() {
		SimpleMerchantInfo info = owner.getMerchant();
		if (info != null) {
			merchantField.setText(info.getMerchantName());
		} else {
			merchantField.setText("");
		}
	}

	public void displayPayment() {
		
	}

    /**
     * Fills the top line with income or expense and the bottom line from the payment type: 1 is
     * cash, 2 is check, 3 is credit. Any other type leaves the bottom line unchanged. For a check,
     * number 0 is left out, and the account is added only when non-null. For example, check 1042
     * from "Savings" reads as the check label followed by " 1042 from Savings". Nothing at all
     * changes when the owner has no details.
     */
    void populateTransactionDetails() {
		TransactionDetails details = owner.getTransactionDetails();
		if (details != null) {
			if (details.isIncome()) {
				expenseField.setText(getResources().getString(R.string.income));
			} else {
				expenseField.setText(getResources().getString(R.string.expense));
			}

			int type = details.getPaymentType();
			switch(type) {
			case 1: // cash
				tranTypeField.setText(getResources().getString(R.string.cash));
				break;
			case 2: // check
				StringBuffer sb = new StringBuffer(getResources().getString(R.string.check));
				if (details.getCheckNumber() != 0) {
					sb.append(" ").append(details.getCheckNumber());
				}
				if (details.getAccountName() != null) {
					sb.append(" from ").append(details.getAccountName());
				}
				tranTypeField.setText(sb);
				break;
			case 3: // credit
				sb = new StringBuffer(getResources().getString(R.string.credit));
				if (details.getAccountName() != null) {
					sb.append(" from ").append(details.getAccountName());
				}
				tranTypeField.setText(sb);
				break;
			default:
			}
			displayAmount();
		}
	}

	/**
	 * Prefixes "-" only for an expense with at least one digit entered, so an empty field is never
	 * shown as a negative zero. Text size steps down with length: over 14 characters gives 24, 13
	 * to 14 gives 32, 9 to 12 gives 48, and 8 or fewer gives 64. A 10-character result is
	 * therefore drawn at 48.
	 */
	private void displayAmount() {
		Double amount = amountStr.length() > 0 ? Double.parseDouble(amountStr.toString())/100 :0.0d;
		TransactionDetails details = owner.getTransactionDetails();
		String temp = MintFormatUtils.formatCurrencyWithLeadZero(amount);
		if (details == null || details.isIncome() || amountStr.length() == 0) {
			
		} else {
			temp = "-"+temp;
		}
		if (temp.length() > 14) {
			amountView.setTextSize(24f);
		} else if (temp.length() > 12) {
			amountView.setTextSize(32f);
		} else if (temp.length() > 8) {
			amountView.setTextSize(48f);
		} else {
			amountView.setTextSize(64f);
		}
		amountView.setText(temp);
	}
	
	/**
	 * Returns the raw cent digits, for example "1234" rather than a formatted 12.34.
	 */
	public String getAmountString() {
		return amountStr.toString(); 
	}

	/**
	 * Writes the same key the constructor reads back, so the entered digits survive the screen
	 * being rebuilt.
	 */
	@Override
	public void onSaveInstanceState(Bundle state) {
		state.putString("main_amount", amountStr.toString());
	}

	static final int LOCATION_DISABLED_DIALOG = 101;

	/**
	 * Fixed page name that getOmnitureName returns for this screen.
	 */
	static final String OMNITURE_PAGE_NAME = "add_manual_transaction";
	
	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}

	/**
	 * Returns a fixed English string rather than a string resource.
	 */
	@Override
	protected String getTitle() {
		return "Add Transaction";
	}
}
