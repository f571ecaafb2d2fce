/*
 * Collects a manual transaction: the amount is typed on a ten-key pad, the merchant comes from a
 * chooser activity, and the payment details come from MtDetailsActivity. The typed digits are kept
 * as a cents string in amountStr, and displayAmount redraws it after every change. Details start
 * from the last choice stored in shared preferences, or from defaults, and a location is gathered
 * while the screen is resumed. Both the location and the details feed the merchant chooser and the
 * generated default merchant. Pressing next builds a TransactionDTO and hands it to a viewer
 * activity, and a successful save result closes this screen.
 */
package com.lorlemex.core.txn.manual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.service.MintBalancesService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MtAddActivity extends BaseMtActivity {

    /**
     * Dialog id passed to showDialog in onResume and matched in onCreateDialog.
     */
    static final int LOCATION_DISABLED_DIALOG = 101;

    /**
     * GPS listener registered in onResume; it is non-null only while registered, and
     * disableLocationListener removes it and clears it.
     */
    private LocationListener locListener;
    private TextView tranTypeField;
    private TextView expenseField;
    private TextView merchantField;
    private TextView amountView;
    private View next;
    private View delIcon;
    /**
     * Holds the income flag, payment type, account and check number, and is read by
     * formTransaction, createDefaultMerchant and displayAmount.
     */
    private TransactionDetails details;
    /**
     * Typed digits read as cents, with no leading zeros and at most 9 digits, so "1234" means
     * 12.34; empty means nothing has been typed yet.
     */
    StringBuilder amountStr = new StringBuilder(20);

    static final String OMNITURE_PAGE_NAME = "add_manual_transaction";
    /**
     * Stays null until the chooser returns or saved state restores it; formTransaction then falls
     * back to a generated merchant.
     */
    private SimpleMerchantInfo merchantInfo;
    /**
     * Best last-known location or the first live GPS fix; it can stay null if no provider has a
     * fix.
     */
    private Location location;
    /**
     * Request codes that onActivityResult uses to tell the three child activities apart.
     */
    private static int MERCHANT_CODE = 1;
    private static int DETAILS_CODE = 2;
    private static int SAVE_CODE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mt_add_activity);
        setTitle(this.getResources().getString(R.string.add_transaction));
        // One listener serves both the merchant and details sections, highlighting each section's
        // label while it is pressed.
        SectionTouchListener sectionTouchListener = new SectionTouchListener();
        View view = findViewById(R.id.location_bag);
        view.setOnTouchListener(sectionTouchListener);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // The location extra is added only when a fix exists, so the chooser gets no extra
                // otherwise.
                if (location != null) {
                    intent.putExtra("location", location);
                }

                intent.setClassName(MintUtils.getApplicationPackage(),
                        MintConstants.ACTIVITY_MERCHANT_CHOOSER);
                startActivityForResult(intent, MERCHANT_CODE);
            }
        });
        // The label inside the merchant section; it is updated when a merchant is chosen or
        // restored.
        merchantField = (TextView) (view.findViewById(R.id.label));

        view = findViewById(R.id.tran_type_bag);
        view.setOnTouchListener(sectionTouchListener);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent
                        .setClassName(MintUtils.getApplicationPackage(),
                                MintUtils.getActivityName(MtDetailsActivity.class.getName()));

                // The current details are sent so the details screen opens with them preselected.
                if (details != null) {
                    intent.putExtra("details", details);
                }
                startActivityForResult(intent, DETAILS_CODE);
            }
        });

        // Both fields are filled by populateTransactionDetails: the top line shows income or
        // expense, the bottom line the payment description.
        expenseField = (TextView) view.findViewById(R.id.top_line);
        tranTypeField = (TextView) view.findViewById(R.id.bottom_line);

        view = findViewById(R.id.del_container);
        delIcon = findViewById(R.id.del_image);
        amountView = (TextView) findViewById(R.id.amount);

        // Swaps the delete icon between pressed and normal; returning false lets the click
        // listener below still fire.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    delIcon.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.delete_pressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    delIcon.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.delete_normal));
                }

                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Backspace removes the last digit, for example "123" becomes "12", shown as 0.12;
                // on an empty amount it only redraws.
                int len = amountStr.length();

                if (len > 0) {
                    amountStr.deleteCharAt(len - 1);
                }
                displayAmount();
            }
        });

        // The keys are looked up by resource name, "button_0" to "button_9". All ten must exist in
        // this layout.
        String base = MintUtils.getApplicationPackage() + ":id/button_";
        for (int i = 0; i < 10; i++) {
            String temp = base + i;
            int id = getResources().getIdentifier(temp, null, null);
            Button button = (Button) findViewById(id);
            button.setOnClickListener(new ButtonListener(i));
        }

        // JSON of the last details chosen, written in onActivityResult; it is null until a choice
        // has been made once.
        String temp = MintSharedPreferences.getManualPaymentTypeDetails(this);
        if (temp == null) {

            // in Quicken, default manual transaction input to credit card
            if (MintUtils.isQuicken()) {
                details = new TransactionDetails();
                // Type 3 is the one labelled with the credit string in populateTransactionDetails.
                details.setPaymentType(3);
                // An empty account list leaves the account id at 0, which sends this case on to
                // setDefaultAccount below.
                List<AccountDTO> list = AccountDao.getAccounts(this);
                if (list.size() != 0) {
                    AccountDTO dto = list.get(0);
                    details.setAccountName(dto.getAccountName());
                    details.setAccountId(dto.getId());
                }
            } else {
                details = new TransactionDetails();
            }
        } else {
            Gson gson = new Gson();
            details = gson.fromJson(temp, TransactionDetails.class);
            // just reset the check number
            details.setCheckNumber(0);
        }

        // An account id of 0 means no account was set, so the first suitable account is picked.
        if (details.getAccountId() == 0) {
            setDefaultAccount(details);
        }

        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Activity activity = MtAddActivity.this;
                // The cents string is turned into dollars only to test for zero; "" gives 0.0 and
                // "5" gives 0.05.
                String amountText = amountStr.toString().trim();
                Double amount = 0.0;
                if (amountText.length() > 0) {
                    amount = Double.parseDouble(amountText) / 100;
                }

                // Digits carry no leading zero, so any non-empty amount is at least 0.01; in
                // practice only an empty amount shows the zero-amount alert.
                if (amount.floatValue() < 0.005f) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            MtAddActivity.this).create();
                    alertDialog.setMessage(MtAddActivity.this
                            .getText(R.string.zero_amount));
                    alertDialog.setButton(MtAddActivity.this
                            .getText(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    alertDialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    Intent intent = new Intent();

                    // The details are sent along with the DTO; a RESULT_OK for SAVE_CODE later
                    // finishes this activity.
                    TransactionDTO dto = formTransaction();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("transaction", dto);
                    bundle.putSerializable("details", details);
                    intent.putExtras(bundle);
                    intent.setClassName(MintUtils.getApplicationPackage(),
                            MintConstants.ACTIVITY_MANUAL_TRANSACTION_VIEWER);
                    activity.startActivityForResult(intent, SAVE_CODE);
                }
            }
        });

        // Runs after the preferences load, so restored details replace the stored defaults.
        if (savedInstanceState != null) {
            Gson gson = new Gson();

            amountStr = new StringBuilder(savedInstanceState.getString("amount_str"));

            String tmp = savedInstanceState.getString("merchant");
            if (tmp != null) {
                merchantInfo = gson.fromJson(tmp, SimpleMerchantInfo.class);
                merchantField.setText(merchantInfo.getMerchantName());
            }

            tmp = savedInstanceState.getString("details");
            if (tmp != null) {
                details = gson.fromJson(tmp, TransactionDetails.class);
            }

            // Next is enabled only once both details and merchant are known, matching the check in
            // onActivityResult.
            if (details != null && merchantInfo != null) {
                next.setEnabled(true);
            }
        }

        // populateTransactionDetails also calls displayAmount when details exist; the second call
        // covers the case where details are null.
        populateTransactionDetails();
        displayAmount();
    }

    public void onResume() {
        super.onResume();
        // With no enabled providers, the location-disabled dialog is shown and the loop below does
        // nothing.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.size() == 0) {
            showDialog(LOCATION_DISABLED_DIALOG);
        }
        // take the first known location, preferring gps
        for (String provider : providers) {
            Location tLoc = locationManager.getLastKnownLocation(provider);
            // The first non-null fix is kept unless a GPS fix appears. For example, with providers
            // [network, gps] both holding fixes, the network fix is stored and then replaced by
            // the GPS one.
            if (tLoc != null && location == null) {
                location = tLoc;
            }

            if (tLoc != null && provider.equals("gps")) {
                location = tLoc;
                break;
            }
        }

        // Live GPS updates are requested on each resume; onPause removes them, and the first
        // update stores the location and unregisters.
        String provider = "gps";
        LocationProvider locProvider = locationManager.getProvider(provider);
        boolean en = locProvider != null;
        if (en) {
            // A minimum time and distance of 0 ask for a fix as soon as the provider has one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, locListener = new LocationListener() {
                        public void onLocationChanged(Location loc) {
                            location = loc;
                            disableLocationListener();
                        }

                        public void onProviderDisabled(String arg0) {
                        }

                        public void onProviderEnabled(String provider) {
                        }

                        public void onStatusChanged(String arg0, int arg1,
                                                    Bundle arg2) {
                        }
                    });
        }
    }


    /**
     * Stores the digits and the Gson JSON of merchant and details under the keys onCreate reads
     * back; null objects are simply not written.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        outState.putString("amount_str", amountStr.toString());

        if (merchantInfo != null) {
            outState.putString("merchant", gson.toJson(merchantInfo));
        }
        if (details != null) {
            outState.putString("details", gson.toJson(details));
        }
    }


    // PRIVATE METHODS

    private void setDefaultAccount(TransactionDetails details) {
        // Picks the first bank account, else the first credit account, else the first account of
        // any type in the map's iteration order; with no accounts, details stay unchanged.
        Map<AccountDTO.AccountType, List<AccountDTO>> accountMap = MintBalancesService
                .getAccountsGroupedByType(this);
        Set<AccountDTO.AccountType> types = accountMap.keySet();

        if (accountMap.containsKey(AccountDTO.AccountType.BANK)) {
            List<AccountDTO> accounts = accountMap.get(AccountDTO.AccountType.BANK);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                return;
            }
        }

        if (accountMap.containsKey(AccountDTO.AccountType.CREDIT)) {
            List<AccountDTO> accounts = accountMap.get(AccountDTO.AccountType.CREDIT);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                return;
            }
        }

        // This fallback also revisits the bank and credit lists already found empty, which is
        // harmless.
        for (AccountDTO.AccountType type : types) {
            List<AccountDTO> accounts = accountMap.get(type);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                return;
            }
        }
    }

    /**
     * Builds the transaction from the chosen or generated merchant, the details and the typed
     * digits, dated now. amountStr must be non-empty here; the next button only calls this after
     * its zero check.
     */
    private TransactionDTO formTransaction() {
        TransactionDTO dto = new TransactionDTO();

        SimpleMerchantInfo info = merchantInfo;
        if (info == null) {
            info = createDefaultMerchant();
        }

        dto.setDatePosted(new Date());
        dto.setDescription(info.getMerchantName());
        // The accuracy is cut to whole units by the int cast.
        dto.setAccuracy((int) info.getAccuracy());
        dto.setLatitude(info.getLatitude());
        dto.setLongitude(info.getLongitude());
        // For example, "1234" becomes 12.34. The BigDecimal is built from the typed digits, so
        // the cents stay exact.
        BigDecimal bd = new BigDecimal(amountStr.toString()).movePointLeft(2);
        // Income keeps the sign and expenses are negated, so "1234" as an expense becomes -12.34.
        if (details.isIncome()) {
            dto.setAmount(bd);
        } else {
            dto.setAmount(bd.negate());
        }

        dto.setAccountId(details.getAccountId());
        dto.setCategoryId(info.getCategoryId());
        dto.setCategoryName(info.getCategoryName());
        dto.setManualTxnType(details.getPaymentType());
        dto.setMtCheckNumber(details.getCheckNumber());
        dto.setMtSplit(details.isAtmSplit());
        dto.setMerchant(true);
        // only cash transactions are not pending
        if (details.getPaymentType() != 1) {
            dto.setPending(true);
        }
        return dto;
    }

    /**
     * Names the merchant from the payment label plus the time, for example "<check label> 105 from
     * Savings 3:07 PM". A payment type other than 1, 2 or 3 yields only the time.
     */
    private SimpleMerchantInfo createDefaultMerchant() {
        SimpleMerchantInfo info = new SimpleMerchantInfo();
        StringBuilder sb = new StringBuilder(80);
        switch (details.getPaymentType()) {
            case 1:
                sb.append(getString(R.string.cash));
                break;
            case 2:
                StringBuilder sb1 = new StringBuilder(getString(R.string.check));

                if (details.getCheckNumber() != 0) {
                    sb1.append(" ").append(details.getCheckNumber());
                }
                if (details.getAccountName() != null) {
                    sb1.append(" from ").append(details.getAccountName());
                }

                sb.append(sb1);
                break;
            case 3:
                sb1 = new StringBuilder(getString(R.string.credit));

                if (details.getAccountName() != null) {
                    sb1.append(" from ").append(details.getAccountName());
                }

                sb.append(sb1);
                break;
        }

        SimpleDateFormat sdf;
        // The leading space separates the time from the label; K counts hours 0 to 11, so half
        // past noon prints as "0:30 PM".
        sdf = new SimpleDateFormat(" K:mm a", Locale.getDefault());
        sb.append(sdf.format(new Date()));

        info.setMerchantName(sb.toString());

        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
        CategoryDTO defCategory = catHandle.getDefault();
        // With no default category, the category fields are left unset.
        if (defCategory != null) {
            info.setCategoryName(defCategory.getCategoryName());
            info.setCategoryfamily(defCategory.getCategoryFamily());
            info.setCategoryId(defCategory.getId());
        }

        // Without a location, the coordinates and accuracy keep the info object's defaults.
        if (location != null) {
            info.setLongitude(location.getLongitude());
            info.setLatitude(location.getLatitude());
            info.setAccuracy(location.getAccuracy());
        }

        return info;
    }

    /**
     * Writes the income/expense label and the payment description into the section's two lines; it
     * does nothing when details are null.
     */
    private void populateTransactionDetails() {
        if (details != null) {

            if (details.isIncome()) {
                expenseField.setText(this.getResources().getString(
                        R.string.income));
            } else {
                expenseField.setText(this.getResources().getString(
                        R.string.expense));
            }

            switch (details.getPaymentType()) {
                case 1:
                    tranTypeField.setText(this.getResources().getString(
                            R.string.cash));
                    break;
                case 2:
                    StringBuffer sb = new StringBuffer(getString(R.string.check));
                    if (details.getCheckNumber() != 0) {
                        sb.append(" ").append(details.getCheckNumber());
                    }
                    if (details.getAccountName() != null) {
                        sb.append(" from ").append(details.getAccountName());
                    }
                    tranTypeField.setText(sb);
                    break;
                case 3:
                    sb = new StringBuffer(this.getResources().getString(
                            R.string.credit));
                    if (details.getAccountName() != null) {
                        sb.append(" from ").append(details.getAccountName());
                    }
                    tranTypeField.setText(sb);
                    break;
            }
            // The amount's minus sign depends on isIncome, so it is redrawn after the details
            // change.
            displayAmount();
        }
    }

    /**
     * Clearing the field makes a second call a no-op, for example onPause after the listener has
     * already removed itself on a fix.
     */
    private void disableLocationListener() {
        if (locListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locListener);
            locListener = null;
        }
    }

    /**
     * GPS updates stop whenever the screen leaves the foreground; onResume registers them again.
     */
    public void onPause() {
        super.onPause();
        disableLocationListener();
    }

    /**
     * Converts the cents digits to dollars and formats them. The text shrinks as the string grows:
     * over 14 characters uses size 24, over 12 uses 32, over 8 uses 48, and anything else uses 64.
     */
    private void displayAmount() {
        Double amount = 0.0;
        if (amountStr.length() > 0) {
            amount = Double.parseDouble(amountStr.toString()) / 100;
        }

        String temp = MintFormatUtils.formatCurrencyWithLeadZero(amount);

        // An empty amount shows an unsigned zero even for an expense.
        if (details != null && !details.isIncome() && amountStr.length() != 0) {
            temp = "-" + temp;
        }

        if (temp.length() > 14) {
            amountView.setTextSize(24);
        } else if (temp.length() > 12) {
            amountView.setTextSize(32);
        } else if (temp.length() > 8) {
            amountView.setTextSize(48);
        } else {
            amountView.setTextSize(64);
        }
        amountView.setText(temp);
    }

    public void refreshActivity() {
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A chosen merchant replaces any earlier one and is shown in the merchant section.
        if (requestCode == MERCHANT_CODE) {
            // Cancelled results change nothing.
            if (resultCode == Activity.RESULT_OK) {
                merchantInfo = (SimpleMerchantInfo) data.getSerializableExtra("merchant");
                merchantField.setText(merchantInfo.getMerchantName());
            }
        } else if (requestCode == DETAILS_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // New details are shown and also stored in preferences, so the next add screen
                // starts from them.
                details = (TransactionDetails) data.getSerializableExtra("details");
                populateTransactionDetails();

                Gson gson = new Gson();
                MintSharedPreferences.setManualPaymentTypeDetails(this,
                        gson.toJson(details));
            }
        } else if (requestCode == SAVE_CODE) {
            // A successful save closes this screen; the return skips the enable-next check below.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
            return;
        }

        if (details != null && merchantInfo != null) {
            next.setEnabled(true);
        }
    }


    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Any other id is left to the superclass.
        if (id == LOCATION_DISABLED_DIALOG) {
            dialog = new AlertDialog.Builder(this).create();
            ((AlertDialog) dialog).setMessage(getText(R.string.location_disabled));
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    // INNER CLASSES

    class SectionTouchListener implements View.OnTouchListener {


        /**
         * Turns the section's label white on press and black on release; sections without a label
         * view are ignored, and returning false lets the click fire.
         */
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                TextView tv = (TextView) v.findViewById(R.id.label);
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                TextView tv = (TextView) v.findViewById(R.id.label);
                if (tv != null) {
                    tv.setTextColor(Color.BLACK);
                }
            }
            return false;
        }

    }

    /**
     * Each keypad key gets its own instance carrying that key's digit.
     */
    class ButtonListener implements View.OnClickListener {

        int digit;

        ButtonListener(int digit) {
            this.digit = digit;
        }

        public void onClick(View view) {
            // no leading zeros, at most 9 digits
            if ((amountStr.length() != 0 || digit != 0) && amountStr.length() != 9) {
                // append returns the same builder, so this assignment keeps the same object.
                amountStr = amountStr.append(digit);
                displayAmount();
            }
        }

    }

}
