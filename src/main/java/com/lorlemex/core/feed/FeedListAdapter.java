/*
 * Adapts a mixed list of alert and advice objects into list rows and routes row taps, disclosure
 * taps and context-menu actions to FeedUtils. The constructor adds every item to the ArrayAdapter
 * and records whether alerts and advice both appear. getView picks a layout by getItemViewType and
 * tags each row with a RowHolder, which onClick and onCreateContextMenu read back to find the
 * bound item and its position. Static helpers map alert types to icon drawables and build a feed
 * list that can be headed by a synthetic bad-accounts alert. Another helper supplies a shared
 * comparator that orders items newest first.
 */
package com.lorlemex.core.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;

import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;

public class FeedListAdapter extends ArrayAdapter<Object>
    implements View.OnClickListener {

	/**
	 * Tag attached to each row view, and to the disclosure label, so click and context-menu
	 * handlers can recover the bound item and its adapter position without searching the list.
	 */
	public static class RowHolder {
		public int position;
		public Object data;
	}
	
	/**
	 * Callbacks the adapter needs from its host: the activity used for inflation and dialogs, a
	 * location value passed on to advice-click and context-item handling, a refresh hook run after
	 * a context action is handled, context-menu registration, and tracking.
	 */
	public interface FeedListParent {
		Activity getFeedListActivity();
		int getLocation();
		void refresh();
		void registerForContextMenu(View v);
		void trackListClick(String label);
		void trackMenuItemClick(String label);
	}
	
	private final FeedListParent feedListParent;
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Held as passed in. The rows come from the adapter's own contents, filled in the constructor,
     * and only onContextItemSelected uses this list.
     */
    private final List<?> items;
    /**
     * True unless the list holds at least one alert and at least one advice item; it is fixed at
     * construction.
     */
    private final boolean homogenous;
    
    public FeedListAdapter(FeedListParent feedListParent, List<?> items) {
    	super(feedListParent.getFeedListActivity(), 0);	// rows are dynamically created
    	this.feedListParent = feedListParent;
    	activity = feedListParent.getFeedListActivity();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		boolean alert = false, advice = false;
		// Each item is added to the adapter in list order while the flags note whether any alert
		// or any advice was seen. Items of other types are added too but don't affect the flags.
		for(Object item : items) {
			if(!alert && item instanceof AlertDto) {
				alert = true;
			}
			if(!advice && item instanceof AdviceDto) {
				advice = true;
			}
			this.add(item);
		}
		// Example: [alert, alert] gives true, [alert, advice] gives false, and an empty list gives
		// true.
		homogenous = (!alert || !advice);
    }
    
    /**
     * True if the contained items are all of the same type.
     * (Currently, either all alerts or all advice.)
     */
    public boolean isHomogenous() {
    	return homogenous;
    }
    
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
    	// Type 0 is an alert and 1 is advice. The layout is chosen only when no recycled view is
    	// supplied, because the framework recycles views per view type, so a recycled view already
    	// matches this type.
    	int type = getItemViewType(pos);
    	Object object = getItem(pos);
    	if(view == null) {
    		switch(type) {
	    		case 0: //alert
	    			view = inflater.inflate(R.layout.mint_feed_row, null);
	    			break;
	    		case 1: //advice
	    			// On tablets advice uses the same row layout as alerts; on other devices it
	    			// uses the card layout.
	    			if (MintUtils.isTablet()) {
	    				view = inflater.inflate(R.layout.mint_feed_row, null);
	    			} else {
	    				view = inflater.inflate(R.layout.mint_feed_card, null);
	    			}
	    			break;
    		}
			// Context-menu registration and the click listener are set only once per inflated
			// view, since recycled views already carry them.
			feedListParent.registerForContextMenu(view);
			InstrumentationCallbacks.setOnClickListenerCalled(view, this);
    	}
    	// A fresh holder is set on every bind so a recycled view reports its current position and
    	// item, not the ones it showed before.
    	RowHolder holder = new RowHolder();
    	holder.position = pos;
    	holder.data = object;
    	view.setTag(holder);
		
		TextView title = view.findViewById(R.id.list_row_title);
		TextView subtitle = view.findViewById(R.id.list_row_subtitle);
		ImageView icon = view.findViewById(R.id.list_row_icon);
		if(type == 0) {	//alert
			AlertDto alert = (AlertDto) object;
			title.setText(alert.getAlertTitle(activity));
        
			subtitle.setText(alert.getDetails());
     
			int alertIcon = FeedListAdapter.getSmallAlertIcon(alert);
			icon.setBackgroundDrawable(activity.getResources().getDrawable(alertIcon));
        
			// Alerts pass no call-to-action to FeedUtils.showAction, whereas advice rows pass
			// their own.
			FeedUtils.showAction(view, null);
		} else {	// advice
			AdviceDto advice = (AdviceDto) object;
			URI uri = FeedUtils.getAdviceImageUri(advice);
			String uriString = uri.toString();

			title.setText(advice.getHeadline());

			// The advice body is parsed as HTML by Jsoup and only its text content is shown, so
			// markup tags don't appear in the subtitle.
			String adviceBodyStripped = Jsoup.parse(advice.getBody()).text(); 
			subtitle.setText(adviceBodyStripped);
			// The image is loaded through the shared bitmap cache only when the URI path is not
			// the literal text "null" and the URI string is non-empty. Otherwise the icon is
			// hidden, so a recycled row doesn't keep an old image.
			if (!uri.getPath().equals("null") && uriString != null && uriString.length() != 0) {
				icon.setVisibility(View.VISIBLE);
				MintBitmapCache.getInstance().loadBitmap(uriString, icon, true, 0);
			} else {
				icon.setVisibility(View.GONE);
			}
			// The disclosure label exists only in layouts that define it, hence the null check. It
			// gets the same holder tag so onClick can find the advice and tell the label apart by
			// its view id.
			TextView adiText = view.findViewById(R.id.list_row_action2);
			if(adiText != null) {
				if(!TextUtils.isEmpty(advice.getAdvertiserDisclosure())) {
					adiText.setText(R.string.advice_advertiser_disclosure_action);
					adiText.setVisibility(View.VISIBLE);
					InstrumentationCallbacks.setOnClickListenerCalled(adiText, this);
					adiText.setTag(holder);
				} else {
					adiText.setVisibility(View.GONE);
				}
			}
			FeedUtils.showAction(view, advice.getCallToAction());
		}

		return view;
	}
    
    @Override
    public int getItemViewType(int position) {
    	// Returns 2 for anything that is neither alert nor advice; getViewTypeCount reports 3 to
    	// cover all three values.
    	Object item = getItem(position);
    	if(item instanceof AlertDto) {
    		return 0;
    	}
    	if(item instanceof AdviceDto) {
    		return 1;
    	}
    	return 2;
    }
    
    @Override
    public int getViewTypeCount() {
    	return 3;
    }
    
    /**
     * Prefers the name of the alert's account when the account id is non-null, non-zero and found.
     * Otherwise it falls back to the category name, and returns null when the category id is null
     * or zero.
     */
    public static String getSubTitle(Context context, AlertDto dto) {
    	if (dto.getAccountId() != null && dto.getAccountId() != 0) {
    		AccountDto account = AccountDao.getInstance().getAccountById(dto.getAccountId());
    		if (account != null) {
    			return account.getAccountName();
    		}
		}
		if (dto.getCategoryId() == null || dto.getCategoryId() == 0) {
			return null;
		}
		return CategoryDao.getInstance().getDto(dto.getCategoryId()).getCategoryName();
    }
    
    /**
     * Maps the alert's integer type to a large drawable. The bill types share one icon and the fee
     * types share another, and any unlisted type gets the uncategorized-transaction icon.
     */
    public static int getLargeAlertIcon(AlertDto alertDto) {
		int resourceId;
		switch (alertDto.getIntAlertType()) {
		case AlertDto.TYPE_BILL:
		case AlertDto.TYPE_BILL_REMINDER:
			resourceId = R.drawable.mint_alert_bill;
			break;
		case AlertDto.TYPE_WELCOME:
			resourceId = R.drawable.mint_alert_welcome_special_item;
			break;
		case AlertDto.TYPE_CREDIT_AVAILABLE:
			resourceId = R.drawable.mint_alert_credit_available;
			break;
		case AlertDto.TYPE_NO_SPENDING:
			resourceId = R.drawable.mint_alert_no_spending;
			break;
		case AlertDto.TYPE_HIGH_SPENDING:
			resourceId = R.drawable.mint_alert_high_spending;
			break;
		case AlertDto.TYPE_LOW_BALANCE:
			resourceId = R.drawable.mint_alert_low_balance;
			break;
		case AlertDto.TYPE_LARGE_PURCHASE:
			resourceId = R.drawable.mint_alert_large_purchase;
			break;
		case AlertDto.TYPE_LARGE_DEPOSIT:
			resourceId = R.drawable.mint_alert_large_deposit;
			break;
		case AlertDto.TYPE_OVER_BUDGET:
			resourceId = R.drawable.mint_alert_over_budget;
			break;
		case AlertDto.TYPE_INTEREST:
			resourceId = R.drawable.mint_alert_interest_green;
			break;
		case AlertDto.TYPE_FIX_LOCAL_ACCOUNTS:
			resourceId = R.drawable.mint_alert_broken_link;
			break;
		case AlertDto.TYPE_ACCT_MAINT_FEE:
		case AlertDto.TYPE_ATM_FEE:
		case AlertDto.TYPE_FOREIGN_TXN_FEE:
		case AlertDto.TYPE_ANNUAL_MEMBERSHIP_FEE:
		case AlertDto.TYPE_LATE_PAYMENT_FEE:
			resourceId = R.drawable.mint_alert_fee;
			break;
		default:
			resourceId = R.drawable.mint_alert_uncategorized_transaction;
		}
		return resourceId;
	}
    
    /**
     * Same case list as getLargeAlertIcon, mapped to the small drawables; the two switches must
     * list the same cases for large and small icons to match.
     */
    public static int getSmallAlertIcon(AlertDto alertDto) {
		int resourceId;
		switch (alertDto.getIntAlertType()) {
		case AlertDto.TYPE_BILL:
		case AlertDto.TYPE_BILL_REMINDER:
			resourceId = R.drawable.mint_alert_sm_bill;
			break;
		case AlertDto.TYPE_WELCOME:
			resourceId = R.drawable.mint_alert_sm_welcome_special_item;
			break;
		case AlertDto.TYPE_CREDIT_AVAILABLE:
			resourceId = R.drawable.mint_alert_sm_credit_available;
			break;
		case AlertDto.TYPE_NO_SPENDING:
			resourceId = R.drawable.mint_alert_sm_no_spending;
			break;
		case AlertDto.TYPE_HIGH_SPENDING:
			resourceId = R.drawable.mint_alert_sm_high_spending;
			break;
		case AlertDto.TYPE_LOW_BALANCE:
			resourceId = R.drawable.mint_alert_sm_low_balance;
			break;
		case AlertDto.TYPE_LARGE_PURCHASE:
			resourceId = R.drawable.mint_alert_sm_large_purchase;
			break;
		case AlertDto.TYPE_LARGE_DEPOSIT:
			resourceId = R.drawable.mint_alert_sm_large_deposit;
			break;
		case AlertDto.TYPE_OVER_BUDGET:
			resourceId = R.drawable.mint_alert_sm_over_budget;
			break;
		case AlertDto.TYPE_INTEREST:
			resourceId = R.drawable.mint_alert_sm_interest_green;
			break;
		case AlertDto.TYPE_FIX_LOCAL_ACCOUNTS:
			resourceId = R.drawable.mint_alert_sm_broken_link;
			break;
		case AlertDto.TYPE_ACCT_MAINT_FEE:
		case AlertDto.TYPE_ATM_FEE:
		case AlertDto.TYPE_FOREIGN_TXN_FEE:
		case AlertDto.TYPE_ANNUAL_MEMBERSHIP_FEE:
		case AlertDto.TYPE_LATE_PAYMENT_FEE:
			resourceId = R.drawable.mint_alert_sm_fee;
			break;
		default:
			resourceId = R.drawable.mint_alert_sm_uncategorized_transaction;
		}
		return resourceId;
	}
	
    
  @Override
  public void onClick(View view) {
	  // The tag set in getView identifies the item; views without a RowHolder tag are ignored.
	  Object holderObject = view.getTag();
	  if(!(holderObject instanceof RowHolder)) {
		  return;
	  }
	  RowHolder holder = (RowHolder) holderObject;
	  Object object = holder.data;
	  if(object instanceof AdviceDto) {
			AdviceDto advice = (AdviceDto) object;
		  // The disclosure label and the row share this listener, so the view id decides between
		  // showing the disclosure and handling a tap on the advice itself.
		  if(view.getId() == R.id.list_row_action2) {
			  //disclosure
			  if(activity != null) {
				  openAdDisclosureDialog(activity, advice);
			  }
		  } else {
			feedListParent.trackListClick("CTA");
			FeedUtils.trackOffersInMixPanel(advice, "advice list", "ad click", null);
			// The position is passed one-based, so the first row reports 1.
			FeedUtils.handleAdviceClick(activity, feedListParent.getLocation(), advice, "OffersOverviewList", holder.position + 1);
		  }
	  } else if(object instanceof AlertDto) {
	    FeedUtils.onClickAlert(activity, (AlertDto) object, view);
	  }
  }

	private void openAdDisclosureDialog(final Context context, AdviceDto advice) {
		AlertDialog dialog = new AlertDialog.Builder(context)
			.setTitle(R.string.advertiser_disclosure)
			.setMessage(advice.getAdvertiserDisclosure())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
		// The message view is looked up after show(), once the dialog's layout is in place; the
		// null check covers a layout without that view.
		dialog.show();
		
		// Set the color of the advertiser disclosure text
		TextView messageView = dialog.findViewById(android.R.id.message);
		if (messageView != null) {
		    messageView.setTextColor(context.getResources().getColor(R.color.mint_gray2));
		    messageView.setTextSize(13);
		}
	}
	
	/**
	 * Builds a new list with an optional synthetic alert first, then every given item in its
	 * original order. The alert is added only when requested and when the bad login count is
	 * non-zero. Example: a count of 2 and three items give four entries, with the bad-accounts
	 * alert at index 0.
	 */
	public static List<Object> formFeedList(Context context, List<?> items, boolean addBadAccountsAlert) {
		List<Object> feedList = new ArrayList<>();
		if(addBadAccountsAlert) {
			int badAccountCount = FiLoginDao.getInstance().getBadFiLoginCount();
			if(badAccountCount != 0) {
				AlertDto badAccountsAlert = new BadAccountsAlert(context, badAccountCount); 
				feedList.add(badAccountsAlert);
			}
		}
		feedList.addAll(items);
		return feedList;
	}


	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		Object holderObject = v.getTag();
		if(!(holderObject instanceof RowHolder)) {
			return;
		}
		RowHolder holder = (RowHolder) holderObject;
		// The row's item and position, the total count and the homogenous flag are all handed to
		// FeedUtils to build the menu.
		FeedUtils.onCreateContextMenu(menu, v, holder.data, holder.position,
				this.getCount(), homogenous);
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		// Menu item id 6 also records a CTA tracking event before the shared handler runs.
		if(item.getItemId() == 6) {
			feedListParent.trackMenuItemClick("CTA");
		}
		// The host refreshes only when FeedUtils reports that the selection was handled. True is
		// returned either way, so the event is always consumed here.
		if(FeedUtils.onContextItemSelected(activity, feedListParent.getLocation(), item, items,
				0, null)) {
			feedListParent.refresh();
		}
		return true;
	}
	
	private static FeedComparator feedComparator;
	/**
	 * Created on the first call and reused by later calls.
	 */
	public static FeedComparator getComparator() {
		if(feedComparator == null) {
			feedComparator = new FeedComparator();
		}
		return feedComparator;
	}

	/**
	 * Orders items newest first. Items without a date sort after dated ones, and among items with
	 * equal dates, new ones come before seen ones.
	 */
	public static class FeedComparator implements Comparator<Object> {
		/** new to old */
		@Override
		public int compare(Object object1, Object object2) {
			//object can only be alertDto or adviceDto
			Date date1 = getDate(object1);
			Date date2 = getDate(object2);
			if (date1 == null && date2 != null) {
				return 1;
			}
			if (date1 == null && date2 == null) {
				return 0;
			}
			if (date1 != null && date2 == null) {
				return -1;
			}
			// The arguments are reversed to get descending order. Example: if object1 is dated
			// later than object2, the result is negative and object1 sorts first.
			int dateCompare = date2.compareTo(date1);
			if(dateCompare == 0) {	//same timestamp
				boolean new1 = getIsNew(object1);
				boolean new2 = getIsNew(object2);
				// Example: with equal dates, a new object1 and a seen object2 give -1, so object1
				// comes first.
				if(new1 && !new2) {
					return -1;	//new to top
				} if(!new1 && new2) {
					return 1;
				} else {
					return 0;
				}
			} else {
				return date2.compareTo(date1);
			}
		}

		/**
		 * Alerts use their alert date and advice uses its creation time; any other type has no
		 * date.
		 */
		private Date getDate(Object object) {
			if (object instanceof AlertDto) {
				return ((AlertDto) object).getDate();
			} else if (object instanceof AdviceDto) {
				return ((AdviceDto) object).getCreationTime();
			} else {
				return null;
			}
		}

		/**
		 * For advice, new means not yet viewed.
		 */
		private boolean getIsNew(Object object) {
			if (object instanceof AlertDto) {
				return ((AlertDto) object).isNew();
			} else if (object instanceof AdviceDto) {
				return !((AdviceDto) object).isViewed();
			} else {
				return false;
			}
		}
	}


	/**
	 * Fake "alert" for accounts with errors. Drawn along with the rest of the alerts
	 */
	private static class BadAccountsAlert extends AlertDto {
		/**
		 * Kept to resolve the string in getDetails; getAlertTitle uses the context passed to it
		 * instead.
		 */
		Context context;
		int count;
		
		BadAccountsAlert(Context context, int count) {
			super();
			this.context = context;
			this.count = count;
			// TYPE_FIX_LOCAL_ACCOUNTS makes both icon lookups return the broken-link drawable, and
			// id 0 marks it as not a stored alert.
			this.intAlertType = TYPE_FIX_LOCAL_ACCOUNTS;
			this.id = 0L;
			this.setDate(new Date());
		}

		@Override
		public Boolean getNewAlert() {
			// treated as new unless a value has already been set
			if (newAlert == null) {
				newAlert = true;
			}
			return super.getNewAlert();
		}

		@Override
		public String getAlertTitle(Context context) {
			// A count of 1 uses a singular string. Any other count is formatted into a plural
			// pattern with MessageFormat; for example, 3 is filled into that pattern's
			// placeholder.
			if (count == 1) {
				return context.getString(R.string.mint_needs_attn);
			} else {
				return MessageFormat.format(
						context.getString(R.string.mint_need_attn), count);
			}
		}

        @Override
        public String getDetails() {
        	return context.getResources().getString(R.string.mint_tap_to_fix);
        }

	}

}
