/*
 * Runs the steps of the payment flow inside one activity. doOnCreate restores the shared
 * PaymentInput, sets the bill_pay_activity layout and listens to the back stack. On a fresh start
 * it asks getFirstFragment for the first step. startFragment then pushes each later step, and the
 * popFragments methods go back. Whenever a pop brings a step back on top, that step's
 * onFragmentResume gets getFragmentResult. The current step decides the title, whether Next is
 * enabled and whether the support menu appears. The flow's input lives in PaymentFlowController
 * and is written to the saved state so it survives re-creation.
 */
package com.intuit.bpFlow.shared;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.service.ServiceCaller;

/**
 * A screen of the payment flow. By default it hosts BillPayFragment steps under a header line,
 * above a Next button, starting with getFirstFragment. The payment input of the flow survives a
 * re-creation through the saved state.
 */
public abstract class BillPayAbstractActivity extends AbstractActivity {

    /**
     * Bundle key under which the flow's PaymentInput is saved and restored.
     */
    private static final String PAYMENT_INPUT = "paymentInput";

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Restored before the layout and first step exist, so steps created afterwards read the
        // restored input.
        setPaymentInput(savedInstanceState);
        setContentView(R.layout.bill_pay_activity);
        initTitle();
        getSupportFragmentManager().addOnBackStackChangedListener(new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
            // Last back-stack size seen; it starts at 0, matching an empty stack.
            private int backStackCount;

            @Override
            public void onBackStackChanged() {
                final int count = getSupportFragmentManager().getBackStackEntryCount();
                // Only a smaller count counts as going back; pushes update the count without
                // notifying the step.
                final boolean popped = count < backStackCount;
                backStackCount = count;
                final BillPayFragment current = getCurrentFragment();
                if (popped && current != null) {
                    // After a pop, the step now in the container gets the result from
                    // getFragmentResult.
                    current.onFragmentResume(getFragmentResult());
                }
            }
        });
        // On re-creation, the fragment manager restores the steps itself, so the first step is
        // requested only on a fresh start.
        if (savedInstanceState == null) {
            getFirstFragment(new ServiceCaller<BillPayFragment>() {
                @Override
                public void success(final BillPayFragment fragment) {
                    startFragment(fragment);
                }

                @Override
                public void failure(final Exception exception) {
                    // On failure, the error dialog is shown with the runnable from
                    // getFinishActivityRunnable.
                    showErrorDialog(exception, getFinishActivityRunnable());
                }
            });
        }
    }

    /**
     * Gives the first step to show; screens with their own layout do not call it.
     */
    protected void getFirstFragment(final ServiceCaller<BillPayFragment> callback) {
        // Default reports failure, so a subclass using this layout must override it to avoid the
        // error dialog.
        callback.failure(new IllegalStateException(getClass().getSimpleName() + " has no first step"));
    }

    /**
     * Shows the step; every step after the first goes onto the back stack.
     */
    public void startFragment(final BillPayFragment fragment) {
        // Checked before the transaction. The first step is kept off the back stack, so popping
        // can never empty the container.
        final boolean first = getCurrentFragment() == null;
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A transparent step is added over the current one, which stays in the container; any
        // other step replaces it.
        if (fragment.isTransparent()) {
            transaction.add(R.id.bill_pay_fragment_container, fragment);
        } else {
            transaction.replace(R.id.bill_pay_fragment_container, fragment);
        }
        if (!first) {
            transaction.addToBackStack(null);
        }
        // Commits through commitTransaction, not directly.
        commitTransaction(transaction);
    }

    /**
     * Goes back the given number of steps (pops that many back-stack entries).
     */
    public void popFragments(final int count) {
        // popBackStack is asynchronous, so the pops are only queued when this returns. A count of
        // 0 or less does nothing.
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * As popFragments, but the steps are gone when it returns.
     */
    public void popFragmentsImmediate(final int count) {
        for (int i = 0; i < count; i++) {
            // popBackStackImmediate runs each pop at once and returns false when the stack is
            // already empty.
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    protected BillPayFragment getCurrentFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bill_pay_fragment_container);
        // Null when the container is empty or holds a fragment that is not a BillPayFragment.
        return fragment instanceof BillPayFragment ? (BillPayFragment) fragment : null;
    }

    /**
     * Restores the flow's payment input saved by onSaveInstanceState.
     */
    protected void setPaymentInput(final Bundle savedInstanceState) {
        // Nothing is restored on a fresh start or when a null input was saved.
        if (savedInstanceState != null && savedInstanceState.getSerializable(PAYMENT_INPUT) != null) {
            PaymentFlowController.getInstance(this).setPaymentInput((PaymentInput) savedInstanceState.getSerializable(PAYMENT_INPUT));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every save-state call, including a null input, which setPaymentInput then
        // skips.
        outState.putSerializable(PAYMENT_INPUT, PaymentFlowController.getInstance(this).getPaymentInput());
    }

    protected void initTitle() {
        final String title = getTitleText();
        if (title != null) {
            setTitle(title);
        }
    }

    /**
     * The current step's title, or null to keep the screen's own.
     */
    public String getTitleText() {
        final BillPayFragment fragment = getCurrentFragment();
        return fragment == null ? null : fragment.getTitle();
    }

    public TextView getNextButton() {
        return findViewById(R.id.bottomBarBtn);
    }

    public boolean isNextEnabled() {
        final BillPayFragment fragment = getCurrentFragment();
        // With no step shown, Next counts as enabled.
        return fragment == null || fragment.isNextEnabled();
    }

    protected void invalidateNextButton() {
        final TextView next = getNextButton();
        if (next != null) {
            // Re-read from the current step each call, so callers invoke this whenever a step's
            // state changes.
            next.setEnabled(isNextEnabled());
        }
    }

    public BillViewModel getBillViewModel() {
        return PaymentFlowController.getInstance(this).getBillViewModel();
    }

    public PaymentMethodViewModel getPaymentMethodViewModel() {
        return PaymentFlowController.getInstance(this).getPaymentMethodViewModel();
    }

    /**
     * The phone support menu, unless the current step opts out.
     */
    @Override
    protected boolean doOnCreateOptionsMenu(final Menu menu) {
        final BillPayFragment fragment = getCurrentFragment();
        // The menu is inflated when no step is shown or the current step asks for it.
        if (fragment == null || fragment.shouldSupportMenu()) {
            getMenuInflater().inflate(R.menu.payment, menu);
            onMenuInflated(menu);
        }
        // Returns true even when nothing was inflated, so the options menu is still created.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The phone support item opens SupportActivity; other items go to the base handling.
        if (item.getItemId() == R.id.payment_menu_phone_support) {
            startActivity(SupportActivity.getCreationIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
