/*
 * Wraps one Paycheck for a date-ordered list shown alongside bills, supplying its sort date,
 * section label, formatted amount, date, name and pay frequency. The section and frequency are
 * assigned after construction by the view model builder, and until then they are null. The display
 * name reads the frequency held by a FuturePaycheck itself, while the formatted frequency reads
 * the one passed to setFrequency.
 */
package com.intuit.bpFlow.viewModel.paychecks;

import android.text.TextUtils;

import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.ChronologicalListMember;
import com.intuit.pfm.models.paychecks.Frequency;
import com.intuit.pfm.models.paychecks.FuturePaycheck;
import com.intuit.pfm.models.paychecks.Paycheck;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaycheckViewModel implements ChronologicalListMember, Serializable {
    private String section;
    private Paycheck paycheck;
    private Frequency frequency;
    /**
     * Shared by every instance; formats dates as a short US month name, day and four-digit year.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);

    public PaycheckViewModel(Paycheck paycheck) {
        this.paycheck = paycheck;
    }

    public Paycheck getPaycheck() {
        return paycheck;
    }

    public String getFormattedAmount() {
        return BillRenderUtils.formatAmount(this.paycheck.getAmount(), "$");
    }

    public String getPaycheckTooltipHeadline()
    {
        // This code point lies above the basic plane, so Character.toChars yields a surrogate pair
        // of two chars, which is appended to the headline.
        int breadUnicode = 0x1F35E;
        return "Know when you're rolling in dough! " + new String(Character.toChars(breadUnicode));
    }

    public String getPaycheckTooltipText()
    {
        return "See your paychecks with your bills so you know what you can pay. Not interested? Just press and hold.";
    }

    @Override
    public Date getSortingDate() {
        return paycheck.getDate();
    }

    @Override
    public String getSection() {
        return section;
    }

    /**
     * Paychecks carry no pending amount, so this always contributes zero.
     */
    @Override
    public double getPendingAmount() {
        return 0;
    }

    public String getDisplayName() {
        String displayName;
        // For a future paycheck the name comes from its frequency: the nickname when non-empty,
        // otherwise the payer name, and null when it has no frequency. Other paychecks use their
        // own name.
        if (paycheck instanceof FuturePaycheck) {
            FuturePaycheck futurePaycheck = (FuturePaycheck) paycheck;

            Frequency frequency = futurePaycheck.getFrequency();
            displayName = frequency == null ? null :
                    (TextUtils.isEmpty(frequency.getNickName()) ? frequency.getPayerName() : frequency.getNickName());
        } else {
            displayName = paycheck.getName();
        }
        return displayName;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    /**
     * Returns null when no frequency is set or its type is not monthly, weekly or biweekly.
     */
    public String getFormattedFrequency() {
        String res = null;
        if (frequency != null) {
            switch (frequency.getType()) {
                case MONTHLY:
                    res = "Every month";
                    break;

                case WEEKLY:
                    res = "Every week";
                    break;

                case BIWEEKLY:
                    res = "Every 2 weeks";
                    break;

                default: res = null;
            }
        }
        return res;
    }

    public String getFormattedDate() {
        return dateFormat.format(paycheck.getDate());
    }
}
