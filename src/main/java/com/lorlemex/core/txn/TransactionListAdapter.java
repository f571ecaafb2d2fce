/*
 * Shows a transaction list model in a RecyclerView, with date and pending banners, plain, pending
 * and split transaction rows, and inline offer rows. Both constructors register the adapter as an
 * observer of the model. When the model notifies, update() moves to the UI thread, stores the
 * observable as the current model and rebinds every row. Each row's numeric view type comes from
 * its ListItem. onCreateViewHolder picks a layout and holder for that type, and onBindViewHolder
 * casts the row object to match. On tablets, setSelectedPosition and handleTabletItem share
 * selectedPosition and selectedShift to highlight one row and record how far from the top it sits.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.inline.adapters.InlineAdapter;
import com.intuit.beyond.library.inline.views.InlineOffer;
import com.intuit.service.ConcurrencyUtil;
import com.lorlemex.core.ListItem;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.MintFormatUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes the model so that model changes reach the list; InlineAdapter supplies the inline offer
 * holder used for advice rows.
 */
public class TransactionListAdapter extends InlineAdapter implements Observer {

    /**
     * View type for inline offer rows; it must stay distinct from the literal types 0 to 8 used in
     * both switches below.
     */
    public static final int VIEW_TYPE_ADVICE = 9;

    /**
     * Replaced inside update() by whichever TransactionListSmartViewModel notified, so it is not
     * necessarily the instance passed to the constructor.
     */
    protected TransactionListSmartViewModel transactionListSmartViewModel;
    private ItemClickListener listener;
    /**
     * Set only by the fragment constructor; with the activity constructor it stays null, and the
     * row binders then skip context menu registration.
     */
    private TransactionListPhoneFragment fragment;
    private Context context;
    /**
     * -1 means no row is selected; handleTabletItem compares it with the position being bound.
     */
    private int selectedPosition = -1;
    /**
     * Top offset of the selected row's view, taken during its last bind on a tablet; it returns to
     * 0 only when the selection is cleared.
     */
    private int selectedShift = 0;

    /**
     * Receives the row object captured at bind time, the clicked view and the holder's adapter
     * position at click time.
     */
    public interface ItemClickListener {
        void onItemClicked(Object item, View view, int position);
    }

    /**
     * Passes the fragment's activity field, cast to AppCompatActivity, to the base class but keeps
     * getActivity() as the context used for inflating and resources.
     */
    public TransactionListAdapter(final TransactionListPhoneFragment fragment, TransactionListSmartViewModel smartViewModel, ItemClickListener listener) {
        super(((AppCompatActivity) fragment.activity), false);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.listener = listener;
        this.transactionListSmartViewModel = smartViewModel;
        this.transactionListSmartViewModel.addObserver((Observer) this);
    }

    /**
     * Variant without a fragment, so rows bound through this adapter are never registered for a
     * context menu.
     */
    public TransactionListAdapter(final AppCompatActivity activity, TransactionListSmartViewModel smartViewModel, ItemClickListener listener) {
        super(activity, false);
        this.context = activity;
        this.listener = listener;
        this.transactionListSmartViewModel = smartViewModel;
        this.transactionListSmartViewModel.addObserver((Observer) this);
    }

    /**
     * Acts only when the configuration says this context is entitled to offers: the model reloads
     * its advice and every row is rebound. Otherwise the call does nothing.
     */
    @Override
    public void addOffer() {
        if (ApplicationConfigModel.getInstance().isEntitledToOffers(context)) {
            this.transactionListSmartViewModel.reloadAdvice();
            notifyDataSetChanged();
        }
    }

    /**
     * The position argument is ignored; the model drops its advice and the whole list is rebound.
     */
    @Override
    public void removeOfferFromPosition(final int position) {
        transactionListSmartViewModel.removeAdvice();
        notifyDataSetChanged();
    }

    /**
     * Hook for subclasses, empty here; it runs on the UI thread before the model reference is
     * replaced and before the refresh.
     */
    protected void onListUpdate() {
    }

