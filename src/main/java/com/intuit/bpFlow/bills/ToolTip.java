/*
 * A plain holder for the settings of a tooltip: title, message, closing key, whether to show the
 * logo, and actions for the positive and negative choices. It has no logic, and each getter
 * returns whatever was last set.
 */
package com.intuit.bpFlow.bills;

class ToolTip {
    private String title;
    private String message;
    private String closingKey;
    /**
     * False until setShowLogo is called. The string and Runnable fields stay null until their
     * setters run.
     */
    private boolean showLogo;
    /**
     * The actions are only stored here and never run. Whoever reads them decides when to call
     * run() and must handle null when no action was set.
     */
    private Runnable positiveAction;
    private Runnable negativeAction;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public String getClosingKey() {
        return closingKey;
    }

    public void setClosingKey(String closingKey) {
        this.closingKey = closingKey;
    }

    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    public Runnable getPositiveAction() {
        return positiveAction;
    }

    public Runnable getNegativeAction() {
        return negativeAction;
    }

    public void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }
}
