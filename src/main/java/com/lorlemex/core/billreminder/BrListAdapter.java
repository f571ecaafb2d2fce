/*
 * Builds the rows of a bill reminder list from reminder DTOs and draws each row according to its
 * kind. In "ACTIVE" mode the constructor keeps the active reminders, sorts them, and groups those
 * due this calendar month or next under one banner string each. In "SUGGESTED" mode it places the
 * sorted, non-dismissed suggestions between an intro marker and an add-button marker.
 * getItemViewType maps each item, either a DTO or a marker string, to an index into layoutIds, and
 * getView uses that index to inflate and fill the row. Confirming a suggestion launches a
 * background edit keyed by reminder id, and onActionComplete finds the pressed button through
 * actionKeytoView to restore it or grey out the row.
 */
package com.lorlemex.core.billreminder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrListAdapter extends ArrayAdapter<Object> implements AsyncAction.Listener {

    /**
     * Marker strings added as list items; getItemViewType compares items against them ignoring
     * case, so they pick the intro row and the add-button row rather than being shown as text.
     */
    private String billIntro = "billIntro";
    private String addButton = "addButton";
    /**
     * Banner labels serve both as list items and as the text drawn on banner rows; getContext()
     * works here because field initializers run after the super constructor has stored the
     * context.
     */
    private String thisMonth = getContext().getString(R.string.mint_this_month);
    private String nextMonth = getContext().getString(R.string.mint_next_month);

    /**
     * Each flag is cleared once its banner is added, so a banner is inserted at most once, just
     * before the first reminder of that month.
     */
    private Boolean addThisMonthBanner = true;
    private Boolean addNextMonthBanner = true;

    private List<BillReminderDto> activeReminders;
    private List<BillReminderDto> suggestedReminders;

    /**
     * Compared ignoring case against "ACTIVE" and "SUGGESTED"; any other value makes
     * processBillReminders add no items.
     */
    private String listType;
    Context context;
    LayoutInflater inflater;
    Map<String, String> freqToDays = new HashMap<>();

    /**
     * Frequency display names, indexed by the position findIndexOfDays finds in
     * R.array.frequency_values, so the two arrays are read as parallel.
     */
    String[] frequency = getContext().getResources().getStringArray(R.array.frequency_edit_list);

    /**
     * Each view type constant is an index into layoutIds; getItemViewType returns -1 for items
     * matching none of them.
     */
    public static final int VIEW_TYPE_BR_INTRO = 0;
    public static final int VIEW_TYPE_ROW_ACTIVE = 1;
    public static final int VIEW_TYPE_ROW_SUGGESTED = 2;
    public static final int VIEW_TYPE_ROW_BUTTON = 3;
    public static final int VIEW_TYPE_ROW_THIS_MONTH = 4;
    public static final int VIEW_TYPE_ROW_NEXT_MONTH = 5;

    // how many distinct different types of views we have available that will
    // be in the list.
    // Used by the list view to know how many different views to request.
    public static final int VIEW_TYPE_COUNT;

    MintBaseFragment fragment;

    /**
     * Order must match the VIEW_TYPE_ constants: 0 intro, 1 active row, 2 suggested row, 3 add
     * button, and 4 and 5 both use the banner layout.
     */
    public static final int[] layoutIds = {
        R.layout.mint_add_bill_intro,
        R.layout.mint_br_list_row,
        R.layout.mint_edit_br_row,
        R.layout.add_br_button,
        R.layout.mint_list_banner,
        R.layout.mint_list_banner
    };

    static {
        // Six layouts, so the list view keeps six separate pools of recycled views.
        VIEW_TYPE_COUNT = layoutIds.length;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Returns the view type of the item at the given position, or -1 if it is unknown.
     */
    @Override
    public int getItemViewType(int position) {
        // DTO rows are typed by the adapter's list mode, not by the item itself. Strings are
        // tested in the order intro, add button, this month, next month; for example, an item
        // equal to the "this month" label returns 4.
        Object item = getItem(position);
        if (item instanceof BillReminderDto) {
            if (listType.equalsIgnoreCase("ACTIVE")) {
                return VIEW_TYPE_ROW_ACTIVE;
            } else if (listType.equalsIgnoreCase("SUGGESTED")) {
                return VIEW_TYPE_ROW_SUGGESTED;
            }
        } else if (item instanceof String) {
            String item1 = (String)item;
            if (item1 .equalsIgnoreCase(billIntro)) {
                return VIEW_TYPE_BR_INTRO;
            } else if (item1.equalsIgnoreCase(addButton)) {
                return VIEW_TYPE_ROW_BUTTON;
            } else if (item1.equalsIgnoreCase(thisMonth)) {
                return VIEW_TYPE_ROW_THIS_MONTH;
            } else if (item1.equalsIgnoreCase(nextMonth)) {
                return VIEW_TYPE_ROW_NEXT_MONTH;
            }
        }
        return -1;
    }

    public BrListAdapter(MintBaseFragment f, List<BillReminderDto> billDtos, String brListType) {
        // Starts with an empty backing list; processBillReminders fills it once the fields below
        // are set.
        super(f.getActivity(), 0, new ArrayList<>());
        this.listType = brListType;
        activeReminders = new ArrayList<>();
        suggestedReminders = new ArrayList<>();
        context = f.getActivity();
        inflater = LayoutInflater.from(context);
        fragment = f;
        // The fragment's activity must be a BrListActivity; the flag is reset here and set to true
        // when a suggestion confirm runs.
        BrListActivity activity = (BrListActivity) context;
        activity.setDidUserTakeAction(false);
        processBillReminders(billDtos);
    }

    private void processBillReminders(List<BillReminderDto> rawData) {

        if (listType.equalsIgnoreCase("ACTIVE")) {
            // make sure they're all active reminders
            for (BillReminderDto b : rawData) {
                // Null DTOs and DTOs with a null status are skipped.
                if (b != null && b.getStatus() != null && b.getStatus().equalsIgnoreCase("ACTIVE")) {
                    activeReminders.add(b);
                }
            }

            // sort
            Collections.sort(activeReminders);

            // date stuff coming up
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, and adding one month rolls the year: in December (11)
            // of year Y, nextMonth is 0 and nextYear is Y+1.
            int thisMonth = calendar.get(Calendar.MONTH);
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.add(Calendar.MONTH, 1);
            int nextMonth = calendar.get(Calendar.MONTH);
            int nextYear = calendar.get(Calendar.YEAR);

            // add to list; bills later than next month are ignored
            for (BillReminderDto br : activeReminders) {
                // Reminders keep the order Collections.sort gave them, and each banner lands
                // before the first reminder of its month in that order. Reminders due in any other
                // month, past or two or more months ahead, are not added.
                calendar.setTime(br.getNextBillPayDate());
                int brMonth = calendar.get(Calendar.MONTH);
                int brYear = calendar.get(Calendar.YEAR);
                if (brMonth == thisMonth && brYear == thisYear) {
                    if (addThisMonthBanner) {
                        add(this.thisMonth);
                        addThisMonthBanner = false;
                    }
                    add(br);
                } else if (brMonth == nextMonth && brYear == nextYear) {
                    if (addNextMonthBanner) {
                        add(this.nextMonth);
                        addNextMonthBanner = false;
                    } add(br);
                }
            }

        } else if (listType.equalsIgnoreCase("SUGGESTED")) {
            // make sure they are all of status SUGGESTED
            for (BillReminderDto b : rawData) {
                // Only suggestions with a non-null stage other than "DISMISSED" are kept.
                if (b.getStatus().equalsIgnoreCase("SUGGESTED")) {
                    if (b.getStage() != null && !b.getStage().equalsIgnoreCase("DISMISSED")) {
                        // we also don't want to show dismissed
                        suggestedReminders.add(b);
                    }
                }
            }

            // The suggested list always starts with the intro marker and ends with the add-button
            // marker, even when it holds no suggestions.
            add(billIntro);
            Collections.sort(suggestedReminders);
            for (BillReminderDto br : suggestedReminders) {
                add(br);
            }
            add(addButton);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Resources r = context.getResources();
        Object o = getItem(position);
        int type = getItemViewType(position);

        // first time
        if (convertView == null) {
            // A new view is inflated only when none is recycled; recycled views come from the same
            // type pool because of getViewTypeCount and getItemViewType.
            convertView = inflater.inflate(layoutIds[type], null);
        }

        switch (type) {
            case VIEW_TYPE_ROW_ACTIVE:
            case VIEW_TYPE_ROW_SUGGESTED: {
            final BillReminderDto br = (BillReminderDto) o;

            // name
            TextView seriesTV = convertView.findViewById(R.id.list_row_title);
            // Falls back to the merchant name when the description is null.
            seriesTV.setText(br.getBillDescription());
            if (br.getBillDescription() == null) {
                seriesTV.setText(br.getBillingMerchantName());
            }

            // determine the text to display
            TextView dateTV = convertView.findViewById(R.id.list_row_date);
            dateTV.setVisibility(View.GONE);

            String dateStr = "";
            // high opportunity for breaking things here, if they add a frequency.
            if (br.getStatus().compareToIgnoreCase("ACTIVE") == 0) {
                dateStr = MintFormatUtils.formatDateForTxnView(br.getNextBillPayDate());
            } else {
                // The frequency number is matched to an index in frequency_values. Index 2 adds
                // the start date's day-of-month suffix, index 6 adds the formatted start date, and
                // any other index shows only the frequency name.
                int frequencyFound = findIndexOfDays(br.getFreqNumber());
                String stringFrequency = frequency[findIndexOfDays(br.getFreqNumber())].toLowerCase();
                switch(frequencyFound) {
                    case 2:
                        dateStr = r.getString(R.string.mint_frequency_monthly, stringFrequency, MintFormatUtils.getDayOfMonthSuffix(br.getBillPayStartDate()));
                        break;
                    case 6:
                        dateStr = r.getString(R.string.mint_frequency_annually, stringFrequency, MintFormatUtils.formatDateForTxnView_3(br.getBillPayStartDate()));
                        break;
                    default:
                        dateStr = r.getString(R.string.mint_frequency_others, stringFrequency);

                }
            }
            dateTV.setText(dateStr);
            dateTV.setVisibility(View.VISIBLE);


            int amountView = R.id.list_row_amount;
            double amount = br.getBillAmount().doubleValue();
                // amount
            final TextView amountTV = convertView.findViewById(amountView);
            amountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(amount));

            // Colors are reset to black on every bind because a recycled row may have been greyed
            // by onActionComplete.
            seriesTV.setTextColor(Color.BLACK);
            amountTV.setTextColor(Color.BLACK);
            dateTV.setTextColor(Color.BLACK);

            ImageView image = convertView.findViewById(R.id.br_icon);

            if (image!= null) {
                image.setBackgroundResource(R.drawable.mint_br_icon_light);
            }
            convertView.setTag(br);

            if (listType != null && listType.equalsIgnoreCase("SUGGESTED")) {

                final Button b = convertView.findViewById(R.id.remind_me);
                // A suggestion already at stage USER_CONFIRMED gets a disabled button with
                // transparent text; any other stage gets an enabled blue button.
                if (br.getStage().equalsIgnoreCase("USER_CONFIRMED")) {
                    changeButton(b, false);
                } else {
                    changeButton(b, true);
                }
                b.setTag(br);
                // The key combines this class with the reminder id, so each reminder has one key;
                // registering routes onActionComplete for that key to this adapter.
                final AsyncAction.Key actionKey = new AsyncAction.Key(BrListAdapter.class, br.getId());
                AsyncAction.register(actionKey, this);
                InstrumentationCallbacks.setOnClickListenerCalled(b, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    fragment.trackListClick("Confirm Bill");
                    Mixpanel.trackEvent("reminder add/submit", "suggested reminder");
                    Mixpanel.trackEvent("reminder added", "add");
                    // make it grey out
                    final BillReminderDto billDto = (BillReminderDto) v.getTag();
                    Button b = (Button) v;
                    // Hides the text, disables the button, and shows the spinner inside the
                    // button's FrameLayout parent; the row layout must wrap the button in a
                    // FrameLayout that holds progress_spinner.
                    b.setTextColor(r.getColor(android.R.color.transparent));
                    v.setEnabled(false);
                    FrameLayout parent = (FrameLayout) v.getParent();
                    ProgressBar bar = parent.findViewById(R.id.progress_spinner);
                    bar.setVisibility(View.VISIBLE);
                    // Remembers the button so onActionComplete can find the row again from the
                    // key.
                    actionKeytoView.put(actionKey, b);

                    // Action id 1; the background run sets the reminder's stage to USER_CONFIRMED
                    // through its string id and marks the activity flag before returning, whatever
                    // the response is.
                    AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
                        @Override
                        public ResponseDto run() {
                                BillReminderService service = new BillReminderService();
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("stage", "USER_CONFIRMED");
                                ResponseDto response = service.editBillReminder(billDto.getStrId(), updates);
                                BrListActivity a = (BrListActivity) context;
                                a.setDidUserTakeAction(true);
                                return response;
                            }
                        });
                    }
                });
            }

            break;
            }
            case VIEW_TYPE_ROW_BUTTON: {
                Button addReminderButton = convertView.findViewById(R.id.button_add_reminder);
                // Opens the create-reminder screen, passing "suggested reminder" as the source
                // extra.
                InstrumentationCallbacks.setOnClickListenerCalled(addReminderButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mixpanel.trackEvent("reminder add/start", "suggested reminder");
                        Intent i = new Intent();
                        i.putExtra("source", "suggested reminder");
                        i.setClassName(context, MintConstants.ACTIVITY_CREATE_BILL_REMINDER);
                        context.startActivity(i);
                    }
                });
                break;
            }
            case VIEW_TYPE_ROW_THIS_MONTH: {
                TextView thisMonthTV = convertView.findViewById(R.id.list_banner_text);
                // Banner rows show the same label string that serves as their item.
                thisMonthTV.setText(thisMonth);
                break;
            }
            case VIEW_TYPE_ROW_NEXT_MONTH: {
                TextView nextMonthTV = convertView.findViewById(R.id.list_banner_text);
                nextMonthTV.setText(nextMonth);
                break;
            }
        }
        return convertView;
    }

    /**
     * Compares the decimal string of n with each entry of frequency_values and returns the first
     * matching index, or -1. For example, n = 30 returns the index of an entry "30".
     */
    private int findIndexOfDays(int n) {
        String[] freqDays = getContext().getResources().getStringArray(R.array.frequency_values);
        for (int i = 0; i < freqDays.length; i++) {
            if (Integer.toString(n).compareToIgnoreCase(freqDays[i]) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps in-flight confirm keys to their buttons; an entry is removed only when its action
     * succeeds.
     */
    Map<AsyncAction.Key, View> actionKeytoView = new HashMap<>();

    @Override
    public void onActionComplete(AsyncAction.Key actionKey, int actionId, ResponseDto response) {
        // On a null response or a status other than OPERATION_SUCCESS, the spinner is hidden, the
        // button is restored to enabled and blue, and a server-error toast is shown; the map entry
        // stays.
        if (response == null || response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
            if (actionKeytoView.get(actionKey) != null) {
                Button b = (Button) actionKeytoView.get(actionKey);
                FrameLayout parent = (FrameLayout) b.getParent();
                ProgressBar bar = parent.findViewById(R.id.progress_spinner);
                LinearLayout mainParent = (LinearLayout) parent.getParent();
                bar.setVisibility(View.GONE);
                changeButton(b, true);
            }
            MintUtils.showToast(this.context, this.context.getResources().getString(R.string.mint_server_error));
        } else {
            if (actionKeytoView.get(actionKey) != null) {
                // Walks button → FrameLayout → LinearLayout row, hides the spinner, disables the
                // row, and greys its three texts.
                FrameLayout parent = (FrameLayout) ((Button) actionKeytoView.get(actionKey)).getParent();
                ProgressBar bar = parent.findViewById(R.id.progress_spinner);
                LinearLayout mainParent = (LinearLayout) parent.getParent();
                bar.setVisibility(View.GONE);
                mainParent.setEnabled(false);
                TextView seriesTV = mainParent.findViewById(R.id.list_row_title);
                TextView amountTV = mainParent.findViewById(R.id.list_row_amount);
                TextView dateTV = mainParent.findViewById(R.id.list_row_date);
                int grey = context.getResources().getColor(R.color.gray2);
                seriesTV.setTextColor(grey);
                amountTV.setTextColor(grey);
                dateTV.setTextColor(grey);
                // Marks the cached DTO as confirmed so a later bind draws the disabled button.
                BillReminderDto br = (BillReminderDao.getInstance().getDto(actionKey.getId()));
                if (br != null) br.setStage("USER_CONFIRMED");
                actionKeytoView.remove(actionKey);
            }
        }
    }

    /**
     * Sets the button to enabled with blue text when add is true, or disabled with transparent
     * text otherwise; either way setPressed(false) clears any pressed state left from the tap.
     */
    public void changeButton(Button b, boolean add) {

        if (add) {
            // we are re-adding it
            b.setEnabled(true);
            b.setPressed(false);
            b.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            // we are removing it
            b.setEnabled(false);
            b.setPressed(false);
            b.setTextColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}
