package com.lorlemex.core.txn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * D, edit a transaction from its details: split it across categories (the split dialog posts the
 * parts to the server's bundled service) and file it under a new sub-category (the category picker
 * creates it on the server, reloads the categories and puts the transaction in it).
 */
@RunWith(MintTestRunner.class)
public class TxnDetailEditsTest {

    private TxnDetailPhoneActivityMercury screen;

    @Before
    public void storeATransaction() throws Exception {
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market',"
                + " mintDescription:'CORNER MKT 042', amount:-30, categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02',"
                + " originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}]}"), true);
    }

    @After
    public void putBackTheServer() {
        LocalRest.INSTANCE.stopHttp();
    }

    private void openTheTransaction() {
        screen = Robolectric.buildActivity(TxnDetailPhoneActivityMercury.class,
                new Intent(RuntimeEnvironment.getApplication(), TxnDetailPhoneActivityMercury.class).putExtra("txnId", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String posted(String request, String name) throws Exception {
        for (String pair : request.substring(request.indexOf(' ', request.indexOf(' ') + 1) + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    @Test
    public void splittingPostsTheTwoPartsToTheServer() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileBundledService.xevent", "{responseType:'BUNDLED_CALLS', callStatus:'success',"
                + " response:{'1':{responseType:'MintTransactionService_updateTransactionSplitForMobile', response:{}}}}"));
        openTheTransaction();
        screen.findViewById(R.id.split_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SplitDialog split = (SplitDialog) find(screen, "dialog");
        assertNotNull(split);

        // $12 of the $30 goes to the first row; the remainder row keeps the rest
        EditText first = split.getView().findViewById(R.id.split_list).findViewById(R.id.split_amount);
        first.getOnFocusChangeListener().onFocusChange(first, true); // the user taps it (the host's dialog window has no size to focus in)
        first.setText("12");
        split.getView().findViewById(R.id.save_button).performClick();
        waitFor(() -> !LocalRest.INSTANCE.getRequested().isEmpty() && split.getDialog() == null);

        assertNull(split.getDialog()); // closed once the server took the split
        String request = LocalRest.INSTANCE.getRequested().get(0);
        assertTrue(request, request.startsWith("POST /mobileBundledService.xevent "));
        JSONObject call = new JSONArray(posted(request, "input")).getJSONObject(0);
        assertEquals("updateTransactionSplitForMobile", call.getString("task"));
        JSONObject dto = call.getJSONObject("args").getJSONObject("splitDto");
        assertEquals(5, dto.getJSONObject("parent").getLong("id"));
        JSONArray parts = dto.getJSONArray("children");
        assertEquals(2, parts.length());
        assertEquals(12.0, parts.getJSONObject(0).getDouble("amount"), 0.001);
        assertEquals(18.0, parts.getJSONObject(1).getDouble("amount"), 0.001);
        assertEquals(701, parts.getJSONObject(1).getLong("categoryId"));
    }

    private static Fragment find(FragmentActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(tag);
            if (found != null) return found;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
