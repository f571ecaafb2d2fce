/*
 * Finds financial institutions the user pays but may not have linked, working from transaction
 * descriptions. checkDetectFi gates a run on a preference flag and two stored timestamps, then
 * gatherTxns runs on a background thread and collects descriptions from one category. runAnalysis
 * cleans them, drops blacklisted ones and those resembling linked account or FI names, and
 * compares the rest first with the server's popular FI list, then with pattern-search results.
 * Matches are written as SuggestedFiDto rows and a text report of each match is posted to a form
 * endpoint. The blacklist lives in a private SharedPreferences file guarded by LOCK and is seeded
 * by initPrefs.
 */
package com.lorlemex.data.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlemex.data.dto.FiDetailDto;
import com.lorlemex.data.dto.FiDto;
import com.lorlemex.data.dto.FiSearchResults;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.SuggestedFiDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.SuggestedFiDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DetectFiService {

    /**
     * Serializes reads and read-modify-writes of the blacklist set, so concurrent addToBlacklist
     * calls do not lose each other's words.
     */
    private static final Object LOCK = new Object();

    public static void checkDetectFi(int origin) {
        // Runs the analysis in the background if the last success is older than 30 days and the last start
        // older than 1 day, or always when origin == 2.

        if (MintSharedPreferences.isDetectFiEnabled()) {
            MLog.i("com.lorlemex.data", "Starting Detect FI analysis");
            long currentTs = System.currentTimeMillis();
            long lastSuccessTs = MintSharedPreferences.getDetectFiLastSuccessTs();
            long lastStartTs = MintSharedPreferences.getDetectFiStartTs();

            if (lastSuccessTs == 0) { //no successful run recorded yet, so set up the blacklist prefs
                initPrefs();
            }

            // Example: with lastSuccessTs still 0 the first test passes, so a run starts if the
            // last start was more than 24 hours ago. After a success 10 days ago nothing runs
            // unless origin is 2.
            if ((currentTs - lastSuccessTs) > (1000L * 60 * 60 * 24 * 30) //30 days in ms
                    && (currentTs - lastStartTs) > (1000L * 60 * 60 * 24)) { //1 day in ms
                runDetectFiInBackground();
            } else if (origin == 2) {
                runDetectFiInBackground();
            }

        } else {
            MLog.i("com.lorlemex.data", "Not starting Detect FI because disabled by dynamic property");
        }


    }

    private static void runDetectFiInBackground() {
        // Any exception from the whole pipeline is caught and logged here. In that case the
        // success timestamp is not written, while the start timestamp already is.
        App.getDelegate().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    gatherTxns();
                } catch (Exception e) {
                    MLog.e("com.lorlemex.data", "Error detecting FI: ", e);
                }
            }
        });
    }

    public static void gatherTxns() {
        // The start is stamped before any work, so a run that fails is not retried by
        // checkDetectFi until a day has passed.
        MintSharedPreferences.setDetectFiStartTs(System.currentTimeMillis());
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setCategoriesIncluded(new long[] {2101L});
        // Integer.MAX_VALUE as the limit fetches every matching transaction. Only category id 2101
        // is included.
        TxnDao.TxnQueryResults getTxnsByCategory = TxnDao.getInstance().getTransactionsByFilter(filterSpec, Integer.MAX_VALUE);
        List<TxnRef> txnRefs = getTxnsByCategory.txnRefs;
        List<String> txnDescList = new ArrayList<>();
        List<String> originalTxnDescList = new ArrayList<>();

        for (TxnRef txnRef : txnRefs) {
            TxnDto txnDto = TxnDao.getInstance().getDto(txnRef);
            String txnDesc = txnDto.getDescription();
            String originalDesc = txnDto.getOrigDescription();
            // The two lists are filled in the same order, one entry per transaction, but
            // runAnalysis treats them independently.
            txnDescList.add(txnDesc);
            originalTxnDescList.add(originalDesc);
        }
        runAnalysis(txnDescList, originalTxnDescList);

        MLog.i("com.lorlemex.data", "Ending Detect FI analysis");

        // Reached only if runAnalysis returned normally, which restarts the 30-day window.
        MintSharedPreferences.setDetectFiLastSuccessTs(System.currentTimeMillis());

    }

    public static void runAnalysis(List<String> txnDescList, List<String> txnOriginalDescList) {
        // Sets drop duplicates, so many transactions from one payee become a single candidate
        // string.
        Set<String> txnDescSet = new HashSet<>();
        Set<String> txnOrigDescSet = new HashSet<>();
        List<String> accountNameList = new ArrayList<>();
        List<String> fiNameList = new ArrayList<>();
        Set<String> blWords = getBlackListWords();

        //clean txn's and remove blacklisted txns, then add remaining cleaned txns to appropriate set.
        for (String txnDesc : txnDescList) {
            txnDesc = cleanTxnDescString(txnDesc);
            if (!containsBlacklist(txnDesc, blWords)) {
                txnDescSet.add(txnDesc);
            }
        }

        for (String originalDesc : txnOriginalDescList) {
            originalDesc = cleanTxnOriginalDescString(originalDesc);
            if (!containsBlacklist(originalDesc, blWords)) {
                txnOrigDescSet.add(originalDesc);
            }
        }

        // Only bank and credit accounts count as already linked. Both their account names and
        // their FI names are collected for the similarity checks below.
        long[] accountTypes = {AccountDto.AccountType.BANK.toInt(), AccountDto.AccountType.CREDIT.toInt()};
        long[] accounts = AccountDao.getInstance().getAccountIdsByType(accountTypes);
        for (long id : accounts) {
            String accountName = AccountDao.getInstance().getAccountName(id);
            String fiName = AccountDao.getInstance().getAccountFiName(id);
            accountNameList.add(accountName);
            fiNameList.add(fiName);
        }

        //compare remaining txns with all accounts/fi's in the User's list of accounts

        //If txn has > 80% Jaro distance against a linked FI, remove the txn from potential lists
        List<String> toRemoveFromTxnDesc = new ArrayList<>();
        // getJaroWinklerDistance returns a similarity from 0 to 1, where 1 means identical. FI
        // names need above 0.8 and account names above 0.7 to count as already linked.
        for (String txnString : txnDescSet) {
            for (String fiName : fiNameList) {
                if (StringUtils.getJaroWinklerDistance(txnString, fiName) > 0.8) {
                    toRemoveFromTxnDesc.add(txnString);
                }
            }
        }

        for (String txnString : txnDescSet) {
            for (String accountName: accountNameList) {
                if (StringUtils.getJaroWinklerDistance(txnString, accountName) > 0.7) {
                    toRemoveFromTxnDesc.add(txnString);
                }
            }
        }

        // Strings are collected and removed only after the loops because removing from a HashSet
        // while iterating it would throw ConcurrentModificationException. A string queued several
        // times is removed once.
        txnDescSet.removeAll(toRemoveFromTxnDesc);

        List<String> toRemoveFromTxnOriginalDesc = new ArrayList<>();
        for (String txnOrigDesc : txnOrigDescSet) {
            for (String fiName : fiNameList) {
                if (StringUtils.getJaroWinklerDistance(txnOrigDesc, fiName) > 0.8) {
                    toRemoveFromTxnOriginalDesc.add(txnOrigDesc);
                }
            }
        }

        for (String txnOrigDesc : txnOrigDescSet) {
            for (String accountName : accountNameList) {
                if (StringUtils.getJaroWinklerDistance(txnOrigDesc, accountName) > 0.7) {
                    toRemoveFromTxnOriginalDesc.add(txnOrigDesc);
                }
            }
        }

        txnOrigDescSet.removeAll(toRemoveFromTxnOriginalDesc);

        // Both sets now hold only candidates that did not resemble any linked account.
        getPopularFis(txnDescSet, txnOrigDescSet);

    }

    private static void getPopularFis(Set<String> txnDescSet, Set<String> txnOrigDescSet) {
        //get popular fi's server call
        ResponseDto response = AccountService.getFis();
        // The response data is cast unchecked to a list of FiDto. A null list ends the run with no
        // report and no database change.
        List<FiDto> fiDtoList = (List<FiDto>) response.getData();

        if (fiDtoList != null) {
            //compare popular fis vs current set of txn's
            compareTxnsWithPopularFis(fiDtoList, txnDescSet, txnOrigDescSet);
        }
    }

    private static void compareTxnsWithPopularFis(List<FiDto> dtoList, Set<String> txnDescSet, Set<String> txnOrigDescSet) {
        Map<Long, FiDto> fisToShow = new HashMap<>();

        //txnDescSet comparison first
        ArrayList<String> toRemoveUnmatchedTxnDesc = new ArrayList<>();
        List<SuggestedFiDto> fisToAdd = new ArrayList<>();
        StringBuilder txnsStringBuilder = new StringBuilder();
        txnsStringBuilder.append("Popular FI's:\n");

        for (String txnDesc : txnDescSet) {
            for (FiDto dto : dtoList) {
                if (StringUtils.getJaroWinklerDistance(txnDesc, dto.getFiName()) >= 0.9) {
                    // Keyed by FI id, so several descriptions matching one FI yield a single
                    // suggestion. Cleaned descriptions need a similarity of at least 0.9.
                    fisToShow.put(dto.getFiId(), dto);
                    toRemoveUnmatchedTxnDesc.add(txnDesc);
                    addToStringBuilder(txnsStringBuilder, txnDesc, dto.getFiName());
                }
            }
        }

        txnDescSet.removeAll(toRemoveUnmatchedTxnDesc);

        //txnOrigDescSet comparison second
        ArrayList<String> toRemoveUnmatchedTxnOriginalDesc = new ArrayList<>();
        for (String txnOrigDesc : txnOrigDescSet) {
            for (FiDto dto : dtoList) {
                // Original descriptions use a looser threshold of 0.8. An FI already found through
                // the cleaned descriptions is not added or reported again.
                if (StringUtils.getJaroWinklerDistance(txnOrigDesc, dto.getFiName()) >= 0.8) {
                    toRemoveUnmatchedTxnOriginalDesc.add(txnOrigDesc);
                    if (!fisToShow.containsKey(dto.getFiId())) {
                        fisToShow.put(dto.getFiId(), dto);
                        addToStringBuilder(txnsStringBuilder, txnOrigDesc, dto.getFiName());
                    }
                }
            }
        }

        txnOrigDescSet.removeAll(toRemoveUnmatchedTxnOriginalDesc);

        // Every FI collected from either pass becomes a popular suggestion carrying the server's
        // id, name and credentials flag.
        for (Map.Entry<Long, FiDto> entry : fisToShow.entrySet()) {
            FiDto dto = entry.getValue();
            SuggestedFiDto suggestedDto = new SuggestedFiDto();
            suggestedDto.setId(dto.getFiId());
            suggestedDto.setFiName(dto.getFiName());
            suggestedDto.setIsPopular(true);
            suggestedDto.setProvideCredentials(dto.getProvideCredentials());
            fisToAdd.add(suggestedDto);
        }

        ArrayList<String> nonPopularList = new ArrayList<>();

        // When both sets still hold strings, only cleaned descriptions that closely match some
        // original description (0.9 or more) go on to the pattern search. A string is listed once
        // per original it matches.
        if (txnDescSet.size() > 0 && txnOrigDescSet.size() > 0) {

            // keep descriptions that closely match an original description
            for (String s : txnDescSet) {
                for (String s1 : txnOrigDescSet) {
                    if (StringUtils.getJaroWinklerDistance(s, s1) >= 0.9) {
                        nonPopularList.add(s);
                    }
                }
            }

            getNonPopularFis(nonPopularList, fisToAdd, txnsStringBuilder);
        } else {
            // If either set is empty, the remaining original descriptions are searched as they
            // are. This list may itself be empty.
            getNonPopularFis(new ArrayList<String>(txnOrigDescSet), fisToAdd, txnsStringBuilder);
        }
    }

    private static void getNonPopularFis(List<String> nonPopularFiList, List<SuggestedFiDto> fisToAdd, StringBuilder sb) {
        // An empty list skips the search but still posts the report and writes the popular
        // suggestions.
        if (nonPopularFiList != null && nonPopularFiList.size() > 0) {
            sb.append("Non Popular FI's:\n");
            for (String s : nonPopularFiList) {
                // One search request per candidate string, with 0 as the second argument.
                ResponseDto response = AccountService.queryByPattern(s, 0);
                if (response != null) {
                    FiSearchResults sr = (FiSearchResults) response.getData();
                    if (sr != null) {
                        List<FiDetailDto> commonList = sr.getCommonList();
                        List<FiDetailDto> fiList = sr.getFiList();
                        List<FiDetailDto> allFiList = new ArrayList<>();
                        // Results from the FI list come first, then those from the common list,
                        // and both feed one comparison.
                        if (fiList != null) {
                            allFiList.addAll(fiList);
                        } if (commonList != null) {
                            allFiList.addAll(commonList);
                        }
                        if (allFiList.size() > 0) {
                            compareWithNonPopularFis(allFiList, s, fisToAdd, sb);
                        }
                    }
                }
            }

            // Both branches end the same way: the report is posted, then the accumulated
            // suggestions replace the table.
            sendToGoogleDoc(sb);
            addSuggestedFisToDb(fisToAdd);
        } else {
            //crowd source txns
            sendToGoogleDoc(sb);
            addSuggestedFisToDb(fisToAdd);
        }
    }

    private static void compareWithNonPopularFis(List<FiDetailDto> dtoList, String s, List<SuggestedFiDto> fisToAdd, StringBuilder sb) {
        ArrayList<FiDetailDto> toBeAdded = new ArrayList<>();
        if (dtoList != null) {
            for (FiDetailDto dto : dtoList) {
                String fiName = dto.getFiName();
                // Only search results whose name scores at least 0.9 against the candidate become
                // non-popular suggestions.
                if (StringUtils.getJaroWinklerDistance(fiName, s) >= 0.9) {
                    addToStringBuilder(sb, s, fiName);
                    toBeAdded.add(dto);
                }
            }

            if (toBeAdded.size() > 0) {
                //add to suggested fi's
                for (FiDetailDto dto : toBeAdded) {
                    SuggestedFiDto sDto = new SuggestedFiDto();
                    sDto.setId(dto.getFiId());
                    sDto.setFiName(dto.getFiName());
                    sDto.setIsPopular(false);
                    sDto.setProvideCredentials(dto.getProvideCredentials());
                    fisToAdd.add(sDto);
                }
            }
        }

        // Writes the whole accumulated list, popular entries included, every time. Each later
        // write therefore replaces the table with a superset of the earlier one.
        addSuggestedFisToDb(fisToAdd);
    }

    private static void addSuggestedFisToDb(List<SuggestedFiDto> listDto) {
        if (listDto != null) {
            // The table is cleared first, so it ends up holding exactly listDto. An empty but
            // non-null list leaves it empty.
            SuggestedFiDao.getInstance().deleteAll();
            SuggestedFiDao.getInstance().replaceDtos(listDto, true);
        }
    }

    private static void sendToGoogleDoc(StringBuilder sb) {
        // Nothing is sent under unit tests. The endpoint and its three field ids are chosen by
        // build type.
        if (sb != null && !App.getDelegate().isUnitTest()) {
            String toSend = sb.toString();

            String DOC_URL;
            String ENTRY_ID_TXN;
            String ENTRY_ID_PLATFORM;
            String ENTRY_ID_USERID;

            if (App.getDelegate().isDebugBuild()) {
                DOC_URL = "https://docs.google.com/forms/d/DEBUG_FORM_ID_PLACEHOLDER/formResponse";
                ENTRY_ID_TXN = "entry.619819364";
                ENTRY_ID_PLATFORM = "entry.1684091704";
                ENTRY_ID_USERID = "entry.1820019590";
            } else {
                DOC_URL = "https://docs.google.com/forms/d/RELEASE_FORM_ID_PLACEHOLDER/formResponse";
                ENTRY_ID_TXN = "entry.455197957";
                ENTRY_ID_PLATFORM = "entry.1993841684";
                ENTRY_ID_USERID = "entry.2010144024";
            }

            Map<String, String> parameters = new HashMap<>();
            parameters.put(ENTRY_ID_TXN, toSend);
            parameters.put(ENTRY_ID_PLATFORM, "Android");
            // Sends the report text, the fixed platform value and the stored user id as form
            // fields.
            parameters.put(ENTRY_ID_USERID, String.valueOf(MintSharedPreferences.getUserId()));
            new SendToGoogleDocService().sendFeedbackToGoogleSpreadsheet(DOC_URL,parameters);
        }

    }

    private static boolean containsBlacklist(String s, Set<String> blWords) {
        for (String blWord: blWords) {
            // Matches in either direction, ignoring case. "ONLINE TRANSFER" is caught by "online",
            // and the short string "on" is caught because "online" contains it. An empty string is
            // contained in every word, so empty descriptions are always dropped.
            if (StringUtils.containsIgnoreCase(s, blWord) || StringUtils.containsIgnoreCase(blWord, s)) {
                return true;
            }
        }
        return false;
    }

    private static String cleanTxnDescString(String s) {
        // Splits on single spaces and drops every token that contains "des", "epay" or "ending",
        // ignoring case. For example "ACME DES:PMT Pending 123" becomes "ACME 123".
        String[] sArr = s.split(" ");

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sArr.length; ++i) {
            if (!StringUtils.containsIgnoreCase(sArr[i], "des") && !StringUtils.containsIgnoreCase(sArr[i], "epay") && !StringUtils.containsIgnoreCase(sArr[i], "ending")) {
                sb.append(sArr[i]);
                sb.append(" ");
            }
        }

        String toReturn = sb.toString();
        int length = toReturn.length();
        // Trims the trailing space added after the last kept token. If every token was dropped,
        // the result is the empty string.
        if (length > 0) {
            toReturn = toReturn.substring(0, length - 1);
        }
        return toReturn;
    }

    public static String cleanTxnOriginalDescString(String s) {
        String[] sArr = s.split(" ");
        // Descriptions with fewer than three tokens come back unchanged. Otherwise only the first
        // three tokens are considered.
        if (sArr.length >= 3) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; ++i) {
                // Drops tokens containing DES, ID, INDN or PAY, ignoring case. For example "ACME
                // BANK DES:PAYMENT ID:9" keeps "ACME BANK".
                if (!StringUtils.containsIgnoreCase(sArr[i], "DES") && !StringUtils.containsIgnoreCase(sArr[i], "ID") && !StringUtils.containsIgnoreCase(sArr[i], "INDN") && !StringUtils.containsIgnoreCase(sArr[i], "PAY")) {
                    sb.append(sArr[i]);
                    sb.append(" ");
                }
            }
            // remove last space
            if (sb.toString().length() > 0) {
                s = sb.substring(0, sb.toString().length() - 1);
            } else {
                s = sb.toString();
            }
        }

        return s;
    }

    public static void initPrefs() {
        SharedPreferences prefs = getDetectFiSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> blacklistWords = new HashSet<>();
        // Replaces any stored set, including words added through addToBlacklist. checkDetectFi
        // calls this on every check until a first success has been recorded.
        blacklistWords.addAll(Arrays.asList("payment to", "transfer from", "thank you", "transfer to", "redemption", "online banking confirmation", "online banking", "online"));
        editor.putStringSet("_blacklistWords", blacklistWords);
        // commit writes synchronously, so the blacklist is readable before the background analysis
        // starts.
        editor.commit();
    }

    public static void clearAllPrefs() {
        SharedPreferences prefs = getDetectFiSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // Also removes the blacklist set, so getBlackListWords returns null until initPrefs runs
        // again.
        editor.apply();
    }

    public static SharedPreferences getDetectFiSharedPrefs() {
        return App.getInstance().getSharedPreferences("com.lorlemex.data.service.detect_fi", Context.MODE_PRIVATE);
    }

    public static Set<String> getBlackListWords() {
        synchronized (LOCK) {
            // Returns null when the set has never been written.
            return getDetectFiSharedPrefs().getStringSet("_blacklistWords", null);
        }
    }

    public static void addToBlacklist(String name) {
        synchronized (LOCK) {
            SharedPreferences prefs = getDetectFiSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            Set<String> blWords = prefs.getStringSet("_blacklistWords", null);
            Set<String> blWordsToAdd = new HashSet<>();
            // The set returned by getStringSet must not be modified in place, so a new set is
            // built from it and stored. A duplicate name leaves the set unchanged.
            blWordsToAdd.addAll(blWords);
            blWordsToAdd.add(name);
            editor.putStringSet("_blacklistWords", blWordsToAdd);
            editor.commit();
        }
    }

    /**
     * Appends one report line per match, for example "txn is ACME so adding Acme Bank".
     */
    private static void addToStringBuilder(StringBuilder sb, String s, String fiName) {
        sb.append("txn is ");
        sb.append(s);
        sb.append(" so adding ");
        sb.append(fiName);
        sb.append("\n");
    }
}
