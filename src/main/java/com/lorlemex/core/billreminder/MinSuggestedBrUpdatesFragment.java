/*
 * Drives a conversation card that offers to set up the first suggested bill reminder. getData
 * sorts the SUGGESTED reminders and keeps the first. drawFragment then either asks the setup
 * question or, based on the stored stage, shows the confirmed or dismissed result through
 * changeTextYesOrNo. The yes and no buttons send a stage change as async action 1, and
 * onActionComplete updates the view when it succeeds. The add/see button starts reminder fetch
 * action 2 and opens a reminder screen chosen by addBr. yesClicked and addBr carry state from a
 * click to its completion and on to the next click.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.CardUtils;
import com.lorlemex.data.util.Mixpanel;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinSuggestedBrUpdatesFragment extends BaseCardFragment implements View.OnClickListener, CardUtils.ConversationCard {

    /**
     * Shared by both async actions; codes 1 (stage change) and 2 (reminder fetch) tell them apart
     * in onActionComplete.
     */
    private final static AsyncAction.Key actionKey = new AsyncAction.Key(MinSuggestedBrUpdatesFragment.class, 0);
    protected List<BillReminderDto> billDtos = null;
    String billDescription;
    BillReminderDto billDto;
    View rootView;
    /**
     * Set by the yes button, read when action 1 succeeds, and cleared there, so a later no click
     * is not treated as a yes.
     */
    boolean yesClicked = false;
    /**
     * True after a confirmed bill. The add button then opens the flow for setting up more bills,
     * and the flag is reset after one use.
     */
    boolean addBr = false;
    /**
     * Filled by setUpMapping: each frequency label maps to the entry at the same index in
     * frequency_values.
     */
    Map<String,String> freqToDays = new HashMap<String,String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_min_updates_br_text_fragment, null);
        setUpMapping();
        boolean showButtons = true;
        if (showButtons) {
            TextView yesButton = (TextView) rootView.findViewById(R.id.yes_button);
            TextView noButton = (TextView) rootView.findViewById(R.id.no_button);
            TextView see_add_reminders = (TextView) rootView.findViewById(R.id.add_bill_reminder_button);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
            see_add_reminders.setOnClickListener(this);
        } else {
            rootView.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void getData() {
        billDtos = BillReminderDao.getInstance().getBillsByType("SUGGESTED");
        if (billDtos != null && billDtos.size() >= 1) {
            // Sorts by BillReminderDto's natural ordering, and the first element after sorting is
            // the one shown. A null or empty list leaves billDto and billDescription as they were.
            Collections.sort(billDtos);
            billDto = billDtos.get(0);
            billDescription = billDto.getBillDescription();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
         return isCardVisible();
    }

    @Override
    public void drawFragment() {
        TextView titleTV = (TextView) findViewById(R.id.list_row_title);
        ImageView iconIV = (ImageView) findViewById(R.id.list_row_icon);
        iconIV.setBackgroundResource(R.drawable.mint_br_icon_dark);
        LinearLayout yesNoButton = (LinearLayout) rootView.findViewById(R.id.yesnobutton);
        LinearLayout addButton = (LinearLayout) rootView.findViewById(R.id.br_action_button);
        if (billDto != null) {
            // The stage chooses the view: USER_CONFIRMED shows the positive result, FAKE_DISMISSED
            // (set locally on no) shows the negative one, and any other stage asks the question.
            // getStage() must be non-null.
            if (billDto.getStage().equalsIgnoreCase("USER_CONFIRMED")) {
                changeTextYesOrNo(true);
            } else if (billDto.getStage().equalsIgnoreCase("FAKE_DISMISSED")) {
                changeTextYesOrNo(false);
            } else {
                String titleText = MessageFormat.format(getString(R.string.mint_bill_reminder_setup_question), billDescription);
                titleTV.setText(titleText);
                // INVISIBLE rather than GONE, so the hidden row keeps its space and the card does
                // not change height when the rows swap.
                addButton.setVisibility(View.INVISIBLE);
                yesNoButton.setVisibility(View.VISIBLE);
                // Each draw that shows the question registers the singleton with the session; run
                // then records the card as shown through CardUtils.
                UpdateSuggestedBrCount.getInstance().addRunnable();
            }
        }
    }

    @Override
    public boolean wantsToShow() {
        return CardUtils.shouldShowSuggestedBrCard();
    }

    @Override
    public String getMixpanelLocation() {
        return "Suggested Bill";
    }

    @Override
    protected long getMixpanelUniqueId() {
        return billDto == null ? 1 : billDto.getId();
    }

    @Override
    protected String getMixpanelCardName() {
        return "suggested bill";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yes_button) {
            Mixpanel.trackEvent("reminder add/submit","updates");
            trackButtonClick("Confirm Bill");
            CardUtils.suggestedBrCardResponse();
            yesClicked = true;
            // The server request goes out first, and the local stage is set right after. The view
            // itself changes only once action 1 succeeds.
            changeStatus("USER_CONFIRMED");
            billDto.setStage("USER_CONFIRMED");
        } else if (view.getId() == R.id.no_button){
            trackButtonClick("Dismiss Bill");
            CardUtils.suggestedBrCardResponse();
            changeStatus("DISMISSED");
            // The server gets DISMISSED, but the local copy is marked FAKE_DISMISSED so that
            // drawFragment picks the dismissed text on a redraw. A failure resets it to SUGGESTED.
            billDto.setStage("FAKE_DISMISSED");
        } else if (view.getId() == R.id.add_bill_reminder_button) {
            Mixpanel.trackEvent("reminder add/start","updates");
            Mixpanel.trackEvent("reminder added", "updates");
            // The fetch runs in the background; the branch below reads addBr straight away and
            // does not wait for it.
            getReminders();

            if (addBr) {
                trackButtonClick("Setup More Bills");
                List<BillReminderDto> suggestedBillDtos = BillReminderDao.getInstance().getBillsByType("SUGGESTED");
                Intent myIntent = new Intent();
                // If suggested bills are still stored, the SUGGESTED list opens; otherwise the
                // create screen opens directly.
                if (suggestedBillDtos.size() >= 1) {
                    myIntent.putExtra("listType","SUGGESTED");
                    myIntent.putExtra("source","updates");
                    myIntent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
                    startActivity(myIntent);
                } else {
                    myIntent.putExtra("source","updates");
                    myIntent.setClassName(getActivity(), MintConstants.ACTIVITY_CREATE_BILL_REMINDER);
                    startActivity(myIntent);
                }
                addBr = false;
            } else {
                Intent myIntent = new Intent();
                myIntent.putExtra("listType","ACTIVE");
                myIntent.putExtra("source","updates");
                // When addBr is false (after a dismissal, or after the more-bills path has been
                // used once), the button opens the list of ACTIVE reminders.
                myIntent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
                startActivity(myIntent);
            }
        }
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionCode, ResponseDto response) {
        // Action code 1 is the stage change and 2 the reminder fetch. Any failure shows the server
        // error toast; a failed stage change restores SUGGESTED, so the next draw asks again.
        if (response != null && response.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
            if (actionCode == 1) {
                // Example: a yes click sets yesClicked true, so success shows the positive text,
                // sets addBr and clears yesClicked. After a no click yesClicked is false, so the
                // negative text shows and addBr stays false.
                changeTextYesOrNo(yesClicked);
                if (yesClicked) {
                    addBr = true;
                    yesClicked = false;
                } else {
                    addBr = false;
                }
            } else if (actionCode == 2) {
                // A successful fetch triggers an inherited background query and update, called
                // with false.
                backgroundQueryAndUpdate(false);
            }
        } else {
            MintUtils.showToast(getActivity(), getResources().getString(R.string.mint_server_error));
            if (actionCode == 1 && billDto != null) {
                billDto.setStage("SUGGESTED");
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; only the argument decides which text is
     * shown.
     */
    public void changeTextYesOrNo(boolean yesClicked) {
        LinearLayout yesNoButton = (LinearLayout) rootView.findViewById(R.id.yesnobutton);
        LinearLayout addButton = (LinearLayout) rootView.findViewById(R.id.br_action_button);
        TextView brButton = (TextView) findViewById(R.id.add_bill_reminder_button);
        if (yesClicked) {
            TextView titleTV = (TextView) findViewById(R.id.list_row_title);
            titleTV.setText(getString(R.string.mint_positive_add_br, billDescription));
            yesNoButton.setVisibility(View.INVISIBLE);
            brButton.setText(getString(R.string.mint_add_more_br));
            addButton.setVisibility(View.VISIBLE);
            // Set here too, so that a redraw from a stored USER_CONFIRMED stage restores the
            // more-bills choice for the add button.
            addBr = true;
        } else {
            yesNoButton.setVisibility(View.INVISIBLE);
            brButton.setText(getString(R.string.mint_see_br));
            addButton.setVisibility(View.VISIBLE);
            TextView titleTV = (TextView) findViewById(R.id.list_row_title);
            titleTV.setText(getString(R.string.mint_negative_add_br, billDescription));
            // A dismissed or negative result always routes the add button to the active reminder
            // list.
            addBr = false;
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
    }

    private void changeStatus(final String stage) {
        // The key is set on the base fragment before each launch, the same for both action codes.
        setActionKey(actionKey);
        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
            public ResponseDto run() {
                BillReminderService brService = new BillReminderService();
                Map<String, Object> body = new HashMap<String, Object>();
                body.put("stage", stage);
                // billDto is read when the action runs in the background, so it must still be set
                // at that point.
                return brService.editBillReminder(billDto.getStrId(), body);
            }
        });
    }

    private void getReminders() {
        setActionKey(actionKey);
        AsyncAction.launch(actionKey, 2, new AsyncAction.Action() {
            public ResponseDto run() {
                BillReminderService brService = new BillReminderService();
                return brService.getBillRemindersFirst();
            }

        });
    }

    private void setUpMapping(){
        // freq_days needs at least as many entries as frequency, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] frequency = getResources().getStringArray(R.array.frequency);
        String[] freq_days = getResources().getStringArray(R.array.frequency_values);
        for(int i=0; i<frequency.length; i++){
            freqToDays.put(frequency[i], freq_days[i]);
        }
    }

    /**
     * A lazily created singleton that adds itself to CoreDelegate's session runnables; running it
     * records the suggested-bill card as shown through CardUtils.suggestedBrCardShown.
     */
    public static class UpdateSuggestedBrCount implements Runnable {

        private static UpdateSuggestedBrCount instance = null;

        public static UpdateSuggestedBrCount getInstance() {
            if (instance == null) {
                instance = new UpdateSuggestedBrCount();
            }
            return instance;
        }

        public void addRunnable() {
            CoreDelegate.getInstance().addSessionRunnable(this);
        }

        @Override
        public void run() {
            CardUtils.suggestedBrCardShown();
        }
    }
}
