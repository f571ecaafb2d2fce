/*
 * Drives a screen that adds or re-authenticates a financial-institution login. It asks the web
 * service for a field descriptor, builds input views from it, submits the entered values, polls
 * the login status, and shows progress, success or server-described error dialogs. The owning
 * Activity must forward its dialog-creation, pause and resume callbacks here, and must call
 * hookupUIWidgets before any descriptor arrives. Two AsyncTasks read and write the shared fields
 * (statusCode, fiLoginId, mfaRequestId, fiDetail) and report back through a Handler using message
 * codes 10 (error JSON), 11 (success), 3 (progress text) and 12 (API error). The bit flags in
 * mUpdateAcct choose between adding, updating with a UI, and a silent update with no UI.
 */
package com.lorlemex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AccountStatusDTO;
import com.lorlemex.dto.FiDetailDTO;
import com.lorlemex.dto.FiLoginDTO;
import com.lorlemex.dto.FiSearchResults;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.WebService;
import com.lorlemex.util.GroupTextWatcher;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The choice of constructor sets the mode: no stage means add, a stage reads the launching Intent,
 * and a FiLoginDTO means a silent update of that login.
 */
public class MintAddAcctController {

	// View button names in pre-defined screens.
	public static final String FI_ERRBUTTON_NAME_EDIT = "btnErrorEdit";
	public static final String FI_ERRBUTTON_NAME_IGNORE = "btnErrorIgnore";
	public static final String FI_ERRBUTTON_NAME_UPDATE = "btnErrorUpdate";
	public static final String FI_ERRBUTTON_NAME_RETRY = "btnErrorRetry";
	public static final String FI_ERRBUTTON_NAME_BANK = "btnErrorBank";


	private static final String TAG = MintAddAcctController.class.getSimpleName();
	private static final int UPDATE_VIA_EDIT 	= 1 << 0; // enable UI (this is FI update) 
	private static final int UPDATE_SILENT		= 1 << 4; // no UI is functioning (also see UPDATE_VIA_EDIT)
	/**
	 * getIsUpdate tests this mask, so either flag counts as an update; e.g. the silent constructor
	 * sets 16, and 16 & 17 = 16 is non-zero.
	 */
	private static final int UPDATE_MASK		= UPDATE_SILENT | UPDATE_VIA_EDIT;
	/**
	 * These ids are passed to Activity.showDialog and come back through onCreateDialog below; they
	 * are separate from the status codes even where the values coincide.
	 */
	private static final int PROGRESS_DIALOG = 101;
	private static final int SUCCESS_DIALOG = 102;
	private static final int ERROR_DIALOG = 103;
	private static final int AFTER_WEB_DIALOG = 104;
	
	/**
	 * statusCode, taken from the poll result, is compared with MFA_CHALLENGE_READY, OK,
	 * FAILED_INVALID_USER_CREDENTIALS and FAILED_TO_ADD_DUPLICATE_DETECTED to pick the next step.
	 */
	private static final int FI_LOGIN_STATUS_ADD_REQUESTED = 101;
	private static final int FI_LOGIN_STATUS_ADD_REQUESTED_FORCE = 102;
	private static final int FI_LOGIN_STATUS_REFRESH_REQUESTED = 151;
	private static final int FI_LOGIN_STATUS_MFA_CHALLENGE_INITIATED = 171;
	private static final int FI_LOGIN_STATUS_MFA_CHALLENGE_READY = 181;
	private static final int FI_LOGIN_STATUS_REMOTE_UPDATE_IN_PROGRESS = 201;
	private static final int FI_LOGIN_STATUS_DOWNLOADING_IN_PROGRESS = 301;
	private static final int FI_LOGIN_STATUS_ANALYZING_FI = 401;
	private static final int FI_LOGIN_STATUS_OK = 901;
	private static final int FI_LOGIN_STATUS_FAILED_UNKNOWN_CAUSE = 1001; 
	private static final int FI_LOGIN_STATUS_FAILED_INVALID_USER_CREDENTIALS = 1201;
	private static final int FI_LOGIN_STATUS_FAILED_USER_PASSWORD_EXPIRED = 1203;
	private static final int FI_LOGIN_STATUS_FAILED_TO_ADD_DUPLICATE_DETECTED = 1601;
	private static final int REQUEST_TIMEOUT_STATUS=1214;
	
	/**
	 * STAGE_AFTER_FIX is set just before the bank web page is opened; onScreenResumed turns it
	 * into a one-time AFTER_WEB_DIALOG.
	 */
	static final int STAGE_FIRST_IN = 0;
	static final int STAGE_AFTER_FIX = 1;
	
	/**
	 * Values of descriptor entries of type HIDDEN, keyed by name; only non-empty values are kept,
	 * and they are copied into every submission.
	 */
	private HashMap<String, String> hiddenMap;
	
	/**
	 * EditText and Spinner views in descriptor order; each carries its request field name in its
	 * tag, which FiFirstPassTask reads back.
	 */
	private List<View> editableFields;
	/**
	 * Keeps the error JSON between handleError and onCreateDialog, because the Activity builds the
	 * dialog later and the JSON is needed then.
	 */
	private Bundle errorBundle;