    /**
     * The base class sees every notification, but only notifications from a
     * TransactionListSmartViewModel cause a refresh here.
     */
    @Override
    public void update(final Observable transactionsViewModel, Object data) {
        super.update(transactionsViewModel, data);
        if (transactionsViewModel instanceof TransactionListSmartViewModel) {
            // Posted to the UI thread because notifyDataSetChanged must run there, while an
            // Observable may notify from whatever thread changed it.
            ConcurrencyUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onListUpdate();
                    transactionListSmartViewModel = (TransactionListSmartViewModel) transactionsViewModel;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // date
            case 1:
            case 2: // pending txns
                return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_list_banner_txn_update, parent, false));
            case 3:
                return new BannerDateBalanceViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_list_banner_date_balance, parent, false));
            case 4:
                return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_txn_overview_row, parent, false));
            case 5:
                return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_txn_overview_row_pending, parent, false));
            case 7:
               return new TransactionSplitParentViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_txn_row_split_parent_txn_update, parent, false));
            case 8:
               return new TransactionSplitChildViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_txn_row_split_child_txn_update, parent, false));
            case 6:
                return new DeafultViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_txn_row_no_pending, parent, false));
            case VIEW_TYPE_ADVICE:
                return getInlineOfferViewHolder(parent);
            default:
                // Unknown types inflate the banner layout, but their holder has no binding, so the
                // inflated layout stays as it is.
                return new DeafultViewHolder(LayoutInflater.from(context).inflate(R.layout.mint_list_banner_txn_update, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RecyclerView.ViewHolder viewHolder = holder;
        final Object rowObject = transactionListSmartViewModel.get(position);

        // The listener holds the object from this bind but reads the adapter position when
        // clicked, which is -1 (NO_POSITION) if the holder has left the adapter by then.
        InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(rowObject, v, viewHolder.getAdapterPosition());
            }
        });

        String bannerText;
        final int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case 0: // date
                // A type 0 row is cast straight to DateBanner, and its date is shown in full-month
                // form.
                final TransactionListSmartViewModel.DateBanner dateBanner = (TransactionListSmartViewModel.DateBanner) rowObject;
                bannerText = MintFormatUtils.formatDateFullMonth(dateBanner.getDate());
                ((BannerViewHolder) viewHolder).bind(bannerText);
                break;
            case 1:
                // getItemViewType returns 1 for a null row, so null rows land here and get an
                // empty string, which hides the banner text.
                bannerText = (rowObject == null) ? "" : rowObject.toString();
                ((BannerViewHolder) viewHolder).bind(bannerText);
                break;
            case 3: // date plus balance
                ((BannerDateBalanceViewHolder) viewHolder).bind(rowObject);
                break;
            case 2: // pending
                // The row object is not used; the banner always shows the pending string resource.
                bannerText = context.getString(R.string.mint_pending);
                ((BannerViewHolder) viewHolder).bind(bannerText);
                break;
            case 4:
            case 5:
                // Types 4 and 5 use the same binder; on tablets handleTabletItem then sets the
                // selected or normal background.
                final TransactionViewHolder holderTransaction = (TransactionViewHolder) viewHolder;
                holderTransaction.bind(context, rowObject, this.fragment, position);
                if (MintUtils.isTablet()) {
                	handleTabletItem(context, holderTransaction.container, viewType, position);
                }
                break;
            case 7:
               final TransactionSplitParentViewHolder splitParentHolderTransaction = (TransactionSplitParentViewHolder) viewHolder;
               splitParentHolderTransaction.bind(context, rowObject, this.fragment, position);
               if (MintUtils.isTablet()) {
                  handleTabletItem(context, splitParentHolderTransaction.container, viewType, position);
               }
               break;
            case 8:
               final TransactionSplitChildViewHolder splitChildHolderTransaction = (TransactionSplitChildViewHolder) viewHolder;
               splitChildHolderTransaction.bind(context, rowObject, this.fragment, position);
               if (MintUtils.isTablet()) {
                  handleTabletItem(context, splitChildHolderTransaction.container, viewType, position);
               }
               break;
            case VIEW_TYPE_ADVICE:
                // bindUI is called only if the base class actually produced an
                // InlineOfferViewHolder.
                if(viewHolder instanceof InlineOffer.InlineOfferViewHolder) {
                    ((InlineOffer.InlineOfferViewHolder) viewHolder).bindUI();
                }
                break;
            // Type 6 and unknown types bind nothing.
            default:

        }

    }

    /**
     * Colours the list_row child, or the whole row if that child is missing. The selected position
     * gets the selected background. Other rows get a background reset suited to their type, which
     * matters because recycled views keep the highlight from their last bind. Types other than 4,
     * 5, 7 and 8 are left unchanged.
     */
    protected void handleTabletItem(Context context, View view, int viewType, int position) {
		View childView = view.findViewById(R.id.list_row);
		if (childView == null) {
			childView = view;
		}
		if (position == selectedPosition) {
			childView.setBackgroundResource(R.color.list_row_selected_bg);
            // getTop is read during binding, before layout may have placed the view, so it can
            // read 0. For example, a selected row bound at top 240 stores 240, and a later rebind
            // that reads 0 keeps 240.
            int top = view.getTop();

            // never set the selectedShift to 0
            if (top != 0) {
                this.selectedShift = top;
            }
		} else {
			switch (viewType) {
                case 4:
                case 5:
				// Resource id 0 removes the background, so ordinary rows fall back to no
				// background.
				childView.setBackgroundResource(0);
				break;
                case 7:
                case 8:
                // Split rows keep their own background colour when not selected instead of having
                // it cleared.
                childView.setBackgroundColor(ContextCompat.getColor(context, R.color.mint_txn_row_split_bg));
                break;
			}
		}
	}

    @Override
    public int getItemCount() {
        // One adapter item per model entry, including banners and advice rows.
        return transactionListSmartViewModel.size();
    }

    /**
     * Each row must be a ListItem, or this cast throws; a null row is treated as view type 1, an
     * empty banner.
     */
    public int getItemViewType(int position) {
        ListItem item = (ListItem) transactionListSmartViewModel.get(position);
        if (item != null) {
            return item.getViewType();
        }
        return 1;
    }

    /**
     * Gives the last nonzero top recorded for the selected row, or 0 if nothing has been selected
     * since the last clear.
     */
    public int getSelectedShift() {
        return selectedShift;
    }

    /**
     * Rebinds every row so the old and new selected rows both repaint; the reset to 0 on -1
     * happens before the scheduled rebind runs.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
        if (position == -1) {
            selectedShift = 0;
        }
    }

    /**
     * Layouts inflated for types 4 and 5 must both provide these six ids, because lookups happen
     * once per holder.
     */
    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView month, day, description, category, dollars, cents;

        public TransactionViewHolder(View v) {
            super(v);
            container = v;
            month = (TextView) v.findViewById(R.id.tvTxnMonth);
            day = (TextView) v.findViewById(R.id.tvTxnDay);
            description = (TextView) v.findViewById(R.id.tvTxnDescription);
            category = (TextView) v.findViewById(R.id.tvTxnCategory);
            dollars = (TextView) v.findViewById(R.id.tvTxnDollars);
            cents = (TextView) v.findViewById(R.id.tvTxnCents);
        }

        /**
         * Rows that are not TransactionViewModel return early, which leaves a recycled holder
         * showing its previous transaction.
         */
        private void bind(Context context, Object rowObject, TransactionListPhoneFragment fragment, int position) {
            if (!(rowObject instanceof TransactionViewModel)) {
                return;
            }

            TransactionViewModel transaction = (TransactionViewModel) rowObject;

            String categoryName = transaction.getCategoryName();
            // A null category name is shown as the unknown label.
            if (categoryName == null) {
                categoryName = context.getString(R.string.mint_unknown_label);
            }
            // Tags the row view with the position from this bind.
            container.setTag(position);
            month.setText(transaction.getMonth());
            day.setText(transaction.getDay());
            description.setText(transaction.getMerchantDescription());
            category.setText(categoryName);
            dollars.setText(transaction.getDollars());
            cents.setText(transaction.getCents());
            // Dollars and cents take the same colour resource from the model.
            dollars.setTextColor(ContextCompat.getColor(context, transaction.getListViewCurrencyColor()));
            cents.setTextColor(ContextCompat.getColor(context, transaction.getListViewCurrencyColor()));
            if (fragment != null) {
                fragment.registerForContextMenu(container);
            }
        }
    }

    /**
     * Split parent row: title, category, date, this row's amount, and the amount of the
     * transaction it belongs to.
     */
    static class TransactionSplitParentViewHolder extends RecyclerView.ViewHolder {
       View container;
       TextView month, day, rowTitle, rowSubtitle, transactionAmount, parentTransactionAmount;
       ImageView categoryFamily;

       public TransactionSplitParentViewHolder(View v) {
          super(v);
          container = v;
          month = (TextView) v.findViewById(R.id.tvTxnMonth);
          day = (TextView) v.findViewById(R.id.tvTxnDay);
          rowTitle = (TextView) v.findViewById(R.id.list_row_title);
          rowSubtitle = (TextView) v.findViewById(R.id.list_row_subtitle);
          categoryFamily = (ImageView) v.findViewById(R.id.category_family);
          parentTransactionAmount = (TextView) v.findViewById(R.id.txn_row_parent_amount);
          transactionAmount = (TextView) v.findViewById(R.id.list_row_amount);
       }

       private void bind(Context context, Object rowObject, TransactionListPhoneFragment fragment, int position) {
          if (!(rowObject instanceof TransactionViewModel)) {
             return;
          }

          TransactionViewModel transactionViewModel = (TransactionViewModel) rowObject;
          container.setTag(position);

          // hide the category icon
          categoryFamily.setVisibility(View.GONE);
          rowTitle.setText(transactionViewModel.getMerchantDescription());
          rowSubtitle.setText(transactionViewModel.getCategoryName());
          month.setText(transactionViewModel.getMonth());
          day.setText(transactionViewModel.getDay());
          // Both amounts are converted from BigDecimal to double before currency formatting.
          double amount = transactionViewModel.amount.doubleValue();
          transactionAmount.setText(MintFormatUtils.formatCurrencyWithLeadZero(amount));
          transactionAmount.setTextColor(ContextCompat.getColor(context, transactionViewModel.getListViewCurrencyColor()));

          TransactionViewModel parentTransaction = transactionViewModel.getParentTransactionViewModel();
          // Without a parent, the parent amount text is cleared and the row is not registered
          // for the context menu.
          if(parentTransaction == null) {
             parentTransactionAmount.setText("");
             return;
          }

          BigDecimal parentBigAmount = parentTransaction.amount;
          // A parent with a null amount is shown as zero, formatted as currency with a leading
          // zero.
          double parentAmount = parentBigAmount == null ? 0 : parentBigAmount.doubleValue();
          parentTransactionAmount.setText(MintFormatUtils.formatCurrencyWithLeadZero(parentAmount));
          parentTransactionAmount.setTextColor(ContextCompat.getColor(context, parentTransaction.getListViewCurrencyColor()));
          if (fragment != null) {
             fragment.registerForContextMenu(container);
          }
       }
    }

    /**
     * Split child row: category, date and amount, with no merchant title.
     */
    static class TransactionSplitChildViewHolder extends RecyclerView.ViewHolder {
       View container;
       TextView month, day, rowSubtitle, amount;
       ImageView categoryFamily;

       public TransactionSplitChildViewHolder(View v) {
          super(v);
          container = v;
          rowSubtitle = (TextView) v.findViewById(R.id.list_row_subtitle);
          categoryFamily = (ImageView) v.findViewById(R.id.category_family);
          amount = (TextView) v.findViewById(R.id.list_row_amount);
          month = (TextView) v.findViewById(R.id.tvTxnMonth);
          day = (TextView) v.findViewById(R.id.tvTxnDay);
       }

       private void bind(Context context, Object rowObject, TransactionListPhoneFragment fragment, int position) {
          if (!(rowObject instanceof TransactionViewModel)) {
             return;
          }

          TransactionViewModel transactionViewModel = (TransactionViewModel) rowObject;
          container.setTag(position);

          // hide the category icon
          categoryFamily.setVisibility(View.GONE);
          rowSubtitle.setText(transactionViewModel.getCategoryName());
          // Shows the child's own amount, coloured by its own currency colour resource.
          amount.setText(MintFormatUtils.formatCurrencyWithLeadZero(transactionViewModel.amount.doubleValue()));
          amount.setTextColor(ContextCompat.getColor(context, transactionViewModel.getListViewCurrencyColor()));
          month.setText(transactionViewModel.getMonth());
          day.setText(transactionViewModel.getDay());
          if (fragment != null) {
             fragment.registerForContextMenu(container);
          }
       }
    }

    /**
     * Single-text banner used for date, plain and pending banners.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private TextView bannerText;

        public BannerViewHolder(View v) {
            super(v);
            bannerText = (TextView) v.findViewById(R.id.list_banner_text);
        }

        /**
         * Text must not be null; case 1 of onBindViewHolder turns a null row into an empty string
         * before calling. Visibility is set both ways because a recycled banner may have been
         * hidden before.
         */
        private void bind(String text) {
            bannerText.setText(text.toUpperCase(Locale.getDefault()));
            if (TextUtils.isEmpty(text)) {
                bannerText.setVisibility(View.GONE);
            } else {
                bannerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Banner showing a date together with a running balance.
     */
    static class BannerDateBalanceViewHolder extends RecyclerView.ViewHolder {
        private TextView bannerText, bannerAmount;

        public BannerDateBalanceViewHolder(View v) {
            super(v);
            bannerText = (TextView) v.findViewById(R.id.list_banner_text);
            bannerAmount = (TextView) v.findViewById(R.id.list_banner_amount);
        }

        /**
         * Rows that are not a DateBanner leave both views unchanged; a null running balance clears
         * the amount text rather than showing zero.
         */
        private void bind(Object rowObject) {
            if (!(rowObject instanceof TransactionListSmartViewModel.DateBanner)) {
                return;
            }

            TransactionListSmartViewModel.DateBanner item = (TransactionListSmartViewModel.DateBanner) rowObject;
            String dateText = MintFormatUtils.formatDateForTxnView_3(item.getDate());
            String balanceText = "";
            Double runningBal = item.getRunningBal();
            if (runningBal != null) {
                balanceText = MintFormatUtils.formatCurrencyWithLeadZero(runningBal.doubleValue());
            }
            bannerText.setText(dateText);
            bannerAmount.setText(balanceText);
        }
    }
    
    /**
     * Holds the inflated view with no lookups or binding; used for type 6 and unknown types.
     */
    private class DeafultViewHolder extends RecyclerView.ViewHolder {
        public DeafultViewHolder(View v) {
            super(v);
        }
    }
}
