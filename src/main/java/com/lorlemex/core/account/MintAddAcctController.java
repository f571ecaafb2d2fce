/*
 * Runs the add-account and update-account flow for one fi login, from the credential form to the
 * final success or error dialog. The constructors read the fi from intent extras, a FiLoginDTO or
 * later setters, and set bit flags that choose add, edit-update or silent-update mode.
 * startAddingAccount and queryEditableFields run FiFirstPassRunnable or FiLoginRunnable on
 * WorkerThreads, and those post message codes to one static MyHandler. On the handler's thread
 * that handler updates progress, shows success, builds the form with buildUI, or builds error
 * dialogs from server JSON. Error and after-web buttons go through handleButtonAction and can
 * re-query fields, retry, open a bank web page or finish the screen, while onScreenPaused and
 * onScreenResumed gate delivery with activityRunning.
 */
package com.lorlemex.core.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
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

import com.lorlemex.core.R;
import com.lorlemex.core.base.AlertDialogFragment;
import com.lorlemex.core.base.AlertHandler;
import com.lorlemex.core.base.App;
import com.lorlemex.core.base.ErrorDialogFragment;
import com.lorlemex.core.base.ErrorHandler;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.AccountStatusDTO;
import com.lorlemex.core.dto.FiDTO;
import com.lorlemex.core.dto.FiDetailDTO;
import com.lorlemex.core.dto.FiLoginDTO;
import com.lorlemex.core.dto.FiSearchResults;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.service.WebService;
import com.lorlemex.util.GroupTextWatcher;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;
import com.omniture.AppMeasurement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MintAddAcctController implements ErrorHandler {
	private static final boolean SHOW_OPT_IN = false;

	private static final String TAG = MintAddAcctController.class.getSimpleName();

	/**
	 * Login status codes read from the polled FiLoginDTO into statusCode; they decide between
	 * success, force-add, clearing the fields or querying new fields.
	 */
	private static final int FI_LOGIN_STATUS_CREDENTIALS_NEEDED = 5000;
	private static final int FI_LOGIN_STATUS_OK = 901;
	private static final int FI_LOGIN_STATUS_FAILED_TO_ADD_DUPLICATE_DETECTED = 1601;
	private static final int FI_LOGIN_STATUS_FAILED_INVALID_USER_CREDENTIALS = 1201;
	private static final int FI_LOGIN_STATUS_MFA_CHALLENGE_READY = 181;

	/**
	 * Values of the "name" key in error-descriptor button JSON, matched in populateErrorDialog and
	 * handleButtonAction.
	 */
	public static final String FI_ERRBUTTON_NAME_EDIT = "btnErrorEdit";
	public static final String FI_ERRBUTTON_NAME_UPDATE = "btnErrorUpdate";
	public static final String FI_ERRBUTTON_NAME_BANK = "btnErrorBank";
	public static final String FI_ERRBUTTON_NAME_RETRY = "btnErrorRetry";
	public static final String FI_ERRBUTTON_NAME_IGNORE = "btnErrorIgnore";
	public static final String FI_ERRBUTTON_NAME_SIBLINGS = "btnErrorSiblings";

	/**
	 * Handler codes used alongside the literal codes 3, 10, 11 and 12 that MyHandler also switches
	 * on.
	 */
	private static final int MSG_API_ERROR = 200;
	private static final int MSG_FIRST_PASS_SUCCESS = 201;
	private static final int MSG_LOGIN_SUCCESS = 202;

	/**
	 * Ids accepted by onCreateDialog.
	 */
	private static final int PROGRESS_DIALOG = 101;
	private static final int SUCCESS_DIALOG = 102;
	private static final int ERROR_DIALOG = 103;
	private static final int AFTER_WEB_DIALOG = 104;

	// States of the updateAccount state
	// bit 0 - show update accounts flow using simple web edit
	private static final int UPDATE_VIA_EDIT = 1;	
	// bit 4 - dont bring up any dialog, and finish activity silently
	private static final int UPDATE_SILENT = 16;
	/**
	 * Either bit puts the controller in update mode; for example mUpdateAcct 16 gives 16 & 17 =
	 * 16, so a silent update also counts as an update.
	 */
	private static final int UPDATE_MASK = UPDATE_VIA_EDIT | UPDATE_SILENT;

	/**
	 * Values of stage: opening a bank page from the error dialog sets STAGE_AFTER_FIX, and
	 * onScreenResumed returns it to the first stage after showing the after-web dialog.
	 */
	public static final int STAGE_FIRST_IN = 0;
	public static final int STAGE_AFTER_FIX = 1;

	private AlertDialogFragment afterWebFragment;
	private SuccessDialogFragment successFragment;
	/**
	 * Cached dialog taken from successFragment when its handler fires, or built directly in
	 * onCreateDialog.
	 */
	private AlertDialog successDialog;
	private ErrorDialogFragment errorFragment;
	/**
	 * Error dialog being filled; dismissErrorDialog clears it so that the next error builds a
	 * fresh one.
	 */
	private AlertDialog errorDialog;
	private ProgressDialogFragment progressFragment;
	private ProgressDialog progressDialog;
	/**
	 * Holds the last error descriptor as a "json" string, or null for a generic error;
	 * populateErrorDialog reads it each time the error dialog is filled.
	 */
	private Bundle errorBundle;
	private MintBaseActivity activity;
	Context context;
	private Button addAccountBtn;
	private LinearLayout fieldContainer;
	/**
	 * EditText and Spinner views from buildUI, in form order; FiFirstPassRunnable reads them on a
	 * worker thread to build the request.
	 */
	private List<View> editableFields;
	private TextView fiTitle;
	/**
	 * HIDDEN field name and value pairs from the metadata, sent with every add request.
	 */
	private HashMap<String, String> hiddenMap;
	private int stage;
	/**
	 * Mint status from the last poll, 0 before any poll.
	 */
	private int statusCode = 0;
	/**
	 * Zero means no login yet, and only a nonzero id is sent as "filoginId".
	 */
	private long fiLoginId;
	/**
	 * Set from the addAccount response and sent with an MFA challenge query.
	 */
	private long mfaRequestId = 0;
	private String fiName;
	private long fiId;
	/**
	 * Once set by forceAddingAccount it is never reset, so later passes keep sending "force" true.
	 */
	private boolean isForceAdd = false;
	/**
	 * Set by the retry button and sent as "refresh"; it also stays set.
	 */
	private boolean isRetryAction = false;
	// bit flags: UPDATE_VIA_EDIT and UPDATE_SILENT
	private int mUpdateAcct = 0;
	/**
	 * Decides whether blobCredentials is stored with the saved login or replaced by null.
	 */
	private boolean provideCredentials;
	private boolean enableDebug = false;
	private String blobCredentials;
	private FiDetailDTO fiDetail;
	/**
	 * The "next" object of the bank button that was pressed; it shapes the after-web dialog.
	 */
	private JSONObject nextDescriptor = null;
	/**
	 * False between onScreenPaused and onScreenResumed; MyHandler drops every message while it is
	 * false, so results that arrive during a pause are not shown.
	 */
	private boolean activityRunning = true;
	/**
	 * One instance of each runnable, reused by every run; they read controller fields when they
	 * run, not when they are queued.
	 */
	private FiFirstPassRunnable fiFirstPassRunnable = new FiFirstPassRunnable();
	private FiLoginRunnable fiLoginRunnable = new FiLoginRunnable();

	/**
	 * @param aScreen
	 * @param aStage
	 */
	public MintAddAcctController(MintBaseActivity aScreen, int aStage) {
		// Delegates with isUpdate false, so update mode then comes only from the
		// "referringActivity" extra.
		this(aScreen, aStage, false);
	}

	/**
	 * Shared setup for every constructor. It must run before anything reads activity or context,
	 * and it starts the hidden and editable field collections empty.
	 */
	private void commonInit(MintBaseActivity aScreen, int aStage) {
		activity = aScreen;
		this.context = activity.getApplicationContext();
		stage = aStage;
		hiddenMap = new HashMap<String, String>();
		editableFields = new ArrayList<View>();
	}

	/**
	 * @param aScreen
	 */
	public MintAddAcctController(MintBaseActivity aScreen) {
		// Reads no extras; the fi must come from setFiInfo, setFiSimpleInfo or setFiLoginId before
		// an add starts.
		commonInit(aScreen, STAGE_FIRST_IN);
		if (activity == null) {
			Log.e(TAG, "MISSING ACTIVITY TO INIT CONTROLLER!");
		}
	}


	/**
	 * Silent update of the given fi login
	 * @param aScreen
	 * @param aStage
	 * @param fiLoginDTO
	 */
	public MintAddAcctController(MintBaseActivity aScreen, int aStage, FiLoginDTO fiLoginDTO) {

		commonInit(aScreen, aStage);

		// Silent mode with fiId 0, so the first pass identifies the account only by its
		// "filoginId".
		if (activity != null && fiLoginDTO != null) {
			mUpdateAcct |= UPDATE_SILENT;
			fiLoginId = fiLoginDTO.getId();
			fiName = fiLoginDTO.getFiName();
			fiId = 0;
		} else {
			Log.e(TAG, "MISSING ACTIVITY or DTO TO INIT CONTROLLER!");
		}
	}

	/**
	 * Reads the fi data from the intent extras of the activity.
	 * The update flag is set when isUpdate is true or the referring activity is "updateAcct".
	 *  
	 * @param aScreen
	 * @param aStage
	 * @param isUpdate
	 */
	public MintAddAcctController(MintBaseActivity aScreen, int aStage, boolean isUpdate) {
		commonInit(aScreen, aStage);
		if (activity != null) {
			Bundle bundle = activity.getIntent().getExtras();
			if (bundle != null) {
				String str = bundle.getString("referringActivity");
				// Matches "updateAcct" ignoring case; either condition sets the edit-update bit.
				if ((str != null && str.equalsIgnoreCase("updateAcct"))|| isUpdate) {
					mUpdateAcct |= UPDATE_VIA_EDIT;
				}

				// update account scenario
				if (getIsUpdate()) {
					// Update extras are read only when "fiLoginId" is present; otherwise the ids
					// keep their defaults.
					if(bundle.containsKey("fiLoginId")) {
						fiLoginId = bundle.getLong("fiLoginId");
						fiName = bundle.getString("fiLoginName"); 
						fiId = 0;
						provideCredentials = bundle.getBoolean("provideCredentials");
						// Kept for the no-argument handleButtonAction.
						mButtonName = bundle.getString("buttonName");
					}
				} else { // add account scenario
					// Missing extras default to 0 or false; a null fiDetail makes the first pass
					// look the fi up by name.
					fiId = bundle.getLong("fiId", 0);
					fiLoginId = bundle.getLong("fiLoginId", 0);
					fiName = bundle.getString("fiName");
					provideCredentials = bundle.getBoolean("provideCredentials", false);
					fiDetail = bundle.getParcelable("fiDetail");
				}
			}

		} else {
			Log.e(TAG, "MISSING ACTIVITY TO INIT CONTROLLER!");
		}
	}

	/**
	 * Handler to process asynchronous messages
	 *
	 */
	private static class MyHandler extends Handler {
		MintAddAcctController outer;

		@Override
		public void dispatchMessage(Message msg) {
			// Checked before the switch, so nothing is processed while the screen is paused.
			if (outer.activityRunning) {
				switch (msg.what) {
				// progress message update
				case 3: {
					String str = (String) msg.obj;
					outer.updateProgress(str);
					break;
				}
				// account added or updated
				case 11: {
					outer.finalizeOnSuccess();
					break;
				}
				case MSG_API_ERROR: {
					MintUtils.showToast(outer.activity, outer.activity.getText(R.string.network_down),
							true);
					break;
				}
				case MSG_FIRST_PASS_SUCCESS: {
					outer.dismissProgressDialog();
					break;
				}
				case MSG_LOGIN_SUCCESS: {
					outer.dismissProgressDialog();
					// Anything other than a JSONArray, null included, shows the generic error
					// dialog instead of a form.
					if (!(msg.obj instanceof JSONArray)) {
						outer.showErrorDialog();
					} else {
						outer.buildUI((JSONArray) msg.obj);
					} 
					break;
				}
				// 10: error with json content, 12: error without content
				case 10:
				// Code 10 carries a JSONObject error descriptor, while code 12 has a null obj and
				// leads to the generic message.
				case 12: {
					outer.handleError(msg.what, (JSONObject) msg.obj);
					break;
				}
				default:
					super.dispatchMessage(msg);
				}
			}
		}
	}

	/**
	 * Created lazily and then kept for the life of the class.
	 */
	private static MyHandler myHandler;

	public String getOmnitureName() {
		return getIsUpdate() ? "update_account" : "create_account";
	}

	/**
	 * Must run before a runnable is queued, as startAddingAccount and queryEditableFields do. The
	 * no-argument Handler binds to the looper of the thread that first creates it.
	 */
	private void initMyHandler() {
		if (myHandler == null) {
			myHandler = new MyHandler();
		}
		myHandler.outer = this;
	}

	/**
	 * Check whether this is a update account scenario of not
	 * @return
	 */
	public boolean getIsUpdate() {
		// Example: mUpdateAcct 1 or 16 gives true, and 0 means the add flow.
		return (mUpdateAcct & UPDATE_MASK) != 0;
	}
	/**
	 * Check whether to update task, that is; dont show any popup dialogs
	 * @return
	 */
	public boolean getIsSilentUpdate() {
		return (mUpdateAcct & UPDATE_SILENT) != 0;
	}
	/**
	 * Get the stage. This has only two sequential values -
	 * 0 for the first time, 1 when the user comes back from the web view.
	 * @return
	 */
	public int getStage() {
		return stage;
	}

	public void setStage(int aStage) {
		stage = aStage;
	}

	/**
	 * If this is not the first stage, or in other words
	 * this user has returned after visiting the web view.
	 * @return
	 */
	public boolean getIsAfterWeb() {
		// True after a bank web page was opened from the error dialog, until onScreenResumed
		// resets the stage.
		return stage == STAGE_AFTER_FIX;
	}

	public void clearIsAfterWeb() {
		stage = STAGE_FIRST_IN;
	}

	/**
	 * If this is when a user comes back from UI, this descriptor
	 * provides the UI things to be shown
	 * @return
	 */
	public JSONObject getAfterWebDescriptor() {
		return nextDescriptor;
	}

	/**
	 * Called on success of an account
	 */
	private void finalizeOnSuccess() {

		boolean isTablet = MintUtils.isTablet();
		// Pipe-separated year with unpadded month and day, stored in eVar15 and prop15.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy|M|d");
		String vName = getIsUpdate() ? "update_account" : "create_account";
		String pName = vName;
		pName += "_success";
		AppMeasurement s = MintOmnitureTrackingUtility.initializeAppMeasurement(pName);
		String evar4val = getOmnitureName() + "_success";

		// Example value: "create_account_success|" followed by the product name and ":android" on
		// a phone or ":android_tablet" on a tablet.
		evar4val += ("|" + MintUtils.getOmnitureProductName() + ":" + (isTablet ? "android_tablet" : "android"));
		String guid = MintSharedPreferences.getGuid(activity);
		s.eVar4 = evar4val;
		s.prop4 = evar4val;
		//Event name for MA
		s.eVar26 = evar4val;
		s.prop26 = evar4val;
		String date = sdf.format(new Date());
		s.eVar15 = date;
		s.prop15 = date;
		//Reset campaign in evar17, prop17
		s.eVar17 = null;
		s.prop17 = null;
		s.eVar43 = guid;
		s.prop43 = guid;
		// event9 is added only when App's creation date is today; event10 and event11 are always
		// sent.
		if (MintUtils.isToday(App.getInstance().getCreationDate())) {
			//First time Account Added
			s.events = "event9:" + guid + ",event10:" + guid + ",event11";
		}
		else {
			//Successful Account Add
			s.events = "event10:" + guid + ",event11";
		}
		MintOmnitureTrackingUtility.track(s);

		// inform observers about result
		if (activity  instanceof AddAccountObserver) {
			((AddAccountObserver)activity).onAddAccountResult(true);
		}

		if (activityRunning) {
			showSuccessDialog();
		}
		//this will pick up new accounts
		MintUtils.initiateRefresh();
	}

	/**
	 * Update the message on the progress scren
	 * @param str
	 */
	private void updateProgress(String str) {
		// Writes to the dialog that the progress handler captured in showProgressDialog.
		progressDialog.setMessage(str);
	}

	/**
	 * To completely remove set of fields
	 */
	private void clearEditableFields() {
		// Only text views are blanked; Spinner selections stay as they were.
		for (View v : editableFields) {
			if (v instanceof TextView) {
				((TextView) v).setText("");
			}
		}
	}

	/**
	 * Trigger the second runnable that will query for the editable fields
	 */
	public void queryEditableFields() {
		// Silent updates never query fields. Invalid credentials only clear the form for retyping,
		// a duplicate during add restarts the add with force, and any other status shows a
		// progress dialog and runs FiLoginRunnable.
		if (!getIsSilentUpdate()) {
			if (statusCode == FI_LOGIN_STATUS_FAILED_INVALID_USER_CREDENTIALS) {
				clearEditableFields();
			}
			else {
				if (!forceAddingAccount()) {
					createProgressDialog();
					// An MFA challenge shows the security-question message; any other status shows
					// the metadata-loading message.
					if (statusCode == FI_LOGIN_STATUS_MFA_CHALLENGE_READY) {
						setProgressMessage(activity.getText(R.string.fimeta_secq));
					}
					else
					{
						setProgressMessage(activity.getText(R.string.fimeta_load));
					}
					showProgressDialog();
					initMyHandler();
					WorkerThreads.executors.execute(fiLoginRunnable);
				}
			}
		}
	}

	/**
	 * createProgressDialog only makes sure the fragment exists; progressDialog itself is assigned
	 * in showProgressDialog's ProgressHandler callback.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			createProgressDialog();
		}
		return progressDialog;
	}

	private AlertDialog getErrorDialog() {
		// createErrorDialog also fills the dialog from errorBundle.
		if (errorDialog == null) {
			createErrorDialog();
		}
		return errorDialog;
	}

	/**
	 * Acts only when adding and the status is a detected duplicate: it sets isForceAdd, reruns the
	 * first pass and returns true so that the caller skips its own step.
	 */
	private boolean forceAddingAccount() {
		if (!getIsUpdate()) {
			if (statusCode == FI_LOGIN_STATUS_FAILED_TO_ADD_DUPLICATE_DETECTED) {
				isForceAdd = true;
				startAddingAccount();
				return true;
			}
		}
		return false;
	}

	/*
	 * Runnable that adds an account. If it needs editable fields, the second
	 * step is taken care of by the controller.
	 */
	class FiFirstPassRunnable implements Runnable {
		/**
		 * On a worker thread: builds the request from the form, calls addAccount, makes sure a
		 * local FiLoginDTO exists, polls the login, and posts the outcome as handler codes.
		 */
		public void run() {
			Map<String, String> map = new HashMap<String, String>();
			// Hidden values go in first, so an editable field with the same name overrides them.
			map.putAll(hiddenMap);
			for (View v : editableFields) {
				String name = "";
				String value = "";
				if (v instanceof EditText) {
					// Text fields carry their form name as the tag from buildUI.
					name = v.getTag().toString();
					EditText et = (EditText) v;
					value = et.getText().toString();
				} else if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					// The Spinner's selected position indexes values, which run parallel to the
					// shown labels; selecting position 1 sends values.get(1).
					SpinnerHolder sh = (SpinnerHolder) v.getTag();
					name = sh.name;
					int index = spinner.getSelectedItemPosition();
					value = sh.values.get(index);
				}
				map.put(name, value);
				if (enableDebug) {
					Log.d("response", " Name:" + name);
				}
			}
			// Flags are sent as the strings "true" or "false"; "isAdd" is the inverse of update
			// mode.
			map.put("force", isForceAdd ? "true" : "false");
			map.put("refresh", isRetryAction ? "true" : "false");
			map.put("isAdd", getIsUpdate() ? "false" : "true");
			// Zero ids are left out of the request.
			if (fiId != 0) {
				map.put("fiId", String.valueOf(fiId));
			}

			if (fiLoginId != 0) {
				map.put("filoginId", String.valueOf(fiLoginId));
			}

			ResponseDTO respDTO = WebService.addAccount(activity, map);
			MintResponseStatus status = respDTO.getStatus();
			if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
				// Show fatal error
				myHandler.sendEmptyMessage(12);

				myHandler.sendEmptyMessage(MSG_API_ERROR);
			}
			else {
				AccountStatusDTO adto = (AccountStatusDTO) respDTO.getData();
				JSONObject json = adto.getErrorContent();
				// Error content from the server is posted as code 10, and the error dialog is
				// built from it.
				if (json != null) {
					myHandler.sendMessage(myHandler.obtainMessage(10, json));
				} else {
					// Kept for the poll below and for a later MFA query.
					fiLoginId = adto.getFiLoginId();
					blobCredentials = adto.getBlobCredentials();
					mfaRequestId = adto.getMfaRequestId();
					// if not update
					if (!getIsUpdate()) {
						// Without fiDetail, a name search is run, and the common list is tried
						// before the full fi list.
						if (fiDetail == null) {											
							ResponseDTO respDTO2 = WebService.queryByPattern(activity, fiName, 0);
							status = respDTO2.getStatus();
							if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
								FiSearchResults fisr = (FiSearchResults) respDTO2.getData();
								// The labeled block lets the break leave both loops at the first
								// match.
								OUTER: {
									List<FiDetailDTO> commonList = fisr.getCommonList();
									if (commonList != null) {
										for (FiDetailDTO dto : commonList) {
											// && binds tighter than ||, so a match is an equal
											// nonzero fiId or an equal fiName.
											if (fiId != 0 && dto.getFiId() == fiId || fiName.equals(dto.getFiName())) {
												fiDetail = dto;
												break OUTER;
											}
										}
									}
								}
								if (fiDetail == null) {
									OUTER2: {
										List<FiDetailDTO> commonList = fisr.getFiList();
										if (commonList != null) {
											for (FiDetailDTO dto : commonList) {
												if (fiId != 0 && dto.getFiId() == fiId || fiName.equals(dto.getFiName())) {
													fiDetail = dto;
													break OUTER2;
												}
											}
										}
									}
								}
							} else {
								myHandler.sendEmptyMessage(12);
								myHandler.sendEmptyMessage(MSG_API_ERROR);
								return;
							}
						}

						// Saves a preliminary login locally, marked as recently updated, before
						// the poll; the blob is stored only when provideCredentials is true.
						if (fiDetail != null) {											
							FiLoginDTO fil = new FiLoginDTO();

							String aFiName = fiDetail.getFiName();
							fil.setId(fiLoginId);
							fil.setFiName(aFiName);
							fil.setLogo(fiDetail.getLogo());
							fil.setUrl(fiDetail.getUrl());
							fil.setPhone(fiDetail.getPhone());
							fil.setCsMessage(fiDetail.getSupplementalText());
							fil.setCsMessageLink(fiDetail.getSupplementalLink());
							fil.setLastUpdated(activity.getString(R.string.recently_updated));
							fil.setProvideCredentials(provideCredentials);
							fil.setBlobCredentials(provideCredentials ? blobCredentials : null);

							// fill in initial data prior to receiving data from servers
							List<FiLoginDTO> list = new ArrayList<FiLoginDTO>();
							list.add(fil);
							AccountDao.saveFiLogins(list, activity, false);
						}
						else {
							// An add with no matching fi ends as a generic error.
							myHandler.sendEmptyMessage(12);
							myHandler.sendEmptyMessage(MSG_API_ERROR);
							return;
						}
					}

					// refresh our data so we'll have  up-to-the-moment status
					ResponseDTO rdto = WebService.poll(activity, fiLoginId);
					status = rdto.getStatus();
					if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
						@SuppressWarnings("unchecked")
						List<FiLoginDTO> list = (List<FiLoginDTO>) rdto.getData();
						for (FiLoginDTO fil : list) {
							if (fil.getId() == fiLoginId) {
								statusCode = fil.getMintStatus();
								if (enableDebug) {
									Log.d("response", "Status Code:" + statusCode);
								}
								ArrayList<FiLoginDTO> ilist = new ArrayList<FiLoginDTO>();
								fil.setProvideCredentials(provideCredentials);
								fil.setBlobCredentials(provideCredentials ? blobCredentials : null);
								ilist.add(fil);
								AccountDao.updateFiLogins(ilist, activity);

								String errorMessage = fil.getErrorMessage();
								// A non-empty error message, unless credentials are needed, is
								// parsed as JSON and posted as code 10; if parsing fails it is
								// logged and the status checks below still run.
								if (!TextUtils.isEmpty(errorMessage) && statusCode != FI_LOGIN_STATUS_CREDENTIALS_NEEDED) {
									try {
										JSONObject errorJson = new JSONObject(errorMessage);
										myHandler.sendMessage(myHandler.obtainMessage(10, errorJson));
										return;
									} catch (Exception e) {
										Log.e(MintConstants.TAG, "error parsing json:" + errorMessage);
									}
								}

								// OK or credentials-needed counts as success: code 3 switches the
								// progress text, pullUserData is called with the handler, and code
								// 11 then finalizes.
								if (statusCode == FI_LOGIN_STATUS_OK || statusCode == FI_LOGIN_STATUS_CREDENTIALS_NEEDED) {
									Message msg = myHandler.obtainMessage(
											3,
											activity.getString(R.string.download_trans));
									myHandler.sendMessage(msg);

									// addaccount or update account is successful
									WebService.pullUserData(activity, myHandler);
									myHandler.sendEmptyMessage(11);

									return;
								} else {
									if (enableDebug) {
										Log.d(MintConstants.TAG, "Status Code:" + statusCode + " was not served");
									}
								}
							}
						}
						// Any other status, or no matching login, only dismisses the progress
						// dialog; statusCode stays set for queryEditableFields and
						// forceAddingAccount.
						myHandler.sendEmptyMessage(MSG_FIRST_PASS_SUCCESS);
					} else {
						myHandler.sendEmptyMessage(12);
						myHandler.sendEmptyMessage(MSG_API_ERROR);
					}
				}
			}
		}
	}

	/**
	 * Tag of a select Spinner: the form field name and the submitted values, parallel to the
	 * adapter's labels.
	 */
	class SpinnerHolder {
		String name;
		List<String> values;
	}

	class FiLoginRunnable implements Runnable {
		/**
		 * An MFA challenge query sends the login and MFA request ids with "force" and "task"
		 * false; any other query sends the nonzero ids with "task" true. The success data goes to
		 * MSG_LOGIN_SUCCESS and then to buildUI.
		 */
		public void run() {
			HashMap<String, String> map = new HashMap<String, String>();
			if (statusCode == FI_LOGIN_STATUS_MFA_CHALLENGE_READY) {
				map.put("filoginId", String.valueOf(fiLoginId));
				map.put("mfaRequestId", String.valueOf(mfaRequestId));
				map.put("force", "false");
				map.put("task", "false");
				if (enableDebug) {
					Log.d("response", " " + fiLoginId + " " + mfaRequestId);
				}
			}
			else
			{
				if (fiId != 0) {
					map.put("fiId", String.valueOf(fiId));
				}	
				if(fiLoginId != 0)
				{
					map.put("filoginId", String.valueOf(fiLoginId));
				}
				map.put("task", "true");
			}
			
			ResponseDTO respDto = WebService.getFiMetadata(activity, map);

			MintResponseStatus status = respDto.getStatus();
			if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
				Message msg = myHandler.obtainMessage(MSG_LOGIN_SUCCESS, (JSONArray) respDto.getData());
				myHandler.sendMessage(msg);
			} else {
				myHandler.sendEmptyMessage(MSG_API_ERROR);
			}

		}
	}

	/**
	 * Implemented by the activity: the result is true from finalizeOnSuccess and false from
	 * handleError, and onAccountStatusChanged comes only when a silent update's success dialog is
	 * clicked.
	 */
	public interface AddAccountObserver {
		public void onAddAccountResult(boolean success);
		public void onAccountStatusChanged();
	}

	/**
	 * Shows the error dialog
	 * @return true if the error dialog fragment was newly created
	 */
	private boolean showErrorDialog() {
		boolean isCreated = false;
		if (errorFragment == null) {
			errorFragment = ErrorDialogFragment.newInstance();
			errorFragment.show(activity);
			isCreated = true;
			errorFragment.setErrorHandler(this);
		} else {
			tracePage("failure");
			populateErrorDialog(errorBundle);
		}
		return isCreated;
	}

	private void handleError(int what, JSONObject jobj) {
		// Runs on the handler's thread; while paused the error is dropped and the observer is not
		// told.
		if (activityRunning) {
			dismissProgressDialog();
			if (activity instanceof AddAccountObserver) {
				((AddAccountObserver)activity).onAddAccountResult(false);
			}
			if (what == 12) {
				// A null bundle makes populateErrorDialog show the generic message with an OK
				// button.
				errorBundle = null;
				showErrorDialog();
			} else {
				Bundle bundle = new Bundle();
				String str = jobj.toString();
				bundle.putString("json", str);
				errorBundle = bundle;

				// Runs only when the dialog already existed. If any button label is longer than 8
				// characters, all three buttons get height 90; for example a 15-character label
				// triggers the resize.
				if (!showErrorDialog()) {
					int maxSymbols = 0;
					int[] ID=  {
							DialogInterface.BUTTON_POSITIVE,
							DialogInterface.BUTTON_NEGATIVE,
							DialogInterface.BUTTON_NEUTRAL
					};
					for (int i = 0; i < ID.length; i++) {
						Button b = getErrorDialog().getButton(ID[i]);
						if (b != null) {
							int n = b.getText().toString().length();
							if (maxSymbols < n) {
								maxSymbols = n;
							}
						}
					}
					if (maxSymbols > 8) {
						for (int i = 0; i < ID.length; i++) {
							Button b = errorDialog.getButton(ID[i]);
							if (b != null) {
								b.setHeight(90);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Create and populate add account error dialog
	 * @param bundle
	 */
	private void populateErrorDialog(Bundle bundle) {
		// Expects "screens" with optional "text" and "subtext" and a "buttons" array of name,
		// label and importance. Importance 1, 2 and 3 map to the positive, negative and neutral
		// buttons, and other values are dropped. Any JSON error is logged and stops the remaining
		// buttons.
		if (bundle != null) {
			String str = bundle.getString("json");
			try {
				JSONObject jobj = new JSONObject(str);
				String title = "";
				if (jobj.has("headline")) {
					title = jobj.getString("headline");
				}
				this.errorDialog.setTitle(title);
				JSONObject sobj = jobj.getJSONObject("screens");
				String body = "";
				if (sobj.has("text")) {
					// Text and subtext are joined with a newline; subtext alone gets no newline.
					body = sobj.getString("text") + "\n";
				}
				if (sobj.has("subtext")) {
					body += sobj.getString("subtext");
				}				
				this.errorDialog.setMessage(body);
				JSONArray buttons = sobj.getJSONArray("buttons");
				if (buttons != null) {
					int size = buttons.length();
					for (int i = 0; i < size; i++) {
						JSONObject button = buttons.getJSONObject(i);
						String name = button.getString("name");
						String label = button.getString("label");

						// Silent updates have no editable form, so the edit button is dropped and
						// ignore is relabelled OK.
						if (getIsSilentUpdate()) {
							// no edit button in silent update case
							if (name.equals(FI_ERRBUTTON_NAME_EDIT)) {
								continue;
							}
							// rename 'ignore' to 'ok' in silent update case
							else if (name.equals(FI_ERRBUTTON_NAME_IGNORE)) {
								label = activity.getResources().getString(R.string.ok);
							}
						}

						int order = button.getInt("importance");
						AlertDialog d = getErrorDialog();
						if (order == 1) {
							this.errorDialog.setButton(d.BUTTON_POSITIVE, label, new AddAcctButtonHandler(name, button));
						} else if (order == 2) {
							this.errorDialog.setButton(d.BUTTON_NEGATIVE, label, new AddAcctButtonHandler(name, button));
						} else if (order == 3) {
							this.errorDialog.setButton(d.BUTTON_NEUTRAL, label, new AddAcctButtonHandler(name, button));
						}
					}
				}
			} catch (Exception e) {
				Log.e(MintConstants.TAG, "parsing error" + MintUtils.getStackTrace(e));
			}
		} else {
			// The generic error offers only OK, which closes the screen unless this is a silent
			// update.
			AlertDialog d = getErrorDialog();
			d.setMessage(activity.getText(R.string.addaccount_error));
			this.errorDialog.setButton(d.BUTTON_POSITIVE, activity.getText(R.string.ok),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finishIfNotSilentUpdate();
				}
			});
		}
	}
	
	private void finishIfNotSilentUpdate() {
		// A tablet pops the fragment back stack and a phone finishes the activity; a silent update
		// has no screen to close.
		if (!getIsSilentUpdate()) {
			if (MintUtils.isTablet()) {
				activity.getFragmentManager().popBackStack();
			} else {
				activity.finish();
			}
		}
	}

	/**
	 * Attached to each text field built afterwards, so it must be set before buildUI runs.
	 */
	View.OnFocusChangeListener focusListener;

	public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
		focusListener = listener;
	}

	/**
	 * Handler when user does some action on error dialog
	 *
	 */
	class AddAcctButtonHandler implements DialogInterface.OnClickListener {
		String name;
		JSONObject buttonDescr;

		AddAcctButtonHandler(String name, JSONObject buttonDescr) {
			this.name = name;
			this.buttonDescr = buttonDescr;
		}
		public void onClick(DialogInterface dialog, int which) {
			handleButtonAction(name, buttonDescr);
		}
	}

	public void handleButtonAction() {
		// Uses the name from the extras or setButtonName with no descriptor, so a bank button does
		// nothing on this path.
		handleButtonAction(mButtonName, null);
	}

	/**
	 * User actions on the dialog depending upon the button action. Do
	 * additional error processing as well.
	 *
	 * @param ButtonName
	 * @param nextDescriptor descriptor of the pressed button
	 */
	public void handleButtonAction(String ButtonName,
			JSONObject nextDescriptor) {

		// Dismissing first also nulls errorDialog and errorFragment, so the next error builds a
		// new dialog.
		dismissErrorDialog();

		// An empty name shows an action-not-supported dialog and does nothing else.
		if (TextUtils.isEmpty(ButtonName)) {
			ErrorDialogFragment f = new ErrorDialogFragment();
			f.setErrorHandler(new ErrorHandler() {
				public void handleError() {
					ErrorDialogFragment f1 = f;
					AlertDialog d = f1.getAlertDialog();
					Resources r = activity.getResources();
					d.setTitle(r.getString(R.string.action_not_supported_title));
					d.setMessage(r.getString(R.string.action_not_supported_msg));
					d.setButton(d.BUTTON_POSITIVE, r
							.getString(R.string.ok), (DialogInterface.OnClickListener) null);
				}
			});
			f.show(activity);
			return;
		} else if (ButtonName.equals(FI_ERRBUTTON_NAME_EDIT)
				|| ButtonName.equals(FI_ERRBUTTON_NAME_UPDATE)) {
			// In add mode with a duplicate status this force-adds; otherwise it queries the
			// editable fields.
			if (forceAddingAccount()) {
				return;
			}
			queryEditableFields();
		} 
		else if (ButtonName.equals(FI_ERRBUTTON_NAME_RETRY)) {
			isRetryAction = true;
			startAddingAccount();
		}
		else if (ButtonName.equals(FI_ERRBUTTON_NAME_BANK)) {
			// check for null pointer

			if (nextDescriptor != null) {
				// Opening the web activity sets STAGE_AFTER_FIX, so onScreenResumed shows the
				// after-web dialog; "next", if present, becomes its descriptor. Any failure is
				// only logged.
				if (nextDescriptor.has("url")) {
					String url = null;
					try {
						url = nextDescriptor.getString("url");
						if (!TextUtils.isEmpty(ButtonName)) {
							Intent intent = new Intent();
							intent.putExtra("url", url);
							intent.putExtra("title",
									activity.getText(R.string.add_account_web));
							intent.setClassName(MintUtils.getApplicationPackage(),
									MintConstants.ACTIVITY_WEB);
							this.stage = STAGE_AFTER_FIX;
							if (nextDescriptor.has("next")) {
								this.nextDescriptor = nextDescriptor
										.getJSONObject("next");
							} else {
								this.nextDescriptor = null;
							}
							tracePage("switchtobrowser");
							activity.startActivity(intent);
						}
					} catch (Throwable t) {
						Log.e(MintConstants.TAG, "error while launching url:" + url);
					}
				}
			}
		} else if (ButtonName.equals(FI_ERRBUTTON_NAME_IGNORE)) {
			tracePage("failed");

			// On a tablet a silent update pops the back stack and any other update or add opens
			// settings; on a phone the error result is set and the screen finishes unless silent.
			if (MintUtils.isTablet()) {
				if (getIsSilentUpdate()) {
					// if opted to ignore the error when its triggered
					// by update tag, resolve back to view of accounts list
					// from where user can see that new account didnt get
					// added using the accounts list.
					activity.getFragmentManager().popBackStack();
				} else {
					// Reopens account dialog with setting screen selected
					gotoSettings();
				}
			} else {
				// result code for an add account error
				activity.setResult(272);
				finishIfNotSilentUpdate();
			}
		}
	}

	/**
	 * Hook up the xml ui widgets that are dynamically created
	 *
	 * @param container
	 * @param title
	 * @param button
	 */
	public void hookupUIWidgets(LinearLayout container, TextView title,
			Button button) {
		// Must be called before metadata arrives, because buildUI returns without changes while
		// the container or button is null.
		fieldContainer = container;
		fiTitle = title;
		addAccountBtn = button;
	}
   
	private void dismissProgressDialog() {
		// The fragment is kept and reused by the next showProgressDialog.
		if (progressFragment != null) {
       	 progressFragment.dismiss(activity);
		}
	}

	private void dismissAfterWebDialog() {
		if (afterWebFragment != null) {
			afterWebFragment.dismiss(activity);
			afterWebFragment = null;
		}
	}

	private void dismissErrorDialog() {
		if (errorFragment != null) {
			errorFragment.dismiss(activity);
			errorDialog = null;
			errorFragment = null;
		}
	}

	private void dismissSuccessDialog() {
		if (successFragment != null) {
			successFragment.dismiss(activity);
		}
	}

	/**
	 * Rebuilds the form from metadata: previous views, hidden values and fields are cleared, then
	 * each element's "type" adds a label, text, password, base64 image, select or hidden value.
	 * Unknown types are skipped, and a JSONException is rethrown as a RuntimeException.
	 */
	private void buildUI(JSONArray jobjs) {
		if (fieldContainer == null || addAccountBtn == null) {
			Log.e(TAG, "MISSING FIELD CONTAINER or BUTTON!!");
			return;
		}
		fieldContainer.removeAllViews();
		hiddenMap.clear();
		editableFields.clear();
		try {
			int size = jobjs.length();
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Shadows the field: each label sets it and later text hints use it, so a text field
			// before any label gets the hint "for ".
			String fiName = "";
			for (int i = 0; i < size; i++) {
				JSONObject jobj = jobjs.getJSONObject(i);
				String fieldType = jobj.getString("type");
				String name = "";
				if (jobj.has("name")) {
					name = jobj.getString("name");
				}
				if (fieldType.equals("label")) {
					View v = inflator.inflate(R.layout.fi_label, null);
					TextView tv = (TextView) v.findViewById(R.id.label);
					String lval = jobj.getString("label");
					tv.setText(lval);
					fiName = jobj.getString("fiName");
					if (fiName != null && fiTitle != null) {
						fiTitle.setText(fiName);
					}
					fieldContainer.addView(v);
				} else if (fieldType.equals("TEXT")) {
					View v = inflator.inflate(R.layout.fi_text, null);
					EditText et = (EditText) v.findViewById(R.id.text);
					et.setHint("for " + fiName);
					et.setTag(name);
					if (focusListener != null) {
						et.setOnFocusChangeListener(focusListener);
					}
					editableFields.add(et);
					fieldContainer.addView(v);
				} else if (fieldType.equals("IF_PASSWORD")) {
					View v = inflator.inflate(R.layout.fi_password, null);
					EditText et = (EditText) v.findViewById(R.id.text);
					et.setTransformationMethod(new PasswordTransformationMethod());
					et.setHint("for " + fiName);
					et.setTag(name);
					if (focusListener != null) {
						et.setOnFocusChangeListener(focusListener);
					}
					editableFields.add(et);
					fieldContainer.addView(v);
					// Only a password field that is the last element submits on Enter key-up: it
					// hides the keyboard and calls autoSubmit.
					if (i == size - 1) {
						et.setOnKeyListener(new View.OnKeyListener() {
							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {
								boolean status = false;
								if (event.getAction() == KeyEvent.ACTION_UP
										&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
									InputMethodManager imm = (InputMethodManager) activity
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(v
											.getWindowToken(), 0);
									autoSubmit();
									status = true;
								}
								return status;
							}
						});
					}
				} else if (fieldType.equals("image")) {
					String image = jobj.getString("image");
					View v = inflator.inflate(R.layout.fi_image, null);
					ImageView iv = (ImageView) v.findViewById(R.id.image);
					byte[] imgArry = Base64.decode(image, Base64.DEFAULT);
					Bitmap bm = BitmapFactory.decodeByteArray(imgArry, 0,
							imgArry.length);
					iv.setImageBitmap(bm);
					fieldContainer.addView(v);
				} else if (fieldType.equals("select")) {
					View v = inflator.inflate(R.layout.fi_select, null);
					Spinner sp = (Spinner) v.findViewById(R.id.select);
					JSONArray options = jobj.getJSONArray("options");
					int length = options.length();
					ArrayList<String> labels = new ArrayList<String>();
					ArrayList<String> values = new ArrayList<String>();
					for (int j = 0; j < length; j++) {
						JSONObject opt = options.getJSONObject(j);
						String value = opt.getString("value");
						String label = opt.getString("label");
						labels.add(label);
						values.add(value);
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							activity, android.R.layout.simple_spinner_item,
							labels);
					sp.setAdapter(adapter);
					SpinnerHolder sd = new SpinnerHolder();
					sd.name = name;
					sd.values = values;
					sp.setTag(sd);
					editableFields.add(sp);
					fieldContainer.addView(v);
				} else if (fieldType
						.equals("HIDDEN")) {
					String value = jobj.getString("value");
					// Empty hidden values are not sent.
					if (!TextUtils.isEmpty(value)) {
						hiddenMap.put(name, value);
					}
				}
			}
			new GroupTextWatcher(addAccountBtn, editableFields);

		} catch (JSONException jse) {
			Log.e(MintConstants.TAG, jse.toString());
			throw new RuntimeException("wrong data", jse);
		}
	}

	/**
	 * flag true shows the first position children and hides the next two, and false does the
	 * reverse; with position 3, children 0 to 2 change one way and 3 to 4 the other. The container
	 * needs at least position + 2 children.
	 */
	private void updateUI(boolean flag, int position) {
		int vis1 = View.VISIBLE;
		int vis2 = View.GONE;
		if (!flag) {
			vis1 = View.GONE;
			vis2 = View.VISIBLE;
		}
		for (int i = 0; i < position; i++) {
			View v = fieldContainer.getChildAt(i);
			v.setVisibility(vis1);
		}
		for (int i = position; i < position + 2; i++) {
			View v = fieldContainer.getChildAt(i);
			v.setVisibility(vis2);
		}
	}

	private void autoSubmit() {
		addAccountBtn.requestFocus();
		startAddingAccount();
	}

	/**
	 * The handler is bound to this controller before the runnable is queued, so every post from
	 * the first pass reaches it.
	 */
	public void startAddingAccount() {
		if (addAccountBtn != null) {
			addAccountBtn.requestFocus();
		}
		showProgressDialog();
		setProgressMessage(activity.getText(R.string.checking_creds));
		initMyHandler();
		WorkerThreads.executors.execute(fiFirstPassRunnable);
	}

	private String mButtonName;

	public void onScreenPaused() {
		// All dialogs are dismissed before delivery stops, so a dialog cannot be shown while the
		// screen is gone.
		dismissProgressDialog();
		dismissSuccessDialog();
		dismissErrorDialog();
		dismissAfterWebDialog();
		activityRunning = false;
	}

	public void onScreenResumed() {
		// A silent update keeps STAGE_AFTER_FIX, because no dialog is shown for it.
		if (stage == STAGE_AFTER_FIX) {
			if (!getIsSilentUpdate()) {
				showAfterWebDialog();
				stage = 0;
			}
		}
		activityRunning = true;
	}

	private void showAfterWebDialog() {
		// Only one after-web dialog at a time; dismissAfterWebDialog clears the fragment. Its
		// content is filled when the fragment calls the AlertHandler.
		if (afterWebFragment  == null) {
			afterWebFragment = new AlertDialogFragment();
			afterWebFragment.setAlertHandler(new AlertHandler() {
				public void handleAlert() {
					AlertDialog d = afterWebFragment.getAlertDialog();
					populateAfterWebDialog(d);
				}
			});
			afterWebFragment.show(activity);
		}
	}

	/**
	 * closeFi true opens the overview and finishes. Otherwise a tablet removes the add_account
	 * fragment and reopens the fi list, while a phone finishes unless silent. Silent updates tell
	 * the observer of a status change first.
	 */
	private DialogInterface.OnClickListener getOnSuccessHandler(final boolean closeFi) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissSuccessDialog();

				if (getIsSilentUpdate() &&  activity  instanceof AddAccountObserver) {
					((AddAccountObserver)activity).onAccountStatusChanged();
				}

				if  (closeFi) {
					 // close current FI AccountScreen
					MintUtils.launchOverviewAndFinish(activity, false);
				} else {							
					if (MintUtils.isTablet()) {
						//go to the entire Fi List						
						gotoFiList();												
						// close dialog and reopen it again to refresh list
						MintUtils.launchFiListDialog(activity, true, null);
					} else {
						finishIfNotSilentUpdate();
					}
				}
			}
		};
	}

	private void gotoFiList() {
		if (activity instanceof MintBaseActivity) {
			MintBaseActivity ma  = activity;
			FragmentManager fm = ma.getSupportFragmentManager();
			Fragment addAccFragment = fm
					.findFragmentByTag("add_account");
			if (addAccFragment != null) {
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(addAccFragment);
				ft.commit();
			}
		}
	}

	/**
	 * Opens Accounts dialog with setting selected
	 */
	private void gotoSettings() {
		// Finishes the current activity, then opens settings with "act_mgmt" selected on Honeycomb
		// or later, or the fi summary screen before that.
		Intent intent = new Intent();
		if (MintUtils.isHoneycombOrAbove()) {
			intent.putExtra("select", "act_mgmt");
			intent.setClassName(MintUtils.getApplicationPackage(),
					MintConstants.ACTIVITY_SETTINGS);
		} else {
			intent.setClassName(MintUtils.getApplicationPackage(),
					MintConstants.ACTIVITY_FI_SUMMARY);
		}
		activity.finish();
		activity.startActivity(intent);
	}

	/**
	 * finishScreen leaves the screen, and on a phone an ignore-named button sets the error result;
	 * otherwise queryFields re-queries the editable fields.
	 */
	private DialogInterface.OnClickListener getAfterWebsHandler(final String name,
			final boolean finishScreen, final boolean queryFields) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissAfterWebDialog();

				if (finishScreen) {
					if (MintUtils.isTablet()) {
						MintUtils.launchOverviewAndFinish(activity, false);
					} else {
						if (name.equalsIgnoreCase(FI_ERRBUTTON_NAME_IGNORE)) {
							// result code for an add account error
							activity.setResult(272);
						}
						finishIfNotSilentUpdate();
					}
				} else if (queryFields) {
					queryEditableFields();
				}
			}
		};
	}

	/**
	 * The name is not used; the handler always shows a not-supported dialog.
	 */
	private DialogInterface.OnClickListener getUnknownHandler(String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissAfterWebDialog();

				ErrorDialogFragment f = new ErrorDialogFragment();
				f.setErrorHandler(new ErrorHandler() {
					public void handleError() {
						ErrorDialogFragment f1 = f;
						AlertDialog d = f1.getAlertDialog();
						Resources r = activity.getResources();
						d.setTitle(r.getString(R.string.oops));
						d.setMessage(r
								.getString(R.string.action_not_supported));
						d.setButton(d.BUTTON_POSITIVE, r
								.getString(R.string.ok), (DialogInterface.OnClickListener) null);
					}
				});
				f.show(activity);
			}
		};
	}

	private void createProgressDialog() {
		if (progressFragment == null) {
			progressFragment = new ProgressDialogFragment();
		}
	}

   private void showProgressDialog() {
	   createProgressDialog();
	   // The handler is re-registered on every show so that progressDialog follows the fragment's
	   // current dialog.
	   progressFragment.setProgressHandler(new ProgressHandler(){
		public void handleProgress() {
			progressDialog = progressFragment.getProgressDialog();
		}
	   });
	   progressFragment.show(activity);
   }

   private void showSuccessDialog() {
	   createSuccessDialog();
	   if (successFragment != null) {
		   successFragment.show(activity);
	   }
   }

   /**
    * The message goes through the fragment, so it applies even before progressDialog has been
    * captured.
    */
   private void setProgressMessage(CharSequence message) {
	   getProgressDialog();
	   progressFragment.setMessage(message);
   }

   /**
    * Fills the Builder dialog from errorBundle every time it is called, including repeat calls.
    */
   private void createErrorDialog() {
	   if (errorFragment == null) {
		   errorFragment = new ErrorDialogFragment();   
	   }
	   if (errorDialog == null) {
		   errorDialog = new AlertDialog.Builder(activity).create();
	   }
	   populateErrorDialog(errorBundle);
   }

   private void createSuccessDialog() {
	   if (successFragment == null) {
		   successFragment = new SuccessDialogFragment();
		   // Content is set only when the fragment hands over its dialog through the success
		   // handler.
		   successFragment.setSuccessHandler(new SuccessHandler() {
			public void handleSuccess() {
				SuccessDialogFragment sf = successFragment;
				successDialog = sf.getAlertDialog();
				createSuccessContent();
			  }
		   });
	   }
   }

   private void createSuccessContent() {
		// An update gets a single Done that closes the screen; an add gets Later, which closes,
		// and Sure, which goes to the fi list.
		boolean isUpdate = getIsUpdate();
		AlertDialog d = successDialog;
		d.setTitle("Congratulations");
		
		d.setMessage(activity.getText(isUpdate ? R.string.update_account_success
				: R.string.add_account_success));
		if (isUpdate) {
			d.setButton(d.BUTTON_POSITIVE, activity.getText(R.string.done),
					getOnSuccessHandler(true));
		} else {
			d.setButton(d.BUTTON_NEGATIVE, activity.getText(R.string.later),
					getOnSuccessHandler(true));
			d.setButton(d.BUTTON_POSITIVE, activity.getText(R.string.sure),
					getOnSuccessHandler(false));
		}
   }

    /**
     * Builds a dialog directly by id; it returns null for an unknown id or for the after-web
     * dialog during a silent update.
     */
    public Dialog onCreateDialog(int id) {
		AlertDialog d = null;
		switch (id) {
		case PROGRESS_DIALOG: {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(activity.getText(R.string.fimeta_load));
			progressDialog.setCancelable(false);
			d = progressDialog;
			break;
		}

		case SUCCESS_DIALOG: {
			d = new AlertDialog.Builder(activity).create();
			successDialog = d;
			createSuccessContent();
			break;
		}
		case ERROR_DIALOG: {
			createErrorDialog();
			d = errorDialog;
			break;
		}
		case AFTER_WEB_DIALOG: {
			d = null;
			if (!getIsSilentUpdate()) {
				d = new AlertDialog.Builder(activity).create();			
				populateAfterWebDialog(d);
			}
			break;
		}
		}
		return d;
	}

	private void populateAfterWebDialog(AlertDialog d) {
		d.setTitle("Welcome back");
		d.setMessage(activity.getText(R.string.addaccount_fixweb_message));

		// With no descriptor there are fixed Edit and Ignore buttons. Otherwise buttons at index
		// 0, 1 and 2 map to positive, neutral and negative, and later ones are ignored.
		if (this.nextDescriptor == null) {
			d.setButton(d.BUTTON_POSITIVE, activity.getText(R.string.edit),
					getAfterWebsHandler(FI_ERRBUTTON_NAME_EDIT, false, true));
			d.setButton(d.BUTTON_NEGATIVE, activity.getText(R.string.ignore),
					getAfterWebsHandler(FI_ERRBUTTON_NAME_IGNORE, true, false));
		} else {
			try {
				d.setMessage(nextDescriptor.getString("subtext"));
				JSONArray buttons = nextDescriptor.getJSONArray("buttons");
				for (int i = 0; i < buttons.length(); i++) {
					JSONObject jobj = buttons.getJSONObject(i);
					String label = jobj.getString("label");
					String name = jobj.getString("name");
					if (i == 0) {
						d.setButton(d.BUTTON_POSITIVE, label,
								getAfterWebsHandler(name, false, true));
					}
					if (i == 2) {
						d.setButton(d.BUTTON_NEGATIVE, label,
								getAfterWebsHandler(name, true, false));
					}
					if (i == 1) {
						// Index 1 finishes the screen only if its label contains "IGNORE" in any
						// case; otherwise it gets the not-supported handler.
						if (label.toUpperCase().contains("IGNORE")) {
							d.setButton(d.BUTTON_NEUTRAL, label,
									getAfterWebsHandler(name, true, false));
						} else {
							d.setButton(d.BUTTON_NEUTRAL, label,
									getUnknownHandler(name));
						}
					}

				}
			} catch (JSONException je) {
				Log.e(MintConstants.TAG, "Unable to parse:" + nextDescriptor);
			}
		}
	}

	public void setFiInfo(FiDTO fiDto) {
		fiId = fiDto.getFiId();
		fiName = fiDto.getFiName();
		provideCredentials = fiDto.getProvideCredentials();
		// fiDetail is replaced only by a FiDetailDTO, so a plain FiDTO leaves the earlier detail
		// in place.
		if (fiDto instanceof FiDetailDTO) {
			fiDetail = (FiDetailDTO) fiDto;
		}
	}

	/**
	 * Like setFiInfo but never touches fiDetail.
	 */
	public void setFiSimpleInfo(FiDTO fiDto) {
		fiId = fiDto.getFiId();
		fiName = fiDto.getFiName();
		provideCredentials = fiDto.getProvideCredentials();
	}

	/**
	 * ErrorHandler callback from the fragment created in showErrorDialog; errorFragment must still
	 * be set when it fires.
	 */
	public void handleError() {
		ErrorDialogFragment ef = errorFragment;
		errorDialog = ef.getAlertDialog();
		populateErrorDialog(errorBundle);
	}

	public void setFiLoginId(long id) {
		fiLoginId = id;
	}

	public void setButtonName(String name) {
		mButtonName = name;
	}

	/**
	 * The page name is the mode plus the status, such as "create_account_failure".
	 */
	private void tracePage(String status) {
		String pageName = getIsUpdate() ? "update_account" : "create_account";
		pageName += ("_" + status);
		AppMeasurement s = MintOmnitureTrackingUtility.initializeAppMeasurement(pageName);								
		MintOmnitureTrackingUtility.track(s);		
	}
}