	/**
	 * Status of this login from the last poll; it stays 0 until a poll matches fiLoginId.
	 */
	private int statusCode = 0;
	private int stage;
	private long fiId;
	private long fiLoginId;
	/**
	 * Set from the addAccount response and sent back by FiLoginTask when the status is
	 * MFA_CHALLENGE_READY.
	 */
	private long mfaRequestId = 0;
	private String fiName;  /* name of the Financial Institution to be added or updated*/
	/**
	 * Bit set of UPDATE_VIA_EDIT and UPDATE_SILENT; 0 means adding a new login.
	 */
	private int mUpdateAcct = 0;
	private FiDetailDTO fiDetail; /* from the QueryService response */
	/**
	 * Button name from the Intent extras, replayed by the no-argument handleButtonAction.
	 */
	private String mButtonName;

	private boolean isAPIError = false;
	private boolean enableDebug = false;
	private boolean isForceAdd = false;
	private boolean isRetryAction = false;

	private Activity screen;
	/**
	 * Points to the running task from doInBackground until onPostExecute clears it.
	 */
	private AsyncTask task;
	/**
	 * The "next" object of a bank button; it chooses the buttons of AFTER_WEB_DIALOG after the web
	 * page closes.
	 */
	private JSONObject nextDescriptor = null;

	private TextView fiTitle;
	private LinearLayout fieldContainer;
	private Handler handler;
	private ProgressDialog progressDialog;
	private AlertDialog successDialog;
	private AlertDialog errorDialog;
	private Button addAccountBtn;
	/**
	 * Records only dialogs this controller created, so removeDialog asks the Activity to remove
	 * only those ids.
	 */
	private HashMap<Integer,Dialog> dialogRegistration = new HashMap<Integer, Dialog>();

	MintAddAcctController(Activity aScreen){
		// commonInit runs before the null check, so a null Activity still leaves the handler and
		// collections allocated.
		commonInit(aScreen, STAGE_FIRST_IN);

		if (aScreen == null)
			Log.e(TAG, "MISSING ACTIVITY TO INIT CONTROLLER!");
	}

	// note this is updating UI via editing
	MintAddAcctController(Activity aScreen, int aStage) {
		// This path stays in add mode unless the extras name "updateAcct" as the referring
		// activity.
		commonInit(aScreen, aStage);

		if (screen == null) {
			Log.e(TAG, "MISSING ACTIVITY TO INIT CONTROLLER!");
			return;
		}

		Bundle extras = screen.getIntent().getExtras();
		if (extras == null)
			return;

		String referringActivity = extras.getString("referringActivity");
		if (referringActivity != null && referringActivity.equalsIgnoreCase("updateAcct")) {
			mUpdateAcct |= UPDATE_VIA_EDIT;
		}

		// Update mode identifies the login by fiLoginId alone; fiId is forced to 0 so it is left
		// out of every request.
		if (getIsUpdate()) {
			fiLoginId = extras.getLong("fiLoginId");
			fiName = extras.getString("fiLoginName");
			fiId = 0;
			mButtonName = extras.getString("buttonName");
		} else { // adding New fiLogin

			// id and fiLoginId will be zeros (from adding controller)
			// or will be filled from the notification (from off-Mint initiated)
			fiId = extras.getLong("fiId", 0);
			// The default of 0 means "not known"; the tasks send fiId and filoginId only when they
			// are non-zero.
			fiLoginId = extras.getLong("fiLoginId", 0);
			fiName = extras.getString("fiName");
			fiDetail = (FiDetailDTO)extras.getParcelable("fiDetail");
		}
	}

	// note this is updating UI via silent (no UI, UPDATE_SILENT has other
	// controls)
	MintAddAcctController(Activity aScreen, int aStage, FiLoginDTO dto) {
		commonInit(aScreen, aStage);

		if (screen == null || dto == null) {
			Log.e(TAG, "MISSING ACTIVITY or DTO TO INIT CONTROLLER!");
			return;
		}
		// Setting UPDATE_SILENT also makes getIsUpdate true, so the add-only catalog save in
		// FiFirstPassTask is skipped.
		mUpdateAcct |= UPDATE_SILENT;
		fiLoginId = dto.getId();
		fiName = dto.getFiName();
		fiId = 0;
	}

	/**
	 * Removes rather than hides the dialog, so the next showDialog rebuilds it in onCreateDialog
	 * from current state such as errorBundle.
	 */
	private void dismissDialog(int id) {
		removeDialog(id);
	}

	private void removeDialog(int id) {
		Integer intObj = Integer.valueOf(id);
		// Ids this controller never created are skipped. A failure from the Activity's
		// removeDialog is logged and ignored.
		if (dialogRegistration.containsKey(intObj)) {
			dialogRegistration.remove(intObj);
			try {
				screen.removeDialog(id);
			} catch (IllegalArgumentException e){
				Log.d("MintLog", "Error closing dialog:" + id);
			}
		}

	}
	
	public boolean getIsUpdate(){
		return (mUpdateAcct & UPDATE_MASK) != 0;
	}
	
