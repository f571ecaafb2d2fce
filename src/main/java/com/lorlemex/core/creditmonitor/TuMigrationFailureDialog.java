/*
 * A full-screen dialog whose action button opens another activity and closes the dialog, while a
 * back press closes it without opening anything.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.nordeLio.Dialog.FullScreenProcessingDialog;

public class TuMigrationFailureDialog extends FullScreenProcessingDialog {

    public TuMigrationFailureDialog(final Activity activity) {
        super(activity);
        
        // Needs the layout from getLayoutId to be in place once super returns; otherwise this
        // lookup yields null and setting the listener fails.
        TextView tuMigrationFailureCta = findViewById(R.id.tu_migration_failure_cta);
        tuMigrationFailureCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callbackIntent = new Intent();
                // The target class name comes from MintConstants and is resolved inside this
                // context's package.
                callbackIntent.setClassName(getContext(), MintConstants.getAttachCSL2Activity());
                // Started from the activity passed in rather than from the dialog's context; the
                // dialog then dismisses itself.
                activity.startActivity(callbackIntent);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tu_migration_failure;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }
}
