/*
 * Keeps bank and card transactions in the local database and converts them between server JSON,
 * TxnDto objects and table rows. verifyJson decides which server records are kept, fillFromJson
 * reads them, bindDto writes rows and fillFromCursor reads them back through the
 * transaction–category join. Light TxnRef entries (id, posting date, pending flag) are loaded for
 * each stored row with a readable date, while full DTOs are loaded on demand and held in a
 * 100-entry LRU cache. After a sync the cache and the merchant list are dropped, and registered
 * listeners get the date span of the changed rows. Query helpers turn FilterSpec filters into
 * id/amount cursors, totals and per-category or per-merchant spending sums.
 */
package com.lorlemex.data.mm.dao;

import android.content.ContentValues;

import androidx.collection.LruCache;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.db.TagJoin;
import com.lorlemex.data.db.TxnCatJoin;
import com.lorlemex.data.db.TxnSchema;
import com.lorlemex.data.db.TxnTagSchema;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.dto.AggMerchSpendingDto;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.TxnQueryHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxnDao extends AbstractDao<TxnDto> {

    /**
     * Column 0 is the transaction id and column 1 its amount; getRefsFromCursor reads the cursor
     * by these two positions, so their order must stay as it is.
     */
    static final String[] idAmtColumns = {
        "t.id",
        "t.amount",
    };

    private static final SimpleDateFormat sdfYmd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Month prefix only; getMonthDateString appends "01" to it to form a yyyyMMdd first-of-month
     * string that is compared against datePosted. It is formatted with the default locale.
     */
    private static final SimpleDateFormat sdfYm = new SimpleDateFormat("yyyyMM", Locale.getDefault());

    /**
     * Callback for code that wants to hear about synced transactions; notifyObservers calls update
     * on each registered listener, in registration order.
     */
    public static interface TxnUpdateListener {

        /**
         * @return the filter this listener is interested in
         */
        public FilterSpec getFilterSpec();

        /**
         * Called after a sync with the date range of the changed transactions.
         *
         * @param updateInfo
         *
         */
        public void update(TxnUpdateInfo updateInfo);
    }

    /**
     * Date range of the transactions changed by a sync.
     */
    public static class TxnUpdateInfo {
        /**
         * Earliest posting date among the new and updated transactions of a sync; endDate holds
         * the latest. onDatabaseSynced sets both together, so when one is non-null the other is
         * too.
         */
        Date startDate;
        Date endDate;

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

    }

    /**
     * At most 100 full DTOs keyed by transaction id; least recently used entries are dropped
     * first, and the whole cache is cleared after each sync so no stale copy survives.
     */
    private final LruCache<Long, TxnDto> txnCache;

    /**
     * Looks up the registered instance under DAO_LOCK, so concurrent callers cannot each create
     * and register their own; the first call builds one on the PFM database factory and adds it to
     * daoList.
     */
    public static TxnDao getInstance () {
        synchronized (DAO_LOCK) {
            TxnDao dao = (TxnDao) getDao(TxnDao.class);
            if (dao == null) {
                dao = new TxnDao(MintPFMDBFactory.createInstance());
                daoList.add(dao);
            }
            return dao;
        }
    }

    /**
     * Under unit tests a directly built instance also adds itself to daoList, so that getDao can
     * find it without going through getInstance.
     */
    public TxnDao(MintDBFactory dbFactory) {
        super(dbFactory);
        if (App.getDelegate().isUnitTest()) {
            daoList.add(this);
        }
        // LruCache calls create when get misses. A null result (no ref for the id, or nothing
        // loaded) is not stored, so the next get tries to load again.
        txnCache = new LruCache<Long, TxnDto>(100) {
            @Override
            public TxnDto create(Long key) {
                // Not found in cache: create a new one and return it.
                TxnDto result = null;
                // Resolves the id to its ref first; only ids that loadRefs or a sync registered
                // can be loaded into the cache.
                AbstractDtoRef<TxnDto> r = TxnDao.this.get(key.longValue());
                if (r != null) {
                    result = TxnDao.this.loadDto(r);
                }
                return result;
            }
        };
    }

    /**
     * Builds refs from the plain transaction table rather than the join, reading only id,
     * datePosted and pending, so no full DTO is loaded at start.
     */
    @Override
    public void loadRefs() {

        Schema sInsTxn = getInsertSchema();

        String[] sOutputTxn = new String[] {
                "id",
                "datePosted",
                "pending",
            };

        // No cursor means no refs are registered and the method returns quietly.
        MintCursor crsr = getDB().query(sInsTxn.getName(),  sOutputTxn, null);
        if (crsr == null) {
            return;
        }
        if (crsr.moveToFirst()) {
            do {
                long id = crsr.getLong(0);
                String strPosted = crsr.getString(1);
                Date dtPosted = MintFormatUtils.parseDateFromString(strPosted);
                // Rows whose date text does not parse are logged and get no ref, so they stay
                // invisible to lookups by id; verifyJson keeps such rows out in the first place.
                if (dtPosted == null) {
                    Log.w("com.lorlemex.data", "Attempt to load txn with bad date: " + strPosted);
                } else {
                    boolean pending = crsr.getBoolean(2);
                    TxnRef ref = new TxnRef(id, dtPosted, pending);
                    ref.clearNew();
                    put(id, ref);
                }
            }
            while (crsr.moveToNext());
        }

        crsr.close();
    }

    @Override
    protected Schema getInsertSchema() {
        return TxnSchema.getInstance();
    }

    @Override
    protected Schema getQuerySchema() {
        return TxnCatJoin.getInstance();
    }

    /**
     * The id is built from the JSON's local id together with the transaction type; when the "type"
     * key is absent, the value of "isBankCc" is parsed in its place.
     */
    @Override
    public long getDtoIdFromJson(JSONObject json) throws JSONException {
        long localId = json.getLong("id");
        String type = getPropertyCheckNull(json, "type");
        if (type == null) {
            type = getPropertyCheckNull(json, "isBankCc");
        }
        return TxnDto.buildId(localId, TxnDto.parseTxnType(type));
    }

    @Override
    public TxnDto createDto() {
        return new TxnDto();
    }

    @Override
    protected TxnRef createRef(long id, TxnDto dto) {
        return new TxnRef(id, dto);
    }

    @Override
    protected String getUserDataKey() {
        return "transactions";
    }

    /**
     * Column positions follow the TxnCatJoin layout and are the same indices that bindDto writes,
     * so a field moved in one method must move in the other. Category name, family and parent id
     * come from the join's own index constants.
     */
    @Override
    protected TxnDto fillFromCursor(MintCursor crsr) {

        TxnDto dto = new TxnDto();
        long txnId = crsr.getLong(0);
        dto.setId(txnId);
        dto.setAccountId(crsr.getLong(1));
        // An empty stored description is shown as the blank-merchant text; bindDto turns that text
        // back into an empty string when feature 5 is supported.
        dto.setDescription(getDescFromCursor(crsr, 2));
        dto.setAmount(crsr.getCurrency(3));
        dto.setPercentage(new BigDecimal(crsr.getDouble(20)));
        dto.setCategoryId(crsr.getLong(4));
        dto.setDatePosted(MintFormatUtils.parseDateFromString(crsr.getString(6)));
        dto.setOriginalDatePosted(MintFormatUtils.parseDateFromString(crsr.getString(10)));
        dto.setInferredCategoryId(crsr.getLong(12));
        dto.setOrigDescription(crsr.getString(13));
        dto.setCategoryName(crsr.getString(TxnCatJoin.idxCatName));
        dto.setIsPercent(crsr.getBoolean(21));
        dto.setPending(crsr.getBoolean(5));
        // Only a family value of 1 means BUSINESS; 0, null (read as 0) or any other number gives
        // PERSONAL.
        if (crsr.getInt(TxnCatJoin.idxCatFamily) == 1) {
            dto.setCategoryFamily(CategoryDto.CategoryFamily.BUSINESS);
        } else {
            dto.setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        }
        dto.setUserNote(crsr.getString(11));
        dto.setManualTxnType(crsr.getInt(14));
        dto.setLatitude(crsr.getLocation(15));
        dto.setLongitude(crsr.getLocation(16));
        dto.setAccuracy(crsr.getInt(17));
        // Columns 18, 19 and 23 may be NULL; the setters are skipped then, so the DTO keeps its
        // defaults instead of getting false or 0.
        if (!crsr.isNull(18)) {
            dto.setSplitParent(crsr.getBoolean(18));
        }
        if (!crsr.isNull(19)) {
            dto.setSplitParentId(crsr.getLong(19));
        }
        // Tags live in a separate link table, so each loaded transaction costs one extra query.
        dto.setTagIds(getTagIds(txnId));
        dto.setParentCategoryId(crsr.getLong(TxnCatJoin.idxParentId));
        dto.setIsLinkedToRule(crsr.getBoolean(22));
        if (!crsr.isNull(23)) {
            dto.setDescriptionRuleId(crsr.getLong(23));
        }
        dto.setMintDescription(crsr.getString(24));
        return dto;
    }

    /**
     * Returns null rather than an empty array when the transaction has no tags, the same
     * convention fillFromJson uses; the array is sized from getCount and filled in cursor order.
     */
    private long[] getTagIds(long txnId) {

        MintCursor crsr = getDB().query(TagJoin.getInstance(), "tu.txnId=" + txnId);
        int count = crsr.getCount();
        long[] tagIds = null;
        if (count == 0) {
            tagIds = null;
        } else {
            tagIds = new long[count];
            int i = 0;
            if (crsr.moveToFirst()) {
                do {
                    tagIds[i++] = crsr.getLong(0);
                } while (crsr.moveToNext());
            }
        }

        crsr.close();
        return tagIds;
    }

    /**
     * Replaces the tag links wholesale: every existing link row for the transaction is deleted
     * first, then one row is inserted per tag. A null tag array therefore just clears the links.
     */
    private void saveTagIds(TxnDto dto) {

        long txnId = dto.getId();
        TxnTagSchema sTxnTag = TxnTagSchema.getInstance();
        MintDB db = getDB();
        String where = "txnId=" + txnId;
        db.delete(sTxnTag.getName(), where);
        long[] tagIds = dto.getTagIds();
        if (tagIds != null) {
            // One ContentValues is reused: txnId stays fixed and each loop pass overwrites only
            // tagId before inserting.
            ContentValues cvTag = new ContentValues();
            cvTag.put("txnId", txnId);
            for (long next : tagIds) {
                cvTag.put("tagId", next);
                db.insert(sTxnTag.getName(), null, cvTag);
            }
        }

    }

    /**
     * Binds the 25 columns by the same positions fillFromCursor reads.
     */
    @Override
    protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<TxnDto> ref, TxnDto dto) {
        stmt.bindLong(0, dto.getId());
        stmt.bindLong(1, dto.getAccountId());
        // When feature 5 is supported, the display text for a blank merchant is stored as an empty
        // string, so the round trip through getDescFromCursor yields the same text again.
        if (App.getDelegate().supports(5) && (dto.getDescription().equalsIgnoreCase(App.getInstance().getString(R.string.mint_blank_merchant)))) {
            stmt.bindString(2, "");
        } else {
            stmt.bindString(2, dto.getDescription());
        }
        stmt.bindCurrency(3, dto.getAmount());
        stmt.bindLong(4, dto.getCategoryId());
        stmt.bindString(6, MintFormatUtils.formatDateForDB(dto.getDatePosted()));
        stmt.bindBoolean(5, dto.isPending());
        stmt.bindBoolean(7, dto.isDuplicate());
        stmt.bindBoolean(8, dto.isCategory());
        stmt.bindBoolean(9, dto.isMerchant());
        stmt.bindString(10, MintFormatUtils.formatDateForDB(dto.getOriginalDatePosted()));
        stmt.bindString(11, dto.getUserNote());
        stmt.bindLong(12, dto.getInferredCategoryId());
        stmt.bindString(13, dto.getOrigDescription());
        stmt.bindLong(14, dto.getManualTxnType());
        stmt.bindLocation(15, dto.getLatitude());
        stmt.bindLocation(16, dto.getLongitude());
        stmt.bindLong(17, dto.getAccuracy());
        stmt.bindBoolean(18, dto.isSplitParent());
        stmt.bindLong(19, dto.getSplitParentId());
        stmt.bindDouble(20, dto.getPercentage().doubleValue());
        stmt.bindBoolean(21, dto.isPercent());
        stmt.bindBoolean(22, dto.getIsLinkedToRule());
        // Position 23 is bound only when a description rule id is set.
        if (dto.getTransactionDescriptionRuleId() != null) {
            stmt.bindLong(23, dto.getTransactionDescriptionRuleId());
        }
        stmt.bindString(24, dto.getMintDescription());
        // The tag link rows are written here, as a side effect of binding, through saveTagIds.
        saveTagIds(dto);
    }

    /**
     * Each setter returns true when it changed the value, and changed collects these results so
     * the caller learns whether the record differs from what was stored. Keys read with getString,
     * getLong, getDouble, getBoolean or getJSONArray are required and throw JSONException when
     * missing; keys read through getPropertyCheckNull are optional and leave the field untouched
     * when absent.
     */
    @Override
    protected boolean fillFromJson(TxnDto dto, JSONObject json) throws JSONException {

        boolean changed = dto.setAccountId(json.getLong("accountId"));
        if (dto.setDescription(json.getString("description"))) {
            changed = true;
        }

        // The original description comes from "yodDesc", or from "origDesc" when that key is
        // absent; with neither present the stored value is kept.
        String yodDesc = getPropertyCheckNull(json, "yodDesc");
        if (yodDesc == null) {
            yodDesc = getPropertyCheckNull(json, "origDesc");
        }
        if (yodDesc != null) {
            if (dto.setOrigDescription(yodDesc)) {
                changed = true;
            }
        }

        if (dto.setAmount(new BigDecimal(json.getDouble("amount")))) {
            changed = true;
        }
        // A missing or non-numeric "percent" makes getDouble throw; the exception is caught and
        // the transaction counts as 100 percent.
        double percent = 100;
        try{
            percent = json.getDouble("percent");
        }catch(JSONException jsonEx){
            // No percent split amount sent.
            // Continue with 100%
        }
        if (dto.setPercentage(new BigDecimal(percent))) {
            changed = true;
        }
        if (dto.setCategoryId(json.getLong("categoryId"))) {
            changed = true;
        }
        if (dto.setInferredCategoryId(json.getLong("inferredCategoryId"))) {
            changed = true;
        }

        if (dto.setDatePosted(MintFormatUtils.parseDateFromString(json.getString("datePostedString")))) {
            changed = true;
        }
        // XML special symbols are stripped from the note before it is compared and stored.
        if (dto.setUserNote(DataUtils.removeXmlSpecialSymbols(json.getString("userNote")))) {
            changed = true;
        }
        if (dto.setOriginalDatePosted(MintFormatUtils.parseDateFromString(json.getString("originalDatePostedString")))) {
            changed = true;
        }

        String value;
        boolean boolVal = false;
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other text,
        // such as "1" or "yes", sets the flag to false.
        value = getPropertyCheckNull(json, "mReport");
        if (value != null) {
            boolVal = Boolean.parseBoolean(value);
            if (dto.setMerchant(boolVal)) {
                changed = true;
            }
        }
        value = getPropertyCheckNull(json, "cReport");
        if (value != null) {
            boolVal = Boolean.parseBoolean(value);
            if (dto.setCategory(boolVal)) {
                changed = true;
            }
        }

        if (dto.setSoftDeleted(getBoolProperty(json, "isSoftDeleted"))) {
            changed = true;
        }

        if (dto.setPending(json.getBoolean("pending"))) {
            changed = true;
        }

        if (dto.setDuplicate(json.getBoolean("duplicate"))) {
            changed = true;
        }

        if (dto.setDescription(json.getString("description"))) {
            changed = true;
        }

        // A blank type string leaves the manual type unchanged; a non-numeric one makes
        // Integer.parseInt throw NumberFormatException rather than JSONException.
        String mtValue = json.getString("manualTransactionType");

        if (mtValue != null && mtValue.trim().length() != 0) {
            if (dto.setManualTxnType(Integer.parseInt(mtValue))) {
                changed = true;
            }
        }

        // Location values arrive as text and are parsed through double; a key whose value is null
        // is skipped.
        String floatValue = getProperty(json, "latitude");
        if (floatValue != null) {
            if (dto.setLatitude(new BigDecimal(Double.parseDouble(floatValue)))) {
                changed = true;
            }
        }
        floatValue = getProperty(json, "longitude");
        if (floatValue != null) {
            if (dto.setLongitude(new BigDecimal(Double.parseDouble(floatValue)))) {
                changed = true;
            }
        }
        // The accuracy is truncated toward zero by the int cast, so "12.9" is stored as 12.
        floatValue = getProperty(json, "horizAccuracy");
        if (floatValue != null) {
            if (dto.setAccuracy((int)Double.parseDouble(floatValue))) {
                changed = true;
            }
        }

        if (dto.setSplitParent(getBoolProperty(json, "isParent"))) {
            changed = true;
        }

        String strParentId = getPropertyCheckNull(json, "parentId");
        if (strParentId != null) {
            if (dto.setSplitParentId(Long.parseLong(strParentId))) {
                changed = true;
            }
        }

        getPropertyCheckNull(json, "isPercent");

        if (dto.setIsPercent(getBoolProperty(json, "isPercent"))) {
            changed = true;
        }

        // Read once and reused below, since the link flag also decides whether the rule id
        // survives.
        boolean isLinkedToRule = getBoolProperty(json, "isLinkedToRule");
        if (dto.setIsLinkedToRule(isLinkedToRule)) {
            changed = true;
        }

        String descRuleIdStr = getPropertyCheckNull(json, "transactionDescriptionRuleId");
        if (descRuleIdStr != null) {
            if (dto.setDescriptionRuleId(Long.parseLong(descRuleIdStr))) {
                changed = true;
            }
        }

        // Runs after the rule id from the JSON has been applied, so when the transaction is not
        // linked to a rule the final rule id is always null, whatever the JSON sent.
        if (!isLinkedToRule && dto.setDescriptionRuleId(null)) {
            changed = true;
        }

        String mintBaseDesc = getPropertyCheckNull(json, "mintDescription");
        if (mintBaseDesc != null && dto.setMintDescription(mintBaseDesc)) {
            changed = true;
        }

        // An empty array gives null tags, matching getTagIds, so a stored transaction without tags
        // compares equal to an incoming one without tags.
        JSONArray array = json.getJSONArray("tags");
        int count = array == null ? 0 : array.length();
        long[] tags = null;
        if (count != 0) {
            tags = new long[count];
            for (int i = 0; i < count; ++i) {
                tags[i] = array.getLong(i);
            }
        }
        if (dto.setTagIds(tags)) {
            changed = true;
        }

        return changed;

    }
    /**
     * Rejects records flagged as duplicates, and soft-deleted ones unless they are split parents;
     * for example isSoftDeleted true with isParent true is kept, with isParent false it is
     * dropped.
     */
    @Override
    public boolean verifyJson(JSONObject json) throws JSONException {
        if (getBoolProperty(json, "duplicate")) {
            return false;
        }

        if (getBoolProperty(json, "isSoftDeleted") && !getBoolProperty(json, "isParent")) {
            return false;
        }

        // Skip transactions without a valid posting date.
        if (MintFormatUtils.parseDateFromString(json.getString("datePostedString")) == null) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean copyDto(TxnDto dst, TxnDto src) {
        boolean changed = false;
        if ((src == null) || (dst == null)) {
            return false;
        }

        changed |= src.setFlags(dst.getFlags());
        changed |= src.setAccountId(dst.getAccountId());
        changed |= src.setDescription(dst.getDescription());
        changed |= src.setOrigDescription(dst.getOrigDescription());
        changed |= src.setAmount(dst.getAmount());
        changed |= src.setPercentage(dst.getPercentage());
        changed |= src.setCategoryId(dst.getCategoryId());
        changed |= src.setInferredCategoryId(dst.getInferredCategoryId());
        changed |= src.setDatePosted(dst.getDatePosted());
        changed |= src.setUserNote(dst.getUserNote());
        changed |= src.setOriginalDatePosted(dst.getOriginalDatePosted());
        changed |= src.setDescription(dst.getDescription());
        changed |= src.setLatitude(dst.getLatitude());
        changed |= src.setLongitude(dst.getLongitude());
        changed |= src.setAccuracy(dst.getAccuracy());
        changed |= src.setSplitParentId(dst.getSplitParentId());
        changed |= src.setTagIds(dst.getTagIds());
        changed |= src.setCategoryName(dst.getCategoryName());
        changed |= src.setIsLinkedToRule(dst.getIsLinkedToRule());
        changed |= src.setDescriptionRuleId(dst.getTransactionDescriptionRuleId());
        changed |= src.setMintDescription(dst.getMintDescription());
        return changed;
    }

    /**
     * Drops the merchant list and all cached DTOs so later reads reload from the database, then
     * scans new and updated refs for the earliest and latest posting dates. Refs whose
     * getDtoOrNull gives null and DTOs without a date are skipped. For dates on the 3rd, 10th and
     * 1st of one month the listeners get start 1st and end 10th; if no date was found, no one is
     * notified.
     */
    @Override
    protected void onDatabaseSynced (MintDB db,
        List<AbstractDtoRef<TxnDto>> newRefs, List<AbstractDtoRef<TxnDto>> updatedRefs) {
        allMerchants = null;
        txnCache.evictAll();
        Date oldestDate = null;
        Date newestDate = null;
        if (newRefs != null) {
            for (AbstractDtoRef<TxnDto> r : newRefs) {
                TxnDto txn = r.getDtoOrNull();
                if (txn != null) {
                    Date dt = txn.getDatePosted();
                    if (dt != null) {
                        if ((oldestDate == null) || oldestDate.after(dt)) {
                            oldestDate = dt;
                        }
                        if ((newestDate == null) || newestDate.before(dt)) {
                            newestDate = dt;
                        }
                    }
                }
            }
        }
        if (updatedRefs != null) {
            for (AbstractDtoRef<TxnDto> r : updatedRefs) {
                TxnDto txn = r.getDtoOrNull();
                if (txn != null) {
                    Date dt = txn.getDatePosted();
                    if (dt != null) {
                        if ((oldestDate == null) || oldestDate.after(dt)) {
                            oldestDate = dt;
                        }
                        if ((newestDate == null) || newestDate.before(dt)) {
                            newestDate = dt;
                        }
                    }
                }
            }
        }
        if (oldestDate != null) {
            TxnUpdateInfo cbInfo = new TxnUpdateInfo();
            cbInfo.setStartDate(oldestDate);
            cbInfo.setEndDate(newestDate);
            notifyObservers(cbInfo);
        }
    }

    @Override
    public List<TxnDto> getAllDtos() {
        // Don't load all transactions into memory at once!
        throw new IllegalStateException("Don't load all transactions into memory at once! Use getAllRefs instead.");
    }

    /**
     * Lazily built, sorted merchant names; set back to null after each sync so the next
     * getAllMerchants call rebuilds the list.
     */
    private List<String> allMerchants;
    /**
     * Created on the first register call; a listener registered twice is notified twice, and
     * unregister removes one occurrence, the earliest.
     */
    private List<TxnUpdateListener> listeners;
    private int numLoaded = 0;
    private int getCount = 0;

    // Returns the cached dto, loading and caching it on a miss.
    @Override
    public TxnDto getDto (AbstractDtoRef<TxnDto> ref) {
        // txnCache.get already runs create on a miss, so the explicit load below is reached only
        // when that returned no DTO.
        Long id = ref.getId();
        TxnDto dto = txnCache.get(id);
        if (dto == null) {
            dto = loadDto (ref);
            if (dto != null) {
                txnCache.put(id, dto);
            }
        }
        return dto;
    }

    public void register(TxnUpdateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<TxnUpdateListener>();
        }
        listeners.add(listener);
    }

    public void unregister(TxnUpdateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls listeners synchronously on the caller's thread, in registration order; with no
     * listener ever registered it does nothing.
     */
    public void notifyObservers(TxnUpdateInfo cbInfo) {

        if (listeners != null) {
            for (TxnUpdateListener list : listeners) {
                list.update(cbInfo);
            }
        }
    }

    public TxnQueryResults getAllManualTransactions () {
        // Manual transactions are those with a positive manualTransactionType that are not split;
        // a limit of 0 returns every match.
        return getRefsFromCursor(queryIds("manualTransactionType>0 AND isSplit=0"), 0);
    }

    /**
     * Before the base class stores the new DTO, its latitude, longitude and accuracy are replaced
     * by those of the stored copy; when no stored copy is found the DTO is kept as given.
     */
    @Override
    // Keep the location data of the stored transaction
    public boolean replaceDto (TxnDto dto) {
        TxnDto oldDto = getDto(dto.getId());
        if (oldDto != null) {
            dto.setLatitude(oldDto.getLatitude());
            dto.setLongitude(oldDto.getLongitude());
            dto.setAccuracy(oldDto.getAccuracy());
        }
        return super.replaceDto(dto);
    }
    
    /**
     * Returns the cached list object itself, so every caller shares one list until the next sync
     * clears it.
     */
    public List<String> getAllMerchants () {
        if (allMerchants != null) {
            return allMerchants;
        }
        allMerchants = new ArrayList<String>();
        String[] columns = new String[] {"description"};
        // The leading true asks for distinct rows, but distinctness applies to the raw stored
        // text; after unescaping and blank-merchant substitution two different rows can still show
        // the same name.
        MintCursor crsr = getDB().query(true, "transaction_bankcc", columns, null, null, null, null, null, null);
        if (crsr != null) {
            if (crsr.moveToFirst()) {
                do {
                    allMerchants.add(getDescFromCursor(crsr, 0));
                } while (crsr.moveToNext());
            }

            crsr.close();
        }
        // Natural String order, which is case-sensitive: capitals sort before lower-case letters.
        Collections.sort(allMerchants);
        return allMerchants;
    }
    
    /**
     * The FilterSpec becomes the WHERE text, and its sorting value is passed through queryIds'
     * last parameter to the database query. The limit is applied afterwards by getRefsFromCursor,
     * where 0 or less means no limit.
     */
    public TxnQueryResults getTransactionsByFilter (FilterSpec filterSpec, int limit) {

        String query = TxnQueryHelper.buildQueryString(filterSpec);
        return getRefsFromCursor(queryIds (query, null, null, null, filterSpec.getSorting()), limit);

    }

    /**
     * Null or empty input gives null rather than an empty result; null ids in the list are
     * skipped. Amounts come from the full DTOs, loaded through the shared instance and its cache,
     * so for amounts -20 and 50 totalAmount is 30 and activityAmount is 70.
     */
    public TxnQueryResults getTxnQueryResultsForIds(List<Long> resultIds) {

        if ((resultIds == null) || (resultIds.size()<= 0)) {
            return null;
        }

        TxnQueryResults results = new TxnQueryResults();
        results.txnRefs = new ArrayList<TxnRef>();
        for (Long id : resultIds) {
            if (id != null) {
                TxnDao dao = TxnDao.getInstance();
                TxnDto txnDTO = dao.getDto(id.longValue());
                double amount = txnDTO.getAmount().doubleValue();
                results.txnRefs.add((TxnRef) dao.getRef(id.longValue()));
                results.totalAmount += amount;
                results.activityAmount += Math.abs(amount);
            }
        }
        
        return results;
    }

    
    /**
     * Runs a COUNT over the transaction–category join with the same WHERE text
     * getTransactionsByFilter builds; a null cursor or an empty result gives 0.
     */
    public int getTransactionCount(FilterSpec filterSpec) {
        TxnCatJoin txnCatJoin = TxnCatJoin.getInstance();
        String query = TxnQueryHelper.buildQueryString(filterSpec);
        MintCursor cursor = getDB().query(txnCatJoin.getName(), MintDB.COLUMN_COUNT, query);
        if (cursor !=null) {
            cursor.moveToFirst();
            int count = 0;
            if (cursor.getCount() > 0) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        } else {
            return 0;
        }
    }

    public TxnQueryResults getSplitChildren(long parentTxnId) {
        // Children store their parent's server id, so the local id passed in is converted with
        // TxnDto.getServerId before matching.
        return getRefsFromCursor(queryIds("t.splitParentId=" + TxnDto.getServerId(parentTxnId)), 0);
    }

    /**
     * Reads id and amount rows into refs and running totals: totalAmount is the signed sum and
     * activityAmount the sum of absolute values.
     */
    protected TxnQueryResults getRefsFromCursor(MintCursor crsr, int limit) {

        if (crsr == null) {
            return null;
        }

        int count = crsr.getCount();
        // A limit of 0 or less, or one at least the row count, means all rows. With limit 3 and 10
        // rows, the loop reads a row, then decrements the limit to 2, 1 and 0, stopping after
        // exactly three rows.
        if ((limit <= 0) || (limit >= count)) {
            limit = count;
        }
        TxnQueryResults results = new TxnQueryResults();
        results.txnRefs = new ArrayList<TxnRef>(limit);

        if (crsr.moveToFirst()) {
            do {
                long id = crsr.getLong(0);
                TxnRef txnRef = (TxnRef) get(id);
                // An id with no registered ref is logged and left out, but it still uses up one
                // step of the limit and its amount is not counted.
                if (txnRef != null) {
                    BigDecimal txnAmount = crsr.getCurrency(1);
                    results.txnRefs.add(txnRef);
                    results.totalAmount += txnAmount.doubleValue();
                    results.activityAmount += Math.abs(txnAmount.doubleValue());
                } else {
                    Log.w("com.lorlemex.data", getClass().getSimpleName() + " unable to find DtoRef for " + id);
                }
            } while (--limit > 0 && crsr.moveToNext());
        }

        crsr.close();
        return results;

    }

    /**
     * Non-distinct query over the join returning only the idAmtColumns pair, which is what
     * getRefsFromCursor expects.
     */
    public MintCursor queryIds (String selection) {
        return queryIds (selection, null, null, null, null);
    }

    public MintCursor queryIds (String selection, String[] selectionArgs, String groupBy, String having, String limit) {
        TxnCatJoin txnCatJoin = TxnCatJoin.getInstance();

        return getDB().query(false, txnCatJoin.getName(), idAmtColumns, selection, selectionArgs, groupBy, having, limit, null);
    }

    /**
     * Same join as TxnCatJoin but with a narrower column list, in the order getAggCatSpending
     * reads: category id at 0, amount at 1, category type at 2, category family at 3.
     */
    private static class AggCatJoin extends TxnCatJoin {
        private static AggCatJoin instance;
        private static final String[] aggCatColumns =  {
            "t.categoryId", 
            "t.amount",
            "c.type",
            "c.categoryFamily"
        };

        public static AggCatJoin getInstance() {
            if (instance == null) {
                instance = new AggCatJoin();
            }
            return instance;
        }

        @Override
        public String[] getColumnNames() {
            return aggCatColumns;
        }

        /**
         * Lists amount as the encrypted column of this join; built once and shared by every
         * caller.
         */
        private static Set<String> encryptedSet;
        @Override
        public Set<String> getEncryptedSet() {
            if (encryptedSet == null) {
                encryptedSet = new HashSet<String>();
                encryptedSet.add("amount");
            }
            return encryptedSet;
        }

    }

    /**
     * Join variant returning only amount at 0 and description at 1, the positions
     * getAggMerchSpending reads; both columns are listed as encrypted.
     */
    private static class AggMerchJoin extends TxnCatJoin {
        private static AggMerchJoin instance;
        private static final String[] aggMerchColumns =  {
            "t.amount",
            "t.description",
        };

        public static AggMerchJoin getInstance() {
            if (instance == null) {
                instance = new AggMerchJoin();
            }
            return instance;
        }

        @Override
        public String[] getColumnNames() {
            return aggMerchColumns;
        }

        private Set<String> encryptedSet;
        @Override
        public Set<String> getEncryptedSet() {
            if (encryptedSet == null) {
                encryptedSet = new HashSet<String>();
                encryptedSet.add("amount");
                encryptedSet.add("description");
            }
            return encryptedSet;
        }
    }
    
    /**
     * Sums spending per category. The WHERE text always excludes duplicates, keeps
     * category-reportable rows and skips category 40. Without a filter it also drops split rows
     * and limits dates to the current month, from its first day up to, not including, next month's
     * first day. With a filter whose text is empty, the trailing " AND " (five characters) is cut
     * so the clause stays valid.
     */
    public List<AggCatSpendingDto> getAggCatSpending (FilterSpec filterSpec, boolean fold) {
        StringBuilder sb = new StringBuilder();
        sb.append("duplicate").append("=0 AND ")
            .append("isCategory").append("=1 AND ")
            .append("categoryId").append("!=40 AND ");
        if (filterSpec == null) {
            sb.append("isSplit").append("=0 AND ")
                .append("datePosted").append(">=").append(getThisMonthDateString()).append(" AND ")
                .append("datePosted").append("<").append(getNextMonthDateString());
        } else {
            String filters = TxnQueryHelper.buildQueryString(filterSpec);
            if (filters != null && filters.length() > 0) {
                sb.append(filters);
            } else {
                sb.setLength(sb.length() - " AND ".length());
            }
        }
        AggCatJoin txnCatJoin = AggCatJoin.getInstance();
        MintCursor crsr = getDB().query(txnCatJoin, sb.toString());
        Map<Long, AggCatSpendingDto> map = new HashMap<Long, AggCatSpendingDto>();
        if (crsr != null) {
            if (crsr.moveToFirst()) {
                CategoryDao catDao = CategoryDao.getInstance();
                do {
                    long catId = crsr.getLong(0);
                    CategoryDto catDTO = catDao.getDto(catId);
                    // Categories missing from the category DAO, or fully excluded, are skipped.
                    if (catDTO != null && !catDTO.isExcludedCompletely()) {
                        // With fold set, a sub-category is summed under its top-level parent; if
                        // that parent is fully excluded, the continue in this do-while still runs
                        // moveToNext, so the row is skipped without ending the loop.
                        if (fold && !catDTO.isL1()) {
                            catDTO = catDao.getL1CategoryForId(catId);
                            if (catDTO.isExcludedCompletely())
                                continue;
                            catId = catDTO.getId();
                        }
                        AggCatSpendingDto aggCatSpendingDTO = map.get(catId);
                        // Type and family come from the first row seen for an id; type 0 means
                        // EXPENSE and anything else INCOME, family 1 means BUSINESS. When folding,
                        // that first row belongs to whichever sub-category appeared first.
                        if (aggCatSpendingDTO == null) {
                            CategoryDto.CategoryType catType;
                            if (crsr.getInt(2)==0) {
                                catType = CategoryDto.CategoryType.EXPENSE;
                            } else {
                                catType = CategoryDto.CategoryType.INCOME;
                            }
                            int catFamily = crsr.getInt(3);
                            aggCatSpendingDTO = new AggCatSpendingDto();
                            aggCatSpendingDTO.setCategoryId(catId);
                            aggCatSpendingDTO.setCategoryName(catDTO.getCategoryName());
                            aggCatSpendingDTO.setCategoryType(catType);
                            aggCatSpendingDTO.setCategoryFamily(catFamily==1 ? CategoryDto.CategoryFamily.BUSINESS : CategoryDto.CategoryFamily.PERSONAL);
                            map.put(catId, aggCatSpendingDTO);
                        }
                        aggCatSpendingDTO.addAmount(crsr.getCurrency(1));

                    }

                } while (crsr.moveToNext());

            }

            crsr.close();
        }
        // The result is sorted by AggCatSpendingDto's own ordering.
        List<AggCatSpendingDto> aggCategories = new ArrayList<AggCatSpendingDto>(map.values());
        Collections.sort(aggCategories);
        return aggCategories;
    }

    /**
     * Sums spending per merchant with the same WHERE rules as getAggCatSpending, except that rows
     * must be merchant-reportable. Rows are grouped by the displayed name from getDescFromCursor,
     * so empty descriptions all fall under the blank-merchant text, and raw names that unescape to
     * the same text share one total.
     */
    public List<AggMerchSpendingDto> getAggMerchSpending (FilterSpec filterSpec) {

        StringBuilder sb = new StringBuilder();
        sb
            .append("duplicate").append("=0 AND ")
            .append("isMerchant").append("=1 AND ")
            .append("categoryId").append("!=40 AND ");
        if (filterSpec == null) {
            sb
                .append("isSplit").append("=0 AND ")
                .append("datePosted").append(">=").append(getThisMonthDateString()).append(" AND ")
                .append("datePosted").append("<").append(getNextMonthDateString());
        } else {
            String filters = TxnQueryHelper.buildQueryString(filterSpec);
            if (filters != null && filters.length() > 0) {
                sb.append(filters);
            } else {
                sb.setLength(sb.length() - " AND ".length());
            }
        }
        AggMerchJoin txnCatJoin = AggMerchJoin.getInstance();
        MintCursor crsr = getDB().query(txnCatJoin, sb.toString());
        Map<String, AggMerchSpendingDto> map = new HashMap<String, AggMerchSpendingDto>();
        if (crsr != null) {
            if (crsr.moveToFirst()) {
                do {
                    String str = getDescFromCursor(crsr, 1);
                    AggMerchSpendingDto aggMerchSpendingDTO = map.get(str);
                    if (aggMerchSpendingDTO == null) {
                        aggMerchSpendingDTO = new AggMerchSpendingDto();
                        aggMerchSpendingDTO.setMerchantName(str);
                        map.put(str, aggMerchSpendingDTO);
                    }
                    aggMerchSpendingDTO.addAmount(crsr.getCurrency(0));

                } while (crsr.moveToNext());

            }
            crsr.close();
        }
        List<AggMerchSpendingDto> aggMerchants = new ArrayList<AggMerchSpendingDto>(map.values());
        Collections.sort(aggMerchants);
        return aggMerchants;
    }

    /**
     * First day of the current month as yyyyMMdd text, used as the inclusive lower bound.
     */
    protected static String getThisMonthDateString() {
        return getMonthDateString(new Date());
    }

    /**
     * Calendar.add rolls the year over, so adding a month in December gives January of the next
     * year. A day such as the 31st may be clamped first, but getMonthDateString resets it to 1, so
     * the result is always next month's first day.
     */
    protected static String getNextMonthDateString() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, 1);
        return getMonthDateString(cal);
    }

    private static String getMonthDateString(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return getMonthDateString(cal);
    }
    
    /**
     * Sets the calendar to midnight on day 1, mutating the passed calendar, then formats the year
     * and month and appends "01".
     */
    private static String getMonthDateString(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return sdfYm.format(cal.getTime()) + "01";
    }
    
    /*
     * Returns the HTML-unescaped description for display, or the blank merchant text when it is empty.
     */
    private static String getDescFromCursor (MintCursor crsr, int index) {
        String str = crsr.getString (index);
        if (str.equalsIgnoreCase("")){
            return App.getInstance().getString(R.string.mint_blank_merchant);
        }
        // Known HTML entities are decoded, so "&amp;" becomes "&".
        return StringEscapeUtils.unescapeHtml4(str);
    }

    /**
     * Result holder for transaction queries; totalAmount sums signed amounts and activityAmount
     * sums their absolute values.
     */
    public static class TxnQueryResults {
        public List<TxnRef> txnRefs;
        public double totalAmount;
        public double activityAmount;

        /**
         * The setters take effect only under unit tests and do nothing otherwise; the query
         * methods in this class assign the public fields directly.
         */
        public void setTxnRefs(List<TxnRef> txnRefs) {
            if (App.getDelegate().isUnitTest()) {
                this.txnRefs = txnRefs;
            }
        }

        public void setTotalAmount(double totalAmount) {
            if (App.getDelegate().isUnitTest()) {
                this.totalAmount = totalAmount;
            }
        }

    }

    /**
     * Returns the earliest posting date of the transactions of the given account, or null
     *
     * @param accountId account ID
     */
    public Date getLastTxnDateForAccount(long accountId) {
        String dateString =null;
        // Dates are stored as yyyyMMdd text, which sorts the same way as the calendar, so MIN
        // returns the earliest day. For an account with no rows, MIN still yields one row holding
        // NULL, which leads to a null result.
        MintCursor crsr = getDB().query("transaction_bankcc", new String[] {"MIN(datePosted)"}, "accountId" +"="+ accountId);
        if (crsr != null) {
            if (crsr.moveToFirst()) {
                dateString = crsr.getString(0);
            }
            crsr.close();
        }
        // Parses with a fixed US locale, so the digits read the same whatever the device locale; a
        // parse failure is logged and null is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date dtDate = null;

        if (dateString != null) {
            try {
                dtDate = simpleDateFormat.parse(dateString);
            } catch (Exception e) {
                Log.e("Opening Balance", "Error occured in getting opening balance", e);
            }
        }

        return dtDate;
    }

    /**
     * Null or empty input returns at once, without calling continueSyncDatabase.
     */
    public void removeDeletedTxns(MintDB db, long[] accountIds) {
        if (accountIds == null || accountIds.length == 0) {
            return;
        }
        // Sorted in place so binarySearch below works; this reorders the caller's array.
        Arrays.sort(accountIds);
        List<AbstractDtoRef<TxnDto>> refs = getAllRefs();
        // Mark transactions of the given accounts, and those that can't be loaded, as deleted
        for (AbstractDtoRef<TxnDto> txnRef : refs) { 
            // Each ref's DTO is loaded through the cache to learn its account; a ref whose DTO
            // comes back null is marked deleted along with those of the listed accounts.
            TxnDto txn = getDto(txnRef);
            if (txn != null && Arrays.binarySearch(accountIds, txn.getAccountId()) < 0) {
                continue;
            }
            txnRef.setDeleted();
        }
        // After the refs are marked, the work is handed on to continueSyncDatabase with the same
        // database.
        continueSyncDatabase(db);
    }
}
