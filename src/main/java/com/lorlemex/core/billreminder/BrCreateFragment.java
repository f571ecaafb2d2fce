/*
 * Collects a new bill reminder's name, amount, start date and repeat frequency, and submits it to
 * BillReminderService. Save checks the three text fields, then launches async action 1 to create
 * the reminder. onActionComplete answers a successful action 1 by launching action 2 to fetch
 * reminders. It answers a successful action 2 by refreshing, sending a page event and finishing
 * the activity. Both actions share the static actionKey and are told apart only by their numeric
 * id. Spinner labels map to day counts through freqToDays, which setUpMapping fills in
 * onCreateView.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BrCreateFragment extends MintBaseFragment implements View.OnClickListener{

    private EditText billName;
    private EditText billAmount;
    private EditText date;
    private Spinner repeats;
    /**
     * Maps each spinner label to its day count, both as strings taken from parallel resource
     * arrays.
     */
    Map<String,String> freqToDays = new HashMap<String,String>();
    private Button saveButton;
    LayoutInflater inflater;
    private BrDateDialog brDateDialog;
    /**
     * Built from BrEditFragment.class and 0. Both actions launched here use it and are told apart
     * by action id.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(BrEditFragment.class, 0L);
    private String source;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // source stays null when the activity was started without extras. It is only passed to
        // Mixpanel on save.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras != null){
            source = extras.getString("source");
        }
        this.inflater = inflater;
        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so the lookups below search the container.
        View v = inflater.inflate(R.layout.mint_br_edit,container,true);
        setUpMapping();

        date = (EditText) v.findViewById(R.id.date_repeats);
        billName = (EditText) v.findViewById(R.id.bill_name);
        billAmount = (EditText) v.findViewById(R.id.bill_amount);
        repeats =(Spinner) v.findViewById(R.id.frequency_spinner);
        // Preselects the third frequency entry.
        repeats.setSelection(2);
        InstrumentationCallbacks.setOnClickListenerCalled(date, this);
        saveButton = (Button) v.findViewById(R.id.savebutton);
        InstrumentationCallbacks.setOnClickListenerCalled(saveButton, this);
        brDateDialog = new BrDateDialog();

        return v;
    }

    @Override
    public void onClick(View view) {

        if( view.getId() == R.id.date_repeats){

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Calendar.getInstance();
            brDateDialog.show(ft, "dialog");

        } else if ( view.getId() == R.id.savebutton){

            // Tracking happens before the checks, so the event fires even for rejected submits.
            Mixpanel.trackEvent("reminder add/submit",source);
            // Disabled first so a second tap cannot submit twice. Each validation failure
            // re-enables it before returning; after a launch it stays disabled unless the create fails.
            view.setEnabled(false);

            // Fields are checked in the order name, amount, date, and only the first empty one
            // gets a toast.
            if(billName.getText().length() < 1) {
                MintUtils.showToast(getActivity(), getString(R.string.mint_no_br_name));
                saveButton.setPressed(false);
                saveButton.setEnabled(true);
                return;
            } else if(billAmount.getText().length() < 1) {
                MintUtils.showToast(getActivity(), getString(R.string.mint_no_br_amount));
                saveButton.setPressed(false);
                saveButton.setEnabled(true);
                return;
            } else if(date.getText().length() < 1) {
                MintUtils.showToast(getActivity(), getString(R.string.mint_no_br_date));
                saveButton.setPressed(false);
                saveButton.setEnabled(true);
                return;
            }
            // The spinner stays up until onActionComplete hides it, whatever the outcome.
            showProgressSpinner(true);
            setActionKey(actionKey);
            AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    BillReminderService service = new BillReminderService();
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("type","BillEventReminder");
                    map.put("description",billName.getText().toString());
                    // Removes dollar signs and thousands separators, so "$1,250.00" is sent as
                    // "1250.00". Any other text is sent unchanged.
                    map.put("amount",billAmount.getText().toString().replace("$","").replace(",",""));

                    Date date1 = MintFormatUtils.parseDateFromString(date.getText()
                            .toString().trim(), "mm-dd-yyyy");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-mm-dd");
                    String dateString = dateFormat.format(date1);
                    map.put("startDate",dateString);
                    Map
                            <String,String> freq = new HashMap<String, String>();
                    // The lookup uses the spinner's display text, so a label missing from
                    // freqToDays puts null here.
                    freq.put("number",freqToDays.get(repeats.getSelectedItem().toString()));
                    freq.put("unit","days");
                    map.put("frequency",freq);
                    map.put("stage","USER_CONFIRMED");
                    return service.createBillReminder(map);
                }
            });

        }
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionId, ResponseDto resource) {

        showProgressSpinner(false);
        // A null response counts as a failure, as does any status other than OPERATION_SUCCESS.
        if(resource != null && resource.getStatus() == MintResponseStatus.OPERATION_SUCCESS){
            switch(actionId){
                case 1:
                    getReminders();
                    break;
                case 2: backgroundQueryAndUpdate(false);
                    Intent intent = null;
                    if((getActivity() != null) && getActivity().getIntent() != null)
                    	intent = getActivity().getIntent();
                    // isBillNotExist defaults to false when the activity or its intent is missing,
                    // which picks the "bills" page event over "overview".
                    boolean isBillNotExist = (intent != null) ? intent.getBooleanExtra("isBillNotExist",false): false;
                    if (isBillNotExist) {
	                    Segment.Companion.getInstance().sendPageEvent(getActivity(),"overview", "bills");
                    } else {
                    	Segment.Companion.getInstance().sendPageEvent(getActivity(),"bills", "bills");
                    }
                    getActivity().finish();
                    break;
            }

        }else{
            MintUtils.showToast(getActivity(),getResources().getString(R.string.mint_server_error));
            // Only a failed create re-enables save. A failed fetch after a successful create
            // leaves the button disabled.
            if(actionId == 1){
                saveButton.setPressed(false);
                saveButton.setEnabled(true);
            }
        }
    }

    /**
     * Pairs the two arrays by index, so frequency_values needs at least as many entries as
     * frequency. A repeated label keeps the last value paired with it.
     */
    private void setUpMapping() {

        String[] freqs = getResources().getStringArray(R.array.frequency);
        String[] days = getResources().getStringArray(R.array.frequency_values);
        for(int i=0;i<freqs.length;i++){
            freqToDays.put(freqs[i],days[i]);
        }
    }

    private void getReminders() {
        setActionKey(actionKey);
        AsyncAction.launch(actionKey, 2, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {

                BillReminderService service = new BillReminderService();
                return service.getBillRemindersFirst();
            }
        });
    }
    @Override
    public String getMixpanelLocation() {
        return "Create Bill Reminder";
    }

}
