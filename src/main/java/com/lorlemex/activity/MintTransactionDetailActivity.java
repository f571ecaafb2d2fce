/*
 * Shows one transaction's details in a swipeable two-page view and lets the user edit its
 * category, date, description, note and tags through dialogs. onCreate takes the transaction from
 * either a live-folder content URI or intent extras, loads all tags, and calls fillData, which
 * writes the transaction into whichever flipper page is current and wires each row to open its
 * dialog. Swipes step through a list of transaction ids, flipping pages and refilling. Each
 * dialog's save button runs a TransactionsService call on a new thread and posts the response to
 * MyHandler on the main thread, which hides the progress dialog and redraws from the returned
 * transaction. mTxn is the current transaction that every dialog reads and every successful save
 * replaces.
 */
package com.lorlemex.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintCategoryListAdapter;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.TransactionDao;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.TagDTO;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionTagDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.TransactionsService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MintTransactionDetailActivity extends MintBaseActivity {
	
	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them, so each
	 * must stay distinct.
	 */
	private static final int DIALOG_EDIT_TAG = 3;
	private static final int DIALOG_DATE = 4;
	private static final int DIALOG_CHOOSE_CATEGORY = 5;
	private static final int DIALOG_EDIT_NOTE = 6;
	private static final int DIALOG_EDIT_DESC = 7;
	private static final int DIALOG_PROGRESS = 8;

	static boolean debugEnabled = true;

	/**
	 * Current transaction: read by every dialog and by the tracking code, and replaced by
	 * fillData(long) and by each successful save in MyHandler.
	 */
	private TransactionDTO mTxn = null;
	
	GestureDetector gestureDetector = null;
	View.OnTouchListener gestureListener = null;
	/**
	 * Ordered ids the user can swipe through, with transactionIdPosition as the index of the shown
	 * one; either may stay null on the live-folder path, when the cursor is empty or the id is not
	 * in it.
	 */
	ArrayList<Long> transactionIds = null;
	Integer transactionIdPosition = null;
	List<TagDTO> tags = null;
	/**
	 * Tag id to name, built once in onCreate from all tags, used by fillData when a transaction's
	 * own tag entry has an empty name.
	 */
	HashMap<Long,String> tagMap = new HashMap<Long,String>();
	/**
	 * The flipper child that fillData writes into; it changes after each flip, so lookups go
	 * through it rather than through the activity.
	 */
	View currentTxnView = null;
	String breadCrumbString = null;
	/**
	 * Account-type label placed inside every tracking string; "LIVE_FOLDER" on the URI path,
	 * otherwise whatever the caller put in the extras (possibly null).
	 */
	String _accountTypeSource = null;
	ViewFlipper txnDetailFlipper = null;
	
	private AppMeasurement measureView;
	private AppMeasurement measureViewEdit;
	private AppMeasurement measureViewSave;
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled there even when sent from the save threads.
	 */
	private MyHandler mHandler = new MyHandler();

	@Override
	protected void onResume() {
		super.onResume();
		
		// mTxn is null here only if onCreate found no transaction to load, and the tracking below
		// reads its category.
		if (mTxn != null){
			 measureView.eVar4  = "trans |mint:android";
			 measureView.prop4  = measureView.eVar4;
			 measureView.prop26 = measureView.eVar26 =_accountTypeSource + "/trans/detail |mint:android";
			 measureView.prop8  = measureView.eVar8  = mTxn.getCategoryName();	
			 MintOmnitureTrackingUtility.track(measureView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "trans/detail");
		measureViewEdit = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "trans/detail/edit");
		measureViewSave = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "trans/detail/save");
		
		setContentView(R.layout.txn_detail_flipper);
		
		// Two copies of the same detail layout go into the flipper so a swipe can animate the old
		// page out while the next transaction is filled into the other.
		LayoutInflater factory = LayoutInflater.from(this);
		txnDetailFlipper = (ViewFlipper) this.findViewById(R.id.txnFlipper);
		txnDetailFlipper.addView(factory.inflate(R.layout.txndetail, null));
		txnDetailFlipper.addView(factory.inflate(R.layout.txndetail, null));
		
		gestureDetector = new GestureDetector(new TransactionDetailGestureDetector());
		// Rows handle clicks, so this listener is set on each row so that a swipe starting over a
		// row still reaches the detector.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		Uri uri = getIntent().getData();
		Long transactionId = null;
		// A data URI means the activity was opened from the live folder; the id is the URI's last
		// path segment, and the position list is rebuilt by querying the provider.
		if(uri != null)
		{
			transactionId = new Long(uri.getLastPathSegment());
			TextView titleBar = (TextView) findViewById(R.id.titleBarText);
			titleBar.setText(getResources().getString(R.string.live_folder));
			_accountTypeSource = "LIVE_FOLDER";
			if(transactionIds == null){
				Cursor c = getContentResolver().query(TransactionSearchProvider.LIVE_FOLDER_URI, null, null, null, null);
				// Walks every row, collecting ids in cursor order and remembering the row index of
				// the opened id, so swiping follows the folder's order. With no rows,
				// transactionIds stays null and swiping does nothing.
				if(c.moveToFirst())
				{
					transactionIds = new ArrayList<Long>();
					int idColumn = c.getColumnIndex("_id");
					do
					{
						Long txnId = c.getLong(idColumn);
						transactionIds.add(txnId);
						if(txnId.equals(transactionId)){
							transactionIdPosition = c.getPosition();
						}
					}while(c.moveToNext());
				}
				c.close();
			}
		}
		else {
			Bundle extras = getIntent().getExtras();
			// Extras path: the caller may pass the whole transaction object, which avoids a DAO
			// lookup; getLong and getInt yield 0 when a key is absent, and an id of 0 is ignored
			// by fillData(long).
			if (extras != null) {
				mTxn = (TransactionDTO) extras.get(MintConstants.BUNDLE_TXN_DETAIL_TXN_OBJECT);
				transactionId = extras.getLong(MintConstants.BUNDLE_TXN_DETAIL_TXNID);
				transactionIds = getTransactionIds(extras);
				transactionIdPosition = extras.getInt(MintConstants.BUNDLE_TXN_DETAIL_TXNID_INDEX);
				breadCrumbString  = extras.getString(".breadcrumbs");
				_accountTypeSource = extras.getString(".accountTypeSource");

			}
		}
		
		tags = TransactionDao.getTags(this);
		for(TagDTO tag : tags){
			tagMap.put(tag.getId(),tag.getName());
		}
		// A passed object wins over the id; otherwise the transaction is loaded by id.
		if (mTxn != null) {
			fillData(mTxn);
		}
		else {
			fillData(transactionId.longValue());
		}
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList<Long> getTransactionIds(Bundle extras) {
		return (ArrayList<Long>)extras.get(MintConstants.BUNDLE_TXN_DETAIL_TXNID_LIST);
	}
	
	/**
	 * Picks the background drawable for a detail row by kind (expense or income), pressed state
	 * and row id; an unknown row id falls through to 0.
	 */
	private int imageIdForRow(int rowId, boolean isNeg,boolean isSelected) {
		
		if(isNeg) {
			if(isSelected){
				switch (rowId) {
					case R.id.txnDetailDescriptionRow:
						return R.drawable.transactiondetail_expense_merchant_pressed;
					case R.id.txnDetailDateRow:
						return R.drawable.transactiondetail_expense_date_pressed;
					case R.id.txnDetailCategoryRow:
						return R.drawable.transactiondetail_expense_category_pressed;
					case R.id.txnDetailTagsRow:
						return R.drawable.transactiondetail_expense_tags_pressed;
					case R.id.txnDetailNoteRow:
						return R.drawable.transactiondetail_expense_note_pressed;
					case R.id.txnDetailAmountRow:
						return R.drawable.transactiondetail_expense_amount_pressed;
				}
			}
			else {
				switch (rowId) {
					case R.id.txnDetailDescriptionRow:
						return R.drawable.transactiondetail_expense_merchant;
					case R.id.txnDetailDateRow:
						return R.drawable.transactiondetail_expense_date;
					case R.id.txnDetailCategoryRow:
						return R.drawable.transactiondetail_expense_category;
					case R.id.txnDetailTagsRow:
						return R.drawable.transactiondetail_expense_tags;
					case R.id.txnDetailNoteRow:
						return R.drawable.transactiondetail_expense_note;
					case R.id.txnDetailAmountRow:
						return R.drawable.transactiondetail_expense_amount;
				}
			}			
		} else {
			if(isSelected){
				switch (rowId) {
					case R.id.txnDetailDescriptionRow:
						return R.drawable.transactiondetail_income_merchant_pressed;
					case R.id.txnDetailDateRow:
						return R.drawable.transactiondetail_income_date_pressed;
					case R.id.txnDetailCategoryRow:
						return R.drawable.transactiondetail_income_category_pressed;
					case R.id.txnDetailTagsRow:
						return R.drawable.transactiondetail_income_tags_pressed;
					case R.id.txnDetailNoteRow:
						return R.drawable.transactiondetail_income_note_pressed;
					case R.id.txnDetailAmountRow:
						return R.drawable.transactiondetail_income_amount_pressed;
				}
			}
			else {
				switch (rowId) {
					case R.id.txnDetailDescriptionRow:
						return R.drawable.transactiondetail_income_merchant;
					case R.id.txnDetailDateRow:
						return R.drawable.transactiondetail_income_date;
					case R.id.txnDetailCategoryRow:
						return R.drawable.transactiondetail_income_category;
					case R.id.txnDetailTagsRow:
						return R.drawable.transactiondetail_income_tags;
					case R.id.txnDetailNoteRow:
						return R.drawable.transactiondetail_income_note;
					case R.id.txnDetailAmountRow:
						return R.drawable.transactiondetail_income_amount;
				}
			}
		}
		
		return 0;
	}
	
	private void prepareRowBG(float amount, View rowView,boolean selected) {
		
		int rowId = rowView.getId();
		// Amounts of zero or below count as expense, so a zero amount gets the expense artwork.
		int resid = imageIdForRow(rowId, amount <= 0, selected);
		rowView.setBackgroundResource(resid);
	}
	
	/**
	 * Restores the previously selected row first, then saves this row's current background in its
	 * view tag so setLastClickedRowUnSelected can put it back, and draws the pressed image. The
	 * order matters: saving the tag after prepareRowBG would store the pressed image.
	 */
	private void changeSelectedRowBG(float amount, View row){
		setLastClickedRowUnSelected();
		
		if (row!=null){
			row.setTag(row.getBackground());
			prepareRowBG(amount, row, true);
			mLastClicked=row;
		}
	}

	
	/**
	 * Ids of zero or below are skipped, leaving mTxn and the page unchanged; otherwise the
	 * transaction is reloaded from the DAO and redrawn.
	 */
	private void fillData(long transactionId)
	{
		if (transactionId > 0) {
			mTxn = TransactionDao.getTransaction(this, transactionId);
			fillData(mTxn);
		}
	}
	
	/**
	 * Does nothing for a null transaction or one whose id is zero or below. Each call rebinds the
	 * click listeners, whose captured amount decides the expense or income row artwork.
	 */
	private void fillData(final TransactionDTO txn) {
		if(txn != null && txn.getId() > 0){
			// Taken on every call because a swipe flips the current page just before
			// fillData(long) runs.
			currentTxnView = txnDetailFlipper.getCurrentView();
			if(breadCrumbString != null){
				TextView titleBar = (TextView) findViewById(R.id.titleBarText);
				titleBar.setText(breadCrumbString);				
			}
	
			
			final float amountFloat = txn.getAmount().floatValue();
			TextView amount = (TextView) currentTxnView.findViewById(R.id.txnDetailAmount);
			amount.setText(MintFormatUtils.formatCurrency(amountFloat));
			final RelativeLayout amountRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailAmountRow);
			prepareRowBG(amountFloat, amountRow,false);
	
			TextView cat = (TextView) currentTxnView.findViewById(R.id.txnDetailCategory);
			cat.setText(txn.getCategoryName());
			final RelativeLayout catRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailCategoryRow);
			prepareRowBG(amountFloat, catRow,false);
			catRow.setOnTouchListener(gestureListener);
			catRow.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	changeSelectedRowBG(amountFloat, catRow);
			        showDialog(DIALOG_CHOOSE_CATEGORY);
			    }
			});
	
			TextView date = (TextView) currentTxnView.findViewById(R.id.txnDetailDate);
			date.setText(formatDate(txn.getDatePosted()));
			final RelativeLayout dateRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailDateRow);
			prepareRowBG(amountFloat, dateRow,false);
			dateRow.setOnTouchListener(gestureListener);
			dateRow.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	changeSelectedRowBG(amountFloat, dateRow);
			        showDialog(DIALOG_DATE);
			    }
			});
	
			TextView desc = (TextView) currentTxnView.findViewById(R.id.txnDetailDescription);
			desc.setText(txn.getDescription());
			final RelativeLayout descRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailDescriptionRow);
			prepareRowBG(amountFloat, descRow,false);
			descRow.setOnTouchListener(gestureListener);
			descRow.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	changeSelectedRowBG(amountFloat, descRow);
			        showDialog(DIALOG_EDIT_DESC);
			    }
			});
	
			TextView notes = (TextView) currentTxnView.findViewById(R.id.txnDetailNotes);
			notes.setText(txn.getUserNote());
			final RelativeLayout notesRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailNoteRow);
			prepareRowBG(amountFloat, notesRow,false);
			notesRow.setOnTouchListener(gestureListener);
			notesRow.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	changeSelectedRowBG(amountFloat, notesRow);
			        showDialog(DIALOG_EDIT_NOTE);
			    }
			});
	
			TextView tags = (TextView) currentTxnView.findViewById(R.id.txnDetailTags);
			TransactionTagDTO tagDTO = txn.getTransactionTagDTO();
			// Builds a comma-separated tag line, falling back to the tagMap name and skipping tags
			// with no name at all. Example: names "Food" and "" where id maps to "Work" give
			// "Food, Work, ", and the trailing two characters are then cut to "Food, Work".
			List<TagDTO> tagDtos = new ArrayList<TagDTO>();
			if(tagDTO != null){
				tagDtos = tagDTO.getTagDTOs();
			}
			String tagsString = "";
			for(TagDTO tag : tagDtos) {
				String tagName = tag.getName();
				if(TextUtils.isEmpty(tagName)) {
					tagName = tagMap.get(tag.getId());
				}
				tagsString += TextUtils.isEmpty(tagName)? "" : (tagName + ", " );
			}
			if(tagsString.length() > 0){
				tagsString = tagsString.substring(0, tagsString.length() - 2);
			}
			
			tags.setText(tagsString);
			final RelativeLayout tagsRow = (RelativeLayout) currentTxnView.findViewById(R.id.txnDetailTagsRow);
			prepareRowBG(amountFloat, tagsRow,false);
			tagsRow.setOnTouchListener(gestureListener);
			tagsRow.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	changeSelectedRowBG(amountFloat, tagsRow);
			        showDialog(DIALOG_EDIT_TAG);
			    }
			});
		}		
	}

	/**
	 * Handles swipes that start outside the rows, which have their own touch listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Turns horizontal flings into moves through transactionIds, animating the flipper in the
	 * direction of the swipe.
	 */
	private class TransactionDetailGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Minimum horizontal travel in pixels and minimum horizontal speed in pixels per second
		 * for a fling to count as a swipe.
		 */
		private static final int SWIPE_MIN_DISTANCE = 150;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		private static final int SWIPE_ANIMATION_DURATION = 400;

		private void setAnimationDefaultsFor(Animation anim) {
			anim.setDuration(SWIPE_ANIMATION_DURATION);
			anim.setInterpolator(new AccelerateInterpolator());
		}
		
		/**
		 * The four animations slide by whole parent widths along x only: 1.0 to 0.0 enters from
		 * the right, 0.0 to -1.0 leaves to the left, and the other two mirror them.
		 */
		private Animation inFromRightAnimation() {
			Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
			setAnimationDefaultsFor(inFromRight);
			return inFromRight;
		}

		private Animation outToLeftAnimation() {
			Animation outToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
			setAnimationDefaultsFor(outToLeft);
			return outToLeft;
		}

		private Animation inFromLeftAnimation() {
			Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f        
			);
			setAnimationDefaultsFor(inFromLeft);
			return inFromLeft;
		}

		private Animation outToRightAnimation() {
			Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
			);
			setAnimationDefaultsFor(outtoRight);
			return outtoRight;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Any exception inside, including unboxing a null position when the fling matched
			// neither direction, is caught and discarded, and the fling is still reported as
			// consumed.
			try {
				Integer nextListPosition = null;
				boolean moveLeft = false;
				
				// A leftward drag of more than 150 pixels at over 200 pixels per second moves to
				// the next id; the mirrored rightward drag moves to the previous one.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// right to left swipe
					txnDetailFlipper.setInAnimation(inFromRightAnimation());
					txnDetailFlipper.setOutAnimation(outToLeftAnimation());
					nextListPosition = transactionIdPosition + 1;
					moveLeft = true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {				
					// left to right swipe
					txnDetailFlipper.setInAnimation(inFromLeftAnimation());
					txnDetailFlipper.setOutAnimation(outToRightAnimation());
					nextListPosition = transactionIdPosition - 1;
					moveLeft = false;
				}
				
				// Moves only when the new index lies in 0 to size-1, so swiping past either end
				// leaves the page and position as they were. Example: with 3 ids at position 2, a
				// leftward swipe asks for 3 and nothing happens.
				if(nextListPosition >= 0 && (transactionIds != null && nextListPosition <= transactionIds.size() - 1)){
					Long nextTxnId = transactionIds.get(nextListPosition);
					transactionIdPosition = nextListPosition;
					if (moveLeft) {
						// Flip before filling, so fillData reads the newly shown page as
						// currentTxnView.
						txnDetailFlipper.showPrevious(); 
					} else {
						txnDetailFlipper.showNext();
					}
					fillData(nextTxnId.longValue());
				}
			}
			catch (Exception e) {
			}
			return true;
		}
	}

	
	
	/**
	 * Dialogs made by onCreateDialog are kept and reused by showDialog, so this resets each one
	 * from the current mTxn every time it is shown, which matters after a swipe or a save.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
		switch(id) {
		case DIALOG_EDIT_TAG:
			AlertDialog _tagDialog = (AlertDialog)dialog;
			List<TagDTO> tags = TransactionDao.getTags(this);
			boolean[] selectedItems =  new boolean[tags.size()];
			// Here tags are matched to the transaction by name, while onCreateDialog matches them
			// by id.
			List<TagDTO> txnList = mTxn.getTransactionTagDTO().getTagDTOs();
			Set<String> txnTagSet = new HashSet<String>();
			for (TagDTO tag : txnList) {
				txnTagSet.add(tag.getName());
			}		
			for (int i = 0; i < tags.size(); i++) {
				String tagName = tags.get(i).getName();
				selectedItems[i] = txnTagSet.contains(tagName);
			}
			ListView tagListView = _tagDialog.getListView();
			// Clears all checks first so ticks from an earlier transaction do not survive, then
			// sets each tag's check from the membership test above.
			tagListView.clearChoices();			
			for (int i = 0; i < selectedItems.length; i++) {
				tagListView.setItemChecked(i, selectedItems[i]);
			}
			break;
		case DIALOG_DATE:
			Date date = mTxn.getDatePosted();			
			DatePickerDialog _dateDialog = (DatePickerDialog)dialog;
			// Date.getYear counts from 1900 and getMonth is zero-based like the picker; for
			// example a getYear of 111 becomes 2011.
			_dateDialog.updateDate(date.getYear() + 1900, date.getMonth(), date.getDate());
			break;
		case DIALOG_CHOOSE_CATEGORY:
			Long txnId = mTxn.getCategoryId();
			AlertDialog _categoryDialog = (AlertDialog)dialog;
			MintCategoryListAdapter _adapter = (MintCategoryListAdapter)_categoryDialog.getListView().getAdapter();
			// The adapter marks the transaction's category and returns its index; the list is then
			// scrolled so that row sits 100 pixels below the top.
			int index = _adapter.setSelectedId(txnId);
			ListView alertList = _categoryDialog.getListView(); 
			alertList.setSelectionFromTop(index, 100);
			break;
		case DIALOG_EDIT_NOTE:
			AlertDialog _noteDialog = (AlertDialog)dialog;
			TextView tv = (TextView)_noteDialog.findViewById(R.id.txnEditNote);
			tv.setText(mTxn.getUserNote());
			break;
		case DIALOG_EDIT_DESC:
			AlertDialog _descDialog = (AlertDialog)dialog;
			tv = (TextView)_descDialog.findViewById(R.id.txnEditDescription);
			tv.setText(mTxn.getDescription());
			break;
		}
		
	}
	
	/**
	 * Puts back the background saved in the row's tag by changeSelectedRowBG; the row's tag must
	 * hold a Drawable for this to work.
	 */
	private void setLastClickedRowUnSelected(){
		if (mLastClicked!=null){
			mLastClicked.setBackgroundDrawable((Drawable)mLastClicked.getTag());
		}
	}
	
	/**
	 * Attached to every edit dialog so that closing it by any means clears the pressed look of the
	 * row that opened it.
	 */
	DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			setLastClickedRowUnSelected();			
		}
	};

	private View mLastClicked = null;
	
	/**
	 * Builds each dialog once; later shows reuse it and pass through onPrepareDialog, so the edit
	 * tracking here fires at creation rather than on every show. Save tracking fires from the
	 * positive buttons.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Example: with source "LIVE_FOLDER" the tag dialog's edit string becomes
		// "tag/LIVE_FOLDER/trans/detail/edit |mint:android".
		String trackingSuffixEdit = "/"+_accountTypeSource+"/trans/detail/edit |mint:android";
		String trackingSuffixSave = "/"+_accountTypeSource+"/trans/detail/save |mint:android";
		
		measureViewEdit.prop8=measureViewEdit.eVar8 = mTxn.getCategoryName();
		measureViewSave.prop8=measureViewSave.eVar8 = mTxn.getCategoryName();
		Dialog dlg = null;
		final Resources res = getResources();
		switch(id) {
		case DIALOG_EDIT_TAG:
			measureViewEdit.prop26 = measureViewEdit.eVar26="tag"+trackingSuffixEdit;
			measureViewSave.prop26 = measureViewSave.eVar26="tag"+trackingSuffixSave;
			MintOmnitureTrackingUtility.track(measureViewEdit);
			// Uses the tag list loaded in onCreate and marks a tag checked when its id is among
			// the transaction's tag ids; tagIds keeps each list position's id for the save button.
			final CharSequence[] items =  new CharSequence[tags.size()];
			final boolean[] selectedItems =  new boolean[tags.size()];
			final long[] tagIds = new long[tags.size()];
			List<TagDTO> txnList = mTxn.getTransactionTagDTO().getTagDTOs();
			Set<Long> txnTagSet = new HashSet<Long>();
			for (TagDTO dto : txnList) {
				txnTagSet.add(dto.getId());
			}		
			for (int i = 0; i < tags.size(); i++) {
				String tagName = tags.get(i).getName();
				Long tagId = tags.get(i).getId();
				items[i] = tagName;
				selectedItems[i] = txnTagSet.contains(tagId);
				tagIds[i] = tagId;
			}

			dlg = new AlertDialog.Builder(MintTransactionDetailActivity.this)
				.setTitle(res.getString(R.string.tags))
				.setMultiChoiceItems(items, selectedItems, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int whichButton,boolean isChecked) {
					}
				})
				.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						MintOmnitureTrackingUtility.track(measureViewSave);
						// Reads the checked state from the dialog's list view rather than from
						// selectedItems, collecting ids of every ticked position; the service call
						// receives the full set.
						final List<Long> tagIdsList = new ArrayList<Long>();
				        for (int i=0; i < selectedItems.length; i++) {
				        	if (((AlertDialog)dialog).getListView().isItemChecked(i)) {
				        	   Long tagId = tagIds[i];
				        	   tagIdsList.add(tagId);
				        	}
				        }					
					
				       // Every save follows one pattern: show progress through the handler, run
				       // the network call on a new thread, then post its ResponseDTO as
				       // CMD_GOT_RESPONSE so the UI is touched only on the main thread.
				       mHandler.sendEmptyMessage(MyHandler.CMD_START_RPOGRESS);
				       new Thread(new Runnable() {
								public void run() {
									ResponseDTO response = TransactionsService.updateTransactionTags(mTxn.getId(), tagIdsList, mTxn.isBankCc(), MintTransactionDetailActivity.this);
									Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_RESPONSE, response);
									mHandler.sendMessage(msg);
								}
						}).start();

					}
				})
				.setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
			break;
		case DIALOG_DATE:
			Date date = mTxn.getDatePosted();
			measureViewEdit.prop26 = measureViewEdit.eVar26="date"+trackingSuffixEdit;
			measureViewSave.prop26 = measureViewSave.eVar26="date"+trackingSuffixSave;
			MintOmnitureTrackingUtility.track(measureViewEdit);
			dlg = new DatePickerDialog(this, 
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							MintOmnitureTrackingUtility.track(measureViewSave);
							// Date's deprecated constructor takes years since 1900 and a
							// zero-based month, the reverse of the offset applied when opening the
							// picker.
							final Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
							final Context context = view.getContext();
							
						    mHandler.sendEmptyMessage(MyHandler.CMD_START_RPOGRESS);
						    new Thread(new Runnable() {
									public void run() {
										ResponseDTO response = TransactionsService.updateTransactionDate(mTxn.getId(), date, mTxn.isBankCc(), context);
										Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_RESPONSE, response);
										mHandler.sendMessage(msg);
									}
							}).start();
				    }					
			}, date.getYear() + 1900 /* dates are offset from 1900 */, date.getMonth(), date.getDate());				
			break;
		case DIALOG_CHOOSE_CATEGORY:
			measureViewEdit.prop26 = measureViewEdit.eVar26="category"+trackingSuffixEdit;
			measureViewSave.prop26 = measureViewSave.eVar26="category"+trackingSuffixSave;
			MintOmnitureTrackingUtility.track(measureViewEdit);
			// The categories list and adapter are captured by the listeners below; the
			// single-choice handler records the clicked position in the adapter, and save maps
			// that index back into the same list for the id.
			final List<CategoryDTO> categories = TransactionsService.getCategories(this);
			final MintCategoryListAdapter adapter = new MintCategoryListAdapter(this,categories,mTxn.getCategoryId());
			dlg = new AlertDialog.Builder(MintTransactionDetailActivity.this)
				.setTitle(res.getString(R.string.category_label))
				.setSingleChoiceItems(adapter, 0, 
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	adapter.setSelected(whichButton);
				            }
				})
				.setPositiveButton(res.getString(R.string.save), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						MintOmnitureTrackingUtility.track(measureViewSave);
						final long categoryId = categories.get(adapter.selectedIndex()).getId();
				        
					    mHandler.sendEmptyMessage(MyHandler.CMD_START_RPOGRESS);
					    new Thread(new Runnable() {
								public void run() {
									ResponseDTO response = TransactionsService.updateTransactionCategory(mTxn.getId(), mTxn.isBankCc(), categoryId, MintTransactionDetailActivity.this);
									Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_RESPONSE, response);
									mHandler.sendMessage(msg);
								}
						}).start();
					}
				})
				.setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
			break;			
		case DIALOG_EDIT_NOTE:
			measureViewEdit.prop26 = measureViewEdit.eVar26="note"+trackingSuffixEdit;
			measureViewSave.prop26 = measureViewSave.eVar26="note"+trackingSuffixSave;
			MintOmnitureTrackingUtility.track(measureViewEdit);
			
			// The note text is set here for the first show and again in onPrepareDialog for later
			// shows; save reads the edited text from this same inflated view.
			final View textEntryView = LayoutInflater.from(this).inflate(R.layout.txn_edit_dialog_edit_note, null);
			
			TextView tv = (TextView)textEntryView.findViewById(R.id.txnEditNote);
			tv.setText(mTxn.getUserNote());
			
			dlg = new AlertDialog.Builder(MintTransactionDetailActivity.this)
				.setTitle(res.getString(R.string.edit_note))
				.setView(textEntryView)
				.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						MintOmnitureTrackingUtility.track(measureViewSave);
						// The application context is handed to the background thread rather than
						// the activity.
						final Context context = getApplicationContext();
						TextView tv = (TextView)textEntryView.findViewById(R.id.txnEditNote);
						final String noteStr = tv.getText().toString();

					    mHandler.sendEmptyMessage(MyHandler.CMD_START_RPOGRESS);
					    new Thread(new Runnable() {
								public void run() {
									ResponseDTO response = TransactionsService.updateTransactionNote(mTxn.getId(), mTxn.isBankCc(), noteStr, context);
									Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_RESPONSE, response);
									mHandler.sendMessage(msg);
								}
						}).start();
					}
				})
				.setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
			break;
			
		case DIALOG_EDIT_DESC:
			measureViewEdit.prop26 = measureViewEdit.eVar26="description"+trackingSuffixEdit;
			measureViewSave.prop26 = measureViewSave.eVar26="description"+trackingSuffixSave;
			MintOmnitureTrackingUtility.track(measureViewEdit);
			
			// Same flow as the note dialog, but for the description and with the activity passed
			// as the service context.
			final View textEntryView1 = LayoutInflater.from(this).inflate(R.layout.txn_edit_dialog_edit_description, null);
			
			TextView tv1 = (TextView) textEntryView1.findViewById(R.id.txnEditDescription);
			tv1.setText(mTxn.getDescription());
			
			dlg = new AlertDialog.Builder(MintTransactionDetailActivity.this)
			.setTitle(res.getString(R.string.edit_descr))
			.setView(textEntryView1)
			.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					MintOmnitureTrackingUtility.track(measureViewSave);
					TextView tv = (TextView)textEntryView1.findViewById(R.id.txnEditDescription);
					final String desStr = tv.getText().toString();

				    mHandler.sendEmptyMessage(MyHandler.CMD_START_RPOGRESS);
				    
					new Thread(new Runnable() {
							public void run() {
								ResponseDTO response = TransactionsService.updateTransactionDescription(mTxn.getId(), mTxn.isBankCc(), desStr, MintTransactionDetailActivity.this);
								Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_RESPONSE, response);
								mHandler.sendMessage(msg);
							}
					}).start();
				}
			})
			.setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
		break;

		case DIALOG_PROGRESS:
			// Cancelable, so the user can dismiss it while the request thread keeps running; the
			// response still arrives and is handled.
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("Updating transaction ...");
		    dialog.setIndeterminate(true);
		    dialog.setCancelable(true);
		    dlg = dialog;
		    return dlg;  // If return from switch(), onDismiss is not assigned
		}
		
		if (dlg != null) {
			dlg.setOnDismissListener(mDismissListener);
		}
		return dlg;
	}
	
	/**
	 * Can be called off the main thread, so the refresh is posted to it.
	 */
	@Override
	public void refreshActivity() {
        runOnUiThread(new Runnable() {
            public void run() {
            	onActivityRefreshed();
            }
        });
	}
	
	public void onActivityRefreshed() {
		if(enableDebug){
			Log.d("MintLog", " Calling refreshActivity on MintTxnDetails");
		}
		// Reloads the current transaction by id only when one is shown and a user is logged in.
		if(mTxn != null && UserService.isLoggedIn(getApplicationContext())){
			fillData(mTxn.getId());
		}
	}
	
	
	
	
	///// Handler for receiving the events
	private class MyHandler extends Handler {
	    /**
	     * Message codes for the main-thread handler; CMD_GOT_RESPONSE carries a ResponseDTO in
	     * msg.obj.
	     */
	    static final int CMD_START_RPOGRESS = 257;
	    static final int CMD_STOP_PROGRESS = 258;
	    static final int CMD_GOT_RESPONSE = 259;

	    @Override
	    public void handleMessage(Message msg) {
	      switch (msg.what) {
	        case CMD_START_RPOGRESS:
	        	showDialog(DIALOG_PROGRESS);
	        	break;

	        case CMD_STOP_PROGRESS:
	        	removeDialog(DIALOG_PROGRESS);
	        	break;
	        	
	        case CMD_GOT_RESPONSE:
	        	// The progress dialog is removed for every response, whatever its status.
	        	removeDialog(DIALOG_PROGRESS);

	        	ResponseDTO response = (ResponseDTO)msg.obj;
				// Only a successful update replaces mTxn with the returned transaction and
				// redraws; a no-connection status shows a toast, and any other status leaves the
				// page unchanged without a message.
				if(response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.tran_updated),Toast.LENGTH_LONG).show();
					mTxn = (TransactionDTO)response.getData();
					fillData(mTxn);
				}
				else if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
					Toast.makeText(getApplicationContext(),R.string.no_connection_detected,Toast.LENGTH_LONG).show();
				}
	        	break;
	        	
	        default:
	          // Pass it on, this message is not expected by us.
	          super.handleMessage(msg);
	      }
	    }
	  };

	
	
	/**
	 * Formats as full month name, two-digit day and four-digit year in the default locale; a new
	 * formatter is made per call.
	 */
	static String formatDate(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
		return sdf.format(d);
	}
	
	/**
	 * Adds a toast on top of the base class handling of a lost connection.
	 */
	@Override
	public void noConnectionDetected() {
		super.noConnectionDetected();
		Toast.makeText(getApplicationContext(), R.string.no_connection_detected, Toast.LENGTH_LONG).show();
	}
}
