/*
 * Stores and reads bank accounts and their financial-institution logins (the account and fi_login
 * tables) in a SQLCipher database, and removes the transaction_bankcc rows of accounts that go
 * away. Every method is static and opens the database through getDb from BaseDao, so no state is
 * kept between calls. Account reads join account with fi_login and share one cursor-to-DTO
 * routine, fillAccountList. The save paths diff incoming lists against what is stored:
 * saveAccounts deletes active accounts missing from the new list, and handleDeletedFiLogins
 * deletes logins missing from the list along with their accounts and transactions. Both keep
 * TransactionDao's in-memory cache in step with those deletes, while saveFiLogins and
 * updateFiLogins read the stored logins first so that saved credential state survives a refresh.
 */
package com.lorlemex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.FiLoginDTO;
import com.lorlemex.core.util.MintUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Has no instance state; TAG is used only for the log line when handleDeletedFiLogins gets a null
 * list.
 */
public class AccountDao extends BaseDao {
    private static final String TAG = AccountDao.class.getSimpleName();
    /**
     * Used by getAccountName with the account id bound as its single argument.
     */
    private static final String GET_ACCOUNT_NAME_BY_ACCOUNTID = "select accountName from account where id = ?";

    /**
     * Returns the ids of active (status 1) accounts whose accountType appears in accountTypes, in
     * cursor order; an empty result gives a zero-length array.
     */
    public static long[] getAccountIdsByType(Context ctx, long[] accountTypes) {
        SQLiteDatabase db = getDb(ctx);
        StringBuilder sb = new StringBuilder();
        // The string that MintUtils builds from the type array is placed verbatim inside the
        // in(...) list, so the method depends on that helper producing valid SQL list text.
        sb.append("select id from account where status = 1 and accountType in(").append(MintUtils.longArrayToQueryString(accountTypes)).append(')');
        Cursor c = db.rawQuery(sb.toString(), new String[0]);

        List<Long> ids = new ArrayList<Long>();
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            do {

                ids.add(c.getLong(id));

            } while (c.moveToNext());
        }
        c.close();

