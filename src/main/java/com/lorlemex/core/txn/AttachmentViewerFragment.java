/*
 * Displays one transaction's full-size attachment and lets the user delete it. onCreateView reads
 * the transaction id, type and image URL from the host activity's intent and shows a spinner.
 * drawFragment then either decodes a local file (id 0, an unsaved transaction) or starts a
 * background download whose listener calls setAttachmentBitmap. Deleting goes through a
 * confirmation dialog that targets this fragment. deleteAttachment either reports success directly
 * for id 0 or calls the service on a background thread and posts the response back to coreHandler.
 * onAttachmentDeleted then clears the stored attachment flag, returns hasAttachment=false and
 * finishes the activity, or shows a failure toast.
 */
package com.lorlemex.core.txn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintAttachmentUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintLatencyTracker;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

public class AttachmentViewerFragment extends MintBaseFragment {

	private View rootView;
	private AttachmentViewerActivity activity;
	/**
	 * Stays -1 when the intent lacks TXN_ID or ATTACH_BIG_IMG_URL; 0 means the image belongs to a
	 * transaction not yet saved, so attachURL is a local file path.
	 */
	private long txnId = -1;
	private int txnType;
	private String attachURL;
	private ImageView fullAttachIV;
	private View progress;
	/**
	 * Read once in onCreateView; used as decode bounds and to decide whether the ImageView should
	 * shrink to the bitmap's own size.
	 */
	private int screenHeight, screenWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.mint_attachment_viewer_fragment, container, false);
		activity = (AttachmentViewerActivity)getActivity();
		progress = rootView.findViewById(R.id.full_attach_progress);

		fullAttachIV = (ImageView)rootView.findViewById(R.id.full_attachment_view);
		// The spinner stays visible until setAttachmentBitmap accepts a bitmap.
		showLoadingAttachment();

		Bundle extras = activity.getIntent().getExtras();
		// The fields are filled only when both id and URL are present; TXN_TYPE is read without a
		// check and defaults to 0 if absent.
		if(extras.containsKey("TXN_ID") && extras.containsKey("ATTACH_BIG_IMG_URL")){
			txnId = extras.getLong("TXN_ID");
			txnType = extras.getInt("TXN_TYPE");
			attachURL = extras.getString("ATTACH_BIG_IMG_URL");
		}

		MintOmnitureTrackingUtility.tracePage("attachment view");

		screenWidth = MintUtils.getScreenWidth();
		screenHeight = MintUtils.getScreenHeight();
		return rootView;
	}

	@Override
	public void drawFragment()
	{
		if(txnId == 0){	// capture was made before the txn was saved yet
			// Decoded synchronously from the local path, with the screen size as the target
			// bounds.
			Bitmap bitmap = MintAttachmentUtils.decodeSampledBitmapFromFile(attachURL, screenWidth, screenHeight);
			setAttachmentBitmap(txnId, bitmap);
		}
		else {
			// The descriptor carries the transaction id so the callback can report which
			// transaction the bitmap belongs to; setAttachmentBitmap drops it if that no longer
			// matches.
			MintUtils.RequestDescriptor rd = new MintUtils.RequestDescriptor();
			rd.consumer = fullAttachIV;
			rd.url = attachURL;
			rd.cache = false;
			rd.txnId = txnId;
			rd.listener = new MintUtils.RDListener() {
				@Override
				public void onBitmapDownloaded(long attachTxnId, Bitmap bm) {
					setAttachmentBitmap(attachTxnId, bm);
				}
			};

			MintAttachmentUtils.downloadAttachmentInBackground(rd, false);
		}
	}

	@Override
	protected void adjustActionBarMenu(MintBaseActivity activity, Menu menu)
	{
		// Items are removed from the overflow menu when the activity has one, otherwise from the
		// action bar menu, so add-account and new-transaction do not appear on this screen.
		Menu omenu = activity.getOverflowMenu();
		if(omenu != null){
			omenu.removeItem(R.id.menu_add_account);
			omenu.removeItem(R.id.menu_newtxn);
		}
		else {
			menu.removeItem(R.id.menu_add_account);
			menu.removeItem(R.id.menu_newtxn);
		}

		// The same string resource id is passed twice and is the value onOptionsItemSelected
		// compares against the item id.
		activity.addToActionBarMenu(R.string.mint_delete_attachment, R.string.mint_delete_attachment);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;

		if(item.getItemId() == R.string.mint_delete_attachment){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// Putting the transaction on the back stack lets the back key dismiss the dialog by
			// popping it.
			ft.addToBackStack(null);
			MintOmnitureTrackingUtility.tracePage("attachment delete confirm");

			DialogFragment fragment = new ConfirmDeleteDialogFragment();
			// The target fragment lets the dialog call deleteAttachment on this instance when the
			// user confirms.
			fragment.setTargetFragment(this, 0);
			fragment.show(ft, "dialog");
			handled = true;
		}

		if(!handled){
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Confirmation dialog whose positive button calls deleteAttachment on its target fragment;
	 * cancel only closes it. Its start and stop are reported to the New Relic state monitor.
	 */
	@Instrumented
	public static class ConfirmDeleteDialogFragment extends DialogFragment implements TraceFieldInterface{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.mint_confirm_delete_attachment).setCancelable(true)
			.setPositiveButton(R.string.mint_delete, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The cast relies on the target having been set to an
					// AttachmentViewerFragment, as onOptionsItemSelected does.
					AttachmentViewerFragment fragment = (AttachmentViewerFragment)getTargetFragment();
					fragment.deleteAttachment();
				}
			}).setNegativeButton(android.R.string.cancel, null);

			return builder.create();
		}
		@Override
		public void onStart() {
			super.onStart();
			ApplicationStateMonitor.getInstance().activityStarted();
		}
		@Override
		public void onStop() {

			super.onStop();
			ApplicationStateMonitor.getInstance().activityStopped();
		}
	}

	/**
	 * Does nothing when txnId is -1.
	 */
	private void deleteAttachment()
	{
		// Txn not saved yet, nothing to delete on the server, just report success
		if(txnId == 0){
			ResponseDto response = new ResponseDto();
			response.setStatus(MintResponseStatus.DELETE_ATTACH_SUCCESS);
			onAttachmentDeleted(response);
		}
		else if(txnId != -1 && txnId != 0){
			App.getDelegate().runInBackground(new Runnable() {
				public void run()
				{
					MintLatencyTracker.startInteraction("Delete attachment");
					// The service is given the server id, not the local id held in txnId.
					long txnServerId = TxnDto.getServerId(txnId);
					final ResponseDto response = TxnService.deleteAttachment(txnServerId, txnType);
					MintLatencyTracker.endInteraction("Delete attachment");

					MintUtils.coreHandler.post(new Runnable() {
						public void run()
						{
							onAttachmentDeleted(response);
						}
					});
				}
			});
		}
	}

	private void showLoadingAttachment(){
		progress.setVisibility(View.VISIBLE);
		fullAttachIV.setVisibility(View.GONE);
	}

	/**
	 * Ignores null bitmaps and bitmaps for another transaction; for example, a download reported
	 * for id 42 while txnId is 7 is dropped and the spinner keeps showing.
	 */
	void setAttachmentBitmap(long attachTxnId, Bitmap bm)
	{
		if(bm != null && txnId == attachTxnId){
			// If the image is smaller than the screen, set the height and width of the ImageView equal to the image itself
			// so that the image is not stretched
			if(bm.getWidth() < screenWidth && bm.getHeight() < screenHeight)
			{
				// Existing params are edited in place; new LinearLayout params sized to the bitmap
				// are created only when none are set.
				if(fullAttachIV.getLayoutParams() != null){
					fullAttachIV.getLayoutParams().width = bm.getWidth();
					fullAttachIV.getLayoutParams().height = bm.getHeight();
				}
				else {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
					fullAttachIV.setLayoutParams(layoutParams);
				}
			}

			fullAttachIV.setImageBitmap(bm);
			showAttachment();
		}
	}

	private void showAttachment(){
		progress.setVisibility(View.GONE);
		fullAttachIV.setVisibility(View.VISIBLE);
	}

	private void onAttachmentDeleted(ResponseDto response)
	{
		// Either status counts as success; the unsaved path sets DELETE_ATTACH_SUCCESS itself.
		if(response.getStatus() == MintResponseStatus.OPERATION_SUCCESS || response.getStatus() == MintResponseStatus.DELETE_ATTACH_SUCCESS){
			MintOmnitureTrackingUtility.tracePage("attachment delete success");

			// delete attachment from the txn, if the txn has been saved
			if(txnId != -1 && txnId != 0){
				// The stored transaction's attachment flag is cleared, then a refresh is started.
				TxnDto txnDto = TxnDao.getInstance().getDto(txnId);
				txnDto.setHasAttachment(false);
				MintUtils.initiateRefresh();
			}

			// The caller receives RESULT_OK with hasAttachment=false in both the saved and unsaved
			// cases.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("hasAttachment", false);
			activity.setResult(AttachmentViewerActivity.RESULT_OK, returnIntent);

			activity.finish();
		}
		else {
			MintOmnitureTrackingUtility.tracePage("attachment delete failure");
			MintUtils.showToast(getActivity(), "Attachment deletion failed.\n Please try again later.");
		}
	}

}
