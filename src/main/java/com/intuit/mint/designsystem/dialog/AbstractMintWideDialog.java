package com.intuit.mint.designsystem.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog as wide as the screen that shows the layout its subclass names; its buttons report to
 * the {@link IDialogListener} set on it.
 */
public abstract class AbstractMintWideDialog extends Dialog {

    private IDialogListener actionListener;

    public AbstractMintWideDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    public IDialogListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(IDialogListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
