/*
 * Each test gives LocalRest its canned replies and calls storeATransaction to seed transaction 5
 * in Groceries (701). It opens the details screen, which sets the screen field that later lookups
 * use. It then drives one editing dialog found through find, waits with waitFor and inspects the
 * recorded requests. posted decodes the form fields of those requests. The tests cover splits,
 * sub-category creation, renaming and deletion, merchant renaming, tagging and deleting a cash
 * transaction. putBackTheServer clears enabled features and stops the HTTP server after each test.
 */
package com.lorlemex.core.txn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.subcategory.CategoryDialogFullScreen;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * D, edit a transaction from its details: split it across categories (the split dialog posts the
 * parts to the server's bundled service), file it under a new sub-category (the category picker
 * creates it on the server, reloads the categories and puts the transaction in it; a sub-category's
 * options rename it on the server, or delete it there), rename its merchant and tag it (each posted to the server's
 * transaction update), and delete a cash transaction (posted to the bundled service).
 */
@RunWith(MintTestRunner.class)
public class TxnDetailEditsTest {

    /**
     * A $30 debit in category 701 with no tags and an empty manualTransactionType. Tests make
     * variants with String.replace on exact substrings such as "type:'0'", "categoryId:701" or
     * "tags:[]". Changing this text can silently stop such a replace from matching.
     */
    private static final String TXN = "{id:5, type:'0', accountId:1, description:'Corner Market', mintDescription:'CORNER MKT 042',"
            + " amount:-30, categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02',"
            + " userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";

    /**
     * Set by openTheTransaction, or directly in the loan test. The rotation test reads its
     * activity from an ActivityController instead, because recreation replaces the instance.
     */
    private TxnDetailPhoneActivityMercury screen;

