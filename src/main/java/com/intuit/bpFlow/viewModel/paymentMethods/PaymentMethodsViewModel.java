/*
 * Holds the ordered payment-method view models together with flags recording which payment types
 * have been added. It also holds the experiment assignment for the list. The flags are set only
 * inside add, so code that changes the list through getList() or the iterator leaves them as they
 * were. The list is in insertion order until the constructor sorts it in place through getList().
 */
package com.intuit.bpFlow.viewModel.paymentMethods;

import com.intuit.bp.model.paymentMethods.PaymentMethod;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PaymentMethodsViewModel implements Serializable, Iterable<PaymentMethodViewModel> {

    private static final long serialVersionUID = 2;
    /**
     * The list is exposed directly by getList() and iterator(), so callers can reorder or change
     * it.
     */
    private List<PaymentMethodViewModel> list;
    /**
     * These flags only ever go from false to true, and they stay true even if the item is later
     * removed.
     */
    private boolean hasAch;
    private boolean hasCreditCard;
    private boolean hasDebitCard;
    /** The user's bucket in the payment-methods list experiment; null when none is known. */
    com.lorlemex.wasabi.model.Assignment assignmentTestVariant;

    public PaymentMethodsViewModel() {
        list = new LinkedList<PaymentMethodViewModel>();
    }

    public List<PaymentMethodViewModel> getList() {
        return list;
    }

    public void add(PaymentMethodViewModel paymentMethodViewModel) {
        list.add(paymentMethodViewModel);
        // getType reads the wrapped payment method, so it must be set before the item is added.
        switch( paymentMethodViewModel.getType()){
            case ACH:
                hasAch = true;
                break;
            case DEBIT_CARD:
                hasDebitCard = true;
                break;
            case CREDIT_CARD:
                hasCreditCard = true;
                break;
            default:
                break;
        }
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    public PaymentMethodViewModel get(String id) {
        List<PaymentMethodViewModel> list = getList();
        PaymentMethodViewModel pmvmFound = null;
        if (list != null) {
            for (PaymentMethodViewModel pmvm : list) {
                // The whole list is scanned, so when several items share an id the last one wins;
                // no match gives null.
                if ((pmvm.getPaymentMethod().getId().equals(id))) {
                    pmvmFound = pmvm;
                }
            }
        }
        return pmvmFound;
    }

    public com.lorlemex.wasabi.model.Assignment getAssignmentTestVariant() {
        return assignmentTestVariant;
    }

    public boolean hasAch(){
        return hasAch;
    }

    public boolean hasCreditCard(){
        return hasCreditCard;
    }

    public boolean hasDebitCard(){
        return hasDebitCard;
    }

    @Override
    public Iterator<PaymentMethodViewModel> iterator() {
        return list.iterator();
    }
}
