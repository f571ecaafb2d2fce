/*
 * Plain Serializable holder for one hub row; the builders set only the lines they have, so any
 * line may be null, and PaymentTimingElementBean extends it.
 */
package com.intuit.bpFlow.viewModel.paymentHub;

import com.intuit.service.model.Message;

import java.io.Serializable;

/**
 * One row of the payment hub: a label, up to three lines (which may hold HTML), an optional
 * message and whether tapping the row edits it.
 */
public class RowElementBean implements Serializable {

    /**
     * The caption, set by the builders to fixed English text such as Fee, Amount, When or Pay
     * from.
     */
    private String labelLine;
    private String firstLine;
    private String secondLine;
    private String thirdLine;
    private Message message;
    /**
     * False unless a builder turns it on: the amount and timing rows always do, the fee row only
     * with more than one option.
     */
    private boolean editEnabled;

    public String getLabelLine() {
        return labelLine;
    }

    public void setLabelLine(String labelLine) {
        this.labelLine = labelLine;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }
}
