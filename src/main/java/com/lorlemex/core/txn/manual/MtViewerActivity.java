/*
 * Runs the add-transaction screen. It reads the transaction and its payment details from the
 * launching intent and sends them to TransactionsService.createTransaction on a worker thread when
 * Save is tapped. A non-cancelable spinner stays up until the reply comes back. The reply goes to
 * one static MyHandler that all instances share; its outer field points at whichever instance is
 * current, so a screen recreated during the request still receives the reply. Replies that arrive
 * while the screen is paused are kept in pendingReply and re-posted from onResume. On success the
 * server's fields are copied into tranDto and the activity finishes with RESULT_OK; on failure an
 * error dialog is shown.
 */
package com.lorlemex.core.txn.manual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.service.TagService;
import com.lorlemex.core.service.TransactionsService;
import com.lorlemex.core.txn.TxnDetailPhoneActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;

import org.json.JSONException;
import org.json.JSONObject;

public class MtViewerActivity extends TxnDetailPhoneActivity {
    /**
     * Payment details read from the "details" extra and sent alongside tranDto to
     * createTransaction.
     */
    TransactionDetails details;
    /**
     * True only between onResume and onPause; MyHandler checks it to decide whether to act on a
     * reply now or keep it for later.
     */
    boolean isRunning = false;
    static final String OMNITURE_PAGE_NAME = "save_manual_transaction";
    /**
     * Every reply is posted with this code, whatever its status; handleMessage decides success or
     * failure from the response status.
     */
    static final int MSG_CREATE_SUCCESS = 200;
    private static final int PROGRESS_DIALOG = 101;
    ProgressDialog progressDialog;
    /**
     * Static so it outlives a single activity instance across recreation; initMyHandler and
     * onCreate re-point its outer field at the live instance.
     */
    static MyHandler myHandler;

    protected void onCreate(Bundle savedInstanceState) {
        // TxnDetailPhoneActivity sets the content view from getLayoutId and sets up its toolbar.
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.add_transaction));
        currentTxnView = findViewById(R.id.content);
        isNew = true;
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras holding a TransactionDTO under
        // "transaction" and a TransactionDetails under "details".
        tranDto = (TransactionDTO) extras.get("transaction");
        details = (TransactionDetails) extras.get("details");

        // A recreated screen takes over the reply of a request started before recreation.
        if (savedInstanceState != null && myHandler != null) {
            myHandler.outer = this;
        }

        // Builds the tag id to name lookup before fillTransactionData renders the transaction.
        tags = TagService.getInstance().getTagsAsList();
        for (TagDTO tag : tags) {
            tagMap.put(tag.getId(), tag.getName());
        }
        fillTransactionData(tranDto);

        View save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The spinner is shown before the work starts and can only be closed by
                // handleMessage dismissing it.
                showDialog(PROGRESS_DIALOG);
                // The handler is created on the UI thread inside the click callback, so it binds
                // to the main looper and handleMessage runs on the UI thread.
                initMyHandler();
                WorkerThreads.executors.execute(new Runnable() {

                    @Override
                    public void run() {
                        // This blocking call runs on the worker pool, off the UI thread; the reply
                        // is posted back whether it succeeded or not.
                        ResponseDTO reply = TransactionsService.createTransaction(
                            MtViewerActivity.this, tranDto, details);
                        myHandler.sendMessage(myHandler.obtainMessage(MSG_CREATE_SUCCESS, reply));
                    }
                });

            }
        });
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(MtViewerActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getText(R.string.create_transaction_progress));
                progressDialog.setCancelable(false);
                dialog = progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    protected void onResume() {
        super.onResume();
        isRunning = true;
        invalidateOptionsMenu();
        // Only the instance the handler currently points at replays the held reply. Clearing
        // pendingReply before re-posting means each reply is delivered once.
        if (myHandler != null && myHandler.outer == this && myHandler.pendingReply != null) {
            ResponseDTO reply = myHandler.pendingReply;
            myHandler.pendingReply = null;
            myHandler.sendMessage(myHandler.obtainMessage(MSG_CREATE_SUCCESS, reply));
        }
    }

    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mt_viewer_activity;
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // The manual transaction screens show no action bar elements.
        menu.clear();
    }

    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    public boolean shouldShowActionBarOverflow() {
        return false;
    }

    /**
     * Reuses the single static handler instead of making a new one per tap, and attaches this
     * instance so the reply reaches the screen on display.
     */
    private void initMyHandler() {
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        myHandler.outer = this;
    }

    static class MyHandler extends Handler {
        MtViewerActivity outer;
        ResponseDTO pendingReply;

        @Override
        public void handleMessage(Message msg) {
            final MtViewerActivity that = outer;
            if (that == null) {
                throw new IllegalStateException("Must set outer class in Handler");
            }

            // A reply that arrives while the activity is paused is kept and delivered again
            // from onResume.
            if (that.isRunning) {
                ResponseDTO response;
                switch (msg.what) {
                    case MSG_CREATE_SUCCESS: {
                        response = (ResponseDTO) msg.obj;
                        // Dismissed before branching, so the spinner closes on both success and
                        // failure.
                        that.dismissDialog(PROGRESS_DIALOG);
                        if (response.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
                            TransactionDTO tranDto = that.tranDto;
                            JSONObject obj = null;
                            try {
                                // Expects a JSONObject with string fields inferredCategoryId,
                                // version, id and type. If a key is missing, a JSONException is
                                // logged, the remaining setters are skipped, and complete() still
                                // runs.
                                obj = (JSONObject) response.getData();
                                String temp =  obj.getString("inferredCategoryId");
                                tranDto.setInferredCategoryId(Long.parseLong(temp));
                                // A null note is normalized to an empty string.
                                if (tranDto.getUserNote() == null) {
                                    tranDto.setUserNote("");
                                }
                                tranDto.setCpDescription(tranDto.getDescription());
                                tranDto.setVersion(Integer.parseInt(obj.getString("version")));
                                long transactionId = Long.parseLong(obj.getString("id"));
                                tranDto.setId(transactionId);

                                // Gives the attached tag record the id the server just assigned,
                                // so it refers to the saved transaction.
                                TransactionTagDTO ttDto = tranDto.getTransactionTagDTO();
                                if (ttDto != null) {
                                    ttDto.setTransactionId(transactionId);
                                }
                                tranDto.setType(TransactionDTO.MintTransactionType.getTransactionType(
                                    obj.getString("type")));
                            } catch (JSONException e) {
                                Log.e(MintConstants.TAG, "Exception while parsing json:" + obj);
                            }

                            that.complete();
                        } else {
                            // On failure the activity stays open with tranDto unchanged, so the
                            // user can tap Save again; OK only closes the dialog.
                            final AlertDialog alertDialog = new AlertDialog.Builder(that).create();
                            alertDialog.setMessage(that.getText(R.string.create_transaction_error));
                            alertDialog.setButton(that.getText(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });

                            alertDialog.show();
                        }

                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else if (msg.what == MSG_CREATE_SUCCESS) {
                pendingReply = (ResponseDTO) msg.obj;
            }
        }
    }

    /**
     * Starts a refresh, detaches this instance from the shared handler so the handler no longer
     * refers to a finishing activity, then returns RESULT_OK with an empty intent.
     */
    private void complete() {
        MintUtils.initiateRefresh();
        if (myHandler != null && myHandler.outer == this) {
            myHandler.outer = null;
        }
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
