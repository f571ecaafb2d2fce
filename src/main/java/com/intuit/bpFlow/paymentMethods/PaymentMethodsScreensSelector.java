/*
 * Picks the first payment-method screen for a bill, based on which of bank account, credit card
 * and debit card the flow controller's BillViewModel enables. When more than one type is enabled
 * it returns the type picker. Otherwise it opens the single enabled type: the saved-methods list
 * when the PaymentMethodsViewModel already has a method of that type, or else a new empty method
 * seeded into PaymentFlowController followed directly by its configuration screen.
 */
package com.intuit.bpFlow.paymentMethods;

import com.intuit.bp.model.paymentMethods.ACHPaymentMethod;
import com.intuit.bp.model.paymentMethods.CardPaymentMethod;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;

public class PaymentMethodsScreensSelector {
    private PaymentMethodsViewModel paymentMethodsViewModel;
    private AbstractActivity context;

    public PaymentMethodsScreensSelector(AbstractActivity context,
            PaymentMethodsViewModel paymentMethodsViewModel) {
        this.context = context;
        this.paymentMethodsViewModel = paymentMethodsViewModel;
    }

    public BillPayFragment getScreen() {
        return getPaymentMethodsScreen();
    }

    private BillPayFragment getPaymentMethodsScreen() {

        return isMoreThanOnePaymentMethodTypeAvailable() ?
               createSplitPaymentMethodList() :
               getAggressivePaymentFlowFirstScreen();
    }

    private BillPayFragment createSplitPaymentMethodList() {
        return new PaymentMethodsTypesFragment();
    }

    boolean isMoreThanOnePaymentMethodTypeAvailable() {
        BillViewModel billViewModel = getBillViewModel();

        // Counts enabled types. For example, ACH and credit card give 2, which returns true; debit
        // card alone gives 1 and none gives 0, both false.
        int shownTypesCount =
                (billViewModel.isAchEnabled() ? 1 : 0) + (billViewModel.isCCEnabled() ? 1 : 0) +
                (billViewModel.isDcEnabled() ? 1 : 0);
        return shownTypesCount > 1;
    }

    private BillPayFragment getAggressivePaymentFlowFirstScreen() {
        // Reached only when at most one type is enabled, so at most one branch matches. With none
        // enabled it returns null, and getScreen returns that null too.
        BillViewModel billViewModel = getBillViewModel();

        if (billViewModel.isCCEnabled()) {
            return getCreditCardsScreen();
        } else if (billViewModel.isDcEnabled()) {
            return getDebitCardsScreen();
        }
        if (billViewModel.isAchEnabled()) {
            return getAchScreen();
        }
        return null;
    }

    public BillPayFragment getDebitCardsScreen() {
        return getCardsScreen(PaymentMethod.Type.DEBIT_CARD);
    }

    public BillPayFragment getCreditCardsScreen() {
        return getCardsScreen(PaymentMethod.Type.CREDIT_CARD);
    }

    public BillPayFragment getAchScreen() {
        BillPayFragment achFragment;
        // When no bank account is saved, a new empty ACH method is put into PaymentFlowController
        // before the configuration fragment is created, as a side effect of this getter.
        if (getPaymentMethodsBean().hasAch()) {
            achFragment = new PaymentMethodsListFragment();

            achFragment
                    .setArguments(PaymentMethodsListFragment
                                          .getCreationArguments(PaymentMethod.Type.ACH));
        } else {
            PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel();
            PaymentMethod paymentMethod = new ACHPaymentMethod();
            paymentMethod.setType(PaymentMethod.Type.ACH);
            paymentMethodViewModel.setPaymentMethod(paymentMethod);
            PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(context);
            paymentFlowController.setPaymentMethodViewModel(paymentMethodViewModel);

            achFragment = new CheckingAccountConfigurationFragment();
        }
        return achFragment;
    }

    private BillPayFragment getCardsScreen(PaymentMethod.Type type) {
        PaymentMethodsViewModel pmvm = getPaymentMethodsBean();
        BillPayFragment cardsFragment;
        // A saved method must match the requested card type. For example, asking for debit cards
        // when only credit cards are saved takes the configuration branch.
        if ((PaymentMethod.Type.CREDIT_CARD.equals(type) && pmvm.hasCreditCard())
            || (PaymentMethod.Type.DEBIT_CARD.equals(type) && pmvm.hasDebitCard())) {
            cardsFragment = new PaymentMethodsListFragment();
            cardsFragment.setArguments(PaymentMethodsListFragment
                                               .getCreationArguments(type));
        } else {
            PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel();
            PaymentMethod paymentMethod = new CardPaymentMethod();
            paymentMethod.setType(type);
            paymentMethodViewModel.setPaymentMethod(paymentMethod);
            PaymentFlowController paymentFlowController =
                    PaymentFlowController.getInstance(context);
            paymentFlowController.setPaymentMethodViewModel(paymentMethodViewModel);

            cardsFragment = new CardConfigurationRouterFragment();
            // The router gets true on this path for a new card, while the list fragment's manual
            // configuration passes false.
            cardsFragment
                    .setArguments(CardConfigurationRouterFragment.getCreationArguments(true));
        }
        return cardsFragment;
    }

    private BillViewModel getBillViewModel() {
        // Read from the flow controller on every call rather than kept, so the choice reflects the
        // current bill.
        return PaymentFlowController.getInstance(context).getBillViewModel();
    }

    public PaymentMethodsViewModel getPaymentMethodsBean() {
        return paymentMethodsViewModel;
    }
}
