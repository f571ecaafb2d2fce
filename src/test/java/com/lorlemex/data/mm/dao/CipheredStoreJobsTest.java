/*
 * Runs the account, transaction and bill-reminder readers against the ciphered database after a
 * simulated migration. Setup marks the migration done and drops both the open database and the
 * DAOs' cached rows, so the database that the next getInstance call yields is the ciphered one.
 * Each test stores server JSON through a DAO's replaceDtos, then calls restart so the DAOs drop
 * their caches and reload from the database, and only then queries. A passing assertion therefore
 * shows that the rows were kept in storage and not only in memory.
 */
package com.lorlemex.data.mm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.mercury.accounts.AccountService;
import com.lorlemex.data.db.CipheredMintStandardDB;
import com.lorlemex.data.db.MintPFMDB;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.encryption.CryptoMigrationHelper;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs on the local store of a device whose data was migrated to the ciphered database: the server's
 * data goes in through the DAOs, the app starts over (the DAOs reload from the database), and the
 * screens' readers list what the database kept.
 */
@RunWith(MintTestRunner.class)
public class CipheredStoreJobsTest {

    @Before
    public void migratedDevice() {
        Application app = RuntimeEnvironment.getApplication();
        CryptoMigrationHelper.Companion.setMigrationSuccess(app, "ciphered.mint.db", Dispatchers.getUnconfined());
        // Closing the current database and clearing the DAOs forces what follows to open the
        // database afresh, not to reuse one opened before the migration was marked.
        MintPFMDB.closeDatabase(app);
        AbstractDao.clearDaos();
        assertTrue(MintPFMDB.getInstance() instanceof CipheredMintStandardDB);
    }

    /** As after a restart: the DAOs forget what they hold and reload their rows from the database. */
    private static void restart(AbstractDao<?>... daos) {
        AbstractDao.clearDaos();
        for (AbstractDao<?> dao : daos) dao.loadRefs();
    }

    @Test
    public void accountsListGroupsAndTotalsBalances() throws Exception {
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:["
                + "{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days', lastUpdatedTime:'1700000000000', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:["
                + "{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, numTransactions:3},"
                + "{accountId:2, fiLoginId:10, accountName:'Savings', accountType:1, balance:1000, numTransactions:1},"
                + "{accountId:3, fiLoginId:10, accountName:'Visa', accountType:3, balance:-45.25, numTransactions:2},"
                + "{accountId:4, fiLoginId:10, accountName:'Old card', accountType:3, balance:-5, numTransactions:0, accountStatus:3}]}"), true);
        // Both the login DAO and the account DAO reload, because the fiName assertion needs the
        // login row joined to its account.
        restart(FiLoginDao.getInstance(), AccountDao.getInstance());

        AccountService accounts = new AccountService();

        // Of the four accounts, the two with accountType 1 make up the cash list, and Savings is
        // expected ahead of Checking.
        assertEquals(2, accounts.getCashList().size());
        assertEquals("Savings", accounts.getCashList().get(0).getAccountDto().getAccountName());
        assertEquals("First Bank", accounts.getCashList().get(0).getAccountDto().getFiName());
        // The cash total is 120.5 + 1000 = 1120.5. compareTo is used because BigDecimal equals
        // would also compare scale.
        assertEquals(0, accounts.getBalances().getCashBalance().compareTo(new java.math.BigDecimal("1120.5")));
        // Both accountType 3 rows are stored, yet only one card is expected. The credit total of
        // -45.25 leaves out the -5 of Old card, the row carrying accountStatus:3.
        assertEquals(1, accounts.getCreditCardsList().size());
        assertEquals(0, accounts.getBalances().getCreditBalance().compareTo(new java.math.BigDecimal("-45.25")));
    }

    @Test
    public void transactionListShowsTheAccountsTransactionsNewestFirst() throws Exception {
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:["
                + "{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:["
                + txn(1, 1, "Corner Market", -30, "2024-03-02") + ","
                + txn(2, 1, "Farm Stand", -12.5, "2024-03-05") + ","
                + txn(3, 2, "Other Bank Store", -99, "2024-03-04") + "]}"), true);
        restart(CategoryDao.getInstance(), TxnDao.getInstance());

        FilterSpec filter = new FilterSpec();
        // The filter keeps account 1 only, so Other Bank Store, on account 2, must not appear.
        filter.setAccountIds(new long[] {1});
        TxnDao.TxnQueryResults results = TxnDao.getInstance().getTransactionsByFilter(filter, 0);

        List<String> listed = new ArrayList<>();
        for (TxnRef ref : results.txnRefs) {
            TxnDto txn = TxnDao.getInstance().getDto(ref);
            listed.add(txn.getDescription());
        }
        // Farm Stand, posted three days after Corner Market, must come first.
        assertEquals(List.of("Farm Stand", "Corner Market"), listed);
        // The total is taken over the kept rows only: -12.5 + -30 = -42.5.
        assertEquals(-42.5, results.totalAmount, 0.001);
    }

    /**
     * Builds one transaction's JSON with category 701, which matches the Groceries entry stored
     * first, and sets the posted and original dates to the same value.
     */
    private static String txn(long id, long accountId, String description, double amount, String date) {
        return "{id:" + id + ", type:'0', accountId:" + accountId + ", description:'" + description
                + "', amount:" + amount + ", categoryId:701, inferredCategoryId:701, datePostedString:'" + date
                + "', originalDatePostedString:'" + date + "', userNote:'', pending:false, duplicate:false,"
                + " manualTransactionType:'', tags:[]}";
    }

    @Test
    public void suggestedBillRemindersAreListedUnlessDismissed() throws Exception {
        BillReminderDao.getInstance().replaceDtos(new JSONObject("{EventReminder:["
                + "{id:'1_1', merchantRef:{merchantId:5, merchantName:'Power Co'}, amount:80, frequency:{unit:'MONTH', number:1},"
                + " nextReminderDate:'2024-04-01', status:'SUGGESTED', stage:'NEW'},"
                + "{id:'1_2', merchantRef:{merchantName:'Water Co'}, frequency:{unit:'MONTH', number:1},"
                + " status:'SUGGESTED', stage:'DISMISSED'},"
                + "{id:'1_3', merchantRef:{merchantName:'Phone Co'}, frequency:{unit:'MONTH', number:1},"
                + " status:'USER_CREATED', stage:'NEW'}]}"), false);
        restart(BillReminderDao.getInstance());

        // Of the three reminders, Water Co is suggested but dismissed and Phone Co is
        // user-created, so only Power Co is expected.
        List<BillReminderDto> suggested = BillReminderDao.getInstance().getBillsByType("SUGGESTED");

        assertEquals(1, suggested.size());
        assertEquals("Power Co", suggested.get(0).getBillingMerchantName());
        assertEquals(0, suggested.get(0).getBillAmount().compareTo(new java.math.BigDecimal(80)));
    }
}
