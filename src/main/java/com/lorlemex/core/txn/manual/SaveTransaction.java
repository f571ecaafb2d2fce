/*
 * Shows the manual transaction being built (amount, merchant, category, account, date, tags,
 * location and note) and saves it. setTransaction stores the shared TransactionDTO and redraws
 * every field, and setCategory, setTags, setDate and setMerchant each change the DTO and redraw
 * one part. Taps on a row are passed to the owning dialog to open the matching chooser. The save
 * button copies the note into the DTO, shows a progress dialog and runs SaveRunnable on a worker
 * thread. That thread posts the service response to ResultHandler, which on success copies the
 * server's id, version and other fields into the DTO and then tells the owner. tranDto must be set
 * before populateUI or any setter runs.
 */
package com.lorlemex.core.txn.manual;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lorlemex.core.R;
import com.lorlemex.core.account.ProgressDialogFragment;
import com.lorlemex.core.base.App;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.comp.LocationImageView;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.service.TransactionsService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.txn.TxnConstants;
import com.lorlemex.core.util.Features;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;
import com.lorlemex.data.mm.dto.TxnDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveTransaction extends MtEntity implements View.OnClickListener,Features
{
	/**
	 * Every later setter, the save runnable and the result handler read and change this same DTO
	 * object.
	 */
	protected void setTransaction(TransactionDTO tran)
	{
		tranDto = tran;
		populateUI();
	}

	protected TransactionDTO getTransaction()
	{
		return tranDto;
	}

	/**
	 * When the flag is cleared, the note field's text is copied into the DTO. showProgress(false)
	 * dismisses the dialog only while the flag is true.
	 */
	public void setRunning(boolean v)
	{
		isRunning = v;
		if (! v)
		{
			TransactionDTO dto = getTransaction();
			dto.setUserNote(notesView.getText().toString());
		}
	}
	/**
	 * The only message code that ResultHandler acts on; SaveRunnable posts it with the service
	 * reply as the message object.
	 */
	public static final int MSG_SAVE_COMPLETE = 100;

	protected void populateUI()
	{
		// Zero and positive amounts get the good colour and negative ones are black; for example
		// 0.00 is coloured and -12.50 is black.
		double value = tranDto.getAmount().doubleValue();
		amountView.setText(MintFormatUtils.formatCurrencyWithLeadZero(value));
		if (value >= 0)
			amountView.setTextColor(MintConstants.COLOR_GOOD);
		else
			amountView.setTextColor(Color.BLACK);
		notesView.setText(tranDto.getUserNote());
		// Account id 0 means cash, which matches TransactionDetails.setPaymentType(1) setting
		// accountId to 0.
		long accountId = tranDto.getAccountId();
		String accountName;
		if (accountId != 0)
			accountName = AccountDao.getAccountName(getContext(), accountId);
		else
			accountName = "Cash";
		accountView.setText(accountName);

		displayMerchant();
		displayCategory();
		displayDate();
		displayTag();
        // The map image is drawn from the transaction's coordinates.
        TxnDto located = new TxnDto();
        // The TxnDto starts empty, so without a location the image gets a TxnDto whose coordinates
        // were never set.
        if (tranDto.hasLocation()) {
            located.setLatitude(tranDto.getLatitude());
            located.setLongitude(tranDto.getLongitude());
        }
        locImage.setTransaction(located);
		// only show location container if this is a manual txn with location data
		if (tranDto.isManual() && tranDto.hasLocation())
            locContainer.setVisibility(View.VISIBLE);
		else
            locContainer.setVisibility(View.GONE);
		// The constructor set FOCUS_BEFORE_DESCENDANTS, so this panel itself takes focus ahead of
		// the notes field.
		requestFocus();
	}
	private void displayMerchant()
	{
		merchantView.setText(tranDto.getDescription());
	}

	private void displayCategory()
	{
        ImageView catFamilyIV = (ImageView)findViewById(R.id.category_family);
        
        // The family icon is only shown when App.supports(1) is true; otherwise it is hidden and
        // only the name is shown.
        if (!App.getInstance().supports(1))
        {
        	catFamilyIV.setVisibility(View.GONE);
        }
        else
        {
            CategoryProtocol categoryHandle = CategoryFactory.getDefaultCategoryService();
            // The icon is chosen from the category looked up by id, while the text below uses the
            // name stored in the DTO.
            CategoryDTO catDto = categoryHandle.getCategoryById(tranDto.getCategoryId());
            catFamilyIV.setImageResource(catDto.isBusinessCategory() ? 
            	R.drawable.cat_family_business : R.drawable.cat_family_personal);
        	catFamilyIV.setVisibility(View.VISIBLE);
        }
		categoryView.setText(tranDto.getCategoryName());
	}

	private void displayDate()
	{
		Date postedDate = tranDto.getDatePosted();
		// A null date leaves whatever text dateView already shows.
		if (postedDate != null)
		{
			dateView.setText(TxnConstants.TRANSACTION_DATE_FORMAT.format(postedDate));
		}
	}

	private void displayTag()
	{
		ViewGroup tagRow = (ViewGroup) findViewById(R.id.tag_row);
		TextView hintView = (TextView) findViewById(R.id.hint_for_tags);
		// Clearing first lets repeated calls, such as after setTags, rebuild the row without
		// stacking old tags.
		tagRow.removeAllViews();
		TransactionTagDTO tagDTO = tranDto.getTransactionTagDTO();

		if (tagDTO != null)
		{
			LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			List<TagDTO> tlist = tagDTO.getTagDTOs();

			for (TagDTO dto: tlist)
			{
				TextView tv = (TextView)inflater.inflate(R.layout.txn_detail_tag, null);
				tv.setText(dto.getName());
				tagRow.addView(tv);
			}
		}
		// No children covers both a null tag DTO and an empty tag list.
		if (tagRow.getChildCount() == 0)
		{
			// add a template row
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The template is attached inside tagRow and the row is hidden. The hint view is not
			// changed on this path.
			inflater.inflate(R.layout.mt_tag_row, tagRow, true);
			// hide it
			tagRow.setVisibility(View.GONE);
		}
		else
		{
			// hide the hint
			hintView.setVisibility(View.GONE);
			tagRow.setVisibility(View.VISIBLE);
		}
		tagRow.invalidate();
	}

	public void setCategory(String categoryName, Long id, CategoryDTO.CategoryFamily catFam)
	{
		tranDto.setCategoryId(id);
		tranDto.setCategoryName(categoryName);
		tranDto.setCategoryFamily(catFam);
		displayCategory();
	}

	public Long getCategoryId()
	{
		return tranDto.getCategoryId();
	}

	/**
	 * Replaces any earlier tags with a new TransactionTagDTO and keeps only keys mapped to true.
	 * For example, checked {3:true, 5:false} with names {3:"Work", 5:"Trip"} gives one tag, id 3
	 * named "Work". The order follows the HashMap's key iteration.
	 */
	public void setTags(HashMap<Long, Boolean> checked, HashMap<Long, String> names)
	{
		TransactionTagDTO tagDTO = new TransactionTagDTO();
		tranDto.setTransactionTagDTO(tagDTO);
		List<TagDTO> list = new ArrayList<TagDTO>();
		tagDTO.setTagDTOs(list);
		Set<Long> keys = checked.keySet();
		for (Long key : keys)
		{
			if (checked.get(key))
			{
				TagDTO dto = new TagDTO();
				dto.setId(key);
				dto.setName(names.get(key));
				list.add(dto);
			}
		}
		displayTag();
	}

	public void setDate(Date date)
	{
		tranDto.setDatePosted(date);
		displayDate();
	}

	public void setMerchant(String merchant)
	{
		tranDto.setDescription(merchant);
		displayMerchant();
	}

	protected void saveTransaction(TransactionDTO dto)
	{
		// The progress dialog goes up before the work is queued. The result comes back through
		// ResultHandler, not to this caller.
		showProgress(true);
		WorkerThreads.executors.execute(saveRunnable);
	}

	/**
	 * Starts a data refresh, then tells the owner the save is done.
	 */
	private void complete()
	{
		// Runs only after a success status, even when reading the JSON reply threw and some fields
		// were left unchanged.
		MintUtils.initiateRefresh();
		getOwner().onSaveTransaction();
	}

	public SaveTransaction(Context context, ViewGroup container, ManualTransactionDialog mgr)
	{
		// Field initializers such as saveRunnable and handler run after this super call and before
		// the view lookups below.
		super(context, container, mgr, R.layout.mt_saver);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
		// Here editText is the panel itself rather than a text field.
		editText = this;
		amountView = (TextView) findViewById(R.id.amount);
		merchantView = (TextView) findViewById(R.id.merchant);
		categoryView = (TextView) findViewById(R.id.category);
		accountView = (TextView) findViewById(R.id.account);
		dateView = (TextView) findViewById(R.id.date);
		notesView = (EditText) findViewById(R.id.notes);
		locContainer = (LinearLayout) findViewById(R.id.location_cont);
		locImage = (LocationImageView) findViewById(R.id.location);

		// An id that the layout does not contain is skipped by the null check and gets no
		// listener.
		for (int id: clickableIds)
		{
			View v = findViewById(id);
			if (v != null)
				v.setOnClickListener(this);
		}
	}

	void showProgress(boolean show)
	{
		if (show)
		{
			// A new dialog is created on every show. getContext() must be a FragmentActivity.
			progressDialog = new ProgressDialogFragment();
			progressDialog.setMessage(getContext().getText(R.string.create_transaction_progress));
			progressDialog.show((FragmentActivity)getContext());
		}
		else
		{
			// The dialog is dismissed only if one was shown and isRunning is still true. The
			// reference is cleared after it is dismissed.
			if (progressDialog != null && isRunning)
			{
				progressDialog.dismiss((FragmentActivity)getContext());
				progressDialog = null;
			}
		}
	}

	/**
	 * One runnable instance is reused for every save; it reads the current DTO through
	 * getTransaction() when it runs.
	 */
	private SaveRunnable saveRunnable = new SaveRunnable();
	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * constructs this view, and handleMessage runs there.
	 */
	private ResultHandler handler = new ResultHandler();
	boolean isRunning = true;
	class ResultHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_SAVE_COMPLETE:
				ResponseDTO response = (ResponseDTO) msg.obj;
				// The progress dialog is hidden before the status is checked, so both success and
				// failure close it.
				showProgress(false);
				if (response.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS))
				{
					MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(owner.getOmnitureName(), "save_mt_succeded"));
					JSONObject obj = null;
					try
					{
						// id, version and inferredCategoryId are read as strings and parsed, so
						// "version":"4" becomes 4. A missing key throws JSONException and skips
						// the remaining steps.
						obj = (JSONObject) response.getData();
						String temp = obj.getString("inferredCategoryId");
						TransactionDTO mTxn = getTransaction();
						mTxn.setInferredCategoryId(Long.parseLong(temp));
						if (mTxn.getUserNote() == null)
							mTxn.setUserNote("");

						// The current description is copied into the cp description.
						mTxn.setCpDescription(mTxn.getDescription());
						
						mTxn.setVersion(Integer.parseInt(obj.getString("version")));
						long transactionId = Long.parseLong(obj.getString("id"));
						mTxn.setId(transactionId);
						// Attached tags are given the new server id.
						TransactionTagDTO ttDto = mTxn.getTransactionTagDTO();
						if (ttDto != null)
							ttDto.setTransactionId(transactionId);

						// yodDesc and pending are optional in the reply and only copied when
						// present.
						if (obj.has("yodDesc"))
							mTxn.setYodDesc(obj.getString("yodDesc"));
						if (obj.has("pending"))
						{
							mTxn.setPending(obj.getBoolean("pending"));
						}
						mTxn.setType(TransactionDTO.MintTransactionType.TransactionType_BankCC);
					    // track omniture
						MintOmnitureTrackingUtility.tracePage(owner.getOmnitureName() + "_save_success");
					}
					catch (JSONException e)
					{
						Log.e(MintConstants.TAG, "Exception while parsing json:" + obj);
					}
					complete();
				}
				else
				{
					// On failure complete() is not called, so the owner is not told and this panel
					// stays open.
					MintOmnitureTrackingUtility.tracePage(owner.getOmnitureName() + "_save_failure");
					Toast toast = Toast.makeText(getContext(),
							getContext().getString(R.string.create_transaction_error), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			}
		}
	}

	class SaveRunnable implements Runnable
	{
		public void run()
		{
			// Runs on the worker thread and sends the owner's TransactionDetails along with the
			// DTO.
			ResponseDTO reply = TransactionsService.createTransaction(getContext(), getTransaction(), owner.getTransactionDetails());
			handler.sendMessage(handler.obtainMessage(MSG_SAVE_COMPLETE, reply));
		}
	}
	

	// Views we care about
	TextView amountView;
	TextView merchantView;
	TextView categoryView;
	TextView accountView;
	TextView dateView;
	EditText notesView;

    LinearLayout locContainer;
    LocationImageView locImage;

	/**
	 * These are the rows and buttons wired to onClick in the constructor.
	 */
	static final int clickableIds[] = { R.id.merchant_row, R.id.category_row,
			R.id.date_row, R.id.tags_row, R.id.location, R.id.save};

	private TransactionDTO tranDto;
	private ProgressDialogFragment progressDialog;

	@Override
	public void onClick(View v)
	{
		// The keyboard is dismissed before every action, including a rejected save.
		removeKeyboard();
		int viewId = v.getId();
		if (viewId == R.id.merchant_row)
			getOwner().showSimpleMerchant();
		else if (viewId == R.id.category_row )
			getOwner().showCategory();
		else if (viewId == R.id.date_row)
			getOwner().showDate();
		else if (viewId == R.id.tags_row)
			getOwner().showTag();
		else if (viewId == R.id.location)
		    getOwner().diplayGoogleMap();
		else if (viewId == R.id.save)
		{
			// The check reads merchantView, which displayMerchant fills from the DTO description.
			// An empty or whitespace-only merchant only shows a toast and nothing is saved.
			String tmpText = merchantView.getText().toString();
			if (tmpText.trim().length() == 0)
			{
				Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_merchant), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
				TransactionDTO dto = getTransaction();
				// Edits in the notes field are not written to the DTO until this point or until
				// setRunning(false).
				dto.setUserNote(notesView.getText().toString());
				saveTransaction(getTransaction());
			}
		}
	}

	public String getUserNote()
	{
		return notesView.getText().toString();
	}
	
	protected String getTitle()
	{
		return "Add Transaction";
	}

	@Override
	public String getOmnitureName()
	{
		return FRAGMENT_NAME;
	}

	static final String FRAGMENT_NAME="save";

}