    /**
     * Passes true to both replaceDtos calls. Tests that need more data add it afterwards; the
     * sub-category tests call CategoryDao's replaceDtos with false.
     */
    private void storeATransaction() throws Exception {
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + TXN + "]}"), true);
    }

    @After
    public void putBackTheServer() {
        FeatureByPass.INSTANCE.clear();
        LocalRest.INSTANCE.stopHttp();
    }

    /**
     * Opens the details for plain id 5 through the "txnId" extra, then runs the tasks the screen
     * posted during setup.
     */
    private void openTheTransaction() {
        screen = Robolectric.buildActivity(TxnDetailPhoneActivityMercury.class,
                new Intent(RuntimeEnvironment.getApplication(), TxnDetailPhoneActivityMercury.class).putExtra("txnId", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each time. It returns
     * silently when time runs out, so each test asserts the outcome itself afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Skips past the second space, the one ending "METHOD path ", splits the rest on & and the
     * first =, and URL-decodes the first match. For example, "POST /mobileUpdateTransaction.xevent
     * task=category&catId=7701" gives "7701" for catId. It returns null when no field has the
     * name.
     */
    private static String posted(String request, String name) throws Exception {
        for (String pair : request.substring(request.indexOf(' ', request.indexOf(' ') + 1) + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    @Test
    public void splittingPostsTheTwoPartsToTheServer() throws Exception {
        // The bundled service answers with callStatus success and one response under key '1',
        // naming the split update.
        LocalRest.INSTANCE.serveHttp(Map.of("mobileBundledService.xevent", "{responseType:'BUNDLED_CALLS', callStatus:'success',"
                + " response:{'1':{responseType:'MintTransactionService_updateTransactionSplitForMobile', response:{}}}}"));
        storeATransaction();
        openTheTransaction();
        screen.findViewById(R.id.split_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Split, category, merchant and tag dialogs are all looked up under the tag "dialog".
        SplitDialog split = (SplitDialog) find(screen, "dialog");
        assertNotNull(split);

        // $12 of the $30 goes to the first row; the remainder row keeps the rest
        EditText first = split.getView().findViewById(R.id.split_list).findViewById(R.id.split_amount);
        first.getOnFocusChangeListener().onFocusChange(first, true); // the user taps it (the host's dialog window has no size to focus in)
        first.setText("12");
        TextView save = split.getView().findViewById(R.id.save_button);
        assertEquals("Save", save.getText().toString());
        save.performClick();
        // Waits for both the request and the dialog's dismissal, because the dialog closes only
        // after the server's reply is handled.
        waitFor(() -> !LocalRest.INSTANCE.getRequested().isEmpty() && split.getDialog() == null);

        assertNull(split.getDialog()); // closed once the server took the split
        String request = LocalRest.INSTANCE.getRequested().get(0);
        assertTrue(request, request.startsWith("POST /mobileBundledService.xevent "));
        // The input field carries a JSON array of bundled calls, and the split is the first.
        JSONObject call = new JSONArray(posted(request, "input")).getJSONObject(0);
        assertEquals("updateTransactionSplitForMobile", call.getString("task"));
        JSONObject dto = call.getJSONObject("args").getJSONObject("splitDto");
        assertEquals(5, dto.getJSONObject("parent").getLong("id"));
        JSONArray parts = dto.getJSONArray("children");
        assertEquals(2, parts.length());
        assertEquals(12.0, parts.getJSONObject(0).getDouble("amount"), 0.001);
        // The typed row keeps 12, and the remainder row gets 30 - 12 = 18 in the transaction's own
        // category, 701.
        assertEquals(18.0, parts.getJSONObject(1).getDouble("amount"), 0.001);
        assertEquals(701, parts.getJSONObject(1).getLong("categoryId"));
    }

    @Test
    public void splittingALoanTransactionPostsItAsALoan() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileBundledService.xevent", "{responseType:'BUNDLED_CALLS', callStatus:'success',"
                + " response:{'1':{responseType:'MintTransactionService_updateTransactionSplitForMobile', response:{}}}}"));
        storeATransaction();
        // Overwrites the stored transaction with a copy of type '2'. The screen is then opened
        // with TxnDto.buildId(5, TXN_TYPE_LOAN) instead of the plain 5 used elsewhere.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + TXN.replace("type:'0'", "type:'2'") + "]}"), true);
        screen = Robolectric.buildActivity(TxnDetailPhoneActivityMercury.class, new Intent(RuntimeEnvironment.getApplication(),
                TxnDetailPhoneActivityMercury.class).putExtra("txnId", TxnDto.buildId(5, TxnDto.TXN_TYPE_LOAN))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.split_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SplitDialog split = (SplitDialog) find(screen, "dialog");
        EditText first = split.getView().findViewById(R.id.split_list).findViewById(R.id.split_amount);
        first.getOnFocusChangeListener().onFocusChange(first, true);
        first.setText("12");
        split.getView().findViewById(R.id.save_button).performClick();
        // Only the request is awaited here, because the test checks just the transactionType of
        // the posted parent.
        waitFor(() -> !LocalRest.INSTANCE.getRequested().isEmpty());

        JSONObject call = new JSONArray(posted(LocalRest.INSTANCE.getRequested().get(0), "input")).getJSONObject(0);
        assertEquals("LOAN", call.getJSONObject("args").getJSONObject("splitDto").getJSONObject("parent").getString("transactionType"));
    }

    @Test
    public void aSplitTypedBeforeTheScreenTurnsPostsTheSameTwoParts() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileBundledService.xevent", "{responseType:'BUNDLED_CALLS', callStatus:'success',"
                + " response:{'1':{responseType:'MintTransactionService_updateTransactionSplitForMobile', response:{}}}}"));
        storeATransaction();
        // Keeps the controller so the activity can be recreated. After recreate, controller.get()
        // returns the new instance, so views are looked up again from there.
        ActivityController<TxnDetailPhoneActivityMercury> controller = Robolectric.buildActivity(TxnDetailPhoneActivityMercury.class,
                new Intent(RuntimeEnvironment.getApplication(), TxnDetailPhoneActivityMercury.class).putExtra("txnId", 5L)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.split_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SplitDialog split = (SplitDialog) find(controller.get(), "dialog");
        EditText first = split.getView().findViewById(R.id.split_list).findViewById(R.id.split_amount);
        first.getOnFocusChangeListener().onFocusChange(first, true);
        first.setText("12");

        controller.recreate(); // the screen turns with $12 of the $30 typed
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found again in the recreated activity, since the earlier reference belongs
        // to the destroyed one. Expecting 12 and 18 again checks that the typed amount survived
        // the recreation.
        SplitDialog turned = (SplitDialog) find(controller.get(), "dialog");
        turned.getView().findViewById(R.id.save_button).performClick();
        waitFor(() -> !LocalRest.INSTANCE.getRequested().isEmpty() && turned.getDialog() == null);

        String request = LocalRest.INSTANCE.getRequested().get(0);
        JSONArray parts = new JSONArray(posted(request, "input")).getJSONObject(0)
                .getJSONObject("args").getJSONObject("splitDto").getJSONArray("children");
        assertEquals(2, parts.length());
        assertEquals(12.0, parts.getJSONObject(0).getDouble("amount"), 0.001);
        assertEquals(18.0, parts.getJSONObject(1).getDouble("amount"), 0.001);
    }

    @Test
    public void aNewSubCategoryIsCreatedOnTheServerAndTheTransactionFiledUnderIt() throws Exception {
        FeatureByPass.INSTANCE.enable(100011); // sub-categories
        // The reload lists 7701 'Farmers Market' under 701, and the transaction update returns TXN
        // filed under 7701. The checks below depend on this order: create, reload, update.
        LocalRest.INSTANCE.serveHttp(Map.of(
                "/v1/categories", "201 {}",
                "processRequest.xevent", "{categoriesResponse:{entries:[{id:7701, categoryName:'Farmers Market', parentId:701, categoryType:'e'}]}}",
                "mobileUpdateTransaction.xevent", "{responseType:'UPDATE_TRANSACTION', transaction:" + TXN.replace("categoryId:701", "categoryId:7701") + "}"));
        storeATransaction(); // the picker offers "Add a subcategory" under each category once the feature is on
        openTheTransaction();
        screen.findViewById(R.id.category_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryDialogFullScreen categories = (CategoryDialogFullScreen) find(screen, "dialog");
        ListView list = categories.getView().findViewById(R.id.category_list);
        // Scans the adapter's items until one is named "Add a subcategory".
        int add = 0;
        while (!"Add a subcategory".equals(((CategoryDto) list.getAdapter().getItem(add)).getCategoryName())) add++;
        // performItemClick gets a row built by the adapter, because the dialog's list has no size
        // and has laid out no children.
        list.performItemClick(list.getAdapter().getView(add, null, list), add, add);
        shadowOf(Looper.getMainLooper()).idle();

        // The create dialog is found under the same "dialog" tag, with child managers searched
        // first.
        View create = find(screen, "dialog").getView();
        ((EditText) create.findViewById(R.id.subCategory)).setText("Farmers Market");
        create.findViewById(R.id.saveButton).performClick();
        TextView shown = screen.findViewById(R.id.category);
        // Waits for exactly three requests and for the details screen's category label to show the
        // new name.
        waitFor(() -> LocalRest.INSTANCE.getRequested().size() == 3 && "Farmers Market".equals(shown.getText().toString()));

        java.util.List<String> sent = LocalRest.INSTANCE.getRequested();
        assertEquals(sent.toString(), 3, sent.size());
        // The create body carries the typed name and the parent as "7_701", in exactly this JSON
        // form.
        assertEquals("POST /v1/categories {\"name\":\"Farmers Market\",\"parentId\":\"7_701\"}", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("POST /processRequest.xevent?") && sent.get(1).contains("getCategories"));
        assertTrue(sent.get(2), sent.get(2).startsWith("POST /mobileUpdateTransaction.xevent "));
        assertEquals("category", posted(sent.get(2), "task"));
        assertEquals("7701", posted(sent.get(2), "catId"));
        assertEquals("5", posted(sent.get(2), "txnId"));
        // The name reaches CategoryDao through the reloaded categories, not from the typed text.
        assertEquals("Farmers Market", CategoryDao.getInstance().getCategoryNameForId(7701L));
        assertEquals("Farmers Market", shown.getText().toString());
    }

    @Test
    public void aTypedMerchantNameIsPostedAndShown() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileUpdateTransaction.xevent",
                "{responseType:'UPDATE_TRANSACTION', transaction:" + TXN.replace("Corner Market", "Corner Store") + "}"));
        storeATransaction();
        openTheTransaction();
        screen.findViewById(R.id.merchant_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = find(screen, "dialog").getView();
        ((EditText) picker.findViewById(R.id.merchant_name)).setText("Corner Store");
        ListView list = picker.findViewById(R.id.merchant_list);
        waitFor(() -> list.getAdapter().getCount() > 0); // the create row, once the merchants are read
        // Item 0 is the create row for the typed name, so choosing it posts the new merchant
        // rather than an existing one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TextView shown = screen.findViewById(R.id.merchant);
        waitFor(() -> "Corner Store".equals(shown.getText().toString()));

        String request = LocalRest.INSTANCE.getRequested().get(0);
        assertEquals("description", posted(request, "task"));
        assertEquals("Corner Store", posted(request, "merchant"));
        assertEquals("Corner Store", shown.getText().toString());
    }

    @Test
    public void aTagPickedFromAllTagsIsPostedWithTheTransaction() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileUpdateTransaction.xevent",
                "{responseType:'UPDATE_TRANSACTION', transaction:" + TXN.replace("tags:[]", "tags:[17]") + "}"));
        storeATransaction();
        // Tag ids double as the chips' view ids, which is why the chip is found with
        // findViewById(17).
        TagDao.getInstance().replaceDtos(new JSONObject("{tags:[{id:17, name:'Vacation'}, {id:18, name:'Work'}]}"), true);
        openTheTransaction();
        screen.findViewById(R.id.tags_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tags = find(screen, "dialog").getView();
        tags.findViewById(17).performClick(); // the Vacation chip moves to the selected tags
        tags.findViewById(R.id.done).performClick();
        // getTagIds stays null until the updated transaction returned by the server replaces the
        // stored one.
        waitFor(() -> !LocalRest.INSTANCE.getRequested().isEmpty() && TxnDao.getInstance().getDto(5L).getTagIds() != null);

        String request = LocalRest.INSTANCE.getRequested().get(0);
        assertEquals("tag", posted(request, "task"));
        // Only the selected tag appears as a field: tag17 is posted with "2", and tag18 is absent.
        assertEquals("2", posted(request, "tag17"));
        assertNull(posted(request, "tag18"));
        assertEquals(17L, TxnDao.getInstance().getDto(5L).getTagIds()[0]);
    }

    @Test
    public void aRenamedSubCategoryIsPutOnTheServerAndTheCategoriesReloaded() throws Exception {
        FeatureByPass.INSTANCE.enable(100011); // sub-categories
        // One template for both the stored sub-category and the server's reloaded copy, with %s
        // filled with the old and new names.
        String farm = "{id:7701, categoryName:'%s', parentId:701, categoryType:'e'}";
        LocalRest.INSTANCE.serveHttp(Map.of("/v1/categories/", "204 ",
                "processRequest.xevent", "{categoriesResponse:{entries:[" + String.format(farm, "Farm Stand") + "]}}"));
        storeATransaction();
        // Passes false to add Farmers Market (7701) under Groceries after storeATransaction has
        // loaded it.
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[" + String.format(farm, "Farmers Market") + "]}"), false);
        openTheTransaction();
        screen.findViewById(R.id.category_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(screen, "dialog").getView().findViewById(R.id.category_list);
        int row = 0;
        while (!"Farmers Market".equals(((CategoryDto) list.getAdapter().getItem(row)).getCategoryName())) row++;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000); // the host's dialog window has no size: its rows are laid out by hand
        // After a fresh layout from the top, child index row matches adapter position row, as long
        // as 4000 pixels hold that many rows.
        list.getChildAt(row).findViewById(R.id.subCategoryOptions).performClick(); // the row's options
        shadowOf(Looper.getMainLooper()).idle();

        View edit = find(screen, "dialog").getView();
        EditText name = edit.findViewById(R.id.subCategory);
        assertEquals("Farmers Market", name.getText().toString());
        name.setText("Farm Stand");
        edit.findViewById(R.id.saveButton).performClick();
        // The stored name changes only when the reload's reply is applied, so this waits for both
        // requests.
        waitFor(() -> "Farm Stand".equals(CategoryDao.getInstance().getCategoryNameForId(7701L)));

        java.util.List<String> sent = LocalRest.INSTANCE.getRequested();
        // The rename goes to the sub-category's own path with the new name and the unchanged
        // parent.
        assertEquals("PUT /v1/categories/7_7701 {\"name\":\"Farm Stand\",\"parentId\":\"7_701\"}", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("POST /processRequest.xevent?") && sent.get(1).contains("getCategories"));
        assertEquals("Farm Stand", CategoryDao.getInstance().getCategoryNameForId(7701L));
    }

    @Test
    public void aDeletedSubCategoryIsDeletedOnTheServerAndTheCategoriesReloaded() throws Exception {
        FeatureByPass.INSTANCE.enable(100011); // sub-categories
        // The reload returns no entries, as it would once the sub-category is gone.
        LocalRest.INSTANCE.serveHttp(Map.of("/v1/categories/", "204 ", "processRequest.xevent", "{categoriesResponse:{entries:[]}}"));
        storeATransaction();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:7701, categoryName:'Farmers Market', parentId:701, categoryType:'e'}]}"), false);
        openTheTransaction();
        screen.findViewById(R.id.category_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(screen, "dialog").getView().findViewById(R.id.category_list);
        int row = 0;
        while (!"Farmers Market".equals(((CategoryDto) list.getAdapter().getItem(row)).getCategoryName())) row++;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000); // the host's dialog window has no size: its rows are laid out by hand
        list.getChildAt(row).findViewById(R.id.subCategoryOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(screen, "dialog").getView().findViewById(R.id.delete_category).performClick(); // the edit dialog's toolbar
        shadowOf(Looper.getMainLooper()).idle();

        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.action_cat_delete); // the confirmation
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        waitFor(() -> LocalRest.INSTANCE.getRequested().size() >= 2);

        java.util.List<String> sent = LocalRest.INSTANCE.getRequested();
        // The delete carries no body, only the sub-category's path.
        assertEquals("DELETE /v1/categories/7_7701", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("POST /processRequest.xevent?") && sent.get(1).contains("getCategories"));
    }

    @Test
    public void aDeletedCashTransactionIsDeletedOnTheServerAndHere() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of("mobileBundledService.xevent", "{responseType:'BUNDLED_CALLS', callStatus:'success',"
                + " response:{'1':{responseType:'MintTransactionService_deleteTransaction', response:{}}}}"));
        storeATransaction();
        // The stored copy with manualTransactionType '1' is what makes the delete menu item post
        // to the bundled service.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + TXN.replace("manualTransactionType:''", "manualTransactionType:'1'") + "]}"), true);
        openTheTransaction();
        // Clicks the menu item, then confirms through the positive button of the newest dialog.
        shadowOf(screen).clickMenuItem(R.id.delete);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once the server has accepted the delete.
        waitFor(() -> screen.isFinishing());

        assertTrue(screen.isFinishing());
        String request = LocalRest.INSTANCE.getRequested().get(0);
        assertTrue(request, request.startsWith("POST /mobileBundledService.xevent "));
        JSONObject call = new JSONArray(posted(request, "input")).getJSONObject(0);
        assertEquals("deleteTransaction", call.getString("task"));
        // The transaction id is posted as an object holding id 5, not as a bare number.
        assertEquals(5, call.getJSONObject("args").getJSONObject("txnId").getLong("id"));
        // The local copy is gone as well, so getDto returns null.
        assertNull(TxnDao.getInstance().getDto(5L));
    }

    /**
     * Searches child managers before the activity's own manager, because a dialog shown from
     * inside a fragment is registered with that fragment's child manager.
     */
    private static Fragment find(FragmentActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(tag);
            if (found != null) return found;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
