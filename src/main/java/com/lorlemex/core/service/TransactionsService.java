package com.lorlemex.core.service;

import android.content.Context;

import com.lorlemex.core.base.MintActivityMethods;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.dto.SpendingDTO;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.observable.TransactionObservable;
import com.lorlemex.core.observable.TransactionUpdateInfo;
import com.lorlemex.core.txn.manual.TransactionDetails;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.TransactionUpdate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the user's transactions from the TransactionDao and sends transaction changes
 * (update, delete, split, create) to the WebService.
 */
public class TransactionsService {
    /**
     * Formats as eight digits, year then month then day, with no separators, as sent in the create
     * request's "date" parameter.
     */
    static final SimpleDateFormat CREATE_TRANSACTION_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);


    /**
     * @param ctx - context of the running activity
     */
    public static SpendingDTO getSpending(Context ctx) {
        return TransactionDao.getSpending(ctx);
    }

    /**
     * Get a list of transactions filtered to show only those with the given merchant name
     *
     * @param ctx:          context of the running activity
     * @param merchantName: merchant name by which to filter
     * @return {@link java.util.List} of {@link com.lorlemex.core.dto.TransactionDTO} objects with the given merchant name
     */
    public static List<TransactionDTO> getTransactionsByMerchant(Context ctx, String merchantName) {
        return TransactionDao.getTransactionsByFilter(ctx, TransactionDao.FilterType.MERCHANT_NAME, merchantName, true, null);
    }

    /**
     * Get a list of transactions filtered to show only those under the define category.
     *
     * @param ctx:        context of the running activity
     * @param categoryId: category ID by which to filter
     * @return {@link java.util.List} of {@link com.lorlemex.core.dto.TransactionDTO} objects belonging to the given category
     */
    public static List<TransactionDTO> getTransactionsByCategory(Context ctx, Long categoryId) {
        return TransactionDao.getTransactionsByCategory(ctx, categoryId);
    }

    /**
     * Update a single transaction's category and persist the transaction change both to the server
     * and to the local Dao
     *
     * @param transactionId: ID of the transaction to update
     * @param isBankCc:      <b>true</b> for a bank or credit card transaction, <b>false</b> otherwise
     * @param newCategoryId: new category ID with which to tag the transaction
     * @param ctx:           context of the transaction
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */
    public static ResponseDTO updateTransactionCategory(Long transactionId, boolean isBankCc, long newCategoryId, Context ctx) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("task", "category");
        // The server takes the transaction type as the text "true" or "false", not as a boolean.
        parameters.put("txnType", isBankCc ? "true" : "false");
        parameters.put("txnId", transactionId + "");
        parameters.put("catId", newCategoryId + "");

        return updateTransaction(ctx, parameters, transactionId);
    }

    /**
     * Update a single transaction's description and persist it both to the server
     * and to the local Dao
     *
     * @param transactionId: ID of the transaction to update
     * @param isBankCc:      <b>true</b> for a bank or credit card transaction, <b>false</b> otherwise
     * @param description:   new description for the transaction
     * @param ctx:           context of the transaction
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */
    public static ResponseDTO updateTransactionDescription(Long transactionId, boolean isBankCc, String description, Context ctx) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("task", "description");
        parameters.put("txnType", isBankCc ? "true" : "false");
        parameters.put("txnId", transactionId + "");
        // String concatenation turns a null description into the text "null".
        parameters.put("merchant", description + "");

        return updateTransaction(ctx, parameters, transactionId);
    }

    /**
     * Update a single transaction's user note and persist the transaction change both to the server
     * and to the local Dao
     *
     * @param transactionId: ID of the transaction to update
     * @param isBankCc:      <b>true</b> for a bank or credit card transaction, <b>false</b> otherwise
     * @param newNote:       new user note with which to update the transaction
     * @param ctx:           context of the transaction
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */
    public static ResponseDTO updateTransactionNote(Long transactionId, boolean isBankCc, String newNote, Context ctx) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("task", "note");
        parameters.put("txnType", isBankCc ? "true" : "false");
        parameters.put("txnId", transactionId + "");
        // Unlike the description, the note goes into the map as given, so a null stays null.
        parameters.put("note", newNote);

        return updateTransaction(ctx, parameters, transactionId);
    }

    /**
     * Update a single transaction's date and persist the transaction change both to the server
     * and to the local Dao
     *
     * @param transactionId: ID of the transaction to update
     * @param d:             {@link java.util.Date} object representing the new date to set for the transaction
     * @param isBankCc:      <b>true</b> for a bank or credit card transaction, <b>false</b> otherwise
     * @param ctx:           context of the transaction
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */
    public static ResponseDTO updateTransactionDate(Long transactionId, Date d, boolean isBankCc, Context ctx) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("task", "date");
        parameters.put("txnType", isBankCc ? "true" : "false");
        parameters.put("txnId", transactionId + "");
        parameters.put("date", MintFormatUtils.formatDateForDB(d));

        return updateTransaction(ctx, parameters, transactionId);
    }

    /**
     * Update the transaction tags for the given transaction ID
     *
     * @param transactionId: ID of the transaction to update
     * @param tagIds:        List of {@link java.lang.Long} IDs to apply as tags to the transaction
     * @param isBankCc:      <b>true</b> for a bank or credit card transaction, <b>false</b> otherwise
     * @param ctx:           context of the transaction
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */

    public static ResponseDTO updateTransactionTags(Long transactionId, List<Long> tagIds, boolean isBankCc, Context ctx) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("task", "tag");
        parameters.put("txnType", isBankCc ? "true" : "false");
        parameters.put("txnId", transactionId + "");

        // Each tag becomes its own key, "tag" plus the id, with value "2"; ids 7 and 12 give
        // tag7=2 and tag12=2. Duplicate ids collapse into one key, and an empty list sends no tag
        // keys.
        for (Long tagId : tagIds) {
            parameters.put("tag" + tagId, "2");
        }

        return updateTransaction(ctx, parameters, transactionId);
    }

    /**
     * Private method for actually calling WebService and updating a transaction. Called by all of the
     * public update* methods.
     *
     * @param ctx:           context of the transaction
     * @param parameters:    Map of String keys to String values representing the parameters of which to update
     * @param transactionId: ID of the transaction to update
     * @return {@link com.lorlemex.core.dto.ResponseDTO}
     */
    private static ResponseDTO updateTransaction(Context ctx, Map<String, String> parameters, Long transactionId) {
        // Only TXN_UPDATE_SUCCESS changes local state. The server's returned transaction is
        // stored, not the sent parameters, and observers are told only after the Dao write. Any
        // other status is returned with nothing changed locally.
        ResponseDTO response = WebService.updateTransaction(parameters, ctx);
        if (response.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS) {
            TransactionDTO txnDto = (TransactionDTO) response.getData();
            TransactionDao.updateTransaction(ctx, txnDto);
            TransactionObservable transactionObservable = TransactionObservable.getInstance();
            transactionObservable.notifyObservers(new TransactionUpdateInfo());
        }

        return response;
    }

    public static ResponseDTO deleteTransaction(Context context, TransactionDTO tranDto) {
        ResponseDTO respDto = WebService.deleteTransaction(context, tranDto);
        // The follow-up runs only on success and only when the context is a MintBaseActivity;
        // other contexts just get the response.
        if (MintResponseStatus.OPERATION_SUCCESS.equals(respDto.getStatus())) {
            if (context instanceof MintBaseActivity) {
                MintBaseActivity activity = (MintBaseActivity) context;
                MintActivityMethods.onOptionsItemSelected(2, activity, null);
            }
        }
        return respDto;
    }

    public static ResponseDTO splitTransaction(Context context, TransactionDTO parentDto, TransactionDTO[] childDtos) {
        ResponseDTO respDto = WebService.splitTransaction(context, parentDto, childDtos);

        if (MintResponseStatus.OPERATION_SUCCESS.equals(respDto.getStatus())) {
            if (context instanceof MintBaseActivity) {
                MintBaseActivity activity = (MintBaseActivity) context;
                MintActivityMethods.onOptionsItemSelected(2, activity, null);
            }
        }
        return respDto;
    }

    public static ResponseDTO createTransaction (Context ctx, TransactionDTO txnDto, TransactionDetails d ){
        Map<String, String> parameters = new HashMap<String, String>();
        // Builds the manual-transaction request. Unlike the update methods, the local Dao is not
        // written and no observers are notified here.
        parameters.put("mtType", String.valueOf(txnDto.getManualTxnType()));

        // An account id of 0 means no account, so mtAccount is left out.
        if (txnDto.getAccountId() != 0) {
            parameters.put("mtAccount", String.valueOf(txnDto.getAccountId()));
        }
        parameters.put("merchant", txnDto.getDescription());
        parameters.put("catId", String.valueOf(txnDto.getCategoryId()));
        Date date = txnDto.getDatePosted();
        // A missing date becomes now. It is written back as both posted and original posted date,
        // so the caller's dto matches what was sent.
        if (date == null) {
            date = new Date();
        }
        String dateStr = CREATE_TRANSACTION_DATE_FORMAT.format(date);
        parameters.put("date", dateStr);
        txnDto.setDatePosted(date);
        txnDto.setOriginalDatePosted(date);
        // Only a negative amount counts as an expense; zero is sent as not an expense.
        parameters.put("mtIsExpense", txnDto.getAmount().signum() < 0 ? "true" : "false");

        // The check number is sent only when positive.
        if (d.getCheckNumber() > 0) {
            parameters.put("mtCheckNo", String.valueOf(d.getCheckNumber()));
        }

        String temp = txnDto.getUserNote();
        // The note is trimmed, and a blank or null note is not sent.
        if ((temp != null) && (temp.trim().length() > 0)) {
            parameters.put("note", temp.trim());
        }

        TransactionTagDTO tagDto = txnDto.getTransactionTagDTO();

        if (tagDto != null) {

            List<TagDTO> tagList = tagDto.getTagDTOs();

            if (tagList != null) {
                for (TagDTO tdto : tagList) {
                    parameters.put("tag" + tdto.getId(), "2");
                }
            }
        }

        // mtCashSplit is sent only for an ATM split, but mtCashSplitPref is always sent as "1".
        if (d.isAtmSplit() == true) {
            parameters.put("mtCashSplit", "true");
        }
        parameters.put("mtCashSplitPref", "1");
        parameters.put("amount", MintFormatUtils.formatAmountForMbileAPI(txnDto.getAmount().doubleValue()));

        // Latitude, longitude and accuracy go together, and only when the dto has a location.
        if (txnDto.hasLocation()) {
            parameters.put("mtLatitude", MintFormatUtils.formatLocationForMbileAPI(txnDto.getLatitude()));
            parameters.put("mtLongitude", MintFormatUtils.formatLocationForMbileAPI(txnDto.getLongitude()));
            parameters.put("mtHorizAccuracy", String.valueOf(txnDto.getAccuracy()));
        }

        return WebService.createManualTransaction(ctx, parameters);
    }



    public static ResponseDTO updateTransaction(Context c, TransactionUpdate tup, boolean finishOnSync) {

        ResponseDTO dto = WebService.updateTransaction(c, tup);
        // The follow-up needs both success and finishOnSync.
        if (MintResponseStatus.OPERATION_SUCCESS.equals(dto.getStatus()) && finishOnSync) {
            if (c instanceof MintBaseActivity) {
                MintBaseActivity activity = (MintBaseActivity) c;
                MintActivityMethods.onOptionsItemSelected(2, activity, null);
            }
        }
        return dto;

    }

}
