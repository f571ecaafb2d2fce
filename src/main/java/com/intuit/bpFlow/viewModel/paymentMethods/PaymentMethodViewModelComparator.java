/*
 * Orders payment-method view models for display using a chain of keys, where each later key breaks
 * ties left by the earlier ones. The keys are type in enum order, linked before anonymous,
 * configured before unconfigured, name ascending, and last digits ascending. The constructor's
 * sort step applies it to the filtered list.
 */
package com.intuit.bpFlow.viewModel.paymentMethods;

import java.util.Comparator;

public class PaymentMethodViewModelComparator implements Comparator<PaymentMethodViewModel> {
    @Override
    public int compare(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        // A later key is consulted only when every earlier one returned 0.
        int result = compareType(o1, o2);
        if (result == 0) {
            result = compareByLinkingStatus(o1, o2);
        }
        if (result == 0) {
            result = compareConfigurationStatus(o1, o2);
        }
        if (result == 0) {
            result = compareNameAscending(o1, o2);
        }
        if (result == 0) {
            result = compareLast4Ascending(o1, o2);
        }
        return result;
    }

    int compareLast4Ascending(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        String last4O1 = o1.getPaymentMethod().getLastDigits();
        String last4O2 = o2.getPaymentMethod().getLastDigits();
        //safe string for what turns out to be null fields.
        last4O1 = (last4O1 == null) ? "" : last4O1;
        last4O2 = (last4O2 == null) ? "" : last4O2;
        // An empty value sorts before any digits, e.g. "" comes before "1111".
        return last4O1.compareTo(last4O2);
    }

    int compareNameAscending(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        String nameO1 = o1.getName();
        String nameO1Safe = nameO1 == null ? "" : nameO1;
        String nameO2 = o2.getName();
        String nameO2Safe = nameO2 == null ? "" : nameO2;
        // Plain String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; a missing
        // name, treated as "", comes first.
        return nameO1Safe.compareTo(nameO2Safe);
    }

    int compareAvailableFundsDescending(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {

        Double balanceO1 = o1.getBalance();
        Double balanceSafeO1 = (balanceO1 != null) ? balanceO1 : 0;
        Double balanceO2 = o2.getBalance();
        Double balanceSafeO2 = (balanceO2 != null) ? balanceO2 : 0;
        // A missing balance counts as 0, and the result is negated so that, e.g., 300.0 comes
        // before 50.0.
        return -1 * balanceSafeO1.compareTo(balanceSafeO2);
    }

    int compareConfigurationStatus(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        if (o1.isConfigured() == o2.isConfigured()) {
            return 0;
        }
        // When exactly one item is configured, that item comes first.
        return o1.isConfigured() ? -1 : 1;
    }

    int compareType(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        // Enum compareTo follows the declaration order of PaymentMethod.Type.
        return o1.getType().compareTo(o2.getType());
    }

    int compareByLinkingStatus(PaymentMethodViewModel o1, PaymentMethodViewModel o2) {
        // Boolean.compare puts false first, so linked methods come before anonymous ones.
        return Boolean.compare(o1.isAnonymous(), o2.isAnonymous());
    }
}
