/*
 * Keeps past bills both in one ordered list and grouped by sub-account in a map keyed by
 * SubAccountIdentifier. add() keeps the list and the map in step, so callers must add through it
 * rather than through the returned list or map. Lookups go by bill id, either across the whole
 * list or within one sub-account group, and iteration follows insertion order.
 */
package com.intuit.bpFlow.viewModel.billHistory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BillsHistoryViewModel implements Serializable, Iterable<BillHistoryViewModel> {

    private List<BillHistoryViewModel> billHistoryList = new LinkedList<>();
    private Map<SubAccountIdentifier, List<BillHistoryViewModel>> billHistoryMap = new HashMap<>();
    private static final long serialVersionUID = 2L;

    public List<BillHistoryViewModel> getBillHistoryList() {
        return billHistoryList;
    }

    public boolean isEmpty() {
        return billHistoryList.isEmpty();
    }

    /**
     * Appends to the flat list first, then to the group for the model's account and login
     * references, creating the group on first use; the model's content account reference must not
     * be null. Duplicates are not checked, so adding the same model twice lists it twice in both
     * the list and the map.
     */
    public void add(BillHistoryViewModel billHistoryViewModel) {
        billHistoryList.add(billHistoryViewModel);

        String contentAcctRef = billHistoryViewModel.getContentAccountRef().getContentAccountRef();
        String contentLoginRef = billHistoryViewModel.getContentAccountRef().getContentLoginRef();

        SubAccountIdentifier identifier = new SubAccountIdentifier(contentAcctRef, contentLoginRef);

        List<BillHistoryViewModel> billHistoryViewModels = getBillHistoryMap().get(identifier);
        if (billHistoryViewModels == null) {
            List<BillHistoryViewModel> billList = new LinkedList<>();
            billList.add(billHistoryViewModel);
            getBillHistoryMap().put(identifier, billList);
        } else {
            billHistoryViewModels.add(billHistoryViewModel);
        }
    }

    public int size() {
        return billHistoryList.size();
    }

    public Map<SubAccountIdentifier, List<BillHistoryViewModel>> getBillHistoryMap() {
        return billHistoryMap;
    }

    /**
     * Returns null when the sub-account has no group or no entry with that id; billId must not be
     * null because equals is called on it.
     */
    public BillHistoryViewModel getBillHistoryViewModelByBillId(String billId, SubAccountIdentifier subAccKey) {
        List<BillHistoryViewModel> billHistoryViewModels = getBillHistoryMap().get(subAccKey);
        if (billHistoryViewModels == null) {
            return null;
        }
        for (int i = 0; i < billHistoryViewModels.size(); i++) {
            if (billId.equals(billHistoryViewModels.get(i).getBillId())) {
                return billHistoryViewModels.get(i);
            }
        }

        return null;
    }

    /**
     * Matches against each Bill's own id rather than the billId field and scans entries in order,
     * so every entry must have a Bill set.
     */
    public BillHistoryViewModel get(String id){
        if(id == null){
            return null;
        }

        for (BillHistoryViewModel billHistoryViewModel : this.billHistoryList) {
            if(id.equals(billHistoryViewModel.getBill().getId())){
                return billHistoryViewModel;
            }
        }

        return null;
    }

    @Override
    public Iterator<BillHistoryViewModel> iterator() {
        return billHistoryList.iterator();
    }

}
