/*
 * Turns a downloaded Paychecks payload into a sorted, filtered PaychecksViewModel.
 * onPaychecksDownloaded stores the payload and starts construction in the background, so construct
 * relies on that call having set paychecks. construct wraps deposited then future paychecks and
 * gives each a section from its date, an ID if missing, and a frequency. It then drops hidden or
 * too-late entries and sorts the rest by date, then amount, then display name.
 */
package com.intuit.bpFlow.viewModel.paychecks;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelConstructor;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelConstructor;
import com.intuit.bpFlow.viewModel.bills.SectionFormatter;
import com.intuit.pfm.models.paychecks.Frequency;
import com.intuit.pfm.models.paychecks.FuturePaycheck;
import com.intuit.pfm.models.paychecks.Paycheck;
import com.intuit.pfm.models.paychecks.Paychecks;
import com.intuit.service.ServiceCaller;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaychecksViewModelConstructor extends ViewModelConstructor<PaychecksViewModel> {
    private Paychecks paychecks;
    private SectionFormatter sectionFormatter = new SectionFormatter();

    public PaychecksViewModelConstructor(Context context, ServiceCaller<PaychecksViewModel> serviceCaller) {
        super(context, serviceCaller);
    }

    @Override
    protected PaychecksViewModel construct() {
        PaychecksViewModel paychecksViewModel = new PaychecksViewModel();

        List<FuturePaycheck> futurePaychecks = paychecks.getFuturePaychecks();
        add(paychecksViewModel, paychecks.getDepositedPaychecks());
        add(paychecksViewModel, futurePaychecks);

        Map<String, Frequency> frequenciesMap = getFrequenciesMap(paychecks);

        for (PaycheckViewModel paycheckViewModel : paychecksViewModel) {
            Paycheck paycheck = paycheckViewModel.getPaycheck();
            // The section label comes from the shared SectionFormatter for the paycheck date.
            paycheckViewModel.setSection(sectionFormatter.getSection(paycheck.getDate()));
            String id = paycheck.getId();
            // A paycheck without an ID gets one made from its transaction ID, so transaction 42
            // becomes client-42 and lookups by ID work. This changes the Paycheck object itself,
            // before filtering.
            if (id == null)
                paycheck.setId("client-" + paycheck.getTransactionId());
            // Future paychecks keep their own frequency. Deposited ones take the frequency whose
            // payer name equals the paycheck name, or null when no future paycheck matches.
            paycheckViewModel.setFrequency(paycheck instanceof FuturePaycheck ?
                    ((FuturePaycheck) paycheck).getFrequency() : frequenciesMap.get(paycheck.getName()));
        }
        paychecksViewModel = removeSome(paychecksViewModel);
        // Sorts the filtered list in place, ascending: earlier dates first, ties broken by the
        // smaller amount, then by display name.
        Collections.sort(paychecksViewModel.getList(), new Comparator<PaycheckViewModel>() {
            @Override
            public int compare(PaycheckViewModel o1, PaycheckViewModel o2) {
                int res = compareByDate(o1, o2);
                if (res == 0)
                    res = compareByAmount(o1, o2);

                if (res == 0)
                    res = compareByName(o1, o2);

                return res;
            }
        });
        return paychecksViewModel;
    }

    /**
     * Keeps a paycheck only if its frequency is absent or not hidden and its date is not after the
     * recurring bills upper limit. A date equal to the limit is kept, because after is strict.
     */
    private PaychecksViewModel removeSome(PaychecksViewModel paychecksViewModel) {
        PaychecksViewModel noHidden = new PaychecksViewModel();
        Calendar upperLimit = BillsViewModelConstructor.getRecurringBillsUpperLimit();
        for (PaycheckViewModel paycheckViewModel : paychecksViewModel) {
            boolean render = paycheckViewModel.getFrequency() == null ||
                    !paycheckViewModel.getFrequency().isHidden();

            render = render && !paycheckViewModel.getSortingDate().after(upperLimit.getTime());
            if (render)
                noHidden.add(paycheckViewModel);
        }
        return noHidden;
    }

    /**
     * Maps payer name to frequency for the future paychecks that have one; when two share a payer
     * name, the later one in the list wins.
     */
    Map<String, Frequency> getFrequenciesMap(Paychecks paychecks) {
        HashMap<String, Frequency> frequencyHashMap = new HashMap<>();
        for (FuturePaycheck futurePaycheck : paychecks.getFuturePaychecks()) {
            Frequency frequency = futurePaycheck.getFrequency();
            if (frequency != null)
                frequencyHashMap.put(frequency.getPayerName(), frequency);
        }
        return frequencyHashMap;
    }

    void add(PaychecksViewModel paychecksViewModel, List<? extends Paycheck> paychecks) {
        for (Paycheck paycheck : paychecks) {
            PaycheckViewModel paycheckViewModel = new PaycheckViewModel(paycheck);
            paychecksViewModel.add(paycheckViewModel);
        }
    }

    @Override
    protected Class<PaychecksViewModel> getResourceClass() {
        return PaychecksViewModel.class;
    }

    private int compareByName(PaycheckViewModel o1, PaycheckViewModel o2) {
        String name1 = o1.getDisplayName();
        String name2 = o2.getDisplayName();

        // Null names compare as empty strings, so they sort before any non-empty name.
        return (name1 == null ? "" : name1).compareTo(name2 == null ? "" : name2);
    }

    private int compareByAmount(PaycheckViewModel o1, PaycheckViewModel o2) {
        Paycheck paycheck1 = o1.getPaycheck();
        Paycheck paycheck2 = o2.getPaycheck();

        // A missing paycheck counts as amount zero.
        Double amount1 = paycheck1 == null ? 0d : paycheck1.getAmount().doubleValue();
        Double amount2 = paycheck2 != null ? paycheck2.getAmount().doubleValue() : 0d;

        return amount1.compareTo(amount2);
    }

    private int compareByDate(PaycheckViewModel o1, PaycheckViewModel o2) {
        Paycheck paycheck1 = o1.getPaycheck();
        Paycheck paycheck2 = o2.getPaycheck();

        // A missing paycheck counts as the epoch date, which places it first.
        Date date1 = paycheck1 == null ? new Date(0) : paycheck1.getDate();
        return date1.compareTo(paycheck2 == null ? new Date(0) : paycheck2.getDate());
    }

    public void onPaychecksDownloaded(Paychecks paychecks) {
        this.paychecks = paychecks;
        constructInBackground();
    }
}
