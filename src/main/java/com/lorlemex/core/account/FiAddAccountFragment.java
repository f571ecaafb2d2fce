/*
 * Dialog-fragment form for creating or updating an institution account, driven by
 * MintAddAcctController. The no-argument constructor sets up create mode; the three-argument one
 * sets update mode with a starting stage, an institution and a button label. onCreateView settles
 * the stage, builds the controller, and passes it the institution details, the simple institution
 * or a login id, in that order of preference. It then wires the save button and starts either the
 * update action or the field query. The stage is saved across recreation, pause and resume are
 * forwarded to the controller, and the page is tracked on each resume.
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
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.dto.FiDTO;
import com.lorlemex.core.dto.FiDetailDTO;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.omniture.AppMeasurement;

public class FiAddAccountFragment extends MintDialogFragment{
    public static final String FRAGMENT_NAME = "add_account";
    static final String UPDATE_PAGE_NAME = "update_account";
    static final String CREATE_PAGE_NAME = "create_account";

    private FiDTO fiSimpleDto;
    private FiDTO fiDto;
    private long fiLoginId;
    private MintAddAcctController mController;
    private Button addAccountBtn;
    private static final String PAGENAME_ADDFI_FAILED = "Add FiAcct/add failed";
    private static final String PAGENAME_ADDFI_SUCCESS = "Add FiAcct/add succeeded";
    AppMeasurement measureViewAddRes = null;
    int mStage = 0;
    boolean isUpdate = false;
    private String buttonName = null;

    public FiAddAccountFragment(){

    }

    /**
     * This constructor always sets update mode.
     */
    public FiAddAccountFragment(int stage, FiDTO account, String buttonName){
        mStage = stage;
        fiSimpleDto = account;
        isUpdate = true;
        this.buttonName = buttonName;
    }

    public String getOmnitureName(){
        return isUpdate ? UPDATE_PAGE_NAME : CREATE_PAGE_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_account_fragment, container, false);

        // Saved state takes precedence over the constructor stage. For example, stage 2 from the
        // constructor is kept on first creation, but a saved stage of 3 replaces it after
        // recreation.
        if (savedInstanceState != null || mStage == 0) {
            mStage = (savedInstanceState != null) ? savedInstanceState.getInt("stage", 0) : 0;
        }
        mController = new MintAddAcctController((MintBaseActivity)getActivity(), mStage, isUpdate);
        // This local shadows the field and takes the controller's answer, which then drives the
        // title, the button label and the branch below.
        boolean isUpdate = mController.getIsUpdate();
        getDialog().setTitle(getResources().getString(isUpdate ? R.string.update_account
                : R.string.create_account));
        if (buttonName != null) {
            mController.setButtonName(buttonName);
        }
        // Only one source is passed on: details win over the simple DTO, and a login id is used
        // only when positive.
        if(fiDto != null){
            mController.setFiInfo(fiDto);
        }else if(fiSimpleDto != null){
            mController.setFiSimpleInfo(fiSimpleDto);
        }else if(fiLoginId > 0){
            mController.setFiLoginId(fiLoginId);
        }

        String addOrUpdate = getResources().getString(isUpdate ? R.string.update_account
                : R.string.add_account);

        TextView fiTitle = (TextView) view.findViewById(R.id.bank_title);
        LinearLayout fieldContainer = (LinearLayout) view.findViewById(R.id.fi_bag);
        addAccountBtn = (Button) view.findViewById(R.id.save);
        addAccountBtn.setText(addOrUpdate);
        addAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.startAddingAccount();
            }
        });
        // The button starts disabled and is handed to the controller in hookupUIWidgets.
        addAccountBtn.setEnabled(false);

        mController.hookupUIWidgets(fieldContainer, fiTitle, addAccountBtn);

        if (isUpdate) {
            mController.handleButtonAction();
        } else {
            mController.queryEditableFields();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // mController exists only after onCreateView has run.
        b.putInt("stage", mController.getStage());
    }

    public void onAccountStatusChanged() {
    }

    public void onAddAccountResult(boolean res) {
        measureViewAddRes = MintOmnitureTrackingUtility.initializeAppMeasurement(res?PAGENAME_ADDFI_SUCCESS:PAGENAME_ADDFI_FAILED);
        MintOmnitureTrackingUtility.track(measureViewAddRes);
    }

    /**
     * This takes effect only if called before onCreateView, where the stored value is handed to
     * the controller.
     */
    public void setFiInfo(FiDetailDTO dto)
    {
        fiDto = dto;
    }

    public void setFiSimpleInfo(FiDTO dto)
    {
        fiSimpleDto = dto;
    }



    @Override
    public void onResume() {
        super.onResume();
        mController.onScreenResumed();
        // The tracked page name follows the isUpdate field set by the constructor.
        MintOmnitureTrackingUtility.tracePage(getOmnitureName());
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onScreenPaused();
    }

}
