package com.intuit.bpFlow.shared;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;

/**
 * A step of the payment flow hosted by a BillPayAbstractActivity. The step gives the header, the
 * title and the label of the activity's Next button, says when Next is enabled and what it does.
 */
public abstract class BillPayFragment extends AbstractFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View content = doOnCreateView(inflater, container, savedInstanceState);
        if (!shouldWrapWithScrollView()) {
            return content;
        }
        final ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setId(R.id.bill_pay_fragment_scroll_view);
        scrollView.setFillViewport(true);
        scrollView.addView(content);
        return scrollView;
    }

    protected abstract View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final BillPayAbstractActivity activity = getMyActivity();
        final TextView header = activity.findViewById(R.id.bill_pay_header_text);
        if (header != null) {
            final String text = getHeader();
            header.setText(text);
            header.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        if (getTitle() != null) {
            activity.setTitle(getTitle());
        }
        final TextView next = getNextButton();
        if (next != null) {
            next.setText(getNextButtonText());
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onNextClicked(v);
                }
            });
        }
        invalidateNextButton();
        activity.invalidateOptionsMenu();
    }

    @Override
    public BillPayAbstractActivity getMyActivity() {
        return (BillPayAbstractActivity) getActivity();
    }

    public BillPayAbstractActivity getBillPayActivity() {
        return getMyActivity();
    }

    /**
     * Hides the activity's header line whatever getHeader gives.
     */
    protected void hideHeader() {
        final View header = getMyActivity().findViewById(R.id.bill_pay_header_text);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the screen out of screenshots and the recent-apps preview while card or account
     * numbers are shown; clearFlagSecure lifts it.
     */
    protected void addFlagSecure() {
        getMyActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    protected void clearFlagSecure() {
        getMyActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * A step that draws nothing of its own (it only forwards to another step) is added over the
     * current step instead of replacing it.
     */
    protected boolean isTransparent() {
        return false;
    }

    /**
     * Called when this step is on top again after the steps above it were popped, with the result
     * they set on the activity (null when none). Answers whether a result came back.
     */
    public boolean onFragmentResume(final Bundle data) {
        return data != null;
    }

    protected boolean shouldWrapWithScrollView() {
        return true;
    }

    /**
     * Null hides the activity's header line.
     */
    protected String getHeader() {
        return null;
    }

    /**
     * Null keeps the activity's title.
     */
    public String getTitle() {
        return null;
    }

    protected int getNextButtonText() {
        return R.string.continueStr;
    }

    protected boolean isNextEnabled() {
        return true;
    }

    /**
     * The base only closes the soft keyboard; steps override it to submit.
     */
    public void onNextClicked(final View view) {
        final InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the activity shows the support menu while this step is shown.
     */
    public boolean shouldSupportMenu() {
        return true;
    }

    public TextView getNextButton() {
        return getMyActivity().getNextButton();
    }

    public void invalidateNextButton() {
        final TextView next = getNextButton();
        if (next != null) {
            final boolean enabled = isNextEnabled();
            next.setEnabled(enabled);
            next.setSelected(enabled);
        }
    }

    protected void invalidateNextButtonOnChange(final TextInputLayout inputLayout) {
        inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                invalidateNextButton();
            }
        });
    }

    public BillViewModel getBillViewModel() {
        return getMyActivity().getBillViewModel();
    }

    public PaymentMethodViewModel getPaymentMethodViewModel() {
        return getMyActivity().getPaymentMethodViewModel();
    }
}
