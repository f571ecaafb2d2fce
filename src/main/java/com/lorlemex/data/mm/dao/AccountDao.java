/*
 * Loads, updates and saves account records on top of a shared base DAO. Rows are read through the
 * account-institution join and turned into DTOs by column position. Writes bind the same positions
 * against the plain account schema, so the two layouts must stay aligned. JSON is merged field by
 * field through setters whose boolean results mark a change, and a replace that changes anything
 * reloads every account. Before a save, each hidden linked account's planning-trends flag is
 * copied onto the accounts that point to it. After a sync that deleted accounts, their
 * transactions are removed as well.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.db.AccountFiJoin;
import com.lorlemex.data.db.AccountSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.util.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDao extends AbstractDao<AccountDto> {
	public static AccountDao getInstance() {
		// The lock spans both the lookup and the registration in daoList, so two threads cannot
		// each create and register their own instance; later calls find the registered one through
		// getDao.
		synchronized (DAO_LOCK) {
			AccountDao dao = (AccountDao) getDao(AccountDao.class);
			if (dao == null) {
				dao = new AccountDao(MintPFMDBFactory.createInstance());
				daoList.add(dao);
			}
			return dao;
		}
	}

	public AccountDao(MintDBFactory mintDbFactory) {
		super(mintDbFactory);
		// Under unit tests each directly built instance is added to daoList, which getInstance
		// searches through getDao before creating its own.
		if (App.getDelegate().isUnitTest()) {
			daoList.add(this);
		}
	}

	@Override
	protected Schema getInsertSchema() {
		// Writes target AccountSchema while reads come from AccountFiJoin; join-only columns such
		// as idxFiName are read in fillFromCursor but never bound in bindDto.
		return AccountSchema.getInstance();
	}
	
	@Override
	protected Schema getQuerySchema() {
		return AccountFiJoin.getInstance();
	}

	@Override
	public AccountDto createDto() {
		return new AccountDto();
	}
	
	// overridden to remove the hidden and closed accounts.
	@Override
	public List<AccountDto> getAllDtos() {
		// Removes entries in place through the iterator. prepareToSave calls super.getAllDtos
		// directly because it needs the hidden linked accounts this filter drops.
		List<AccountDto> accounts = super.getAllDtos();
		Iterator<AccountDto> it = accounts.iterator();
		while (it.hasNext()) {
			AccountDto account = it.next();
			if (account.isHiddenLinkedAccount() || account.isClosed()) {
				it.remove();
			}
		}
		return accounts;
	}

    @Override
    protected AccountDto fillFromCursor(MintCursor cursor) {
        // Positions must match those bindDto writes, plus named join indexes for the institution
        // name, last-updated text, manual flag and update date; calls are not in index order, for
        // example 9 is the transaction count and 8 the sub-type.
        AccountDto dto = new AccountDto();

        dto.setId(cursor.getLong(0));
        dto.setFiLoginId(cursor.getLong(1));
        dto.setAccountName(cursor.getString(2));
        dto.setAccountType(AccountDto.AccountType.fromInt(cursor.getInt(3)));
        dto.setBalance(cursor.getCurrency(4));
        dto.setPreviousBalance(cursor.getCurrency(5));
        dto.setAvailableBalance(cursor.getCurrency(6));
        dto.setNumTransactions(cursor.getInt(9));
        dto.setFiName(cursor.getString(AccountFiJoin.idxFiName));
        dto.setSubAccountType(cursor.getString(8));
        dto.setAccountNumber(cursor.getString(17));

        String lastUpdated = cursor.getString(AccountFiJoin.idxLastUpdated);
        // Trims the text and drops one leading minus sign, so " -12 " becomes "12"; null stays
        // null.
        if (lastUpdated != null) {
            lastUpdated = lastUpdated.trim();
            if (lastUpdated.length() > 0 && lastUpdated.charAt(0) == '-') {
                lastUpdated = lastUpdated.substring(1);
            }
        }

        dto.setLastUpdated(lastUpdated);
        // For manual accounts column 14 is read and also stored as lastModified. If it is 0,
        // cannot be read, or the account is not manual, lastUpdatedTime falls back to the join's
        // update date. Example: a manual account with column 14 equal to 0 gets lastModified 0 and
        // lastUpdatedTime from idxLastUpdateDate.
        long lastModified = 0;
        if (cursor.getInt(AccountFiJoin.idxIsManual) != 0) {
            try {
                lastModified = cursor.getLong(14);
            } catch (Exception e) {
                // do nothing
            }
            dto.setLastModified(lastModified);
        }
        if (lastModified == 0)
            lastModified = cursor.getLong(AccountFiJoin.idxLastUpdateDate);
        dto.setLastUpdatedTime(lastModified);
        dto.setStatus(cursor.getInt(7));
        // Integer flags count as true for any positive value.
        dto.setZillow(cursor.getInt(10) > 0);

        dto.setOpeningBalance(cursor.getCurrency(15));
        dto.setOpeningBalanceDate(cursor.getLong(16));
        dto.setHiddenFromPlanningTrends(cursor.getBoolean(13));
        dto.setHiddenLinkedAccount(cursor.getInt(11) > 0);
        dto.setLinkedAccountId(cursor.getLong(12));

        return dto;
    }

	@Override
	protected void prepareToSave(List<AbstractDtoRef<AccountDto>> deleteList) {
		// Uses the unfiltered base list because the hidden linked accounts are exactly the ones
		// getAllDtos drops. Each hidden linked account pushes its hiddenFromPlanningTrends value
		// onto every account whose linkedAccountId equals its id; the nested scan makes n squared
		// comparisons, and deleteList is not consulted.
		List<AccountDto> accountList = super.getAllDtos();
		for (AccountDto account : accountList) {
			if (account.isHiddenLinkedAccount()) {
				long linkedAccountId = account.getId();
				for (AccountDto linkedAccount : accountList) {
					if (linkedAccount.getLinkedAccountId() == linkedAccountId) {
						linkedAccount.setHiddenFromPlanningTrends(account.isHiddenFromPlanningTrends());
					}
				}
			}
		}
	}

	@Override
	protected void onDatabaseSynced(MintDB mintDB, List<AbstractDtoRef<AccountDto>> deleteList,
			List<AbstractDtoRef<AccountDto>> addList) {
		// Collects the deleted refs' ids so TxnDao can drop their transactions in the same
		// database; a null or empty list skips that call.
		if (deleteList != null && deleteList.size() > 0) {
			long[] deletedAccountIds = new long[deleteList.size()];
			int index = 0;
			for (AbstractDtoRef<AccountDto> accountRef : deleteList) {
				deletedAccountIds[index++] = accountRef.getId();
			}
			TxnDao.getInstance().removeDeletedTxns(mintDB, deletedAccountIds);
		}
	}

	@Override
	protected void bindDto(MintDB.Statement db, AbstractDtoRef<AccountDto> dtoRef, AccountDto account) {
		// Nullable values use the IfNotNull variants; these positions are the ones fillFromCursor
		// reads back.
		db.bindLong(0, account.getId());
		db.bindLong(1, account.getFiLoginId());
		db.bindString(2, account.getAccountName());
		db.bindLong(3, account.getAccountType().toInt());
		db.bindCurrencyIfNotNull(4, account.getBalance());
		db.bindCurrencyIfNotNull(5, account.getPreviousBalance());
		db.bindCurrencyIfNotNull(6, account.getAvailableBalance());
		db.bindLong(9, account.getNumTransactions());
		db.bindString(8, account.getSubAccountType());
		db.bindBoolean(10, account.isZillow());
		db.bindLong(7, account.getStatus());
		db.bindBoolean(11, account.isHiddenLinkedAccount());
		db.bindLong(12, account.getLinkedAccountId());
		db.bindLong(14, account.getLastModified());
		db.bindBoolean(13, account.isHiddenFromPlanningTrends());
		db.bindCurrencyIfNotNull(15, account.getOpeningBalance());
		db.bindLongIfNotNull(16, account.getOpeningBalanceDate());
		db.bindString(17, account.getAccountNumber());
	}

	@Override
	public boolean verifyJson(JSONObject json) throws JSONException {
		// Outside unit tests an account is accepted only when its fiLoginId names a login
		// FiLoginDao holds; a missing key throws JSONException.
		if (App.getDelegate().isUnitTest()) return true;

		long fiLoginId = json.getLong("fiLoginId");
		return FiLoginDao.getInstance().getRef(fiLoginId) != null;
	}

	@Override
	protected boolean fillFromJson(AccountDto account, JSONObject json)
			throws JSONException {
		// Setting the id never counts as a change. The institution name is refreshed only when the
		// login id changes and FiLoginDao knows that login.
		boolean changed = false;
		
		account.setId(json.getLong("accountId"));
		
		long fiLoginId = json.getLong("fiLoginId");
		if (account.setFiLoginId(fiLoginId)) {
			changed = true;
			FiLoginDto fiLogin = FiLoginDao.getInstance().getDto(fiLoginId);
			if (fiLogin != null)
				account.setFiName(fiLogin.getFiName());
		}
		if (account.setAccountName(json.getString("accountName")))
			changed = true;
		if (account.setAccountType(AccountDto.AccountType.fromInt(json.getInt("accountType"))))
			changed = true;
		
		if (json.has("subAccountType")) {
			if (account.setSubAccountType(json.getString("subAccountType")))
				changed = true;
		}
		
		// The BigDecimal is built from a double, so it keeps the binary expansion: 0.1 becomes
		// 0.1000000000000000055511151231257827...
		if (account.setBalance(new BigDecimal(json.getDouble("balance"))))
			changed = true;
		if (json.has("accountNumber")) {
			if (account.setAccountNumber(json.getString("accountNumber")))
				changed = true;
		}
	
        // Applied only when getPropertyCheckNull returns non-null. The optional flags below
        // default to false, so a missing flag clears a stored true.
        if (getPropertyCheckNull(json, "availableBalance") != null) {
			if (account.setAvailableBalance(new BigDecimal(
					json.getDouble("availableBalance"))))
				changed = true;
		}
		if (account.setNumTransactions(json.getInt("numTransactions")))
			changed = true;
		
		if (account.setZillow(json.optBoolean("isZillow", false)))
			changed = true;
		

		if (account.setHiddenLinkedAccount(json.optBoolean("isHiddenLinkedAccount", false)))
			changed = true;
		
		if (account.setHiddenFromPlanningTrends(json.optBoolean("isHiddenFromPlanningTrends", false)))
			changed = true;

		// An absent or zero modified time keeps the stored value.
		long modified = json.optLong("modified", 0);
		if (modified != 0) {
			if (account.setLastModified(modified)) {
				changed = true;
			}
		}

		String linkedAccountStr = getPropertyCheckNull(json, "linkedAccountId");
		if (linkedAccountStr != null) {
			if (account.setLinkedAccountId(Long.parseLong(linkedAccountStr)))
				changed = true;
		}

		// A missing or null status becomes 1.
		Integer status = getIntPropertyCheckNull(json, "accountStatus");
        if (status == null) {
            status = 1;
        }
		if (account.setStatus(status)) {
			changed = true;
		}

		// Opening balance and date are read only when supports(9) is true and the key is present.
		if (App.getDelegate().supports(9)) {
			if(json.has("accountOpeningBalance")) {
			    if (account.setOpeningBalance(new BigDecimal(json.getDouble("accountOpeningBalance"))))
			        changed = true;
			}
			if(json.has("accountOpeningDate")) {
				if (account.setOpeningBalanceDate(json.getLong("accountOpeningDate")))
					changed = true;
			}
		}
		
		return changed;
	}

	@Override
	public long getDtoIdFromJson(JSONObject json) throws JSONException {
		return json.getLong("accountId");
	}

	@Override
	protected boolean copyDto(AccountDto source, AccountDto target) {
		// Leaves id, previous balance, institution name and the last-updated values untouched on
		// the target; returns true when any setter reports a change.
		boolean changed = false;
		
		if (target.setFiLoginId(source.getFiLoginId()))
			changed = true;
		if (target.setAccountName(source.getAccountName()))
			changed = true;
		if (target.setAccountNumber(source.getAccountNumber()))
			changed = true;
		if (target.setAccountType(source.getAccountType()))
			changed = true;
		if (target.setSubAccountType(source.getSubAccountType()))
			changed = true;
		if (target.setBalance(source.getBalance()))
			changed = true;
		if (target.setAvailableBalance(source.getAvailableBalance()))
			changed = true;
		if (target.setNumTransactions(source.getNumTransactions()))
			changed = true;
		if (target.setZillow(source.isZillow()))
			changed = true;
		if (target.setHiddenLinkedAccount(source.isHiddenLinkedAccount()))
			changed = true;
		if (target.setHiddenFromPlanningTrends(source.isHiddenFromPlanningTrends()))
			changed = true;
		if (target.setLastModified(source.getLastModified()))
			changed = true;
		if (target.setLinkedAccountId(source.getLinkedAccountId()))
			changed = true;
		if (target.setStatus(source.getStatus())) {
			changed = true;
		}
		if (target.setOpeningBalance(source.getOpeningBalance())) {
		    changed = true;
		}
		if (target.setOpeningBalanceDate(source.getOpeningBalanceDate())) {
		    changed = true;
		}

		return changed;
	}

	@Override
	public int replaceDtos(JSONObject json, boolean validateJson) {
		// A count of 0 skips the reload; otherwise each ref goes through loadDto again.
		int count = super.replaceDtos(json, validateJson);
		
		// reload every account after a replace
		if (count > 0) {
			for (AbstractDtoRef<AccountDto> ref : getAllRefs()) {
				loadDto(ref);
			}
		}
				
		return count;
	}

	public Set<Long> getActiveAccountIds() {
		// Built from the filtered list, so hidden linked and closed accounts never appear even
		// when isActive accepts them.
		Set<Long> accountIdSet = new HashSet<Long>();
		
		for (AccountDto account : getAllDtos()) {
			if (account.isActive())
				accountIdSet.add(account.getId());
		}
		
		return accountIdSet;
	}

	/**
	 * Returns the ids of accounts whose account type is in the given array
	 * @param typeIdArray account type values to match
	 */
	public long[] getAccountIdsByType(long[] typeIdArray) {
		// An account matches when its type's int value equals any entry. The break adds each
		// account once, and an empty type array yields an empty result. Example: types {1,3} with
		// accounts of types 1, 2, 3 return the first and third ids in list order.
		List<Long> accountIds = new ArrayList<Long>();
		for (AccountDto account : getAllDtos()) {
			int type = account.getAccountType().toInt();
			for (long typeId : typeIdArray) {
				if (type == typeId) {
					accountIds.add(account.getId());
					break;
				}
			}
		}
		long[] acctIdsArray = new long[accountIds.size()];
		int i = 0;
		for (long id : accountIds)
			acctIdsArray[i++] = id;
		return acctIdsArray;
	}

	/**
	 * 
	 * @return the number of accounts excluding CASH
	 */
	public int getAccountCountExcludingCash() {
		// Counts over the filtered list, so hidden linked and closed accounts are excluded as
		// well.
		int cashType = AccountDto.AccountType.CASH.toInt();
		int accountCount = 0;
		for (AccountDto account : getAllDtos()) {
			if (account.getAccountType().toInt() != cashType)
				accountCount++;
		}

		return accountCount;
	}
	
	void removeDeletedFiAccounts(MintDB mintDB, long[] deletedFiLoginIds) {
		// Null or empty input returns before any sync runs.
		if (deletedFiLoginIds == null || deletedFiLoginIds.length == 0)
			return;
		
		// Sorts the caller's array in place, as binarySearch needs; matching refs are marked
		// deleted, then continueSyncDatabase runs with the same database.
		Arrays.sort(deletedFiLoginIds);
		
		for (AbstractDtoRef<AccountDto> dtoRef : getAllRefs()) {
			AccountDto accountDto = getDto(dtoRef);
			long fiLoginId = accountDto.getFiLoginId();
			if (Arrays.binarySearch(deletedFiLoginIds, fiLoginId) >= 0) {
				dtoRef.setDeleted();
			}
		}
	
		continueSyncDatabase(mintDB);
	}

    public AccountDto getAccountById( Long id ) {
        // A null id returns null rather than failing on unboxing.
        if( id == null )
            return null;
        return getDto( id.longValue() );
    }

    public int getFiAccountCount() {
        return size();
    }

    public String getAccountName( Long id ) {
        // id must not be null here, since unboxing would throw; an unknown id returns null.
        AccountDto accountDto = getDto( id.longValue() );
        return accountDto == null ? null : accountDto.getAccountName();
    }

    public String getAccountFiName( Long id ) {
        AccountDto accountDto = getDto( id.longValue() );
        return accountDto == null ? null : accountDto.getFiName();
    }

    public List<Long> getAllAccountIds() {
        long[] ids = getAllIds();
        // Boxes every id from getAllIds into a new list sized to match.
        List<Long> accountIds = new ArrayList<Long>( ids.length );
        for( long id : ids ) {
            accountIds.add( id );
        }
        return accountIds;
    }

    public List<AccountDto> getAccountByFi( long fiId ) {
        List<AccountDto> result = new ArrayList<AccountDto>();
        // Matches on fiLoginId over the filtered list, so hidden linked and closed accounts are
        // not returned.
        for( AccountDto a : getAllDtos() )
            if( a.getFiLoginId() == fiId )
                result.add( a );
        return result;
    }

    @Override protected String getUserDataKey() {
        return "accounts";
    }
}
