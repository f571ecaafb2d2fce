/*
 * Enables the receipts feature, mounts external storage, has LocalRest answer the document upload
 * and stores transaction 5. It then writes a small JPEG to a temporary file. Next it opens the
 * transaction's details, taps the receipt thumbnail, chooses the first source in the attach dialog
 * and answers the resulting pick request with the file's URI. It polls until the transaction
 * reports an attachment with no upload pending, then checks the first recorded request, the stored
 * transaction and the latest toast. putBack reverses the feature, server and storage changes after
 * each test.
 */
package com.lorlemex.core.txn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury;
import com.lorlemex.core.util.MintAttachmentUtils;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * D, attach a receipt photo: from a transaction's details the user taps the receipt slot, picks a
 * photo from the library, and the app uploads it to the server's document service for that
 * transaction, which then has its receipt.
 */
@RunWith(MintTestRunner.class)
public class ReceiptAttachTest {

    /**
     * Runs after the test even when it fails, so the enabled feature, the running HTTP server and
     * the mounted storage do not carry over to later tests.
     */
    @After
    public void putBack() {
        FeatureByPass.INSTANCE.clear();
        LocalRest.INSTANCE.stopHttp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void aPickedPhotoIsUploadedAsTheTransactionsReceipt() throws Exception {
        FeatureByPass.INSTANCE.enable(7); // receipts
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the app keeps its scaled copy
        // Gives mobileDocument.xevent the reply the upload expects. The requests LocalRest
        // receives are recorded and read back with getRequested below.
        LocalRest.INSTANCE.serveHttp(Map.of("mobileDocument.xevent", "{responseType:'DOCUMENT'}"));
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market',"
                + " mintDescription:'CORNER MKT 042', amount:-30, categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02',"
                + " originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}]}"), true);
        // A real 40 by 30 RGB JPEG, so the app has an image it can decode and scale rather than an
        // empty file.
        File photo = File.createTempFile("receipt", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        TxnDetailPhoneActivityMercury screen = Robolectric.buildActivity(TxnDetailPhoneActivityMercury.class,
                new Intent(RuntimeEnvironment.getApplication(), TxnDetailPhoneActivityMercury.class).putExtra("txnId", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.attachment_thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The attach dialog is looked up by its tag through find, because it may have been shown
        // from a fragment's child manager rather than the activity's.
        ListView sources = ((AlertDialog) ((DialogFragment) find(screen, "attach_dialog")).getDialog()).getListView();
        sources.performItemClick(null, 0, 0); // "Choose from library" (the host has no camera)
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow records the pick request instead of launching a gallery. Its intent is handed
        // back below with RESULT_OK and the photo's file URI, as a gallery would return it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Up to 200 rounds of 50 ms, about ten seconds. The loop ends once the transaction has an
        // attachment and no upload is pending for id 5. It asserts nothing itself, so a timeout
        // surfaces in the checks below.
        for (int i = 0; i < 200 && (!TxnDao.getInstance().getDto(5L).hasAttachment() || MintAttachmentUtils.isAttachmentUploadPending(5L)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The upload is the first recorded request. It must post to task=c, carry transactionId 5
        // as a CRLF-delimited multipart field and send the image as image/jpeg.
        String upload = LocalRest.INSTANCE.getRequested().get(0);
        assertTrue(upload, upload.startsWith("POST /mobileDocument.xevent?task=c "));
        assertTrue(upload, upload.contains("name=\"transactionId\"\r\n\r\n5\r\n"));
        assertTrue(upload, upload.contains("Content-Type: image/jpeg"));
        assertTrue(TxnDao.getInstance().getDto(5L).hasAttachment());
        assertFalse(MintAttachmentUtils.isAttachmentUploadPending(5L)); // uploaded: the receipt view fetches it when it draws again
        assertEquals(screen.getString(R.string.mint_attach_upload_done), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks in each top-level fragment's child manager first, then in the activity's own manager,
     * and returns the first fragment with the tag, or null if neither has it.
     */
    private static Fragment find(FragmentActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(tag);
            if (found != null) return found;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
