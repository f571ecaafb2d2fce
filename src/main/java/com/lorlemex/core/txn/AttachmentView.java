/*
 * Custom FrameLayout that shows a transaction's attachment thumbnail and lets the user add an
 * image from the camera or photo library, open it in a viewer, or wait on an upload. setTxnDto and
 * drawFragment resolve the txn that holds the attachment, which is the split parent for split
 * txns, along with its local file paths. populateUI then decodes a local bitmap, fetches the
 * remote urls in the background, or shows the progress or empty state. Clicks open the viewer or
 * an attach dialog, whose activities are started on the owner's fragment, and the results come
 * back through onActivityResult. That method waits until the view is drawn, then handles camera,
 * picker and viewer results on a background runnable. Background runnables hand UI work to
 * MintUtils.coreHandler, and uploads report through onAttachmentUploaded to the owner's change
 * listener.
 */
package com.lorlemex.core.txn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintAttachmentUtils;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.AttachmentService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintLatencyTracker;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick and every result path dereference owner without a check, so setOwner must come before
 * the first click or activity result. drawFragment does nothing until a txn has been set.
 */
public class AttachmentView extends FrameLayout implements View.OnClickListener {
	// this is the id for the viewport that shows the attachment thumbnail
	private static final int[] clickableViewIds = { R.id.attachment_thumbnail };
	
    /**
     * Request codes passed to startActivityForResult on the owner's fragment and matched in
     * onActivityResultRunnable; the three values must stay distinct.
     */
    static int CAMERA_ACTIVITY_REQUEST_CODE = 102;
    static int SELECT_PHOTO_REQUEST_CODE = 103;
    static int VIEW_ATTACHMENT_REQUEST_CODE = 104;
	
    // UI elements
    protected ImageView attachThumbnail; // attachment thumbnail image
    protected ImageView noAttach; // No Attachment image
    protected ImageView paperclip; // Attachment paperclip image
    protected View thumbnailHolder; // holder view as all the switching between the various UI elements is happening inside this
    protected View downloadProgress; // Attachment being downloaded progress 
    /**
     * Supplies the fragment, fragment manager and change listener that the click, dialog and
     * result paths use.
     */
    TxnDetailListener owner;
    
    TxnDto txn; // working txn dto
	/**
	 * Stays null until setTxnDto, drawFragment or a restore resolves it; every attachment id, flag
	 * and url is read from this dto, not from txn.
	 */
	TxnDto txnExisting = null; // txn that holds the attachment (the split parent for split txns)
    /**
     * Also the file the camera writes to, and the output of rotate-and-save during uploads.
     */
    private String attachmentFilePath = null; // Final rotated and scaled image
    /**
     * Set from the camera output path or the picked image's file path; both the local thumbnail
     * decode and the upload read from it.
     */
    private String sourceFilePath = null; // Source image used to create the attachment image
    private String thumbnailFilePath = null; // Thumbnail image shown in the UI
    /**
     * Set once a click posts the viewer runner, and cleared when that runner opens the viewer or
     * gives up; while it is true, further clicks post nothing.
     */
    private boolean attachmentClicked = false; // Avoid repeated clicks from creating multiple attachment viewer activities
    /**
     * Set when the url fetch fails or returns no usable urls, and reset at the start of each
     * fetch; the click runner stops polling as soon as it sees it.
     */
    private boolean attachmentURLNotFound = false;
    /**
     * Set on status 204 so that connectionExists shows the not-available toast and returns false;
     * showAttachment clears it again.
     */
    private boolean imageNotAvailable = false;
    
    /**
     * When true, a picked or captured image is only decoded and shown from the local file, and the
     * listener is told an attachment exists. The upload waits for uploadManualTxnAttachment, and
     * the viewer gets the local source path instead of a url.
     */
    boolean isNew = false;
    
	/**
	 * Inflates the thumbnail layout into this frame and routes clicks on each id in
	 * clickableViewIds to onClick; ids missing from the layout are skipped.
	 */
	public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    
	    int defaultLayoutID = R.layout.mint_txn_detail_attach_thumb_view;

	    // Inflate the XML layout.
	    LayoutInflater.from(getContext()).inflate(defaultLayoutID, this, true);
	    
