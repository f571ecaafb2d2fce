package com.lorlemex.core.billreminder;

/**
 * The due-date picker of the older bill reminder edit screen (BillReminderEditFragment); it works
 * as BrDateDialog does.
 */
public class BillReminderDateDialog extends BrDateDialog {
}
