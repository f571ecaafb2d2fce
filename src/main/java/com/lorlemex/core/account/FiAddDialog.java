/*
 * Dialog form for creating or updating a financial account, with the field-level work handed to
 * FiAddController. The host calls init() before the view is built to switch into update mode.
 * onCreateView then restores any saved stage, account and button text, builds the controller from
 * them, and wires the title, field container and save button into it. In update mode the
 * controller's button action runs at once; otherwise it queries the editable fields. The
 * controller's stage is written back on save so a recreated dialog resumes at the same step, and
 * resume and pause are forwarded to the controller.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.data.dto.FiDto;
import com.omniture.AppMeasurement;

public class FiAddDialog extends MintDialogFragment {

    AppMeasurement measureViewAddRes = null;
    private FiAddController mController;
    private Button addAccountBtn;
    private long fiLoginId;
    private FiDto fiDto;
    int mStage = 0;
    private FiDto fiSimpleDto;
    boolean isUpdate = false;
    private String buttonName = null;

    /**
     * Must run before onCreateView, which reads these fields; calling it always marks the dialog
     * as an update.
     */
    public void init(int stage, FiDto fiDto, String updateButtonText) {
        this.mStage = stage;
        this.fiSimpleDto = fiDto;
        this.isUpdate = true;
        this.buttonName = updateButtonText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mint_fi_add_dialog, container,
                false);

        // Saved state overrides the values from init(), so after recreation the dialog keeps the
        // stage and account it had; the account is rebuilt only if an id was saved.
        if (savedInstanceState != null) {
            mStage = savedInstanceState.getInt("stage", mStage);
            if (savedInstanceState.containsKey("dto_id")) {
                fiSimpleDto = new FiDto(savedInstanceState.getLong("dto_id"),
                        savedInstanceState.getString("dto_name"),
                        savedInstanceState.getBoolean("dto_creds"));
            }
            this.isUpdate = savedInstanceState.getBoolean("is_update");
            this.buttonName = savedInstanceState.getString("btn_name");
        }

        mController = new FiAddController(getActivity(), mStage, isUpdate);

        // Get the current state of the update flag
        boolean updateStatus = mController.getIsUpdate();

        // Set the title based on the update flag
        getDialog().setTitle(getResources().getString(updateStatus ? R.string.mint_update_account : R.string.mint_create_account));

        if (buttonName != null) {
            mController.setButtonName(buttonName);
        }
        // Only one source of account details is passed on, checked in this order: the full dto,
        // then the simple dto, then a login id greater than zero.
        if (fiDto != null) {
            mController.setFiInfo(fiDto);
        } else if (fiSimpleDto != null) {
            mController.setFiSimpleInfo(fiSimpleDto);
        } else if (fiLoginId > 0) {
            mController.setFiLoginId(fiLoginId);
        }

        String addUpdateString = getResources().getString(updateStatus ?
                R.string.mint_update_account : R.string.mint_add_account);

        // Read once from the host activity's intent and captured for the click handler; it is null
        // when the intent has no such extra.
        final String mixpanelSource = getActivity().getIntent().getStringExtra("source");

        // Get the title text field from the content view
        TextView fiTitle = (TextView) view.findViewById(R.id.bank_title);

        // Get the Layout for the edittext and prepare it to hold each of the fields
        // (including labels)
        LinearLayout view_bag = (LinearLayout) view.findViewById(R.id.fi_bag);

        // Get the Add Account button
        addAccountBtn = (Button)view.findViewById(R.id.save);
        addAccountBtn.setText(addUpdateString);
        addAccountBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mController.startAddingAccount(mixpanelSource);
            }
        });
        // The button starts disabled and is handed to the controller on the next step.
        addAccountBtn.setEnabled(false);

        mController.hookupUIWidgets(view_bag, fiTitle, addAccountBtn);

        if (updateStatus) {
            mController.handleButtonAction();
        } else {
            mController.queryEditableFields();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller's stage is saved rather than mStage, so progress made after creation
        // survives recreation.
        outState.putInt("stage", mController.getStage());
        // Saved only when fiSimpleDto was set, either by init() or by restored state.
        if (fiSimpleDto != null) {
            outState.putLong("dto_id", fiSimpleDto.getFiId());
            outState.putString("dto_name", fiSimpleDto.getFiName());
            outState.putBoolean("dto_creds", fiSimpleDto.getProvideCredentials());
        }
        outState.putBoolean("is_update", isUpdate);
        outState.putString("btn_name", buttonName);
    }

    @Override
    public String getTrackingName() {
        // Follows isUpdate as set by init() or by restored state, not the controller's own flag.
        return isUpdate ? "update_account" : "create_account";
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onScreenResumed();
        MintOmnitureTrackingUtility.tracePage(getTrackingName());
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onScreenPaused();
    }
}