	public boolean getIsSilentUpdate(){
		return (mUpdateAcct & UPDATE_SILENT) != 0;
	}
	
	public int getStage(){
		return stage;
	}
	
	public void setStage(int aStage){
		stage = aStage;
	}
	
	public boolean getIsAfterWeb(){
		return stage == STAGE_AFTER_FIX;
	}
	
	public void clearIsAfterWeb(){
		stage = STAGE_FIRST_IN;
	}
	
	public JSONObject getAfterWebDescriptor(){
		return nextDescriptor;
	}

	/**
	 * The Handler binds to the Looper of the calling thread, so constructors must run on the UI
	 * thread for task messages to reach the dialogs.
	 */
	private void commonInit(Activity aScreen, int aStage) {
		screen = aScreen;
		stage = aStage;
		handler = new MyHandler();
		hiddenMap = new HashMap<String, String>();
		editableFields = new ArrayList<View>();

	}

	private void finalizeOnSuccess() {
		screen.showDialog(SUCCESS_DIALOG);
	}

	/**
	 * progressDialog exists only after PROGRESS_DIALOG has been shown once; the tasks show it
	 * before they start.
	 */
	private void updateProgress(String progress) {
		progressDialog.setMessage(progress);
	}

	/**
	 * Spinners are not TextViews, so they keep their selection; only text and password fields are
	 * emptied.
	 */
	private void clearEditableFields() {
		for (View v : editableFields) {
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setText("");
			}
		}
	}

	/**
	 * Picks the next step from statusCode. Rejected credentials clear the current form with no
	 * fetch. A duplicate while adding resubmits with force. Anything else fetches a fresh
	 * descriptor behind a progress dialog whose text depends on whether an MFA question is ready.
	 */
	void queryEditableFields() {
		if (getIsSilentUpdate())
			return;

		// We have FI and fiLoginId; query what is needed to re-enter credentials

		if (statusCode == FI_LOGIN_STATUS_FAILED_INVALID_USER_CREDENTIALS)
			clearEditableFields(); // when trying again and failed to login
		else if (!forceAddingAccount()) {
			screen.showDialog(PROGRESS_DIALOG); // masks from user multiple attempts
			if (statusCode == FI_LOGIN_STATUS_MFA_CHALLENGE_READY)
				progressDialog.setMessage(screen.getText(R.string.fimeta_secq));
			else
				progressDialog.setMessage(screen.getText(R.string.fimeta_load));

			new FiLoginTask().execute();
		}
	}

	/**
	 * Only the add path reacts to a duplicate. isForceAdd is never reset, so every later
	 * submission from this controller also sends force=true.
	 */
	private boolean forceAddingAccount() {
		boolean result = false;
		if (!getIsUpdate() && statusCode == FI_LOGIN_STATUS_FAILED_TO_ADD_DUPLICATE_DETECTED) {
			isForceAdd = true;
			startAddingAccount();
			result = true;
		}

		return result;
	}

	/**
	 * Focus moves to the button before submitting, so the keyboard's target field loses focus
	 * first.
	 */
	private void autosubmit() {
		addAccountBtn.requestFocus();
		startAddingAccount();
	}

	/**
	 * showDialog runs first so that onCreateDialog builds errorDialog and its buttons exist to be
	 * measured. For example, labels "Edit" and "Try again later" give a longest label of 15
	 * characters, which is more than 8, so every button is set to 90 pixels high.
	 */
	private void handleError(JSONObject obj) {
		Bundle bundle = new Bundle();
		bundle.putString("json", obj.toString());
		errorBundle = bundle;
		screen.showDialog(ERROR_DIALOG);

		int maxSymbols = 0;
		int[] buttons = new int[] {DialogInterface.BUTTON1, DialogInterface.BUTTON2, DialogInterface.BUTTON3};
		for (int k = 0; k < buttons.length; k++) {
			Button b = errorDialog.getButton(buttons[k]);
			if (b != null){
				int size = b.getText().toString().length();
				if (maxSymbols < size) {
					maxSymbols = size;
				}
			}
		}

		if (maxSymbols > 8) { // 8 is already narrow for phones :-(
			for (int k = 0; k<buttons.length; k++) {
				Button b = errorDialog.getButton(buttons[k]);
				if (b != null){
					b.setHeight(90);
				}				
			}
		}
	}

	/**
	 * Expects {"screens":{"text","subtext","buttons":[{"name","label","importance"}]}}. The
	 * message is text, a newline, then subtext. Importance 1, 2 and 3 map to the three button
	 * slots, and other values are dropped. Any parse error is logged and leaves the dialog partly
	 * filled.
	 */
	private void populateErrorDialog(Bundle bundle) {
		if (bundle != null) {
			String str = bundle.getString("json");
			try {
				JSONObject obj = new JSONObject(str);
				String headline = "";
				if (obj.has("headline"))
					headline = obj.getString("headline");

				JSONObject screens = obj.getJSONObject("screens");

				String message = "";
				if (screens.has("text"))
					message = screens.getString("text") + "\n";
				if (screens.has("subtext"))
					message += screens.getString("subtext");
				errorDialog.setMessage(message);

				JSONArray buttons = screens.getJSONArray("buttons");
				if (buttons != null) {
					int size = buttons.length();
					for (int k = 0; k < size; k++) {
						JSONObject button = buttons.getJSONObject(k);
						String name = button.getString("name");
						String label = button.getString("label");
						// A silent update drops the edit button and relabels ignore as OK.
						if (getIsSilentUpdate()){
							// some buttons will not be there and will be replaced by generic OK
							if (name.equals(FI_ERRBUTTON_NAME_EDIT)){
								// no edit button in a silent update
								continue;
							} else if (name.equals(FI_ERRBUTTON_NAME_IGNORE)){
								label = screen.getResources().getString(R.string.ok);
							}
								
						}
						int order = button.getInt("importance");
						if (order == 1) {
							errorDialog.setButton(label, new AddAcctButtonHandler(name, button));
						} else if (order == 2) {
							errorDialog.setButton2(label, new AddAcctButtonHandler(name, button));
						} else if (order == 3) {
							errorDialog.setButton3(label, new AddAcctButtonHandler(name, button));
						}
					}
				}
			} catch (Exception e) {
				Log.e("MintLog", "parsing error" + e.getMessage());
			}

		} else {
			// With no bundle, for example when message 12 arrives before any error JSON, a generic
			// message and an OK button that closes the screen are shown.
			errorDialog.setMessage(screen.getText(R.string.addaccount_error));
			errorDialog.setButton(screen.getText(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishIfNotSilentUpdate();
				}
			});
		}
	}
	
	/**
	 * In silent mode the Activity stays open after the dialog closes.
	 */
	private void finishIfNotSilentUpdate(){
		if (!getIsSilentUpdate()){
			screen.finish();
		}
	}

	/**
	 * No descriptor is passed, so a replayed bank button does nothing; edit, update, retry and
	 * ignore still act.
	 */
	void handleButtonAction() {
		handleButtonAction(mButtonName, null);
	}

	/**
	 * Dispatches on the server's button name, and unknown names do nothing. Edit and update either
	 * force the add or re-query the fields. Retry resubmits with refresh=true. Bank opens the web
	 * page. Ignore returns REQUEST_CLOSE_FI_LIST and closes the screen.
	 */
	void handleButtonAction(String buttonName, JSONObject buttonDescr) {
		if (TextUtils.isEmpty(buttonName))
			return;

		if (buttonName.equals(FI_ERRBUTTON_NAME_EDIT)|| buttonName.equals(FI_ERRBUTTON_NAME_UPDATE)) {
			if (!forceAddingAccount())
				queryEditableFields();
		} else if (buttonName.equals(FI_ERRBUTTON_NAME_RETRY)) {
			isRetryAction = true;
			startAddingAccount();
		} else if (buttonName.equals(FI_ERRBUTTON_NAME_BANK)) {
			// need to parse for URL, launch webview, hit done, get the response descriptor and if next field exists perform appropriate actions
			if (buttonDescr != null && buttonDescr.has("url")) {
				String url = null;
				try {
					url = buttonDescr.getString("url");
					if (!TextUtils.isEmpty(buttonName)) {
						Intent intent = new Intent();
						intent.putExtra("url", url);
						intent.putExtra("title", screen.getText(R.string.add_account_web));
						intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_WEB);
						
						// The stage is set before startActivity so that the resume after the web
						// page sees it and shows AFTER_WEB_DIALOG.
						stage = STAGE_AFTER_FIX;
						if (buttonDescr.has("next")){
							nextDescriptor = buttonDescr.getJSONObject("next");
						} else {
							nextDescriptor = null;
						}
						screen.startActivity(intent);

					}
				} catch (Throwable e) {
					Log.e("MintLog", "error while launching url:" + url);
				}
			}
		} else if (buttonName.equals(FI_ERRBUTTON_NAME_IGNORE)){
			screen.setResult(com.lorlemex.core.util.MintConstants.REQUEST_CLOSE_FI_LIST);
			finishIfNotSilentUpdate();
		}

	}


	/**
	 * Must be called before the first descriptor arrives; otherwise buildUI logs and builds
	 * nothing.
	 */
	public void hookupUIWidgets(LinearLayout aContainer, TextView aFiTitle, Button addAccountButton) {
		fieldContainer = aContainer;
		fiTitle = aFiTitle;
		addAccountBtn = addAccountButton;
	}

	/**
	 * Rebuilds the whole form, clearing the old views, hidden values and editable list. Entries
	 * are handled by "type": label, TEXT, IF_PASSWORD, image, select and HIDDEN; other types are
	 * ignored. Any JSONException becomes a RuntimeException on the UI thread.
	 */
	private void buildUI(JSONArray array) {
		if (fieldContainer == null || addAccountBtn == null) {
			Log.e(TAG, "MISSING FIELD CONTAINER or BUTTON!!"); 
			return;
		}

		fieldContainer.removeAllViews();
		hiddenMap.clear();
		editableFields.clear();
		try {
			int size = array.length();
			LayoutInflater inflater = (LayoutInflater) screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The local fiName shadows the field and comes from the latest label, so input hints
			// read "for " with an empty name until a label appears.
			String fiName = "";
			for (int k = 0; k < size; k++) {
				JSONObject obj = array.getJSONObject(k);
				String type = obj.getString("type");
				String name = "";
				if (obj.has("name")) {
					name = obj.getString("name");
				}
				if (type.equals("label")) {
					View view = inflater.inflate(R.layout.fi_label, null);
					TextView tv = (TextView) view.findViewById(R.id.label);
					String label = obj.getString("label");
					tv.setText(label);

					fiName = obj.getString("fiName");
					if (fiName != null && fiTitle != null) {
						fiTitle.setText(fiName);
					}

					fieldContainer.addView(view);
				} else if (type.equals("TEXT")) {
					View view = inflater.inflate(R.layout.fi_text, null);
					EditText et = (EditText) view.findViewById(R.id.text);
					et.setHint("for " + fiName);
					et.setTag(name);
					editableFields.add(et);

					fieldContainer.addView(view);
				} else if (type.equals("IF_PASSWORD")) {
					View view = inflater.inflate(R.layout.fi_password, null);
					EditText et = (EditText) view.findViewById(R.id.text);
					et.setTransformationMethod(new PasswordTransformationMethod());
					et.setHint("for " + fiName);
					et.setTag(name);
					editableFields.add(et);

					fieldContainer.addView(view);

					// Only when the password is the last entry does Enter on key-up hide the
					// keyboard and submit; returning true consumes that key event.
					if (k == size - 1) {
						et.setOnKeyListener(new View.OnKeyListener() {
							@Override
							public boolean onKey(View view, int arg1, KeyEvent event) {
								int keyCode = event.getKeyCode();
								boolean result = false;
								boolean actionUp = event.getAction() == KeyEvent.ACTION_UP;
								if (actionUp && keyCode == KeyEvent.KEYCODE_ENTER){
									InputMethodManager imm = (InputMethodManager) screen.getSystemService(Activity.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

									autosubmit();
									result = true;
								}
								return result;
							}
						});
					}

				} else if (type.equals("image")) {
					String imageStr = obj.getString("image");
					View view = inflater.inflate(R.layout.fi_image, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.image);
					// BitmapFactory returns null for bytes that are not an image, and
					// setImageBitmap(null) then shows no picture.
					byte[] bytes = Base64.decodeBase64(imageStr);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					imageView.setImageBitmap(bitmap);
					fieldContainer.addView(view);
				} else if (type.equals("select")) {
					View view = inflater.inflate(R.layout.fi_select, null);
					Spinner spinner = (Spinner) view.findViewById(R.id.select);

					JSONArray options = obj.getJSONArray("options");
					int length = options.length();
					ArrayList<String> labels = new ArrayList<String>();
					ArrayList<String> values = new ArrayList<String>();
					for (int i = 0; i < length; i++) {
						JSONObject opt = options.getJSONObject(i);
						String value = opt.getString("value");
						String label = opt.getString("label");
						labels.add(label);
						values.add(value);
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(screen, android.R.layout.simple_spinner_item, labels);
					spinner.setAdapter(adapter);

					// values stays parallel to the adapter's labels, so selected position i sends
					// values[i] under this entry's name.
					SpinnerHolder holder = new SpinnerHolder();
					holder.name = name;
					holder.values = values;
					spinner.setTag(holder);

					editableFields.add(spinner);
					fieldContainer.addView(view);
				}else if (type.equals("HIDDEN")) {
					String value = obj.getString("value");
					
					// Empty hidden values are dropped, so they are never sent.
					if(!TextUtils.isEmpty(value) ) {
						hiddenMap.put(name, value);
					}
					
				}

			}
			new GroupTextWatcher(addAccountBtn, editableFields);

		} catch (JSONException jse) {
			Log.e("MintLog", jse.toString());
			throw new RuntimeException("wrong data", jse);
		}

	}

	/**
	 * args[0] carries isForceAdd and args[1] carries isRetryAction; neither flag is reset here.
	 */
	void startAddingAccount() {
		screen.showDialog(PROGRESS_DIALOG);
		progressDialog.setMessage(screen.getText(R.string.checking_creds));
		new FiFirstPassTask().execute(isForceAdd, isRetryAction); // passing retry
	}

	/**
	 * Removes every dialog so none outlives the paused window; ids that were never created are
	 * skipped by the registry check.
	 */
	public void onScreenPaused() {
		dismissDialog(PROGRESS_DIALOG);
		dismissDialog(SUCCESS_DIALOG);
		dismissDialog(ERROR_DIALOG);
		dismissDialog(AFTER_WEB_DIALOG);
	}

	public void onScreenResumed() {
		if (stage == STAGE_AFTER_FIX && !getIsSilentUpdate()) {
			screen.showDialog(AFTER_WEB_DIALOG);
			// The stage is cleared at once, so a later resume does not show the dialog again.
			stage = STAGE_FIRST_IN; // clearIsAfterWeb (dialog will be shown in this case only once)
		}
	}

	/**
	 * closeFi is true only for the "later" button of an add, which returns REQUEST_CLOSE_FI_LIST.
	 * A silent update tells an observing Activity instead of closing.
	 */
	private DialogInterface.OnClickListener getOnSuccessHandler(final boolean closeFi) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(SUCCESS_DIALOG);

				if (getIsSilentUpdate() && screen instanceof AddAccountObserver) {
					((AddAccountObserver) screen).onAccountStatusChanged();						
				}				
				if (closeFi){
					screen.setResult(com.lorlemex.core.util.MintConstants.REQUEST_CLOSE_FI_LIST);
				}
				finishIfNotSilentUpdate();

			}
		};
	}

	/**
	 * finishScreen takes precedence over queryFields; the result is set only when the button's
	 * name is ignore.
	 */
	private DialogInterface.OnClickListener getAfterWebsHandler(final String name, final boolean finishScreen, final boolean queryFields) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(AFTER_WEB_DIALOG);

				if (finishScreen){
					if (name.equalsIgnoreCase(FI_ERRBUTTON_NAME_IGNORE))
						screen.setResult(com.lorlemex.core.util.MintConstants.REQUEST_CLOSE_FI_LIST);

					finishIfNotSilentUpdate();
				} else if (queryFields){
					queryEditableFields();
				}

			}
		};
	}

	/**
	 * The Activity's onCreateDialog must delegate here. Each created dialog is registered; unknown
	 * ids, and AFTER_WEB_DIALOG in silent mode, return null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		switch (id) {
		case SUCCESS_DIALOG:
			boolean isUpdate = getIsUpdate();

			successDialog = new AlertDialog.Builder(screen).create();
			successDialog.setMessage(screen.getText(isUpdate ? R.string.update_account_success : R.string.add_account_success));

			if (isUpdate){
				successDialog.setButton(screen.getText(R.string.done), getOnSuccessHandler(false));
			} else {
				// Adding offers two buttons: "later" closes the list, and "sure" only finishes.
				successDialog.setButton(screen.getText(R.string.later), getOnSuccessHandler(true));
				successDialog.setButton2(screen.getText(R.string.sure), getOnSuccessHandler(false));
			}
			result = successDialog;
			break;
		case ERROR_DIALOG:
			errorDialog = new AlertDialog.Builder(screen).create();
			populateErrorDialog(errorBundle);
			result = errorDialog;
			break;
		case PROGRESS_DIALOG:
			progressDialog = new ProgressDialog(screen);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(screen.getText(R.string.fimeta_load));
			progressDialog.setCancelable(false);
			result = progressDialog;
			break;
		case AFTER_WEB_DIALOG:
			result = null;
			if (!getIsSilentUpdate()) {
				AlertDialog alertDialog = new AlertDialog.Builder(screen).create();
				alertDialog.setMessage(screen.getText(R.string.addaccount_fixweb_message));
				// With no next descriptor, the defaults are edit (re-query fields) and ignore
				// (close).
				if (nextDescriptor == null) {
					alertDialog.setButton(screen.getText(R.string.edit), getAfterWebsHandler(FI_ERRBUTTON_NAME_EDIT, false, true));
					alertDialog.setButton2(screen.getText(R.string.ignore), getAfterWebsHandler(FI_ERRBUTTON_NAME_IGNORE, true, false));
				}
				else {
					// The subtext replaces the message. Up to three buttons are used: the first
					// re-queries the fields, and the second and third finish the screen. Further
					// entries are ignored.
					try {
						// need to parse descriptor and set the buttons
						//prompt the user
						alertDialog.setMessage(nextDescriptor.getString("subtext"));
						JSONArray array = nextDescriptor.getJSONArray("buttons");
						for (int k = 0; k < array.length(); k++) {
							JSONObject jobj = array.getJSONObject(k);
							String label = jobj.getString("label");
							String name = jobj.getString("name");
							if (k == 0) {
								alertDialog.setButton(label, getAfterWebsHandler(name, false, true));
							}
							if (k == 1) {
								alertDialog.setButton2(label, getAfterWebsHandler(name, true, false));
							}
							if (k == 2) {
								alertDialog.setButton3(label, getAfterWebsHandler(name, true, false));
							}
						}
					}catch (JSONException e){
						Log.e("MintLog", "Unable to parse:" + nextDescriptor);
					}
				}
				result = alertDialog;
			}
			break;
		}

		if (result != null) {
			dialogRegistration.put(id, result);
		}

		return result;
	}

	//
	// HANDLERS
	//
	private class MyHandler extends Handler {
		/**
		 * Overriding dispatchMessage intercepts codes 10, 11, 3 and 12 before normal handling; any
		 * other code falls through to the default dispatch.
		 */
		public void dispatchMessage(Message msg) {
			int what = msg.what;
			if (what == 10) {
				JSONObject obj = (JSONObject) msg.obj;
				handleError(obj);
			} else if (what == 11) {
				finalizeOnSuccess();
			} else if (what == 3) {
				updateProgress((String) msg.obj);
			} else if (what == 12) { // API error
                                // If an earlier error left errorBundle set, that descriptor is
                                // shown again; if it is null, the generic message appears.
                                screen.showDialog(ERROR_DIALOG);
			} else
				super.dispatchMessage(msg);
		}
	}

	/**
	 * Binds one server button's name and descriptor to a dialog slot.
	 */
	class AddAcctButtonHandler implements DialogInterface.OnClickListener {
		String name;
		JSONObject buttonDescr;

		AddAcctButtonHandler(String name, JSONObject buttonDescr) {
			this.name = name;
			this.buttonDescr = buttonDescr;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			handleButtonAction(name, buttonDescr);
			// The action runs before the error dialog is removed, so dialogs or tasks it starts
			// begin first.
			screen.removeDialog(ERROR_DIALOG);
		}

	}

	/**
	 * Sends the form and follows the result. Values come from hiddenMap, then from the views,
	 * which overwrite hidden values of the same name. On success it stores the ids, and when
	 * adding it resolves fiDetail and saves a catalog entry. It then polls and acts on this
	 * login's status.
	 */
	class FiFirstPassTask extends AsyncTask<Boolean, Boolean, Void> {
		@Override
		protected Void doInBackground(Boolean... args) {
			task = this;
			isAPIError = false;

			Map<String, String> input = new HashMap<String, String>();
			input.putAll(hiddenMap);

			Iterator<View> iter = editableFields.iterator();
			while (iter.hasNext()) {
				View v = iter.next();
				String name = "";
				String value = "";
				if (v instanceof EditText) {
					name = v.getTag().toString();
					EditText et = (EditText) v;
					value = et.getText().toString();
				} else if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					SpinnerHolder sh = (SpinnerHolder) v.getTag();
					name = sh.name;
					int index = spinner.getSelectedItemPosition();
					value = sh.values.get(index);
				}
				input.put(name, value);
				if(enableDebug){
				Log.d("response",			" Name:"+name);
				}
			}
			// For example, after the retry button args[1] is true and "refresh" is sent as "true".
			input.put("force", args[0] ? "true" : "false");
			input.put("refresh", args[1]? "true":"false"); // Retry action
			input.put("isAdd", !getIsUpdate()?"true":"false");
			if (fiId != 0) {
				input.put("fiId", String.valueOf(fiId));
			}
			if (fiLoginId != 0) {
				input.put("filoginId", String.valueOf(fiLoginId));
			}

			ResponseDTO dto = WebService.addAccount(screen, input);
			MintResponseStatus status = dto.getStatus();
			if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {

				AccountStatusDTO adto = (AccountStatusDTO) dto.getData();
				fiLoginId = adto.getFiLoginId();
				mfaRequestId = adto.getMfaRequestId();

				if (!getIsUpdate()) {
				//AddAccountActivity scenario

					// first check if there is such fi to see if it will work saving FILogin	
					// might not find fi or it will not have logo or displayable address or phone
					if (fiDetail == null) {
						// Runs only when the Intent carried no fiDetail; a failed search ends the
						// task as an API error.
						ResponseDTO responseDTO = WebService.queryByPattern(screen, fiName, 0);
						status = responseDTO.getStatus();
						if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
							Message msg = handler.obtainMessage();
							msg.what = 12; // 12 is API error
							handler.sendMessage(msg);
							isAPIError = true;
							return null;
						}

						FiSearchResults results = (FiSearchResults) responseDTO.getData();

						List<FiDetailDTO> list = results.getCommonList();
						if (list != null) {
							Iterator<FiDetailDTO> iterF = list.iterator();
							while (iterF.hasNext()) {
								FiDetailDTO fdto = iterF.next();
								// An entry matches on fiId when it is known, otherwise only on an
								// exact name; commonList is searched before the full fiList.
								if ((fiId != 0 && fdto.getFiId() == fiId) || fiName.equals(fdto.getFiName())) {
									fiDetail = fdto;
									break;
								}
							}
						}

						if (fiDetail == null) {
							list = results.getFiList();
							if (list != null) {
								Iterator<FiDetailDTO> iterFi = list.iterator();

								while (iterFi.hasNext()) {
									FiDetailDTO fdto = iterFi.next();
									if ((fiId != 0 && fdto.getFiId() == fiId) || fiName.equals(fdto.getFiName())) {
										fiDetail = fdto;
										break;
									}
								}
							}
						}
					}

					if (fiDetail == null) {
						Message msg = handler.obtainMessage();
						msg.what = 12; // 12 is API error
						handler.sendMessage(msg);
						isAPIError = true;
						return null;
					}

					FiLoginDTO fdto = new FiLoginDTO();
					fdto.setId(fiLoginId); // primary key
					fdto.setFiName(fiDetail.getFiName()); // unique
					fdto.setLogo(fiDetail.getLogo());
					fdto.setUrl(fiDetail.getUrl());
					fdto.setPhone(fiDetail.getPhone());
					fdto.setCsMessage(fiDetail.getSupplementalText());
					fdto.setCsMessageLink(fiDetail.getSupplementalLink());		
					fdto.setLastUpdated(screen.getResources().getString(R.string.recently_updated));
										
					ArrayList<FiLoginDTO> fiLoginList = new ArrayList<FiLoginDTO>();
					fiLoginList.add(fdto);

					// Add FI to a catalog					
					AccountDao.saveFiLogins(fiLoginList, screen, false);				
				}
				// Polling is done for both add and update once addAccount has succeeded.
				dto = WebService.poll(screen, fiLoginId);
				status = dto.getStatus();
				if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
					@SuppressWarnings("unchecked")
					List<FiLoginDTO> list = (List<FiLoginDTO>) dto.getData();
					Iterator<FiLoginDTO> iter1 = list.iterator();

					while (iter1.hasNext()) {
						FiLoginDTO fil = iter1.next();
						// Only the entry for this login sets statusCode and refreshes the stored
						// record; other entries are ignored.
						if (fil.getId() == fiLoginId){
							statusCode = fil.getMintStatus();
							if (enableDebug) {
								Log.d("response","Status Code:"+statusCode);
							}

							// Update catalog's FiLogin
							ArrayList<FiLoginDTO> logins=new ArrayList<FiLoginDTO>();
							logins.add(fil);
							AccountDao.updateFiLogins(logins, screen);
							
							String errorMessage = fil.getErrorMessage();
							if (!TextUtils.isEmpty(errorMessage)){
								try {
									// A non-empty errorMessage is treated as an error descriptor
									// and ends the task through message 10; if it fails to parse,
									// the status check runs instead.
									JSONObject js = new JSONObject(errorMessage);
									Message msg = handler.obtainMessage();
									msg.what = 10;
									msg.obj = js;
									handler.sendMessage(msg);
									return null;
								} catch (Exception e) {
									Log.e("MintLog","error parsing json:"+errorMessage);
								}
							}							
							if (statusCode == FI_LOGIN_STATUS_OK) {		
								
								Message msg = handler.obtainMessage();
								msg.what = 3;
								msg.obj = screen.getResources().getString(R.string.download_trans);
								handler.sendMessage(msg);

								// This call runs synchronously in the background thread with the
								// controller's handler, before the success message is sent.
								WebService.pullUserData(screen, handler);

								// Show a screen saying about download in progress
								msg = handler.obtainMessage();
								msg.what = 11;								
								handler.sendMessage(msg);																	
								return null;
							}
							else {
								// the rest will be handled by a timer service polling
								// and may be not those codes
								// so a saved state can be examined on return to this screen
								if (enableDebug) {
									Log.d("MintLog","Status Code:"+statusCode+" was not served");
								}
								
							}							
						}	
					}
				
				}else{
					Message msg = handler.obtainMessage();
					msg.what = 12; // 12 is API error
					handler.sendMessage(msg);
					isAPIError = true;
				}	
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 12; // 12 is API error
				handler.sendMessage(msg);
				isAPIError = true;
			}
			return null;
		}

		protected void onPostExecute(Void ignore) {

			task = null;
			// The null check avoids removing a progress dialog that was never created.
			if (progressDialog != null) {
				dismissDialog(PROGRESS_DIALOG);
			}
			if (isAPIError) {
				MintUtils.showToast(screen, screen.getText(R.string.network_down), true);
			}
		}
	}

	/**
	 * Carries a select entry's field name and its option values on the Spinner's tag.
	 */
	class SpinnerHolder {
		List<String> values;
		String name;
	}

	/**
	 * Fetches the field descriptor and builds the form from it; an API failure shows a toast, and
	 * a null descriptor shows the error dialog.
	 */
	class FiLoginTask extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... params) {
			isAPIError = false;
			task = this;

			HashMap<String, String> data = new HashMap<String, String>();

			// An answer to an MFA question reuses the login and the request ids from the last
			// submission, with force and task set to "false".
			if (statusCode == FI_LOGIN_STATUS_MFA_CHALLENGE_READY){
				data.put("filoginId", String.valueOf(fiLoginId));
				data.put("mfaRequestId", String.valueOf(mfaRequestId));
				data.put("force", "false");
				data.put("task", "false");
				if(enableDebug) {
					Log.d("response"," " + fiLoginId +" " + mfaRequestId);
				}
			} else {
				if (fiId != 0) {
					data.put("fiId", String.valueOf(fiId));
				}
				if (fiLoginId != 0) {
					data.put("filoginId", String.valueOf(fiLoginId));
				}
				data.put("task", "true");
			}
			ResponseDTO dto = WebService.getFiMetadata(screen, data);
			MintResponseStatus status = dto.getStatus();
			JSONArray array = null;
			if (status.equals(MintResponseStatus.OPERATION_SUCCESS))
				array = (JSONArray) dto.getData();
			else
				isAPIError = true;

			return array;
		}

		protected void onPostExecute(JSONArray result) {
			task = null;
			dismissDialog(PROGRESS_DIALOG);
			if (isAPIError) {
				MintUtils.showToast(screen, screen.getText(R.string.network_down), true);
			} else {
				if (result != null) {
					buildUI(result);
				} else {
					screen.showDialog(ERROR_DIALOG);
				}
			}

		}

	}

    /**
     * A silent update calls this from the success dialog when the Activity implements it.
     */
    public interface AddAccountObserver{
    	void onAccountStatusChanged();    	
    }
}
