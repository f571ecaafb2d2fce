/*
 * Static service layer over TransactionDao and WebService for reading transactions, spending
 * totals and categories, and for sending transaction edits. Category data is reshaped in memory by
 * grouping child rows under their depth-1 parent. Each update method builds a string parameter map
 * and passes it to one private helper. On a success status, that helper writes the returned
 * transaction to the local store and notifies TransactionObservable. Account listings may ask the
 * server for more rows when the local list is short of the Mint count.
 */
package com.lorlemex.service;

import android.content.Context;
import android.util.Log;

import com.lorlemex.dao.TransactionDao;
import com.lorlemex.dto.AggregateCategorySpendingDTO;
import com.lorlemex.dto.AggregateMerchantSpendingDTO;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.SpendingDTO;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionWrapperDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.observable.TransactionObservable;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class TransactionsService {
	
	public static SpendingDTO getSpending(Context context){
		return TransactionDao.getSpending(context);
	}
	
	public static List<TransactionDTO> getTransactionsByMerchant(Context context, String merchantName){
		return TransactionDao.getTransactionsByFilter(context, TransactionDao.FilterType.MERCHANT_NAME, merchantName, true, null);
	}
	
	public static List<TransactionDTO> getTransactionsByCategory(Context context, Long categoryId){
		return TransactionDao.getTransactionsByCategory(context, categoryId);
	}
	
	public static TransactionWrapperDTO getTransactionsByAccountId(Context context, Long accountId, boolean filterMonth){
		return getTransactionsByAccountId(context, accountId, filterMonth, null);
	}
	
	/**
	 * Rolls sub-category totals into their top-level parent. The first pass indexes depth-1 rows
	 * by category id, and the second adds each deeper row's amount to the entry for its parent id.
	 * Example: parent A at 10 with children at 5 and 7 yields one A entry of 22.
	 */
	public static SortedSet<AggregateCategorySpendingDTO> getAggregateCategorySpending(Context context){
		SortedSet<AggregateCategorySpendingDTO> aggCats = TransactionDao.getAggregateCategorySpending(context);
		Map<Integer, AggregateCategorySpendingDTO> categoryToAggMap = new HashMap<Integer, AggregateCategorySpendingDTO>();
		
		Iterator<AggregateCategorySpendingDTO> iterator = aggCats.iterator();
		while (iterator.hasNext()){
			AggregateCategorySpendingDTO aggCat = iterator.next();
			if (aggCat.getDepth() == 1)
				categoryToAggMap.put(aggCat.getCategoryId(), aggCat);
		}
		
 		// The second pass needs the map fully built first, so that a child never displaces a real
 		// parent row that comes later in the set.
 		iterator = aggCats.iterator();
		while (iterator.hasNext()){
			AggregateCategorySpendingDTO aggCat = iterator.next();
 			
			if (aggCat.getDepth() > 1){
					
				AggregateCategorySpendingDTO agg = categoryToAggMap.get(aggCat.getParentCategoruId());
				if (agg == null){
					// With no parent row, the child object itself is renamed to the parent and
					// becomes the entry, so later siblings add into it. Example: children 5 and 7
					// with no parent row give one parent entry of 12.
					categoryToAggMap.put(aggCat.getParentCategoruId(), aggCat);
					aggCat.setCategoryName(aggCat.getParentCategoryName());
					aggCat.setCategoryId(aggCat.getParentCategoruId());
				} else {
					agg.setAmount(agg.getAmount() + aggCat.getAmount());
				}
			}
		}
		// Only the map values come back, so deeper rows whose amounts were folded into an entry do
		// not appear on their own.
		return new TreeSet<AggregateCategorySpendingDTO>(categoryToAggMap.values());
		
	}
	
	public static SortedSet<AggregateMerchantSpendingDTO> getAggregateMerchantSpending(Context context){
		return TransactionDao.getAggregateMerchantSpending(context);
	}
	
	/**
	 * isBankCc is sent as the text "true" or "false", and ids are sent as decimal strings. A null
	 * transactionId becomes the text "null" through string concatenation.
	 */
	public static ResponseDTO updateTransactionCategory(Long transactionId, boolean isBankCc, long newCategoryId, Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("task", "category");
		params.put("txnType", (isBankCc==true ? "true": "false"));
		params.put("txnId", "" + transactionId);
		params.put("catId", "" + newCategoryId);
		
		return updateTransaction(context, params, transactionId);
	}
	
	public static ResponseDTO updateTransactionDescription(Long transactionId, boolean isBankCc, String description, Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("task", "description");
		params.put("txnType", (isBankCc==true ? "true": "false"));
		params.put("txnId", "" + transactionId);
		// The empty-string concatenation turns a null description into the text "null", whereas
		// updateTransactionNote puts a null note into the map as is.
		params.put("merchant", "" + description);
		
		return updateTransaction(context, params, transactionId);
	}
	

	public static ResponseDTO updateTransactionNote(Long transactionId, boolean isBankCc, String note, Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("task", "note");
		params.put("txnType", (isBankCc==true ? "true": "false"));
		params.put("txnId", "" + transactionId);
		params.put("note", note);
		
		return updateTransaction(context, params, transactionId);
	}
	
	public static ResponseDTO updateTransactionDate(Long transactionId, Date date, boolean isBankCc, Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("task", "date");
		params.put("txnType", (isBankCc==true ? "true": "false"));
		params.put("txnId", "" + transactionId);
		params.put("date", MintFormatUtils.formatDateForDB(date));
		
		return updateTransaction(context, params, transactionId);
	} 
	
	/**
	 * Each tag id becomes its own key "tag" plus the id, with value "2". Duplicate ids collapse to
	 * one key, and an empty list sends only the task, type and id fields.
	 */
	public static ResponseDTO updateTransactionTags(Long transactionId, List<Long> tagIds, boolean isBankCc, Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("task", "tag");
		params.put("txnType", (isBankCc==true ? "true": "false"));
		params.put("txnId", "" + transactionId);
		
		for (Long tagId: tagIds){
			params.put("tag" + tagId, "2");
		}
		
		return updateTransaction(context, params, transactionId);
	} 
	
	/**
	 * The local store and observers change only on TXN_UPDATE_SUCCESS, with the response data cast
	 * to TransactionDTO. Any other status is returned unchanged and leaves local data untouched.
	 */
	private static ResponseDTO updateTransaction(Context context, Map<String, String> params, Long transactionId){
		ResponseDTO response = WebService.updateTransaction(params, context);
		
		if (response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS){
			TransactionDTO txnDto = (TransactionDTO) response.getData();
			TransactionDao.updateTransaction(context, txnDto);
			TransactionObservable transactionObservable = TransactionObservable.getInstance();
			transactionObservable.notifyObservers();
		}
		
		return response;
	}
	
	public static void markTransactionsViewed(Context context){
	}
	
	/**
	 * Returns a flat list in which each depth-1 category is followed by its depth-2 children, each
	 * group in CategoryDTO's natural order. Example: A, B at depth 1 and A2, A1 under A give A,
	 * A1, A2, B. Rows of other depths are logged and dropped. Children whose parent id matches no
	 * depth-1 row are also dropped.
	 */
	public static List<CategoryDTO> getCategories(Context context){
		List<CategoryDTO> categories = new ArrayList<CategoryDTO>(TransactionDao.getCategories(context));
		List<CategoryDTO> returnCategories = new ArrayList<CategoryDTO>();
		Map<Long, SortedSet<CategoryDTO>> parentToChildrenMap = new HashMap<Long, SortedSet<CategoryDTO>>();
		SortedSet<CategoryDTO> l1Categories = new TreeSet<CategoryDTO>();
		
		Iterator<CategoryDTO> iterator = categories.iterator();
		while (iterator.hasNext()){
			CategoryDTO category = iterator.next();
			
			if (category.getDepth() == 1){
				l1Categories.add(category);
			} else if (category.getDepth() == 2){
				Long parentId = category.getParentId();
				
				if (!(parentToChildrenMap.containsKey(parentId))){
					parentToChildrenMap.put(parentId, new TreeSet<CategoryDTO>());
				}
				
				parentToChildrenMap.get(parentId).add(category);
			} else {
				Log.e("MintLog", " Unknown category depth [" + category.getDepth() + "] for categoryId " + category.getId());
			}

			
		}
		
		// Walks parents in sorted order so that the output order follows the parents' ordering,
		// not the DAO's.
		iterator = l1Categories.iterator();
		while (iterator.hasNext()){
			CategoryDTO l1Category = iterator.next();
			returnCategories.add(l1Category);
			
			SortedSet<CategoryDTO> children = parentToChildrenMap.get(l1Category.getId());
			if (children != null){
				returnCategories.addAll(children);
			}
		}
		
		return returnCategories;
	}
	
	/**
	 * A null, zero or negative accountId selects the unfiltered query. untilDate is passed through
	 * formatDateForDB in both branches.
	 */
	public static TransactionWrapperDTO getTransactionsByAccountId(Context context, Long accountId, boolean filterMonth, Date untilDate){
		TransactionWrapperDTO txnWrapper = new TransactionWrapperDTO();
		List<TransactionDTO> transactionList;
		
		if (accountId != null && accountId > 0){
			transactionList = TransactionDao.getTransactionsByFilter(context, TransactionDao.FilterType.ACCOUNT_ID, "" + accountId, filterMonth, MintFormatUtils.formatDateForDB(untilDate));
		} else {
			transactionList = TransactionDao.getTransactionsByFilter(context, TransactionDao.FilterType.NONE, null, filterMonth, MintFormatUtils.formatDateForDB(untilDate));
		}
		calculateTxnCount(context, txnWrapper, transactionList, untilDate, accountId);
		return txnWrapper;
	}
	
	/**
	 * Fills the wrapper with the Mint and phone counts for the account and decides whether to
	 * fetch more rows from the server.
	 */
	private static void calculateTxnCount(Context context, TransactionWrapperDTO txnWrapper, List<TransactionDTO> transactionList, Date untilDate, Long accountId){
		int count = transactionList.size();
		int mintTxnCount = TransactionDao.getMintTransactionsCount(context, accountId);
		txnWrapper.setNumTransactionsInMint(mintTxnCount);

		int phoneTxnCount = TransactionDao.getPhoneTransactionsCount(context, accountId);
		txnWrapper.setNumTransactionsOnPhone(phoneTxnCount);
		// A fetch needs all four conditions to hold. Example: 10 local rows, a Mint count of 100
		// and a phone count of 40 give 10 < 25, 100 > 40 and 50 < 100, so it fetches only if
		// untilDate is set.
		if ((count < 25) && (mintTxnCount > phoneTxnCount) && ((count + phoneTxnCount) < mintTxnCount) && (untilDate != null)){
			ResponseDTO response = WebService.getMoreTransactions(context, untilDate, accountId, MintSharedPreferences.getUserId(context));

			txnWrapper.setResponseStatus(response.getStatus());
			
			// The server rows replace the local list rather than adding to it. A response with
			// null data keeps the local rows.
			if (response.getData() != null)
				transactionList = getTransactionList(response);
			
			// Category names are filled from the local category map only on the fetch path. Rows
			// whose category id is not in the map keep their existing name.
			if (transactionList != null){
				Map<Long, CategoryDTO> categories = TransactionDao.getCategoriesMap(context);
				
				for (TransactionDTO txnDTO: transactionList){
					CategoryDTO cat = categories.get(txnDTO.getCategoryId());
					
					if (cat != null)
						txnDTO.setCategoryName(cat.getCategoryName());
				}
				
			}
		}
		
		// The wrapper always receives a list, either the server one or the original local one.
		txnWrapper.setTransactions(transactionList);
	}
	
	/**
	 * The response data must really be an ArrayList. Any other type throws ClassCastException
	 * here, and because of erasure, wrong element types fail only when the elements are read.
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList<TransactionDTO> getTransactionList(ResponseDTO response) {
		return (ArrayList<TransactionDTO>)response.getData();
	}
	
	/**
	 * untilDate is null here, so calculateTxnCount sets the counts but never contacts the server.
	 */
	public static TransactionWrapperDTO getTransactionsByFilter(Context context, TransactionDao.FilterType filterType, String filterValue){
		TransactionWrapperDTO txnWrapper = new TransactionWrapperDTO();
		List<TransactionDTO> transactionList = TransactionDao.getTransactionsByFilter(context, filterType, filterValue, false, null);
		calculateTxnCount(context, txnWrapper, transactionList, null, null);
		return txnWrapper;
	}
}
