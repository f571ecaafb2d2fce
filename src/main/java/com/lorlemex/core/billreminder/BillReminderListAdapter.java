/*
 * Turns a list of bill reminders into a sectioned list. Reminders are sorted, split by status into
 * an active and a suggested section, and each non-empty section is headed by a banner row. Banners
 * are empty marker objects, so one list of Object rows holds both kinds, and getItemViewType tells
 * them apart by instanceof. getView recycles rows through a ViewHolder stored as the view's tag
 * and applies the selection background to reminder rows. It then delegates to the protected
 * getView overload, which fills title, date, amount or banner text through the ItemView interface.
 */
package com.lorlemex.core.billreminder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillReminderListAdapter extends ArrayAdapter<Object> {
    LayoutInflater inflater;
    // Used to determine the selected row so it can be highlighted
    int selectedPosition = AdapterView.INVALID_POSITION;
    private List<Object> suggestedRows= null;
    private List<Object> activeRows= null;

    Context context;

    /**
     * Empty marker rows; only their type matters, mapped to view type 1 here and 2 for
     * SuggestedBanner.
     */
    private class ActiveBanner {
    }
    private class SuggestedBanner {
    }

    public BillReminderListAdapter(Context context, List<BillReminderDto> billReminders) {
        // getView is overridden, so this resource id is not used to inflate rows; the empty
        // backing list is filled through add() in processBillReminders.
        super(context,  R.id.list, new ArrayList<Object>());
        inflater = LayoutInflater.from(context );
        this.context = context;
        processBillReminders(billReminders);
    }

    /* This method is used to process the list passed in and display them according to their status */
    private void processBillReminders(List<BillReminderDto> billReminders) {
    	
    	// Sorts the caller's list in place, using BillReminderDto's natural ordering; order within
    	// each section follows this sort because the loop below keeps it.
    	Collections.sort(billReminders);
        // Both lists are created on first use and cleared on reuse, so a repeat call starts the
        // sections from empty.
        if (suggestedRows == null) {
            suggestedRows = new ArrayList<Object>();
        } else {
            suggestedRows.clear();
        }
        
        if (activeRows == null) {
            activeRows = new ArrayList<Object>();
        } else {
            activeRows.clear();
        }
        
        for(BillReminderDto billRmd : billReminders){
            // Matching ignores case; a reminder with any other status lands in neither section and
            // is not shown.
            if(billRmd.getStatus().equalsIgnoreCase("SUGGESTED")){
                addSuggestedBillRmd(billRmd);
            }else if(billRmd.getStatus().equalsIgnoreCase("ACTIVE")){
                addActiveBillRmd(billRmd);
            }
        }
        
        // A banner is inserted at index 0 only when its section has rows, so an empty section gets
        // no header.
        if (!suggestedRows.isEmpty()) {
            suggestedRows.add(0, new SuggestedBanner());   
            
        }
        if (!activeRows.isEmpty()) {
            activeRows.add(0, new ActiveBanner());
            
        }
        
        // Active rows go in before suggested ones; with 2 active and 1 suggested the rows become
        // ActiveBanner, A1, A2, SuggestedBanner, S1.
        for (Object obj : activeRows) {
            add(obj);
        }
        for (Object obj : suggestedRows) {
            add(obj);
        }
        
    }
    private void addSuggestedBillRmd(BillReminderDto billRmd) {
        if (suggestedRows != null) {
            suggestedRows.add(billRmd);
        }
    }

    private void addActiveBillRmd(BillReminderDto billRmd) {
        if (activeRows != null) {
            activeRows.add(billRmd);
        }
    }


    /**
     * Indexed by view type: types 0 to 3 inflate the banner layout, 4 and 5 the reminder row.
     */
    public static final int[] layoutIds = new int[]{
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_bill_reminder_list_row,
            R.layout.mint_bill_reminder_list_row,
    };

    /**
     * Six types; every value getItemViewType returns (0, 1, 2 or 4) is below this, as ListView
     * requires.
     */
    public static final int VIEW_TYPE_COUNT = layoutIds.length;

    /**
     * Taken out for explicitness and to be sure that the
     * position passed into <code>getView()</code> is the same as the result of
     * calling <code>getItemXXX</code>.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {

        final Object rowObject = getItem(position);

        // Reminders map to 4, active banner to 1, suggested banner to 2, and anything else, null
        // included, to 0.
        return rowObject instanceof BillReminderDto ? 4 :
                rowObject instanceof ActiveBanner ?1 :
                        rowObject instanceof SuggestedBanner ? 2:
                                0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean newView = false;
        final int viewType = getItemViewType(position);

        // ListView hands back only views of the same type, so a recycled view already carries the
        // matching layout and holder.
        if (convertView == null) {
            newView = true;
        }

        if (newView) {
            // With a null parent the XML root's layout parameters are not applied.
            convertView = inflater.inflate(layoutIds[viewType], null);

            convertView.setTag(new ViewHolder(convertView));
        }

        // Give the selected item a highlight

        switch (viewType) {
            // Only reminder rows get background handling; banners go straight to binding.
            case 4: {
                // Use the row's list_row view as background if present,
                // otherwise the whole converted view.
                View bgView = convertView.findViewById(R.id.list_row);
                if (bgView == null) {
                    bgView = convertView;
                }

                if (position == selectedPosition) {
                    bgView.setBackgroundResource(R.color.mint_list_row_selected_bg);
                    getView(position, (ItemView) (convertView.getTag()));
                } else {
                    switch (viewType) {
                        case 4: {
                            // Resource 0 clears the background, so a recycled row does not keep a
                            // highlight from another position.
                            bgView.setBackgroundResource(0);
                            getView(position, (ItemView) (convertView.getTag()));
                            break;
                        }
                        default: {
                            getView(position, (ItemView) (convertView.getTag()));
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                getView(position, (ItemView) (convertView.getTag()));
                break;
            }
        }
        return convertView;
    }

    /**
     * Rebinds every field on each call because views are recycled; the row type is recomputed from
     * the item.
     */
    protected void getView(int position, ItemView itemView) {

        final Resources resources = context.getResources();
        final Object rowObject = getItem(position);
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 4: {
                BillReminderDto reminder = (BillReminderDto) rowObject;
                int textViewId = R.id.list_row_title;


                itemView.setTextViewText(textViewId, reminder.getBillingMerchantName());
                
                // Falls back to the bill description when no merchant name is set.
                if(reminder.getBillingMerchantName() == null){
                	itemView.setTextViewText(textViewId, reminder.getBillDescription());
                }

                textViewId = R.id.list_row_date;
            	// The date is hidden first so a recycled row never shows a stale date; only ACTIVE
            	// reminders turn it back on.
            	itemView.setViewVisibility(textViewId, View.GONE);
                if (reminder.getStatus().compareToIgnoreCase("ACTIVE") == 0) {

                    String date = MintFormatUtils.formatDateForTxnView(reminder.getNextBillPayDate());
                    itemView.setTextViewText(textViewId, date);
                    itemView.setViewVisibility(textViewId, View.VISIBLE);
                }


                textViewId = R.id.list_row_amount;
                double amount = reminder.getBillAmount().doubleValue();
                itemView.setTextViewText(textViewId, MintFormatUtils.formatCurrencyWithLeadZero(amount));

                // Both colors are reset on every bind.
                itemView.setTextViewTextColor(R.id.list_row_title,  Color.BLACK);
                itemView.setTextViewTextColor(textViewId,      Color.BLACK);
                break;
            }
            case 0:
            case 1:
            case 2:
            case 3: {
                String text;

                if (viewType == 1) {
                    text = resources.getString(R.string.mint_bill_reminder_header_active);
                } else if (viewType == 2) {
                    text = resources.getString(R.string.mint_bill_reminder_header_suggested);
                } else if (viewType == 3) {
                    text = resources.getString(R.string.mint_bill_reminder_header_paid);
                } else {
                    // Type 0 rows show the item's toString, or blank for null; all banner text is
                    // upper-cased in the default locale.
                    text = rowObject == null ? "" : rowObject.toString();
                }

                itemView.setTextViewText(R.id.list_banner_text, text.toUpperCase(Locale.getDefault()));
                break;
            }
            default: {
                break;
            }

        }
    }
    /**
     * Binding goes through this interface so the overload above needs only the holder, not the
     * view.
     */
    private interface ItemView {
        void setViewVisibility(int viewId, int visibilty);

        void setTextViewText(int tVId, CharSequence charSequence);

        void setTextViewTextColor(int tVId, int color);

    }

    static class ViewHolder implements ItemView {
        // Used to access the view represented by this view holder.
        private View root;

        public ViewHolder(View root) {
            this.root = root;
        }

        /**
         * Each setter looks the view up by id on every call and silently skips ids the layout
         * lacks.
         */
        public void setViewVisibility(int viewId, int visibility) {
            View view = root.findViewById(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void setTextViewText(int tVId, CharSequence charSequence) {
            TextView tV = (TextView) root.findViewById(tVId);
            if (tV != null) {
                tV.setText(charSequence);
            }
        }

        public void setTextViewTextColor(int tVId, int color) {
            TextView tV = (TextView) root.findViewById(tVId);

            if (tV != null) {
                tV.setTextColor(color);
            }
        }
    }


}
