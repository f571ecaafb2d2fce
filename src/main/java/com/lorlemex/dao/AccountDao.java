/*
 * Static helpers read and write the SQLite tables account, fi_login and transaction_bankcc through
 * the database that getDb returns. Accounts are never deleted when saved: saveAccounts inserts the
 * incoming rows and sets status 0 on previously active ones that are missing, and the account
 * reads return only status 1 rows joined to their fi_login row. saveFiLogins reads the current
 * logins first and can call handleDeletedFiLogins, which removes logins absent from the incoming
 * list together with their accounts and transactions; it then updates or inserts each incoming
 * login. Write methods wrap their statements in a transaction that commits only if every step
 * finishes.
 */
package com.lorlemex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.FiLoginDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountDao extends BaseDao {

	private static final String TAG = AccountDao.class.getSimpleName();
	/**
	 * Used by getAccountName; it does not filter on status, so inactive accounts still resolve to
	 * a name.
	 */
	private static final String GET_ACCOUNT_NAME_BY_ACCOUNTID = "select accountName from account where id = ?";

	/**
	 * An empty list returns at once, so no account is set to status 0 in that case. For example,
	 * with active ids {1,2,3} and incoming ids 2 and 3, account 1 is updated to status 0.
	 */
	public static void saveAccounts(List<AccountDTO> accountList, Context context) {
		if (accountList.size() == 0) {
			return;
		}

		// One ContentValues is reused for every account, which is harmless here because each pass
		// puts the same nine keys and so overwrites every earlier value.
		ContentValues initialValues = new ContentValues();
		// The active ids are read before the transaction begins, so the set reflects the table as
		// it was before this save.
		Set<Long> acctIds = getActiveAccountIds(context);
		SQLiteDatabase db = getDb(context);
		try {
			db.beginTransaction();
			for (AccountDTO account : accountList) {
				initialValues.put("id", account.getId());
				initialValues.put("fiLoginId", account.getFiLoginId());
				initialValues.put("accountName", account.getAccountName());
				// The enum is stored as an int and turned back with AccountType.fromInt when read.
				initialValues.put("accountType", account.getAccountType().toInt());
				initialValues.put("balance", account.getBalance().doubleValue());
				initialValues.put("numTransactions", account.getNumTransactions());
				initialValues.put("subAccountType", account.getSubAccountType());
				initialValues.put("isZillow", account.isZillow());
				initialValues.put("status", account.getStatus());
				// Removing each incoming id leaves only previously active accounts that are
				// missing from this list.
				acctIds.remove(account.getId());

				db.insert("account", null, initialValues);
			}

			// Leftover accounts are kept but set to status 0, which hides them from getAccounts
			// and getAccountById because both filter on status=1.
			if (acctIds.size() > 0) {
				for (Long acctId : acctIds) {
					db.execSQL("update account set status = 0 where id = ?", new String[] { acctId.toString() });
				}
			}

			// Without this call endTransaction rolls everything back, so an exception in the loop
			// undoes all inserts and updates of the batch.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();

		}
	}

	/**
	 * Returns an empty set when no account has status 1.
	 */
	public static Set<Long> getActiveAccountIds(Context context) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db.rawQuery(
				"select id from account where status = 1", new String[] {});
		Set<Long> acctIds = new HashSet<Long>();

		if (cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");

			do {
				acctIds.add(cursor.getLong(id));
			} while (cursor.moveToNext());
		}

		cursor.close();

		return acctIds;
	}

	/**
	 * The filoginIds string is placed into the SQL as is, so it has to be a comma-separated list
	 * of numbers, as getFiLoginIds builds it. The result joins the id column of the accounts, not
	 * their fiLoginId. For example, filoginIds "5,7" and accounts (10,5), (11,6), (12,8) give
	 * "11,12", and no match gives "".
	 */
	public static String getDeadAcctountIds(Context context, String filoginIds) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db.rawQuery(
				"select id, fiLoginId from account where fiLoginId not in ("
						+ filoginIds + ")", null);
		int i = 0;
		StringBuilder sb = new StringBuilder();
		if (cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");
			do {
				Long fiLogId = cursor.getLong(id);
				// A comma goes before every id except the first.
				if (i != 0) {
					sb.append(",");
				}
				sb.append(fiLogId);
				i++;
			} while (cursor.moveToNext());
		}

		cursor.close();
		return sb.toString();
	}

	/**
	 * The inner join drops any account whose fiLoginId has no fi_login row. errorMessage,
	 * lastUpdated and lastUpdateDate come from the login, so every account of one login shares
	 * them. No rows give an empty list.
	 */
	public static List<AccountDTO> getAccounts(Context context) {

		SQLiteDatabase db = getDb(context);
		Cursor cursor = db
				.rawQuery(

						"select a.id, fiLoginId, accountName, accountType, balance,  numTransactions, f.fiName as fiName, subAccountType, f.errorMessage, f.lastUpdated, f.lastUpdateDate, a.status, a.isZillow "
								+ " from account a join fi_login f on a.fiLoginId = f.id where a.status=1",
						new String[] {});
		List<AccountDTO> accountList = new ArrayList<AccountDTO>();
		if (cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");
			int fiLoginId = cursor.getColumnIndex("fiLoginId");
			int accountName = cursor.getColumnIndex("accountName");
			int accountType = cursor.getColumnIndex("accountType");
			int balance = cursor.getColumnIndex("balance");
			int numTransactions = cursor.getColumnIndex("numTransactions");
			int fiName = cursor.getColumnIndex("fiName");
			int subAccountType = cursor.getColumnIndex("subAccountType");
			int errorMessage = cursor.getColumnIndex("errorMessage");
			int lastUpdated = cursor.getColumnIndex("lastUpdated");
			int lastUpdatedTime = cursor.getColumnIndex("lastUpdateDate");
			int status = cursor.getColumnIndex("status");
			int isZillow = cursor.getColumnIndex("isZillow");
			do {
				AccountDTO account = new AccountDTO();
				account.setId(cursor.getLong(id));
				account.setFiLoginId(cursor.getLong(fiLoginId));
				account.setAccountName(cursor.getString(accountName));
				account.setAccountType(AccountDTO.AccountType.fromInt(cursor
						.getInt(accountType)));
				// new BigDecimal(double) keeps the exact binary value, so a stored 0.1 becomes
				// 0.1000000000000000055511151231257827…, while getAccountById uses
				// BigDecimal.valueOf and yields 0.1.
				account.setBalance(new BigDecimal(cursor
						.getDouble(balance)));
				account.setNumTransactions(cursor.getInt(numTransactions));
				account.setFiName(cursor.getString(fiName));
				account.setSubAccountType(cursor.getString(subAccountType));
				account.setErrorMessage(cursor.getString(errorMessage));
				// The text is trimmed and one leading '-' is removed, for example " -5 " becomes
				// "5" and "--5" becomes "-5". A null value stays null.
				String lastUptStr = cursor.getString(lastUpdated);
				if (lastUptStr != null) {
					lastUptStr = lastUptStr.trim();
					if (lastUptStr.length() > 0
							&& lastUptStr.charAt(0) == '-') {
						lastUptStr = lastUptStr.substring(1);
					}
				}

				account.setLastUpdated(lastUptStr);
				account.setLastUpdatedTime(cursor.getLong(lastUpdatedTime));
				account.setStatus(cursor.getInt(status));
				// Any positive stored value maps to true, and zero or a negative value maps to
				// false.
				account.setZillow(cursor.getInt(isZillow) > 0 ? true : false);
				accountList.add(account);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return accountList;
	}

	/**
	 * Returns null when no row matches, which also happens when the account exists but has status
	 * 0 or lacks a fi_login row.
	 */
	public static AccountDTO getAccountById(Context context, Long accountId) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db
				.rawQuery("select a.id, fiLoginId, accountName, accountType, balance,  numTransactions, f.fiName as fiName, subAccountType, f.errorMessage, f.lastUpdated, f.lastUpdateDate, a.status, a.isZillow "
						+ " from account a join fi_login f on a.fiLoginId = f.id where a.status=1 and a.id = ?",
						new String[] { String.valueOf(accountId) });
		AccountDTO account = null;
		if (cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");
			int fiLoginId = cursor.getColumnIndex("fiLoginId");
			int accountName = cursor.getColumnIndex("accountName");
			int accountType = cursor.getColumnIndex("accountType");
			int balance = cursor.getColumnIndex("balance");
			int numTransactions = cursor.getColumnIndex("numTransactions");
			int fiName = cursor.getColumnIndex("fiName");
			int subAccountType = cursor.getColumnIndex("subAccountType");
			int errorMessage = cursor.getColumnIndex("errorMessage");
			int lastUpdated = cursor.getColumnIndex("lastUpdated");
			int lastUpdatedTime = cursor.getColumnIndex("lastUpdateDate");
			int status = cursor.getColumnIndex("status");
			int isZillow = cursor.getColumnIndex("isZillow");

			account = new AccountDTO();
			account.setId(cursor.getLong(id));
			account.setFiLoginId(cursor.getLong(fiLoginId));
			account.setAccountName(cursor.getString(accountName));
			account.setAccountType(AccountDTO.AccountType.fromInt(cursor
					.getInt(accountType)));
			account.setBalance(BigDecimal.valueOf(cursor.getDouble(balance)));
			account.setNumTransactions(cursor.getInt(numTransactions));
			account.setFiName(cursor.getString(fiName));
			account.setSubAccountType(cursor.getString(subAccountType));
			account.setErrorMessage(cursor.getString(errorMessage));
			account.setLastUpdatedTime(cursor.getLong(lastUpdatedTime));
			String lastUptStr = cursor.getString(lastUpdated);
			if (lastUptStr != null) {
				lastUptStr = lastUptStr.trim();
				if (lastUptStr.length() > 0 && lastUptStr.charAt(0) == '-') {
					lastUptStr = lastUptStr.substring(1);
				}
			}
			account.setLastUpdated(lastUptStr);

			account.setStatus(cursor.getInt(status));
			account.setZillow(cursor.getInt(isZillow) > 0 ? true : false);
		}
		cursor.close();
		return account;
	}

	/**
	 * Returns every login regardless of status, with the same leading '-' removal on lastUpdated
	 * as getAccounts.
	 */
	public static List<FiLoginDTO> getFiLogins(Context context) {

		SQLiteDatabase db = getDb(context);
		Cursor cursor = db
				.rawQuery(
						"select * from fi_login ",
						new String[] {});
		List<FiLoginDTO> fiList = new ArrayList<FiLoginDTO>();
		if (cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");
			int fiName = cursor.getColumnIndex("fiName");
			int errMsg = cursor.getColumnIndex("errorMessage");
			int lastUptTime = cursor.getColumnIndex("lastUpdated");
			int lastUptDate = cursor.getColumnIndex("lastUpdateDate");
			int phone = cursor.getColumnIndex("phone");
			int url = cursor.getColumnIndex("url");
			int logo = cursor.getColumnIndex("logo");
			int csMsg = cursor.getColumnIndex("csMessage");
			int csMsgLink = cursor.getColumnIndex("csMessageLink");
			int mintStatus = cursor.getColumnIndex("mintStatus");
			do {
				FiLoginDTO fiDTO = new FiLoginDTO();
				fiDTO.setId(cursor.getLong(id));
				fiDTO.setFiName(cursor.getString(fiName));
				fiDTO.setCsMessage(cursor.getString(csMsg));
				fiDTO.setCsMessageLink(cursor.getString(csMsgLink));
				fiDTO.setErrorMessage(cursor.getString(errMsg));
				fiDTO.setUrl(cursor.getString(url));
				fiDTO.setPhone(cursor.getString(phone));
				fiDTO.setLogo(cursor.getString(logo));
				String lastUptStr = cursor.getString(lastUptTime);
				if (lastUptStr != null) {
					lastUptStr = lastUptStr.trim();
					if (lastUptStr.length() > 0
							&& lastUptStr.charAt(0) == '-') {
						lastUptStr = lastUptStr.substring(1);
					}
				}
				fiDTO.setLastUpdatedTime(cursor.getLong(lastUptDate));
				fiDTO.setLastUpdated(lastUptStr);
				fiDTO.setMintStatus(cursor.getInt(mintStatus));
				fiList.add(fiDTO);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return fiList;
	}

	/**
	 * A null list only logs and changes nothing. An empty list clears all three tables. Otherwise
	 * only logins whose ids are in the list survive, and the accounts and transactions of the
	 * other logins are deleted, including status 0 accounts.
	 */
	public static void handleDeletedFiLogins(Context context,
			List<FiLoginDTO> fiLoginIds) {
		if (fiLoginIds == null) {
			Log.e(TAG, "null filoginList is received!");

			return;
		}
		SQLiteDatabase db = getDb(context);
		try {
			db.beginTransaction();
			if (fiLoginIds.size() == 0) {
				db.delete("transaction_bankcc", null, null);
				db.delete("account", null, null);
				db.delete("fi_login", null, null);
			} else {
				String fiLogIds = getFiLoginIds(fiLoginIds);
				// The doomed account ids have to be collected before the account rows are deleted,
				// or the lookup would find nothing and their transactions would remain.
				String deadAcctIds = getDeadAcctountIds(context, fiLogIds);
				// When no account belongs to a dropped login, the transaction delete is skipped.
				if (!TextUtils.isEmpty(deadAcctIds))
					db.delete("transaction_bankcc", "accountId in ("
							+ deadAcctIds + ")", null);
				// For example, kept ids "5,7" delete every account whose fiLoginId is 6 and the
				// fi_login row with id 6.
				db.delete("account", "fiLoginId not in (" + fiLogIds + ")",
						null);
				db.delete("fi_login", "id not in (" + fiLogIds + ")", null);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The early return means handleDeletedFiLogins is never reached with an empty list from here,
	 * so its branch that clears all tables does not run through this method.
	 */
	public static void saveFiLogins(List<FiLoginDTO> fiList, Context context, boolean deleteObselete) {
		if (fiList.size() == 0) {
			return;
		}
		SQLiteDatabase db = getDb(context);
		try {
			// The snapshot is taken before the deletions, which does not affect matching:
			// handleDeletedFiLogins removes only ids absent from fiList, and only ids in fiList
			// are looked up.
			List<FiLoginDTO> oldList = getFiLogins(context);
			db.beginTransaction();

			// Delete all the fiLogins which are not present in the incoming fiList
			if (deleteObselete) {
				handleDeletedFiLogins(context, fiList);
			}

			for (FiLoginDTO currentFi : fiList) {

				boolean updateCase = false;
				// A linear scan over the old logins decides whether the row is updated or
				// inserted.
				for (FiLoginDTO oldFi : oldList) {
					if (oldFi.getId() == currentFi.getId()) {
						updateCase = true;
						break;
					}
				}

				// A new ContentValues is made for each login because the keys that are put vary
				// with the case and with which optional fields are set. Reusing one would carry
				// another login's logo or phone into this row.
				ContentValues initialValues = new ContentValues();
				// The id is set only on insert, and an update finds its row through the where
				// clause instead.
				if (!updateCase) {
					initialValues.put("id", currentFi.getId());
				}
				// These five columns are always written, even when the value is null.
				initialValues.put("status", currentFi.getStatus());

				initialValues.put("fiName", currentFi.getFiName());
				initialValues.put("lastUpdated", currentFi.getLastUpdated());
				initialValues.put("mintStatus", currentFi.getMintStatus());
				initialValues.put("lastUpdateDate", currentFi.getLastUpdatedTime());

				String logoData = currentFi.getLogo();
				// Only write the logo when it is set, so a stored value
				// is not overwritten with an empty one
				if (logoData != null && logoData.length() != 0) {

					initialValues.put("logo", logoData);
				}

				// Phone, url, csMessage and csMessageLink follow the same rule as the logo: empty
				// or null values keep what is already stored.
				String phoneData = currentFi.getPhone();
				if (phoneData != null && phoneData.length() != 0) {
					initialValues.put("phone", phoneData);
				}

				String urlData = currentFi.getUrl();
				if (urlData != null && urlData.length() != 0) {
					initialValues.put("url", urlData);
				}

				String csMessageData = currentFi.getCsMessage();
				if (csMessageData != null && csMessageData.length() != 0) {
					initialValues.put("csMessage", csMessageData);
				}
				
				String csMessageLinkData = currentFi.getCsMessageLink();
				if (csMessageLinkData != null && csMessageLinkData.length() != 0) {
					initialValues.put("csMessageLink", csMessageLinkData);
				}

				String errorMsg = currentFi.getErrorMessage();
				// errorMessage is written only on insert, with an empty value stored as null, so
				// an update here leaves the stored message as it was. updateFiLogins is the method
				// that overwrites it for existing rows.
				if (!updateCase) {
					if (errorMsg == null || errorMsg.length() <= 0) {
						errorMsg = null;
					}
					initialValues.put("errorMessage", errorMsg);
				}

				String where = "id=?";
				if (updateCase) {
					db.update("fi_login", initialValues, where,
							new String[] { String.valueOf(currentFi.getId()) });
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
	 * Joins the ids with commas, for example 5 and 7 give "5,7", and an empty list gives "".
	 * handleDeletedFiLogins calls it only with a non-empty list.
	 */
	private static String getFiLoginIds(List<FiLoginDTO> fiLoginList) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (FiLoginDTO fiLogin : fiLoginList) {
			if (i != 0) {
				sb.append(',');
			}
			sb.append(String.valueOf(fiLogin.getId()));
			i++;
		}

		return sb.toString();
	}

	/**
	 * Only updates existing rows, so an id with no row changes nothing. mintStatus, status and
	 * errorMessage are always overwritten, and an empty message becomes null, which clears a
	 * stored one.
	 */
	public static void updateFiLogins(List<FiLoginDTO> fiLoginDTOs, Context context) {
		if (fiLoginDTOs.size() == 0) {
			return;
		}
		SQLiteDatabase db = getDb(context);
		try {
			db.beginTransaction();
			for (FiLoginDTO currentFi : fiLoginDTOs) {
				String errorMsg = currentFi.getErrorMessage();
				if (errorMsg != null && errorMsg.length() == 0) {
					errorMsg = null;
				}
				String where = "id=?";
				ContentValues args = new ContentValues();
				args.put("mintStatus", currentFi.getMintStatus());
				args.put("status", currentFi.getStatus());
				args.put("errorMessage", errorMsg);
				String lastUpdued = currentFi.getLastUpdated();
				// An empty or null lastUpdated keeps the stored text.
				if (lastUpdued != null && lastUpdued.length() > 0) {
					args.put("lastUpdated", lastUpdued);
				}
				Long lastUpdatedTime = currentFi.getLastUpdatedTime();
				// A null or zero time keeps the stored lastUpdateDate.
				if (lastUpdatedTime != null && lastUpdatedTime != 0l) {
					args.put("lastUpdateDate", lastUpdatedTime);
				}

				db.update("fi_login", args, where,
						new String[] { currentFi.getId() + "" });
			}
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	public static String getAccountName(Context context, Long id) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db.rawQuery(GET_ACCOUNT_NAME_BY_ACCOUNTID,
				new String[] { String.valueOf(id) });
		String accountName = null;
		if (cursor.moveToFirst()) {
			int acctNameIndex = cursor.getColumnIndex("accountName");
			accountName = cursor.getString(acctNameIndex);
		}

		cursor.close();
		return accountName;
	}

	/**
	 * Counts every account row, including status 0 ones that getAccounts hides. count(*) always
	 * returns exactly one row, so the result of moveToFirst need not be checked.
	 */
	public static int  getFiAccountCount(Context context) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db.rawQuery("select count(*) from account " , new String[]{});
		cursor.moveToFirst();
		int count= cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	/**
	 * Counts every fi_login row regardless of status or error state.
	 */
	public static int getFiLoginCount(Context context) {
		SQLiteDatabase db = getDb(context);
		Cursor cursor = db.rawQuery("select count(*) from fi_login" , new String[]{});
		cursor.moveToFirst();
		int count= cursor.getInt(0);
		cursor.close();
		return count;
		
	}
	
	/**
	 * Returns null when no login has this id. The fields and the leading '-' removal match
	 * getFiLogins.
	 */
	public static FiLoginDTO getFiLoginById(Context context, Long filoginId) {
		SQLiteDatabase db = getDb(context);
		FiLoginDTO fiFailure = null;
		Cursor cursor = db.rawQuery("select * from fi_login where id = ?" , new String[] { String.valueOf(filoginId) });
		if(cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("id");
			int fiName = cursor.getColumnIndex("fiName");
			int errMsg = cursor.getColumnIndex("errorMessage");
			int lastUptTime = cursor.getColumnIndex("lastUpdated");
			int phone = cursor.getColumnIndex("phone");
			int url = cursor.getColumnIndex("url");
			int logo = cursor.getColumnIndex("logo");
			int csMsg = cursor.getColumnIndex("csMessage");
			int csMsgLink = cursor.getColumnIndex("csMessageLink");
			int mintStatus = cursor.getColumnIndex("mintStatus");
			int lastUpdatedTime = cursor.getColumnIndex("lastUpdateDate");
			
			fiFailure = new FiLoginDTO();
			fiFailure.setId(cursor.getLong(id));
			fiFailure.setFiName(cursor.getString(fiName));
			fiFailure.setCsMessage(cursor.getString(csMsg));
			fiFailure.setCsMessageLink(cursor.getString(csMsgLink));
			fiFailure.setErrorMessage(cursor.getString(errMsg));
			fiFailure.setUrl(cursor.getString(url));
			fiFailure.setPhone(cursor.getString(phone));
			fiFailure.setLogo(cursor.getString(logo));
			String lastUptStr=  cursor.getString(lastUptTime);
			if(lastUptStr!=null) {
				lastUptStr = lastUptStr.trim();
				if(lastUptStr.length() > 0 && lastUptStr.charAt(0) == '-') {
					lastUptStr= lastUptStr.substring(1);
				}
			}
			
			fiFailure.setLastUpdated(lastUptStr);
			fiFailure.setMintStatus(cursor.getInt(mintStatus));
			fiFailure.setLastUpdatedTime(cursor.getLong(lastUpdatedTime));
			
		}
		cursor.close();
		return fiFailure;
	}
	
	
	/**
	 * Counts logins whose errorMessage is not NULL. The write paths here store an empty message as
	 * null, so a login with an empty message is not counted.
	 */
	public static  int getBadFiLoginCount(Context context) {
		SQLiteDatabase db  = getDb(context);
		Cursor cursor = db.rawQuery("select count(*) from fi_login  where errorMessage not null" , new String[]{});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		
		return count;
	}
	
	
	
	
}
