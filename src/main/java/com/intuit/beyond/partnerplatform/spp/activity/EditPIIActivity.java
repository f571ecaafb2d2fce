/*
 * Full-screen activity that hosts the form for editing personal details and returns a result to
 * the activity that opened it. startActivity packs the form and the incomplete-application flag
 * into the intent. onCreate reads them back and puts the form into an EditPIIFragment. The flag
 * also picks the enter and exit animations: slide from the right when set, from the bottom
 * otherwise. The activity acts as the date picker host for date fields: dateFieldSelected opens a
 * DatePickerDialog and remembers the field, and onDateSet writes the chosen date back into that
 * field. Leaving through either back control logs a cancel event, and only triggerSaveAndDismiss
 * returns RESULT_OK.
 */
package com.intuit.beyond.partnerplatform.spp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.ActivityEditPiiBinding;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.BaseFormFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.EditPIIFragment;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.field.EditPIIEditDateField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditPIIActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, BaseFormFragment.OnEditApplicationPIIListener, EditPIIEditDateField.OnDateFieldSelectedListener {

    protected static String APP_FORM_INCOMPLETE_KEY = "INCOMPLETE_APP_STATE";
    protected static String FORM_ARG_KEY = "FORM_ARG";
    private boolean incompleteApplicationState;
    /**
     * The date field that opened the current picker dialog; onDateSet writes to it, so it must be
     * set by dateFieldSelected first.
     */
    private EditPIIEditDateField dateFieldInEditMode;
    /**
     * Set just before triggerDismiss so the cancel event records which control closed the screen.
     */
    private String originOfDismiss;

    /**
     * Both branches start the activity for result with request code 0. They differ only in the
     * enter animation, which performExitAnimation mirrors on close.
     */
    public static void startActivity(final AppCompatActivity appCompatActivity, final Form form, boolean isAppIncomplete) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(APP_FORM_INCOMPLETE_KEY, isAppIncomplete);
        bundle.putSerializable(FORM_ARG_KEY, form);

        Intent toLaunch = new Intent(appCompatActivity, EditPIIActivity.class);
        toLaunch.putExtras(bundle);
        if (isAppIncomplete) {
            appCompatActivity.startActivityForResult(toLaunch, 0);
            appCompatActivity.overridePendingTransition(R.anim.enter_right, R.anim.fade_out);
        } else {
            appCompatActivity.startActivityForResult(toLaunch, 0);
            appCompatActivity.overridePendingTransition(R.anim.enter_bottom, R.anim.fade_out);
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEditPiiBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_pii);
        mBinding.setStyle(AppStyle.getInstance());
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // setSupportActionBar throws IllegalStateException when the window already has a decor
        // action bar; in that case the toolbar is hidden rather than shown unstyled.
        try {
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.parseColor(AppStyle.getInstance().getAppBarTextColor()));
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Add elevation
                toolbar.setElevation(SPPUtils.dpToPixels(this, 4));
            }
        } catch (IllegalStateException e) {
            Log.e("EditPIIActivity", "IllegalStateException: Could not add Toolbar as ActionBar");
            toolbar.setVisibility(View.GONE);
        }

        final ActionBar actionBar = getSupportActionBar();

        // The home button is shown as a dismiss icon, tinted with the app bar text color, and only
        // when the drawable loads.
        if (actionBar != null) {
            Drawable dismissDrawable = ContextCompat.getDrawable(this, R.drawable.ic_dissmiss_black);
            if (dismissDrawable != null) {
                dismissDrawable.setColorFilter(Color.parseColor(AppStyle.getInstance().getAppBarTextColor()), PorterDuff.Mode.SRC_ATOP);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(dismissDrawable);
            }
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras no fragment is added and the incomplete flag stays false.
        if (bundle != null) {
            Form form = (Form) bundle.getSerializable(FORM_ARG_KEY);
            incompleteApplicationState = bundle.getBoolean(APP_FORM_INCOMPLETE_KEY);

            final EditPIIFragment fragment = EditPIIFragment.newInstance(form);

            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.pii_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the result on every resume, so any exit other than triggerSaveAndDismiss reports
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, is treated as a dismiss and consumed.
        setOriginOfDismiss("TOOLBAR_BACK_BUTTON");
        triggerDismiss();
        return true;
    }

    @Override
    public void onBackPressed() {
        setOriginOfDismiss("SYSTEM_BACK_BUTTON");
        triggerDismiss();
    }

    /**
     * Returns RESULT_OK with the incomplete flag under INCOMPLETE_APPLICATION, and always uses the
     * bottom exit animation whatever the flag.
     */
    @Override
    public void triggerSaveAndDismiss() {
        Intent data = new Intent();
        data.putExtra("INCOMPLETE_APPLICATION", incompleteApplicationState);
        setResult(Activity.RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.exit_bottom);
    }

    public void triggerDismiss() {
        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance != null) {
            // For a workflow named Loans the event becomes Loans_edit_info; with no name it
            // becomes Null_Workflow_Name_edit_info. No event is logged when there is no form
            // instance.
            String workflowName = partnerApplicationFormInstance.getWorkflowName() != null ? partnerApplicationFormInstance.getWorkflowName() : "Null_Workflow_Name";
            String eventName = workflowName + "_edit_info";
            LoggingUtil.INSTANCE.trackInputActionEvent(getApplicationContext(), eventName, "prequal_user_inputs", workflowName, "Click", "Screen", "cancel", getOriginOfDismiss(), null, null);
        }
        // The transition is overridden right after finish so the exit animation replaces the
        // default one.
        finish();
        performExitAnimation();
    }

    private void performExitAnimation() {
        if (incompleteApplicationState)
            overridePendingTransition(R.anim.fade_in, R.anim.exit_right);
        else
            overridePendingTransition(R.anim.fade_in, R.anim.exit_bottom);
    }

    private String getOriginOfDismiss() {
        return originOfDismiss;
    }

    private void setOriginOfDismiss(String originOfDismiss) {
        this.originOfDismiss = originOfDismiss;
    }

    @Override
    public void dateFieldSelected(SPPTextFieldViewModel sppTextFieldViewModel, EditText editText, EditPIIEditDateField dateFieldInEditMode) {

        this.dateFieldInEditMode = dateFieldInEditMode;

        // The calendar starts at the current time of the default date format and only moves to the
        // field's stored date when that date parses, so an empty or invalid value opens today.
        final Calendar calendar = SimpleDateFormat.getDateInstance().getCalendar();

        if (sppTextFieldViewModel != null) {
            final Date tempDate = SPPUtils.getDate(sppTextFieldViewModel.getMappingContextValue());
            if (tempDate != null) {
                calendar.setTime(tempDate);
            }
        }

        final int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so the value is passed
        // unchanged.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The zero-based month from the picker goes straight to getDateMappingContextValue, which
        // builds the stored form of the date.
        final String date = SPPUtils.getDateMappingContextValue(year, month, dayOfMonth);
        dateFieldInEditMode.setDateInput(date);
    }
}