	    for (int id : clickableViewIds) {
	        View v = findViewById(id);
	        if (v != null) {
	            v.setOnClickListener(this);
	        }
	    }
	}
	
	/**
	 * Chains to the three-argument constructor with no attributes and default style 0.
	 */
	public AttachmentView(Context context) {
		this(context, null);
	}

	public AttachmentView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}
	
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	/**
	 * Empty; data arrives through setTxnDto and drawFragment instead.
	 */
	public void getData() {
	}
	
	/**
	 * Resolves the attachment txn and file paths and populates the UI
	 */
	public void drawFragment() {
		// Returns before any view field is assigned unless the delegate reports support for 7.
		if (!App.getDelegate().supports(7)) return;
		
		if(txn != null) {
		    // txnExisting is resolved only when setTxnDto or a restore has not already set it, so
		    // a restored split parent is kept.
		    if (txnExisting == null) {
			    // A nonzero split parent id means the attachment lives on the parent. For example,
			    // a split child with parent id 42 shows txn 42's attachment.
			    if (txn.getSplitParentId() != 0) {
			    	txnExisting = TxnDao.getInstance().getDto(txn.getSplitParentId());
		        } else {
		        	txnExisting = txn;
		        }
		    }
		    
			// Paths are computed only when unset, so paths restored in onRestoreInstanceState
			// survive a redraw. Both paths are keyed by the attachment txn's id and isNew.
			if (attachmentFilePath == null) attachmentFilePath = MintAttachmentUtils.getAttachmentFilePath(getContext(), txnExisting.getId(), isNew);
			if (thumbnailFilePath == null) thumbnailFilePath = MintAttachmentUtils.getAttachmentThumbnailFilePath(getContext(), txnExisting.getId(), isNew);
			
			populateUI();
		}
	}
	
	/**
	 * Looks up the child views on every call; the show methods and setAttachmentBitmap rely on
	 * these fields having been assigned here first.
	 */
	private void populateUI() {
	    attachThumbnail = (ImageView)findViewById(R.id.txn_detail_attachment_iv);
	    noAttach = (ImageView)findViewById(R.id.txn_detail_no_attachment);
	    paperclip = (ImageView)findViewById(R.id.txn_detail_attach_paperclip);
	    thumbnailHolder = findViewById(R.id.attachment_thumbnail);
	    downloadProgress = findViewById(R.id.attach_download_progress);
	    
	    // With an attachment, the spinner shows until a bitmap arrives. New txns decode the local
	    // source file, and saved txns fetch remote urls unless an upload for that id is still
	    // pending, in which case the spinner stays up.
	    if(txnExisting != null && txnExisting.hasAttachment()) {
	    	showProgress();
	    	
	    	if (isNew) {
				// upload is false, so this only draws the thumbnail from sourceFilePath.
				App.getDelegate().runInBackground(new LoadBitmapFromFileRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath, false));
			}
			else if (txnExisting != null && !MintAttachmentUtils.isAttachmentUploadPending(txnExisting.getId())){
				App.getDelegate().runInBackground(new GetAttachmentUrlsRunnable(txnExisting.getId()));
			}

		} else {
			// If an attachment upload is in progress, just show the progress and wait for the upload to finish.
			if (MintAttachmentUtils.isAttachmentUploadPending(txnExisting.getId())) {
				showProgress();
			} else {
				showNoAttachment();
			}
		}
	}
	
	/**
	 * Unlike drawFragment, this always re-resolves txnExisting and replaces any earlier value. A
	 * null txn leaves txnExisting null, and drawFragment then does nothing.
	 */
	public void setTxnDto(TxnDto txn) {
		this.txn = txn;
		// Resolve parent txn and assign it to txnExisting variable
		if (txn != null && txn.getSplitParentId() != 0) {
			txnExisting = TxnDao.getInstance().getDto(txn.getSplitParentId());
		}
		else {
			txnExisting = txn;
		}
	}
	
	public void setOwner(TxnDetailListener owner) {
		this.owner = owner;
	}
	
	/**
	 * Handle click events here
	 */
	@Override
	public void onClick(View view) {
		final int viewId = view.getId();
		final Context applicationContext = getContext();
		// The fragment manager is fetched before any branch test, so owner must be set even for
		// clicks that end in a toast or do nothing.
		final FragmentManager fm = owner.getFragmentManager();
		
		// Clicks are ignored until txnExisting has been resolved.
		if (viewId == R.id.attachment_thumbnail && txnExisting != null) {
			// A pending txn can't be edited unless the delegate reports support for 14; a centred
			// toast is shown instead.
			if (txnExisting.isPending() && !App.getDelegate().supports(14)) {
				showNoEditToast();
			} else {
			
				// checkNetworkForFeature receives the owner fragment's activity and gates both
				// viewing and attaching.
				if (MintUtils.checkNetworkForFeature(owner.getFragment().getActivity())) {
					
					// Does the txn already have an attachment?
					if (txnExisting.hasAttachment()) {
						// connectionExists shows its own toast when it returns false, so nothing
						// else is reported here.
						if (connectionExists()) {
							// The Handler binds to the looper of the thread running onClick and
							// lets the runner re-post itself while it waits for urls.
							final Handler attachmentViewerHandler = new Handler();
							Runnable runner = new Runnable() {
								@Override
								public void run() {
									// A new txn views the local source file directly, so no url is
									// needed.
									if (isNew) {
										Intent attachmentViewer = new Intent();
										attachmentViewer.setClassName(applicationContext, MintConstants.ACTIVITY_ATTACHMENT_VIEWER);
										attachmentViewer.putExtra("TXN_ID", txnExisting.getId());
										attachmentViewer.putExtra("ATTACH_BIG_IMG_URL", sourceFilePath);
										attachmentClicked = false;
										owner.getFragment().startActivityForResult(attachmentViewer, VIEW_ATTACHMENT_REQUEST_CODE);
									}
									else if (attachmentURLNotFound) {
										attachmentClicked = false;
									}
									else if (txnExisting.getAttachmentUri().equalsIgnoreCase("")) {
										// Urls are not fetched yet, check again later
										attachmentViewerHandler.postDelayed(this, 500);
									}
									else {
										Intent attachmentViewer = new Intent();
										attachmentViewer.setClassName(applicationContext, MintConstants.ACTIVITY_ATTACHMENT_VIEWER);
										attachmentViewer.putExtra("TXN_ID", txnExisting.getId());
										attachmentViewer.putExtra("ATTACH_BIG_IMG_URL", txnExisting.getAttachmentUri());
										attachmentClicked = false;
										owner.getFragment().startActivityForResult(attachmentViewer, VIEW_ATTACHMENT_REQUEST_CODE);
									}
								}
							};

							// Only the first click posts a runner. attachmentClicked stays true
							// until that runner opens the viewer or sees attachmentURLNotFound, so
							// repeated taps during the 500 ms polling don't start several viewers.
							if (!attachmentClicked) {
								attachmentViewerHandler.post(runner);
							}
							attachmentClicked = true;
						}
					} else if (!MintAttachmentUtils.isAttachmentUploadPending(txnExisting.getId())) {
						FragmentTransaction ft = fm.beginTransaction();
						// Adding the transaction to the back stack means dismissing the dialog
						// pops it again.
						ft.addToBackStack(null);
						
						MintOmnitureTrackingUtility.tracePage("attachment start");
						
						// The dialog variant decides which option indices exist. With a camera,
						// index 0 is the camera and 1 the library; without one, index 0 is the
						// library.
						if (hasCamera()) {
							CreateAttachmentDialogFragment dialog = new CreateAttachmentDialogFragment();
							// The target fragment is how the dialog later finds this view, through
							// getTargetFragment cast to TxnDetailListener.
							dialog.setTargetFragment(owner.getFragment(), 0);
							dialog.show(ft, "attach_dialog");
						}
						else {
							CreateAttachmentNoCameraDialogFragment dialog = new CreateAttachmentNoCameraDialogFragment();
							dialog.setTargetFragment(owner.getFragment(), 0);
							dialog.show(ft, "attach_dialog");
						}
					}
				}
			}
		}
	}
	
	/**
	 * @return true if the device has a camera and an app that handles the image capture intent
	 */
	private boolean hasCamera() {
		boolean result = true;
		boolean isCameraPresent = false;
		boolean isAppPresentToHandleIntent = false;
		
		PackageManager pm = App.getInstance().getPackageManager();
		
		// Check whether the device has a camera
	    if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && Camera.getNumberOfCameras() <= 0) {
	        // No camera on this device
	    } else {
	        isCameraPresent = true;
	    }
	    
	    // Check whether there is an app present to handle this intent
	    if ((pm.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0).isEmpty())) {
			// No app present on this device to handle camera intent
		} else {
			isAppPresentToHandleIntent = true;
		}

	    result = isCameraPresent && isAppPresentToHandleIntent;
	    return result;
	}	

	/**
	 * Returns true only when a network is connected or connecting and the image has not been
	 * marked unavailable. Each false result shows exactly one toast saying which of the two
	 * applied.
	 */
	private boolean connectionExists() {
		boolean connected = false;
		ConnectivityManager connectivityManager =
			 (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

		// A null active network means there is no connection at all.
		if (ni == null || !ni.isConnectedOrConnecting()) {
			Toast.makeText(App.getInstance(), R.string.mint_no_connection, Toast.LENGTH_SHORT).show();
		}
		else if (imageNotAvailable) {
			Toast.makeText(App.getInstance(), R.string.mint_image_not_available, Toast.LENGTH_SHORT).show();
		}
		else {
			connected = true;
		}

		return connected;
	}
	
	/**
	 * Centred toast used when a pending txn is clicked without support for 14.
	 */
	void showNoEditToast() {
		Toast toast = Toast.makeText(getContext(), R.string.mint_no_edit_pending, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Returns the runtime class's simple name, so a subclass reports its own name.
	 */
	public String getOmnitureName() {
		return this.getClass().getSimpleName();
	}
	
	/**
	 * Waits until the view is ready and then handles the result in the background
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The handler binds to the calling thread. The runner re-posts itself every 500 ms until
		// txnExisting is resolved and populateUI has assigned attachThumbnail, and only then hands
		// the result to a background onActivityResultRunnable. For example, a result arriving
		// during a restore waits for drawFragment.
		final Handler attachmentResultHandler = new Handler();
		Runnable runner = new Runnable() {
			
			@Override
			public void run() {
				if(txnExisting != null && attachThumbnail != null) {
					App.getDelegate().runInBackground(new onActivityResultRunnable(requestCode, resultCode, data));
				}
				else{
					attachmentResultHandler.postDelayed(this, 500);
					return;
				}
			}
		};
		attachmentResultHandler.post(runner);
	}

	/**
	 * Implement native save and restore for view. onSave state provide a bundle
	 * that should be passed to restoreInstanceState that includes state from
	 * the superclass
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		// The superclass state is nested under instanceState so onRestoreInstanceState can unwrap
		// it. As with any view, the framework calls these only when the view has an id.
		Bundle outState = new Bundle();
		outState.putParcelable("instanceState", super.onSaveInstanceState());
		
		// The txn id, isNew and the paths are saved only when a txn is set. Null paths are stored
		// under their keys and restore as null.
		if(txn != null) {
			outState.putLong("txn_id", txn.getId());
			outState.putBoolean("isNew", isNew);
			
			outState.putString("attachmentFilePath", attachmentFilePath);
			outState.putString("thumbnailFilePath", thumbnailFilePath);
			outState.putString("sourceFilePath", sourceFilePath);
		}
		
		// The attachment txn's id is saved separately because, for split txns, it is the parent's
		// id rather than txn's.
		if (txnExisting != null) {
			outState.putLong("attachment_dto_id", txnExisting.getId());
			// Saved because restore rebuilds the dtos from TxnDao or from scratch, and then
			// overwrites their flag with this value.
			outState.putBoolean("hasAttachment", txnExisting.hasAttachment());
		}
		
		return outState;
	}

	/**
	 * Restore the state of the view and recall draw fragment so we get the data
	 * from the database
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Any other Parcelable goes straight to the superclass; only the Bundle built by
		// onSaveInstanceState is unpacked.
		if (state instanceof Bundle) {
		    Bundle bundle = (Bundle) state;
		    // Stays false when the key is absent, for example when no attachment txn was saved.
		    boolean hasAttachment = false;
			if (bundle != null) {
				super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
				
				if (bundle.containsKey("hasAttachment")) {
					hasAttachment = bundle.getBoolean("hasAttachment");
				}
				
				if (bundle.containsKey("txn_id")) {
					long txnId = bundle.getLong("txn_id");
					// Id 0 is rebuilt as a bare TxnDto that carries only id 0, instead of being
					// looked up in TxnDao.
					if(txnId == 0) {
						txn = new TxnDto();
						txn.setId(txnId);
					}
					else {
						// A lookup that finds nothing leaves txn null, and the flag below is then
						// skipped.
						txn = TxnDao.getInstance().getDto(txnId);
					}
					
					if (txn != null) {
						txn.setHasAttachment(hasAttachment);
					}
				}

				if (bundle.containsKey("attachment_dto_id")) {
					// When the restored txn is the saved attachment txn it also becomes txnExisting.
					// Otherwise the saved id (the split parent) is used. Because txnExisting is
					// then non-null, drawFragment does not re-resolve the parent.
					if (txn != null && txn.getId() == bundle.getLong("attachment_dto_id")) {
						txnExisting = txn;
					}
					else {
						long txnId = bundle.getLong("attachment_dto_id");
						if(txnId == 0) {
							txnExisting = new TxnDto();
							txnExisting.setId(txnId);
						}
						else {
							txnExisting = TxnDao.getInstance().getDto(txnId);
						}
					}
					
					if (txnExisting != null) {
						txnExisting.setHasAttachment(hasAttachment);
					}
				}
				
				// isNew and the paths are restored before drawFragment runs, so it reuses them
				// instead of recomputing the paths.
				if (bundle.containsKey("isNew")) {
					isNew = bundle.getBoolean("isNew");
				}
				
				if (bundle.containsKey("attachmentFilePath")) {
					attachmentFilePath = bundle.getString("attachmentFilePath");
				}
				
				if (bundle.containsKey("thumbnailFilePath")) {
					thumbnailFilePath = bundle.getString("thumbnailFilePath");
				}
				
				if (bundle.containsKey("sourceFilePath")) {
					sourceFilePath = bundle.getString("sourceFilePath");
				}
			}
			
			// Redraws from the restored state; drawFragment keeps the restored txnExisting and any
			// non-null paths.
			drawFragment();

		} else {
		    super.onRestoreInstanceState(state);
		}
	}
	
	/**
	 * Handles the result of fetching the attachment urls
	 * @param txnId
	 * @param statusMessage 203 urls updated, 204 urls not available, 206 no network
	 */
	public void onAttachmentURLDownloaded(long txnId, int statusMessage) {
        // error decides whether the default thumbnail is posted after the switch.
        boolean error = false;
        
        switch (statusMessage) {

            case 203:
                // A result for any txn other than the current attachment txn is dropped. For
                // example, urls for txn 7 that arrive after the view switched to txn 9 start no
                // download.
                if(txnExisting != null && txnExisting.getId() == txnId) {
                    // Queue up the image download
                    MintUtils.RequestDescriptor rd = new MintUtils.RequestDescriptor();
                    // The thumbnail is downloaded from the remote thumbnail uri for
                    // attachThumbnail without caching. The listener passes the bitmap to
                    // setAttachmentBitmap, which checks the txn id again.
                    rd.consumer = attachThumbnail;
                    rd.url = txnExisting.getThumbnailUri();
                    rd.cache = false;
                    rd.useSrc = true;
                    rd.txnId = txnId;
                    rd.listener = new MintUtils.RDListener() {
                        @Override
                        public void onBitmapDownloaded(long txnId, Bitmap bm) {
                            setAttachmentBitmap(txnId, bm);
                        }
                    };
                    MintAttachmentUtils.downloadAttachmentInBackground(rd, true);
                }
                break;
                
            // 204 marks the image unavailable. The default thumbnail posted below then shows the
            // not-available toast through connectionExists, and showAttachment clears the flag so
            // later clicks are not blocked.
            case 204:
            	error = true;
            	imageNotAvailable = true;
            	break;
            	
            // 206 only gets the default thumbnail; connectionExists then shows the no-connection
            // toast if the device is offline.
            case 206:
            	error = true;
            	break;
            
            // Any other code does nothing.
            default:
            	break;
        }

        if (error) {
            // Posted through coreHandler because this method is called from the url-fetch
            // background runnable.
            MintUtils.coreHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDefaultThumbnail();
                }
            });
        }
    }
	
    /**
     * Called when an attachment upload has finished.
     *
     * @param txnId
     * @param attachmentWebURL
     * @param response
     */
    public void onAttachmentUploaded(final long txnId, String attachmentWebURL, final ResponseDto response) {
        
    	// The dto is loaded from TxnDao for txnId, and this method updates its hasAttachment flag.
    	final TxnDto attachDto = TxnDao.getInstance().getDto(txnId);
    	
    	// Only TXN_UPDATE_SUCCESS counts as success. A null response takes the failure path and is
    	// reported as an empty ResponseDto.
    	if (response != null && response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS) {
           
            attachDto.setHasAttachment(true);

            MintOmnitureTrackingUtility.tracePage("attachment upload success");
            
            MintUtils.coreHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), R.string.mint_attach_upload_done, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            
        	// Failures are traced by status. OPERATION_FAILED is also what
        	// UploadAttachmentRunnable sends when rotate-and-save fails, and any other status, or
        	// no response, gets the last trace.
        	if (response != null && response.getStatus() == MintResponseStatus.OPERATION_FAILED) {
        		MintOmnitureTrackingUtility.tracePage("attachment upload failure_oom");
        	} else if (response != null && response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
                MintOmnitureTrackingUtility.tracePage("attachment upload failure_no_network");
            } else if (response != null && response.getStatus() == MintResponseStatus.FDP_UPLOAD_FAIL) {
                    MintOmnitureTrackingUtility.tracePage("attachment upload failure_network_fdp");
            } else {
                MintOmnitureTrackingUtility.tracePage("attachment upload failure_network_mint");
            }
        	
            attachDto.setHasAttachment(false);
            
            // Clearing the pending marker lets populateUI and onClick treat the txn as having no
            // upload under way, so the attach dialog can be offered again.
            MintAttachmentUtils.removePendingAttachmentUpload(txnId);

            MintUtils.coreHandler.post(new Runnable() {
                @Override
                public void run() {
                	MintUtils.reportFailure(response != null ? response : new ResponseDto(), R.string.mint_attach_upload_error);
                    showNoAttachment();
                }
            });
        }
        
        // The owner's change listener is told of every outcome, success or failure, with the raw
        // response, on the calling thread.
        owner.getOnTxnChangedListener().setAttachment(response, txnId);
    }
    
    /**
     * Create intent to select existing file from filesystem
     */
    @SuppressLint("InlinedApi")
	public void chooseExistingFileForAttachment() {
    	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
    	photoPickerIntent.setType("image/*");
    	photoPickerIntent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true);
    	owner.getFragment().startActivityForResult(photoPickerIntent, SELECT_PHOTO_REQUEST_CODE);
    }
    
    /**
     * Set up the request intent and start the camera
     */
    private void launchCameraActivity() {
        // The camera writes the full image straight to attachmentFilePath through EXTRA_OUTPUT,
        // and the result handler then uses that same path as the source. A null path shows the
        // storage toast instead of launching the camera.
        if (attachmentFilePath != null) {
            File mediaFile = new File(attachmentFilePath);
            Uri outputFileUri = Uri.fromFile(mediaFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            owner.getFragment().startActivityForResult(intent, CAMERA_ACTIVITY_REQUEST_CODE);
        } else {
            MintUtils.showToast(getContext(), "External storage not available.");
        }
    }
    
    /**
     * Show progress while upload and download happens
     */
    private void showProgress() {
        // These views are found in populateUI, which must have run first; the same holds for
        // showDefaultThumbnail, showAttachment and showNoAttachment.
        noAttach.setVisibility(GONE);
        attachThumbnail.setVisibility(GONE);
        paperclip.setVisibility(GONE);
        downloadProgress.setVisibility(VISIBLE);
        thumbnailHolder.invalidate();
    }
    
    /**
     * Display default thumbnail
     */
    private void showDefaultThumbnail() {
        // Called only for its toasts; the return value is ignored.
        connectionExists();
        Drawable drawable = getResources().getDrawable(R.drawable.mint_attach_default_thumb);
        attachThumbnail.setImageDrawable(drawable);
        showAttachment();
    }
    
    /**
     * Show the attachment and indicator
     */
    private void showAttachment() {
        noAttach.setVisibility(GONE);
        attachThumbnail.setVisibility(VISIBLE);
        paperclip.setVisibility(VISIBLE);
        downloadProgress.setVisibility(GONE);
        // Resetting the flag here means a 204 blocks viewing only until the next thumbnail is
        // shown.
        imageNotAvailable = false;
        thumbnailHolder.invalidate();
    }

    /**
     * Show no attachment, give open to attach
     */
    private void showNoAttachment() {
        noAttach.setVisibility(VISIBLE);
        attachThumbnail.setVisibility(GONE);
        paperclip.setVisibility(GONE);
        downloadProgress.setVisibility(GONE);
        thumbnailHolder.invalidate();
    }

    /**
     * Set the attachment thumbnail image
     * @param bmp
     */
    void setAttachmentBitmap(long txnId, Bitmap bmp) {
        // Late results for another txn, or results arriving before populateUI, are ignored. A txn
        // whose flag was cleared in the meantime shows the empty state instead.
        if (attachThumbnail != null && txnExisting != null && txnExisting.getId() == txnId) {

            if (txnExisting.hasAttachment()) { // Make sure we have an image
                // A null bitmap means the decode or download failed, so an error toast and the
                // default thumbnail are shown.
                if (bmp == null) {
                    MintOmnitureTrackingUtility.tracePage("attachment thumbnail download failure");
                    
                    Toast.makeText(App.getInstance(), R.string.mint_attach_download_error, Toast.LENGTH_SHORT).show();
                    showDefaultThumbnail();
                } else {
                    MintOmnitureTrackingUtility.tracePage("attachment thumbnail download success");
                    
                    attachThumbnail.setImageBitmap(bmp);
                }
                
                // Runs in both cases; after a null bitmap it repeats the visibility changes that
                // showDefaultThumbnail already made.
                showAttachment();
            } else {
                showNoAttachment();
            }
        }
    }
    
    /**
     * Uploads the attachment held for a new txn. txnExisting must be resolved, and sourceFilePath
     * set by a pick or capture, before this is called.
     */
    public void uploadManualTxnAttachment() {
    	// The pending marker is set before the upload is queued, and both use txnExisting's id.
    	MintAttachmentUtils.addPendingAttachmentUpload(txnExisting.getId());
    	App.getDelegate().runInBackground(new UploadAttachmentRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath));
    }
    
    /**
     * Rotates and scales the source image into the attachment file, uploads it and reports through
     * onAttachmentUploaded. It runs on a background thread and posts UI work to coreHandler.
     */
    class UploadAttachmentRunnable implements Runnable {

        long txnId;
        String sourcePath;
        String attachmentPath;
        String attachmentWebURL = null;
        TxnDto txnDto = txnExisting; // txn that holds the attachment when this was created

        public UploadAttachmentRunnable(long txnId, String sourceFilePath, String attachmentFilePath) {
            this.txnId = txnId;
            this.sourcePath = sourceFilePath;
            this.attachmentPath = attachmentFilePath;
        }

        @Override
        public void run() {
            // Reads sourcePath and writes the result to attachmentPath; after a camera capture,
            // these are the same file.
            int returnCode = MintAttachmentUtils.rotateAndSaveImage(sourcePath, attachmentPath);
            
            // 400 stored, 401 read failure, 402 out of memory
            if (returnCode == 400) {
            	// From here the code uses the txnId, txn and attachmentPath captured at
            	// construction, not the outer fields read at run time.
            	long txnId = this.txnId;
            	
            	ResponseDto dto;
            	
                // With support for 12, the FDP service takes the local txn id. Otherwise the Mint
                // service gets a map holding the server id derived from txnId and the txn type of
                // the dto captured at construction.
                if (App.getDelegate().supports(12)) {
					MintLatencyTracker.startInteraction("Upload attachment");
                    dto = AttachmentService.uploadFDPAttachmentImage(attachmentPath, txnId);
                    MintLatencyTracker.endInteraction("Upload attachment");
                }else{
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("transactionId", String.valueOf(TxnDto.getServerId(txnId)));
                    map.put("transactionType", String.valueOf(txnDto.getTxnType()));
                    dto = AttachmentService.uploadMintAttachmentImage(attachmentPath, map);
                }
            	
                // Called on this background thread; onAttachmentUploaded posts its own UI work.
                onAttachmentUploaded(txnId, attachmentWebURL, dto);
            } else {
                // Any code other than 400 is reported as OPERATION_FAILED, which clears the flag
                // and the pending marker and reports the generic upload error. 401 and 402 then
                // add their own toast, so 401, for example, shows both the generic error and the
                // read-error toast.
                ResponseDto dto = new ResponseDto();
                dto.setStatus(MintResponseStatus.OPERATION_FAILED);
                
                onAttachmentUploaded(txnId, attachmentWebURL, dto);
                
                if (returnCode == 401) {
                    MintUtils.coreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(App.getInstance(), R.string.mint_attach_file_read_error, Toast.LENGTH_SHORT).show();
                            showNoAttachment();
                        }
                    });
                } else if (returnCode == 402){
                    MintUtils.coreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(App.getInstance(), R.string.mint_attach_out_of_memory, Toast.LENGTH_SHORT).show();
                            showNoAttachment();
                        }
                    });
                }

            }
        }
    }
    
    /**
     * Gets the attachment urls associated with the attachment txn
     */
    class GetAttachmentUrlsRunnable implements Runnable {
        long txnId;

        public GetAttachmentUrlsRunnable(long txnId) {
            this.txnId = txnId;
        }

        @Override
        public void run() {
            // A stale fetch for a txn that the view no longer shows is dropped.
            if (txnExisting != null && txnExisting.getId() != txnId) return;
            // Cleared before fetching so that the click runner keeps polling while this request
            // runs.
            attachmentURLNotFound = false;
            
		    // With support for 12, no url request is made. 203 is reported at once, and the
		    // thumbnail download uses whatever thumbnail uri the dto already holds.
		    if (App.getDelegate().supports(12)) {
		        onAttachmentURLDownloaded(txnId, 203);
		    }
		    else {
		        HashMap<String, String> map = new HashMap<String, String>();
		        map.put("transactionId", String.valueOf(txnExisting.getServerId()));
		        map.put("transactionType", String.valueOf(txnExisting.getTxnType()));

		        ResponseDto dto = AttachmentService.getAttachmentUrls(map);
		        MintResponseStatus status = dto.getStatus();
		        // Only a success with imageUrl and thumbnailImageUrl present stores both urls; the
		        // attachment uri set here is what the click runner polls for.
		        if (status.equals(MintResponseStatus.OPERATION_SUCCESS))
		        {
		            JSONObject data = (JSONObject) dto.getData();
		            String attachmentURL = null;
		            String thumbnailURL = null;

		            try {
		                attachmentURL = data.getString("imageUrl");
		                thumbnailURL = data.getString("thumbnailImageUrl");
		                txnExisting.setAttachmentUri(attachmentURL);
		                txnExisting.setThumbnailUri(thumbnailURL);
		            } catch (JSONException e) {
		            	// A missing key reports 204 and marks the urls as not found; returning
		            	// here keeps 203 from also being reported.
		            	onAttachmentURLDownloaded(txnId, 204);
		            	attachmentURLNotFound = true;
						e.printStackTrace();
						return;
					}

		            onAttachmentURLDownloaded(txnId, 203);
		        } else if (status.equals(MintResponseStatus.NO_CONNECTION_DETECTED)) {
		        	onAttachmentURLDownloaded(txnId, 206);
		        	attachmentURLNotFound = true;
		        } else {
		        	onAttachmentURLDownloaded(txnId, 204);
		        	attachmentURLNotFound = true;
		        }
		    }
        }
    }
	
	
    /**
     * Decodes a small thumbnail from the local source file, posts it to setAttachmentBitmap and,
     * when upload is set, then performs the upload on the same thread.
     */
    class LoadBitmapFromFileRunnable implements Runnable {
    	
        long txnId;
        String sourcePath;
        String attachmentPath;
        boolean upload;

        public LoadBitmapFromFileRunnable(long txnId, String sourceFilePath, String attachmentFilePath, boolean upload) {
            this.txnId = txnId;
            this.sourcePath = sourceFilePath;
            this.attachmentPath = attachmentFilePath;
            this.upload = upload;
        }

        @Override
        public void run() {
            // Create the thumbnail bitmap from the source file
            final Bitmap bm = MintAttachmentUtils.decodeSampledBitmapFromFile(sourcePath, 70, 70);
            
            MintUtils.coreHandler.post(new Runnable() {
                @Override
                public void run() {
                    setAttachmentBitmap(txnId, bm);
                }
            });

            if (upload) {
                // run() is called directly, so the upload happens synchronously after the
                // thumbnail is posted, not as a separate task.
                new UploadAttachmentRunnable(txnId, sourcePath, attachmentPath).run();
            }
        }
    }
    
    /**
     * Handles one activity result on a background runnable; file paths and txn flags are updated
     * here, and view changes are posted to coreHandler.
     */
    class onActivityResultRunnable implements Runnable {
    	int requestCode;
    	int resultCode;
    	Intent data;
    	
    	public onActivityResultRunnable(final int requestCode, final int resultCode, final Intent data) {
    		this.requestCode = requestCode;
    		this.resultCode = resultCode;
    		this.data = data;
    	}
    	
    	@Override
		public void run() {
    		// A camera result follows launchCameraActivity, so the captured image is already at
    		// attachmentFilePath.
    		if (requestCode == CAMERA_ACTIVITY_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Scanning adds the new photo to the media store; a scanner failure is only
                    // logged and does not stop the attachment.
                    try {
                        MediaScannerConnection.scanFile(getContext(), new String[] {
                                attachmentFilePath }, null, null);
                    } catch (Exception e) {
                        MLog.e("Media scanner error", e.toString());
                    }

                    // Start loading image
                    sourceFilePath = attachmentFilePath;
                    
                    // A saved txn uploads right away and is marked pending after the upload task
                    // is queued. A new txn only flags the attachment on the listener and the dto,
                    // and shows the local thumbnail.
                    if (!isNew) {
	                    MintUtils.coreHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            showProgress();
	                            Toast.makeText(App.getInstance(), R.string.mint_attach_starting_upload, Toast.LENGTH_SHORT).show();
	                        }
	                    });
	                    App.getDelegate().runInBackground(new UploadAttachmentRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath));
	                    MintAttachmentUtils.addPendingAttachmentUpload(txnExisting.getId());

                    }
                    else {
                    	MintUtils.coreHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            showProgress();
	                        }
	                    });
                    	
                    	owner.getOnTxnChangedListener().setAttachment(true);
                    	txnExisting.setHasAttachment(true);
                    	
                    	App.getDelegate().runInBackground(new LoadBitmapFromFileRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath, false));
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled capture is only traced; the view state is unchanged.
                    owner.tracePage("attachment cancel");
                }
            } else if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // Get the file path
                        sourceFilePath = MintUtils.getFilePathFromImageUri(selectedImage, getContext());
                        
                        // Same split as the camera branch, with the picked file as the source and
                        // attachmentFilePath as the rotated output.
                        if (!isNew) {
	                        MintUtils.coreHandler.post(new Runnable() {
	                            @Override
	                            public void run() {
	                                showProgress();
	                                Toast.makeText(App.getInstance(), R.string.mint_attach_starting_upload, Toast.LENGTH_SHORT).show();
	                            }
	                        });
	                        App.getDelegate().runInBackground(new UploadAttachmentRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath));
	                        MintAttachmentUtils.addPendingAttachmentUpload(txnExisting.getId());
                        }
                        else {
                        	MintUtils.coreHandler.post(new Runnable() {
		                        @Override
		                        public void run() {
		                            showProgress();
		                        }
		                    });
		                	
		                	owner.getOnTxnChangedListener().setAttachment(true);
		                	txnExisting.setHasAttachment(true);
		                	
		                	App.getDelegate().runInBackground(new LoadBitmapFromFileRunnable(txnExisting.getId(), sourceFilePath, attachmentFilePath, false));
                        }
                    } else {
                    	MintUtils.coreHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            MintUtils.showToast(getContext(), "Sorry, could not access file");
	                        }
	                    });
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    owner.tracePage("attachment cancel");
                }
            } else if (requestCode == VIEW_ATTACHMENT_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The viewer's hasAttachment extra defaults to false when it is absent.
                    boolean result = data.getBooleanExtra("hasAttachment", false);

                    txnExisting.setHasAttachment(result);
                    
                    // Unlike drawFragment, the paths are recomputed unconditionally; populateUI
                    // then redraws from the updated flag.
                    attachmentFilePath = MintAttachmentUtils.getAttachmentFilePath(getContext(), txnExisting.getId(), isNew);
        		    thumbnailFilePath = MintAttachmentUtils.getAttachmentThumbnailFilePath(getContext(), txnExisting.getId(), isNew);
                    
                    MintUtils.coreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            populateUI();
                        }
                    });
                }
            }
    	}
    	
    }
    
	/**
	 * Creates the attachment dialog 
	 */
    public static class CreateAttachmentDialogFragment extends DialogFragment {
    	
    	/**
    	 * Attach dialog used when hasCamera is true. It must be shown with a target fragment that
    	 * implements TxnDetailListener, as onClick arranges.
    	 */
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		// Use the Builder class for convenient dialog construction
    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    		// The switch maps index 0 to the camera and 1 to the photo library, so the array's
    		// item order must match; other indices do nothing.
    		builder.setItems(R.array.mint_attachment_options, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	               	// The 'which' argument contains the index position
	               	// of the selected item
	               	TxnDetailListener parent = (TxnDetailListener) getTargetFragment();
	               	// The target fragment set in onClick leads back to this view.
	               	// launchCameraActivity is private but reachable because this class is nested
	               	// in AttachmentView.
	               	AttachmentView view = parent.getAttachmentView();
	               	switch (which) {
	               		case 0: 	
	               			MintOmnitureTrackingUtility.tracePage("attachment from camera");
	               			view.launchCameraActivity();
	               			break;
	               		case 1: 
	               			MintOmnitureTrackingUtility.tracePage("attachment from photo library");
	               			view.chooseExistingFileForAttachment();
	               			break;
	               	}
	               }
    		});
    		// Create the AlertDialog object and return it
    		return builder.create();
    	}
    
    }

    /**
     * Variant shown when hasCamera is false; only index 0, the photo library, is handled.
     */
    public static class CreateAttachmentNoCameraDialogFragment extends DialogFragment {

    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		// Use the Builder class for convenient dialog construction
    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    		// The no-camera array must list the library option first, since index 0 opens the
    		// picker.
    		builder.setItems(R.array.mint_attachment_options_no_camera, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	               	// The 'which' argument contains the index position
	               	// of the selected item
	               	TxnDetailListener parent = (TxnDetailListener) getTargetFragment();
	               	AttachmentView view = parent.getAttachmentView();
	               	switch (which) {
	               		case 0: 
	               			MintOmnitureTrackingUtility.tracePage("attachment from photo library");
	               			view.chooseExistingFileForAttachment();
	               			break;
	               	}
	               }
    		});
    		// Create the AlertDialog object and return it
    		return builder.create();
    	}

    }
}
