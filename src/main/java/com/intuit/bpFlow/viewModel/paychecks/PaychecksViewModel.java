/*
 * Keeps paycheck view models in insertion order and finds one by its paycheck's ID. getList
 * exposes the backing list itself, so sorting that list reorders this object.
 */
package com.intuit.bpFlow.viewModel.paychecks;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PaychecksViewModel implements Serializable, Iterable<PaycheckViewModel> {
    private List<PaycheckViewModel> list = new LinkedList<>();

    public List<PaycheckViewModel> getList() {
        return list;
    }

    public Iterator<PaycheckViewModel> iterator() {
        return list.iterator();
    }

    public void add(PaycheckViewModel paycheckViewModel) {
        list.add(paycheckViewModel);
    }

    /**
     * Linear scan that returns the first match or null; each paycheck needs a non-null ID, since
     * getId() is the receiver of equals.
     */
    public PaycheckViewModel get(String id) {
        PaycheckViewModel res = null;
        for (PaycheckViewModel paycheckViewModel : list) {
            if (paycheckViewModel.getPaycheck().getId().equals(id)) {
                res = paycheckViewModel;
                break;
            }
        }
        return res;
    }
}
