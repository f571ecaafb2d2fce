/*
 * Shows a dialog that explains an account's aggregation status, built only from the first step of
 * the supplied error actions. The message is that step's long description plus its sub-messages,
 * or a fixed resource string when none is available. When the step's first action has both a label
 * and a URL, an extra button opens that URL in a support web view. Dismissing the dialog nulls the
 * activity, error actions and dialog fields, so each instance supports a single display.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorlemex.appServices.models.AggregationErrorActions;
import com.lorlemex.appServices.models.AggregationResolutionAction;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.core.R;
import com.lorlemex.security.SupportWebViewHelper;

public class AccountStatusInfoHelper {
    private AggregationErrorActions errorActions;
    private Activity activity;

    protected AlertDialog alertDialog;

    public AccountStatusInfoHelper(final Activity activity, AggregationErrorActions errorActions) {
        this.activity = activity;
        this.errorActions = errorActions;
    }

    public void showAccountStatusInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.status_info_popup_header_text);

        String infoMessage = getInfoMessage();
        // getInfoMessage returns null when there is no step or the step has no long description;
        // sub-messages alone never produce text.
        if (infoMessage == null) {
            builder.setMessage(R.string.status_info_popup_manual_inactive_subheader_text);
        } else {
            builder.setMessage(infoMessage);
        }

        final AggregationResolutionAction resolutionAction = getResolutionAction();
        // The label and URL must both be present, otherwise only the Dismiss button appears.
        if (resolutionAction != null && resolutionAction.getLabel() != null && resolutionAction.getUrl() != null) {

            builder.setNegativeButton(resolutionAction.getLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(SupportWebViewHelper.getCreationIntent(activity,
                        "DYNAMIC_URL", resolutionAction.getUrl()));
                }
            });
        }

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dismiss, null);

        alertDialog = builder.create();

        // Releasing the references on dismissal means the helper no longer holds the activity once
        // the dialog is gone.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertDialog = null;
                errorActions = null;
                activity = null;
            }
        });

        alertDialog.show();
    }

    private AggregationResolutionStep getResolutionStep() {
        // Null or empty steps give null; any steps after the first are ignored.
        if (errorActions == null || errorActions.getSteps() == null || errorActions.getSteps().size() == 0) {
            return null;
        }
        return errorActions.getSteps().get(0);
    }

    private String getInfoMessage() {
        AggregationResolutionStep resolutionStep = getResolutionStep();
        if (resolutionStep != null && resolutionStep.getLongDescription() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(resolutionStep.getLongDescription());

            if (resolutionStep.getSubMessages() != null) {
                for (String subMessage : resolutionStep.getSubMessages()) {
                    // For example, a long description "Sign in again" with sub-messages ["A", "B"]
                    // yields "Sign in again\n- A\n- B".
                    builder.append("\n- " + subMessage);
                }
            }


            return builder.toString();
        }
        return null;

    }

    private AggregationResolutionAction getResolutionAction() {
        AggregationResolutionStep resolutionStep = getResolutionStep();
        // Only the first action of the first step is considered; a missing step or an empty action
        // list gives null.
        if (resolutionStep == null || resolutionStep.getActions() == null || resolutionStep.getActions().size() == 0) {
            return null;
        }
        return resolutionStep.getActions().get(0);
    }


}