        // The boxed list is copied into a primitive array because the result size is only known
        // once the cursor has been read.
        long[] reply = new long[ids.size()];
        int index = 0;
        for (Long accountId : ids) {
            reply[index++] = accountId;
        }
        return reply;
    }

    /**
     * An empty list returns at once, so an empty server reply never deletes the stored accounts;
     * any non-empty list replaces the active set.
     */
    public static void saveAccounts(List<AccountDTO> accounts, Context ctx) {
        if (accounts.size() == 0) {
            return;
        }

        // A hidden linked account takes its planning/trends flag from the account that links to
        // it. For example, if account 7 is hidden and account 12 has linkedAccountId 7 with the
        // flag true, account 7 is saved with true. When several accounts link to it, the last
        // match in list order wins.
        for (AccountDTO account : accounts) {
            if (account.isHiddenLinkedAccount()) {
                long id = account.getId();
                for (AccountDTO acct : accounts) {
                    if (acct.getLinkedAccountId() == id) {
                        account.setHiddenFromPlanningTrends(acct.isHiddenFromPlanningTrends());
                    }
                }
            }
        }

        // One ContentValues is reused for every row; this works because each iteration puts every
        // key again, overwriting the previous account's values.
        ContentValues initialValues = new ContentValues();

        // Snapshot of the active ids taken before any insert. Ids that are still in it after the
        // loop belong to accounts the new list no longer has.
        Set<Long> existingAccountIds = getActiveAccountIds(ctx);
        SQLiteDatabase db = getDb(ctx);
        try {
            db.beginTransaction();
            for (AccountDTO account : accounts) {
                // getBalance must be non-null, since it is unboxed to a double with no check,
                // unlike availableBalance below.
                double balance = account.getBalance().doubleValue();
                initialValues.put("id", account.getId());
                initialValues.put("fiLoginId", account.getFiLoginId());
                initialValues.put("accountName", account.getAccountName());
                initialValues.put("accountType", account.getAccountType().toInt());
                initialValues.put("balance", balance);
                BigDecimal temp = account.getAvailableBalance();
                if (temp != null) {
                    initialValues.put("availableBalance", temp.doubleValue());
                } else {
                    initialValues.putNull("availableBalance");
                }
                initialValues.put("numTransactions", account.getNumTransactions());
                initialValues.put("subAccountType", account.getSubAccountType());
                initialValues.put("isZillow", account.isZillow());
                initialValues.put("status", account.getStatus());
                initialValues.put("isHiddenLinkedAccount", account.isHiddenLinkedAccount());
                initialValues.put("linkedAccountId", account.getLinkedAccountId());
                initialValues.put("lastModified", account.getLastModified());
                initialValues.put("isHiddenFromPlanningTrends", account.isHiddenFromPlanningTrends());

                // Removing the id marks the account as still present, so it escapes the delete
                // after the loop.
                existingAccountIds.remove(account.getId());

                // categoryFamily is written only when the app reports support through supports(1):
                // BUSINESS is stored as 1 and any other family as 0.
                if (App.getInstance().supports(1)) {
                    initialValues.put("categoryFamily", CategoryDTO.CategoryFamily.BUSINESS.equals(account.getCategoryFamily()) ? 1 : 0);
                }


                db.insert("account", null, initialValues);
            }

            // Example: with active ids {1, 2, 3} and incoming accounts {2, 3, 4}, id 1 is left in
            // the set, so account 1 and its transaction_bankcc rows are deleted. Inactive rows are
            // never in the set, so they are not touched.
            if (existingAccountIds.size() > 0) {
                long[] ids = new long[existingAccountIds.size()];

                int index = 0;
                for (Long existingId : existingAccountIds) {
                    ids[index++] = existingId.longValue();
                }
                String temp = MintUtils.longArrayToQueryString(ids);
                db.delete("account", "id in (" + temp + ")", new String[]{});
                db.delete("transaction_bankcc", "accountId in (" + temp + ")", new String[]{});
                // The whole transaction cache is cleared so that it holds no transactions of the
                // accounts just deleted.
                TransactionDao.clearTransactionCache();
            }

            // This is reached only if nothing above threw; otherwise endTransaction rolls back
            // every insert and delete in the batch.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only rows with status 1 are returned; getAllAccountIds returns every status.
     */
    public static Set<Long> getActiveAccountIds(Context ctx) {
        SQLiteDatabase db = getDb(ctx);

        Cursor c = db.rawQuery("select id from account where status = 1", new String[]{});
        Set<Long> accountIds = new HashSet<Long>();
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            do {

                accountIds.add(c.getLong(id));

            } while (c.moveToNext());
        }
        c.close();
        return accountIds;
    }

    /**
     * Returns the ids of accounts whose login is not in fiLoginIds as one comma-joined string, or
     * "" when none match. handleDeletedFiLogins places that string directly into its SQL.
     */
    public static String getDeadAcctountIds(Context ctx, String fiLoginIds) {
        SQLiteDatabase db = getDb(ctx);
        // fiLoginIds is spliced into the SQL text, so it must already be a comma-separated list of
        // numeric ids, as getFiLoginIds produces. Accounts of every status are considered.
        Cursor c = db.rawQuery("select id, fiLoginId from account where fiLoginId not in (" + fiLoginIds + ")", null);
        int count = 0;
        StringBuilder res = new StringBuilder();
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");

            do {

                Long rid = c.getLong(id);
                // Commas go before every id but the first, so rows 5 and 9 give "5,9".
                if (count != 0) {
                    res.append(",");
                }
                res.append(rid);
                count++;
            } while (c.moveToNext());
        }

        c.close();
        return res.toString();
    }

    /**
     * Returns active accounts joined with their login, sorted by accountName, with hidden linked
     * accounts left out by fillAccountList.
     */
    public static List<AccountDTO> getAccounts(Context ctx) {

        SQLiteDatabase db = getDb(ctx);
        // These column aliases must match the names fillAccountList looks up.
        // isHiddenFromPlanningTrends and categoryFamily are not selected, so the DTOs keep their
        // defaults for those fields.
        String q =
            "select a.id, fiLoginId, accountName, accountType, balance, availableBalance,  "
            + "numTransactions, f.fiName as fiName, subAccountType, isHiddenLinkedAccount, linkedAccountId,  "
            + "f.errorMessage, f.lastUpdated, f.lastUpdateDate, f.isManual, a.status,  a.isZillow, a.lastModified  "
            + "from account a join fi_login f on a.fiLoginId=f.id where a.status=1 order by accountName";


        Cursor c = db.rawQuery(q, new String[]{});

        List<AccountDTO> accountList = new ArrayList<AccountDTO>();
        fillAccountList(accountList, c, false);

        return accountList;
    }

    /**
     * Returns an AccountDTO by id
     * @param ctx
     * @param acctId
     * @return AccountDTO or null if not found
     */
    public static AccountDTO getAccountById(Context ctx, Long acctId) {

        // An inner join is used, so an account whose login row is missing is not found either. The
        // query also requires status 1.
        SQLiteDatabase db = getDb(ctx);
        String q =
            "select a.id, fiLoginId, accountName, accountType, balance, availableBalance,  "
            + "numTransactions, f.fiName as fiName, subAccountType, isHiddenLinkedAccount, linkedAccountId,  "
            + "f.errorMessage, f.lastUpdated, f.lastUpdateDate, f.isManual, a.status,  a.isZillow, a.lastModified  "
            + "from account a join fi_login f on a.fiLoginId = f.id where a.status=1 and a.id = ?";


        Cursor c = db.rawQuery(q, new String[]{String.valueOf(acctId)});

        List<AccountDTO> accountList = new ArrayList<AccountDTO>();
        fillAccountList(accountList, c, true);

        // The query filters on the id, so the list holds at most the one matching account.
        return accountList.size() == 0 ? null : accountList.get(0);
    }

    /**
     * Appends one AccountDTO per cursor row and closes the cursor, so callers pass a fresh cursor
     * and do not close it themselves.
     */
    private static void fillAccountList(List<AccountDTO> accountList, Cursor c, boolean evenIfHidden) {
        if (c.moveToFirst()) {
            // Column indexes are resolved once before the loop rather than on every row.
            int id = c.getColumnIndex("id");
            int fiLoginId = c.getColumnIndex("fiLoginId");
            int accountName = c.getColumnIndex("accountName");
            int accountType = c.getColumnIndex("accountType");
            int balance = c.getColumnIndex("balance");
            int availableBalance = c.getColumnIndex("availableBalance");
            int numTransactions = c.getColumnIndex("numTransactions");
            int fiName = c.getColumnIndex("fiName");
            int subAccountType = c.getColumnIndex("subAccountType");
            int errorMessage = c.getColumnIndex("errorMessage");
            int lastUpdated = c.getColumnIndex("lastUpdated");
            int lastUpdateDate = c.getColumnIndex("lastUpdateDate");
            int status = c.getColumnIndex("status");
            int isZillow = c.getColumnIndex("isZillow");
            int isHidden = c.getColumnIndex("isHiddenLinkedAccount");
            int linkedId = c.getColumnIndex("linkedAccountId");
            int lastModified = c.getColumnIndex("lastModified");
            int isManual = c.getColumnIndex("isManual");

            do {
                AccountDTO account = new AccountDTO();
                account.setId(c.getLong(id));
                account.setFiLoginId(c.getLong(fiLoginId));
                account.setAccountName(c.getString(accountName));
                account.setAccountType(AccountDTO.AccountType.fromInt(c.getInt(accountType)));
                // balance is read back as a double; BigDecimal.valueOf takes its canonical string
                // form, so a stored 0.1 comes back as 0.1.
                account.setBalance(BigDecimal.valueOf(c.getDouble(balance)));
                // A NULL availableBalance leaves the DTO field unset instead of turning it into
                // zero.
                if (!c.isNull(availableBalance)) {
                    account.setAvailableBalance(BigDecimal.valueOf(c.getDouble(availableBalance)));
                }
                account.setNumTransactions(c.getInt(numTransactions));
                account.setFiName(c.getString(fiName));
                account.setSubAccountType(c.getString(subAccountType));
                account.setErrorMessage(c.getString(errorMessage));

                // The text is trimmed and one leading minus sign is removed, so "  -5 " becomes
                // "5". A null value stays null.
                String str = c.getString(lastUpdated);
                if (str != null) {
                    str = str.trim();
                    if (str.length() > 0 && str.charAt(0) == '-') {
                        str = str.substring(1);
                    }
                }
                account.setLastUpdated(str);

                long updatedTime = 0;

                // For a manual login the account's own lastModified is used and also stored on the
                // DTO. If it reads as 0 or the read throws, or the login is not manual, the
                // login's lastUpdateDate is used. For example, a manual account with lastModified
                // 0 and lastUpdateDate 1000 gets lastUpdatedTime 1000 and lastModified 0.
                if (c.getInt(isManual) != 0) {
                    try {
                        updatedTime = c.getLong(lastModified);
                    } catch (Exception ex) {
                        // fall back to the fi login's update date below
                    }
                    account.setLastModified(updatedTime);
                }
                if (updatedTime == 0) {
                    updatedTime = c.getLong(lastUpdateDate);
                }

                account.setLastUpdatedTime(updatedTime);
                account.setStatus(c.getInt(status));
                account.setZillow(c.getInt(isZillow) > 0);
                account.setHiddenLinkedAccount(c.getInt(isHidden) > 0);
                account.setLinkedAccountId(c.getLong(linkedId));

                // Hidden linked accounts are read but never added, whatever evenIfHidden says.
                if (!account.isHiddenLinkedAccount()) {
                    accountList.add(account);
                }

            } while (c.moveToNext());
        }


        c.close();
    }

    /**
     * Counts account rows of every status, except those of the cash account type.
     */
    public static int getAccountCountExcludingCash(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select count(*) from account "
                + " where accountType != " + AccountDTO.AccountType.CASH.toInt(), new String[]{});
        int count = 0;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * Returns every fi_login row, including its credential fields, in the order SQLite returns
     * them; an empty table gives an empty list.
     */
    public static List<FiLoginDTO> getFiLogins(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select * from fi_login ", new String[]{});

        List<FiLoginDTO> fiList = new ArrayList<FiLoginDTO>();
        // The finally block closes the cursor even if reading a column throws.
        try {
            if (c.moveToFirst()) {
                int id = c.getColumnIndex("id");
                int fiName = c.getColumnIndex("fiName");
                int errorMessage = c.getColumnIndex("errorMessage");
                int lastUpdated = c.getColumnIndex("lastUpdated");
                int lastUpdatedTime = c.getColumnIndex("lastUpdateDate");

                int phone = c.getColumnIndex("phone");
                int url = c.getColumnIndex("url");
                int logo = c.getColumnIndex("logo");
                int csMessage = c.getColumnIndex("csMessage");
                int csMessageLink = c.getColumnIndex("csMessageLink");
                int mintStatus = c.getColumnIndex("mintStatus");
                int provideCredentials = c.getColumnIndex("provideCredentials");
                int blobCredentials = c.getColumnIndex("blobCredentials");
                int isManualIndex = c.getColumnIndex("isManual");
                do {
                    FiLoginDTO fiLogin = new FiLoginDTO();
                    fiLogin.setId(c.getLong(id));
                    fiLogin.setFiName(c.getString(fiName));
                    fiLogin.setCsMessage(c.getString(csMessage));
                    fiLogin.setCsMessageLink(c.getString(csMessageLink));
                    fiLogin.setErrorMessage(c.getString(errorMessage));
                    fiLogin.setUrl(c.getString(url));
                    fiLogin.setPhone(c.getString(phone));
                    fiLogin.setLogo(c.getString(logo));

                    // The same trim and leading-minus removal as in fillAccountList, so " -5" is
                    // returned as "5".
                    String str = c.getString(lastUpdated);
                    if (str != null) {
                        str = str.trim();
                        if (str.length() > 0 && str.charAt(0) == '-') {
                            str = str.substring(1);
                        }
                    }

                    fiLogin.setLastUpdatedTime(c.getLong(lastUpdatedTime));
                    fiLogin.setLastUpdated(str);
                    fiLogin.setMintStatus(c.getInt(mintStatus));
                    // Only a stored 1 means true; 0, NULL or any other number reads as false. The
                    // same holds for isManual below.
                    fiLogin.setProvideCredentials(c.getInt(provideCredentials) == 1);
                    fiLogin.setBlobCredentials(c.getString(blobCredentials));
                    fiLogin.setManual(c.getInt(isManualIndex) == 1);


                    fiList.add(fiLogin);

                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }


        return fiList;
    }


    /**
     * Treats fiLoginList as the complete set of logins that still exist and, in one transaction,
     * deletes every login, account and bank/card transaction outside it.
     */
    public static void handleDeletedFiLogins(Context context, List<FiLoginDTO> fiLoginList) {
        // A null list is logged and ignored, so it never wipes data the way an empty list does.
        if (fiLoginList == null) {
            Log.e(TAG, "null filoginList is received!");
            return;
        }
        SQLiteDatabase db = getDb(context);
        try {
            db.beginTransaction();

            // An empty list means no login remains, so all three tables are emptied and the whole
            // transaction cache is cleared.
            if (fiLoginList.size() == 0) { // Ooh, all removed
                // delete transactions for all accounts
                db.delete("transaction_bankcc", null, null);
                db.delete("account", null, null);
                db.delete("fi_login", null, null);
                // clear transaction cache
                TransactionDao.clearTransactionCache();
            } else {
                // delete accounts and transactions for these logins
                String fiLoginIds = getFiLoginIds(fiLoginList);
                // get dead account Ids
                String deadAcctIds = getDeadAcctountIds(context, fiLoginIds);

                // Delete the deleted txns from mem cache before deleting them from db
                if (!TextUtils.isEmpty(deadAcctIds)) {
                    // Builds a select of the ids of every transaction belonging to the dead
                    // accounts, so each one can be dropped from the cache before its row is
                    // deleted.
                    String WHERE_CLAUSE = "accountId in (" + deadAcctIds + ")";
                    String[] WHERE_ARGS = null;
                    SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
                    queryB.setTables("transaction_bankcc t");
                    String sql = queryB.buildQuery(
                            new String[]{
                                    "t.id AS id"
                            },
                            WHERE_CLAUSE,
                            WHERE_ARGS,
                            null,
                            null,
                            null,
                            null);
                    Cursor c = db.rawQuery(sql, WHERE_ARGS);
                    // The count check lets the loop start only when there is at least one row.
                    if (c.getCount() > 0 && c.moveToFirst()) {
                        int id = c.getColumnIndex("id");
                        do {
                            Long transactionId = c.getLong(id);
                            // Transactions are removed from the cache one at a time, so cached
                            // transactions of accounts that remain are kept.
                            TransactionDao.deleteSingleTransactionFromCache(transactionId.longValue());
                        } while (c.moveToNext());
                    }
                    c.close();
                    db.delete("transaction_bankcc", "accountId in (" + deadAcctIds + ")", null);
                }

                // The dead account ids must be read before this delete, because getDeadAcctountIds
                // finds them from the account rows removed here.
                db.delete("account", "fiLoginId not in (" + fiLoginIds + ")", null);
                db.delete("fi_login", "id not in (" + fiLoginIds + ")", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts new logins and updates known ones. When deleteObsolete is true it first drops logins
     * missing from the list through handleDeletedFiLogins.
     */
    public static void saveFiLogins(List<FiLoginDTO> fiLoginList, Context ctx, boolean deleteObsolete) {
        // Returning on an empty list means deleteObsolete has no effect then, so an empty list
        // never deletes every login.
        if (fiLoginList.size() == 0) {
            return;
        }

        SQLiteDatabase db = getDb(ctx);
        try {
            // The stored logins are read before any write, so the lookups below see the credential
            // state from before this save.
            List<FiLoginDTO> existing = getFiLogins(ctx);

            db.beginTransaction();
            if (deleteObsolete) {
                // delete accounts and transactions for these logins
                handleDeletedFiLogins(ctx, fiLoginList);
            }

            for (FiLoginDTO fiLogin : fiLoginList) {
                // logic to preserve existing credential state if this is an existing fi
                boolean exists = false;
                boolean currProvideCredentials = false;
                String currBlobCredentials = null;
                // Linear search by id; the first stored login with the same id provides the
                // credential state to keep.
                for (FiLoginDTO tmp : existing) {
                    if (tmp.getId() == fiLogin.getId()) {
                        exists = true;
                        currProvideCredentials = tmp.getProvideCredentials();
                        currBlobCredentials = tmp.getBlobCredentials();
                        break;
                    }
                }

                ContentValues initialValues = new ContentValues();
                // The id is written only for an insert; an update finds the row by id through its
                // where clause instead.
                if (!exists) {
                    initialValues.put("id", fiLogin.getId());
                }
                initialValues.put("status", fiLogin.getStatus());
                initialValues.put("fiName", fiLogin.getFiName());
                initialValues.put("lastUpdated", fiLogin.getLastUpdated());
                initialValues.put("mintStatus", fiLogin.getMintStatus());
                initialValues.put("lastUpdateDate", fiLogin.getLastUpdatedTime());
                initialValues.put("isManual", fiLogin.isManual() ? 1 : 0);

                // Optional text fields are written only when non-empty, so an update never
                // overwrites a stored logo, phone, url or message with a blank one.
                String str = fiLogin.getLogo();
                if (str != null && str.length() != 0) {
                    initialValues.put("logo", str);
                }
                str = fiLogin.getPhone();
                if (str != null && str.length() != 0) {
                    initialValues.put("phone", str);
                }
                str = fiLogin.getUrl();
                if (str != null && str.length() != 0) {
                    initialValues.put("url", str);
                }
                str = fiLogin.getCsMessage();
                if (str != null && str.length() != 0) {
                    initialValues.put("csMessage", str);
                }
                str = fiLogin.getCsMessageLink();
                if (str != null && str.length() != 0) {
                    initialValues.put("csMessageLink", str);
                }

                String errorMessage = fiLogin.getErrorMessage();
                // For a known login the stored credential flag and blob are written back
                // unchanged. The error message is not written, so it stays as stored unless it is
                // cleared below.
                if (exists) {
                    // preserve credential state and blob
                    initialValues.put("provideCredentials", currProvideCredentials);
                    initialValues.put("blobCredentials", currBlobCredentials);
                } else {
                    // store error message and credential state as is,
                    // with an empty error message stored as null
                    if (errorMessage != null && errorMessage.length() > 0) {
                        // passthrough, do nothing
                    } else {
                        errorMessage = null;
                    }
                    initialValues.put("errorMessage", errorMessage);

                    // The flag is stored as 1 or 0, which matches the == 1 test used when reading
                    // it back.
                    initialValues.put("provideCredentials", fiLogin.getProvideCredentials() ? 1 : 0);
                    initialValues.put("blobCredentials", fiLogin.getBlobCredentials());
                    currBlobCredentials = fiLogin.getBlobCredentials();
                }

                // Credentials are needed but blob credentials are already stored: clear the error
                if (fiLogin.isCredentialsNeeded() && currBlobCredentials != null) {
                    // The DTO passed in is changed too, so the caller also sees no error. For
                    // example, a login that needs credentials with a stored blob is saved with a
                    // NULL errorMessage.
                    fiLogin.setErrorMessage(null);
                    initialValues.put("errorMessage", (String) null);
                }

                if (exists) {
                    // Matched by id; only the columns put above are changed.
                    db.update("fi_login", initialValues, "id=?", new String[]{String.valueOf(fiLogin.getId())});
                } else {
                    db.insert("fi_login", null, initialValues);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Joins the login ids with commas for use in SQL in-lists, so ids 3 and 7 give "3,7" and an
     * empty list gives "".
     */
    private static String getFiLoginIds(List<FiLoginDTO> fiLoginList) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (FiLoginDTO fiLogin : fiLoginList) {
            if (count != 0) {
                sb.append(',');
            }
            sb.append(String.valueOf(fiLogin.getId()));
            count++;
        }
        return sb.toString();
    }

    /**
     * Updates status, error and credential columns of logins that are already stored. It never
     * inserts, so an id with no row is left out silently.
     */
    public static void updateFiLogins(List<FiLoginDTO> fiLoginDTOs, Context ctx) {
        if (fiLoginDTOs.size() == 0) {
            return;
        }
        SQLiteDatabase db = getDb(ctx);
        try {
            List<FiLoginDTO> existing = getFiLogins(ctx);
            db.beginTransaction();
            for (FiLoginDTO fiLogin : fiLoginDTOs) {
                // preserve any surviving credential state
                String currBlobCredentials = null;
                // Keeps the stored blob so the error-clearing test below can use it when the DTO
                // carries no blob of its own.
                for (FiLoginDTO tmp : existing) {
                    if (tmp.getId() == fiLogin.getId()) {
                        currBlobCredentials = tmp.getBlobCredentials();
                        break;
                    }
                }

                // An empty error message is stored as NULL, so getBadFiLoginCount counts only
                // logins with real text.
                String str = fiLogin.getErrorMessage();
                if (str != null && str.length() == 0) {
                    str = null;
                }
                ContentValues args = new ContentValues();
                args.put("mintStatus", fiLogin.getMintStatus());
                args.put("status", fiLogin.getStatus());
                args.put("errorMessage", str);
                args.put("isManual", fiLogin.isManual() ? 1 : 0);

                // The flag is only ever raised to 1 here and never reset to 0; when neither
                // condition holds the stored value stays.
                if (fiLogin.getProvideCredentials() || fiLogin.isCredentialsNeeded()) {
                    args.put("provideCredentials", 1);
                }
                String blobCredentials = fiLogin.getBlobCredentials();
                // A null blob in the DTO leaves the stored blob in place, and a non-null one
                // replaces it and drives the check below.
                if (blobCredentials != null) {
                    args.put("blobCredentials", fiLogin.getBlobCredentials());
                    currBlobCredentials = blobCredentials;
                }

                // Credentials are needed but blob credentials are already stored: clear the error
                if (fiLogin.isCredentialsNeeded() && currBlobCredentials != null) {
                    // This overrides the errorMessage put above and also clears it on the DTO the
                    // caller passed in.
                    fiLogin.setErrorMessage(null);
                    args.put("errorMessage", (String) null);
                }

                str = fiLogin.getLastUpdated();
                if (str != null && str.length() > 0) {
                    args.put("lastUpdated", str);
                }

                Long time = fiLogin.getLastUpdatedTime();
                // A null or zero time leaves the stored lastUpdateDate unchanged, just as an empty
                // lastUpdated text does above.
                if (time != null && time != 0) {
                    args.put("lastUpdateDate", time);
                }

                // The id is bound as a string argument; a login with no matching row changes
                // nothing.
                db.update("fi_login", args, "id=?", new String[]{"" + fiLogin.getId()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the account's name, or null when no row has that id. Status is not checked.
     */
    public static String getAccountName(Context ctx, Long accountId) {
        String reply = null;
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery(GET_ACCOUNT_NAME_BY_ACCOUNTID, new String[]{String.valueOf(accountId)});

        if (c.moveToFirst()) {
            int index = c.getColumnIndex("accountName");
            reply = c.getString(index);
        }
        c.close();
        return reply;
    }

    /**
     * Counts every account row, whatever its status or type.
     */
    public static int getFiAccountCount(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select count(*) from account ", new String[]{});
        // A count(*) query always returns exactly one row, so the cursor is read without checking
        // moveToFirst.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    public static int getFiLoginCount(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select count(*) from fi_login ", new String[]{});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * Returns the login with this id, or null when there is none. Fields are read the same way as
     * in getFiLogins.
     */
    public static FiLoginDTO getFiLoginById(Context ctx, Long fiLoginId) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select * from fi_login where id = ?", new String[]{String.valueOf(fiLoginId)});

        FiLoginDTO fiLogin = null;
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            int fiName = c.getColumnIndex("fiName");
            int errorMessage = c.getColumnIndex("errorMessage");
            int lastUpdated = c.getColumnIndex("lastUpdated");
            int phone = c.getColumnIndex("phone");
            int url = c.getColumnIndex("url");
            int logo = c.getColumnIndex("logo");
            int csMessage = c.getColumnIndex("csMessage");
            int csMessageLink = c.getColumnIndex("csMessageLink");
            int mintStatus = c.getColumnIndex("mintStatus");
            int lastUpdatedTime = c.getColumnIndex("lastUpdateDate");
            int provideCredentials = c.getColumnIndex("provideCredentials");
            int blobCredentials = c.getColumnIndex("blobCredentials");
            int isManualIndex = c.getColumnIndex("isManual");
            fiLogin = new FiLoginDTO();
            fiLogin.setId(c.getLong(id));
            fiLogin.setFiName(c.getString(fiName));
            fiLogin.setCsMessage(c.getString(csMessage));
            fiLogin.setCsMessageLink(c.getString(csMessageLink));
            fiLogin.setErrorMessage(c.getString(errorMessage));
            fiLogin.setUrl(c.getString(url));
            fiLogin.setPhone(c.getString(phone));
            fiLogin.setLogo(c.getString(logo));
            fiLogin.setManual(c.getInt(isManualIndex) == 1);

            String str = c.getString(lastUpdated);
            if (str != null) {
                str = str.trim();
                if (str.length() > 0 && str.charAt(0) == '-') {
                    str = str.substring(1);
                }
            }

            fiLogin.setLastUpdated(str);
            fiLogin.setMintStatus(c.getInt(mintStatus));
            fiLogin.setLastUpdatedTime(c.getLong(lastUpdatedTime));
            fiLogin.setProvideCredentials(c.getInt(provideCredentials) == 1);
            fiLogin.setBlobCredentials(c.getString(blobCredentials));
        }
        c.close();
        return fiLogin;
    }


    /**
     * Counts logins whose errorMessage is not NULL. The save paths store empty messages as NULL,
     * so only logins with a non-empty message are counted.
     */
    public static int getBadFiLoginCount(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("select count(*) from fi_login " + " where errorMessage not null", new String[]{});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * Get all account Ids that the user have.
     * @param context
     * @return a list of Long of account ids that the user have.
     */
    public static List<Long> getAllAccountIds(Context context) {
        // Unlike getActiveAccountIds, this includes accounts of every status.
        SQLiteDatabase db = getDb(context);
        Cursor c = db.rawQuery("select id from account", new String[]{});

        List<Long> list = new ArrayList<Long>();

        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            do {
                list.add(c.getLong(id));
            } while (c.moveToNext());
        }

        c.close();
        return list;
    }

    /**
     * Counts the fi logins other than the one named "Cash".
     *
     * @param ctx
     * @return The number of linked Finances
     */
    public static int getFiLoginExcludeCashCount(Context ctx) {
        SQLiteDatabase db = getDb(ctx);
        // The name is bound as a parameter and compared exactly, so case matters. Rows with a NULL
        // fiName are not counted either, since NULL compared with != is not true.
        Cursor c = db.rawQuery("select count(*) from fi_login where fiName !=? ", new String[]{"Cash"});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }
}
