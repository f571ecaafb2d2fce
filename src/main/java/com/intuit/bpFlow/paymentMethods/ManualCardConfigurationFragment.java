/*
 * Collects a card number, an MM/YY expiration date and a CVV, checks them when Next is pressed,
 * starts a background tokenization task and then opens the billing address screen. Fields can be
 * prefilled from the creation arguments or from a scanned card through the inherited
 * populateViews(CreditCard) hook, and both routes end in the same four-argument populateViews. The
 * tokenization task id and the parsed month and year live in fields that are saved in
 * onSaveInstanceState, restored in onActivityCreated and passed to BillingAddressFragment as its
 * arguments.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.model.providers.ProviderReference;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.shared.CardScanningFragment;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.service.ApplicationContext;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;
import com.nordeLio.infra.reports.ClientLog;

import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.Locale;

public class ManualCardConfigurationFragment extends CardScanningFragment {

    /**
     * Builds the bundle that populateViews() reads back under the same keys. An empty string or a
     * null number is left out, so populateViews sees null or the -1 default and leaves that field
     * untouched.
     */
    public static Bundle getCreationArguments(final String cardNumber, final Integer expiryMonth,
            final Integer expiryYear, final String cvv) {
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(cardNumber)) {
            bundle.putString("CARD_NUMBER_EXTRA", cardNumber);
        }

        if (expiryMonth != null) {
            bundle.putInt("CARD_EXP_MONTH_EXTRA", expiryMonth);
        }

        if (expiryYear != null) {
            bundle.putInt("CARD_EXP_YEAR_EXTRA", expiryYear);
        }

        if (!TextUtils.isEmpty(cvv)) {
            bundle.putString("CVV_EXTRA", cvv);
        }

        return bundle;
    }

    private static final String LOG_TAG = "ManualCardConfigurationFragment";

    /**
     * Id returned by BackgroundTasksRunner.run for the tokenization task; it goes to the billing
     * address screen in startBillingAddress. It stays 0 until Next succeeds or state is restored.
     */
    private int tokenizationTaskID;
    /**
     * Month and year are set only in onNextClicked, from the parsed field text; the year is the
     * two-digit short form, for example 27 for "03/27".
     */
    private int expirationMonth;
    private int expirationYear;

    @Override
    public View doOnCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ClientLog.d(LOG_TAG, "onCreateView started");
        return inflater.inflate(R.layout.card_configuration, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideHeader();

        // Values come from onSaveInstanceState; on a first creation this branch is skipped and the
        // fields keep their defaults.
        if (savedInstanceState != null) {
            expirationMonth = savedInstanceState.getInt("CARD_EXP_MONTH_EXTRA");
            expirationYear = savedInstanceState.getInt("CARD_EXP_YEAR_EXTRA");
            tokenizationTaskID = savedInstanceState.getInt("TOKENIZATION_TASK_ID_EXTRA");
        }
        EditText cardEditText = getCardNumberView().getEditText();
        EditText cvvEditText = getCvvView().getEditText();
        EditText expirationDateEditText = getExpirationDateView().getEditText();

        // The editor action on the CVV field submits only when isNextEnabled() is true, and the
        // listener returns true in both cases.
        cvvEditText.setOnEditorActionListener(new OnEditorActionNoDown() {
            @Override
            public boolean onEditorAction(TextView v) {
                if (isNextEnabled()) {
                    onNextClicked(getView());
                }
                return true;
            }
        });

        ExpirationDateTextWatcher expirationDateTextWatcher = new ExpirationDateTextWatcher(expirationDateEditText);
        expirationDateEditText.addTextChangedListener(expirationDateTextWatcher);

        // Prefill runs before the change listeners are registered below, so the explicit
        // invalidateNextButton() call is what sets the initial Next state for prefilled text.
        populateViews();
        cardEditText.requestFocus();
        ViewUtil.showKeyboard(getActivity(), cardEditText);
        invalidateNextButtonOnChange(getCardNumberView());
        invalidateNextButtonOnChange(getExpirationDateView());
        invalidateNextButtonOnChange(getCvvView());
        invalidateNextButton();
        // The view event name is built from getScreenName(), giving "Card Configuration
        // Screen/view".
        Reporter.getInstance(getActivity()).reportEvent(new Event(this.getScreenName() + "/view"));
    }

    @Override
    protected TextView getCardNumberEditText() {
        return getCardNumberView().getEditText();
    }

    @Override
    protected String getNameWithLast4() {
        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
        PaymentMethod paymentMethod = (paymentMethodViewModel == null) ? null : paymentMethodViewModel.getPaymentMethod();
        if (paymentMethodViewModel == null || paymentMethodViewModel.isAnonymous() || paymentMethod == null) {
            return "";
        }
        return formatNameWithLast4Digits(ellipsize(paymentMethodViewModel.getName(), 20), paymentMethod.getLastDigits());
    }

    private String formatNameWithLast4Digits(final String name, final String last4Digits) {
        // With no last digits the name is returned alone; otherwise "Visa" and "1234" give "Visa
        // (...1234)".
        if ((last4Digits == null) || last4Digits.isEmpty()) {
            return name;
        }
        return name + " (..." + last4Digits + ")";
    }

    @Override
    public void onResume() {
        super.onResume();
        addFlagSecure();
    }

    /**
     * A month of 1 to 12 and a positive year give zero-padded MM/YY with the year taken modulo
     * 100, so (3, 2027) and (3, 27) both give "03/27". Any other input gives an empty string.
     */
    String formatExpirationDate(int expirationMonth, int yearShortForm) {
        if ((expirationMonth >= 1) && (expirationMonth <= 12) && (yearShortForm > 0)) {
            return String.format("%02d/%02d", expirationMonth, yearShortForm % 100);
        }
        return "";
    }

    private TextInputLayout getExpirationDateView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.card_expiration);
    }

    private void populateViews() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // A -1 default marks a month or year that was not in the bundle.
        populateViews(getCardNumberArgument(),
                      arguments.getInt("CARD_EXP_MONTH_EXTRA", -1),
                      arguments.getInt("CARD_EXP_YEAR_EXTRA", -1),
                      arguments.getString("CVV_EXTRA"));
    }

    private void populateViews(String cardNumber, int cardExpMonth, int cardExpYear, String cvv) {
        TextInputLayout cardNumberView = getCardNumberView();
        TextInputLayout expirationDateView = getExpirationDateView();
        EditText cvv2 = getCvvView().getEditText();

        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumberView.getEditText().setText(cardNumber);
        }

        // The date is written only when both parts are present. If both are present but out of
        // range, formatExpirationDate returns "" and the field is set to empty.
        if (cardExpMonth != -1 && cardExpYear != -1) {
            expirationDateView.getEditText().setText(formatExpirationDate(cardExpMonth, cardExpYear));
        }

        if (!TextUtils.isEmpty(cvv)) {
            cvv2.setText(cvv);
        }
    }

    private String getCardNumberArgument() {
        return  (getArguments() == null) ? null : getArguments().getString("CARD_NUMBER_EXTRA");
    }

    @Override
    public boolean onFragmentResume(Bundle data) {
        // An exception handed back under "EXCEPTION" is shown and then removed from the bundle, so
        // a later resume with the same bundle does not show it again.
        Exception exception = data == null ? null : (Exception) data.getSerializable("EXCEPTION");
        if (exception != null) {
            showErrorMessage(exception);
            data.remove("EXCEPTION");
        }
        return super.onFragmentResume(data);
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continueStr;
    }

    @Override
    public void onNextClicked(final View view) {
        // A click is ignored when checkAndDisableView returns false. Below, the view is re-enabled
        // only in the card-number and CVV error branches.
        if (!ViewUtil.checkAndDisableView(view, 100L)) {
            return;
        }
        boolean isValid = true;

        TextInputLayout cardNumberView = getCardNumberView();
        // Only the length of the trimmed text is checked here, 9 to 19 characters: a 16-digit
        // number passes and an 8-digit one fails.
        if ((getCardNumber().length() >= 9) && (getCardNumber().length() <= 19)) {
            cardNumberView.setError(null);
        } else {
            cardNumberView.setError(getString(R.string.invalid_card_number));
            isValid = false;
            view.setEnabled(true);
        }

        String cvv = getCvv();
        // The CVV must be 3 or 4 characters long.
        if (cvv.length() >= 3 && cvv.length() <= 4) {
            getCvvView().setError(null);
        } else {
            getCvvView().setError(getString(R.string.invalid_cvv));
            isValid = false;
            view.setEnabled(true);
        }

        // All three checks run before isValid is used, so every invalid field shows its error at
        // the same time.
        if (!isExpirationDateValid()) {
            getExpirationDateView().setError(getString(R.string.invalid_expiration));
            isValid = false;
        } else {
            getExpirationDateView().setError(null);
        }

        if (isValid) {
            String cardNumber = getCardNumber();
            // The parsed values are stored in fields so they survive onSaveInstanceState and reach
            // startBillingAddress.
            expirationMonth = getExpirationMonth();
            expirationYear = getExpirationYear();
            String cvvNumber = getCvv();

            TokenizationTask tokenizationTask = new TokenizationTask(getActivity(), cardNumber, cvvNumber);

            // The task is started before navigation, and only its id travels to the next screen.
            tokenizationTaskID = BackgroundTasksRunner.getInstance(getActivity()).run(tokenizationTask);

            // The "source" property is "scan" or "manual", depending on isScanned().
            Event e = new MixpanelEvent("configure payment method/details").addProp("source", (isScanned() ? "scan" : "manual")).addProp("account name", getBillViewModel().getName()).addProp("fields", "card");
            Reporter.getInstance(getActivity()).reportEvent(e);

            startBillingAddress();
        }
    }

    /**
     * The date is split on "/" and must give exactly two parts. "03/27" gives 3, while "0327" and
     * "03/" give -1, because split drops the trailing empty string. A non-numeric part makes
     * Integer.valueOf throw NumberFormatException.
     */
    int getExpirationMonth() {
        String[] strArray = getExpirationDate().split("/");
        if (strArray.length == 2) {
            return Integer.valueOf(strArray[0]);
        }
        return -1;
    }

    int getExpirationYear() {
        String[] strArray = getExpirationDate().split("/");
        if (strArray.length == 2) {
            // "03/27" gives 27; the century is never read.
            return Integer.valueOf(strArray[1]); // short form
        }
        return -1;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TOKENIZATION_TASK_ID_EXTRA", tokenizationTaskID);
        outState.putInt("CARD_EXP_MONTH_EXTRA", expirationMonth);
        outState.putInt("CARD_EXP_YEAR_EXTRA", expirationYear);
    }

    /**
     * A Profile that an earlier screen left in the activity's fragment result under
     * "BILLING_ADDRESS_EXTRA" is forwarded. The fragment result is cleared after the new fragment
     * starts, so that profile is not picked up again.
     */
    protected void startBillingAddress() {
        BillPayFragment billingAddressFragment = new BillingAddressFragment();

        Bundle fragmentResult = getMyActivity().getFragmentResult();
        Profile profie = fragmentResult != null && fragmentResult.containsKey("BILLING_ADDRESS_EXTRA") ? (Profile) fragmentResult.getSerializable("BILLING_ADDRESS_EXTRA") : null;
        LhunResult lhunResult = getLhunResult();
        Bundle creationArguments = BillingAddressFragment.getCreationArguments(tokenizationTaskID, expirationMonth, expirationYear, profie, lhunResult);
        billingAddressFragment.setArguments(creationArguments);
        getMyActivity().startFragment(billingAddressFragment);
        getMyActivity().setFragmentResult(null);
    }

    private LhunResult getLhunResult() {
        ApplicationContext applicationContext = (ApplicationContext) getMyActivity().getApplicationContext();
        // The check result is produced only when the application context supports 20006; otherwise
        // the billing screen gets null.
        if (!applicationContext.supports(20006)) {
            return null;
        }
        String cardNumber = getCardNumber();
        boolean valid = Lhun.check(cardNumber);

        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
        PaymentMethod paymentMethod = (paymentMethodViewModel == null) ? null : paymentMethodViewModel.getPaymentMethod();
        ProviderReference providerReference = (paymentMethod == null) ? null : paymentMethod.getProviderRef();
        String providerName = (providerReference != null) ? providerReference.getProviderName() : null;

        // Records whether Lhun.check passed, the length of the trimmed card number and the
        // provider name. The provider name is null when any link from view model to provider
        // reference is missing.
        return new LhunResult(valid, cardNumber.length(), providerName);
    }

    boolean isExpirationDateValid() {
        int expirationMonth = getExpirationMonth();
        int expirationYear = getExpirationYear();
        // The date is valid only when both parts parse, the month is 1 to 12 and inTheFuture
        // holds; a -1 from either parser makes it invalid.
        return ((expirationMonth != -1) && (expirationYear != -1)) ? (expirationMonth > 0) && (expirationMonth <= 12) && inTheFuture(expirationMonth, expirationYear) : false;
    }

    private boolean inTheFuture(int expirationMonth, int expirationYear) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR) % 100;
        // Calendar.MONTH is zero-based, hence the +1, and only two-digit years are compared. In
        // March 2025 (month 2, year 25), "03/25" and "01/26" pass but "02/25" fails.
        return (expirationYear > year) || ((expirationYear == year) && (expirationMonth >= (month + 1)));
    }

    String getExpirationDate() {
        return getExpirationDateView().getEditText().getText().toString().trim();
    }

    protected String getCardNumber() {
        return getCardNumberView().getEditText().getText().toString().trim();
    }

    private TextInputLayout getCardNumberView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.card_number);
    }

    protected String getCvv() {
        return getCvvView().getEditText().getText().toString().trim();
    }

    private TextInputLayout getCvvView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.card_cvv);
    }

    @Override
    public boolean isNextEnabled() {
        // This is looser than onNextClicked: it needs only a non-empty number, a CVV of at least 3
        // characters and a non-empty date. Lengths and the date itself are checked on click.
        return !TextUtils.isEmpty(getCardNumber()) && ((getCvv().length() >= 3)) && !TextUtils.isEmpty(getExpirationDate());
    }

    @Override
    public String getTitle() {
        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
        // An anonymous model gets a generic title by card type and null for any other type. A
        // named model shows its name with last digits.
        if (paymentMethodViewModel != null && paymentMethodViewModel.isAnonymous()) {
            PaymentMethod.Type type = paymentMethodViewModel.getType();
            if (PaymentMethod.Type.CREDIT_CARD.equals(type)) {
                return getString(R.string.new_credit_card);
            } else if (PaymentMethod.Type.DEBIT_CARD.equals(type)) {
                return getString(R.string.new_debit_card);
            }
            return null;
        }
        return (paymentMethodViewModel == null) ? null : paymentMethodViewModel.getNameWithLastDigits();
    }

    @Override
    protected void populateViews(CreditCard creditCard) {
        // Scanned data goes through the same path as the arguments. A month outside 1 to 12 or a
        // non-positive year makes formatExpirationDate return "", which clears the date field.
        populateViews(creditCard.cardNumber, creditCard.expiryMonth, creditCard.expiryYear, creditCard.cvv);
    }

    @Override
    public String getScreenName() {
        return "Card Configuration Screen";
    }

    @Override
    protected boolean isSupportsScanning() {
        return true;
    }
}
