package com.lorlemex.data.mm;

import androidx.collection.LongSparseArray;

import com.intuit.service.Log;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.dao.DataSetDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AbstractDao is a sparse array of AbstractDtos instances, keyed by their id.
 * It mediates between the in-memory objects and the database.
 *
 * <p>Note that at any given time there is only one object representing a given database row.
 * This implies that the objects held here represent the truth undiscovered theretofore in the database.
 *
 * <p>Sub-classes should have a singleton-esque instance retrieval mechinism whereby the one instance is
 * created once and stored in a static variable.
 */
public abstract class AbstractDao<DtoType extends AbstractDto> extends LongSparseArray<AbstractDtoRef<DtoType>> {

    protected static final boolean DEBUG = false;

    protected static final int INVALID_ID = -1;

    protected static final String JSON_NULL = "null";

    /**
     * Static, so every database sync across all DAO subclasses runs one at a time.
     */
    protected static final Object DB_LOCK = new Object();

    /**
     * Guards daoList in clearDaos and getDao.
     */
    protected static final Object DAO_LOCK = new Object();

    protected static List<AbstractDao<? extends AbstractDto>> daoList
            = new ArrayList<AbstractDao<? extends AbstractDto>>();

    /**
     * Discards all data managed by DAO instances.
     * Performed in the event that the underlying database is about to be replaced.
     */
    public static void clearDaos() {
        synchronized (DAO_LOCK) {
            for (AbstractDao<?> dao : daoList) {
                // clear drops only the in-memory refs. Table rows are not deleted here.
                dao.clear();
            }
            // and another up-the-stream repository:
            DataSetDao.getInstance().clear();
        }
    }

    /**
     * Locates a registered DAO instance of the given class.
     *
     * @return The DAO if available, or null if not.
     */
    public static AbstractDao<? extends AbstractDto> getDao(Class<? extends AbstractDao<? extends AbstractDto>> daoClass) {
        synchronized (DAO_LOCK) {
            for (AbstractDao<? extends AbstractDto> dao : daoList) {
                // Exact class match: an instance of a subclass of daoClass is not returned.
                if (dao.getClass() == daoClass) {
                    return dao;
                }
            }
            return null;
        }
    }

    /**
     * Gets an iterator over <b>all</b> DAO's.
     * @return The iterator.
     */
    public static Iterator<AbstractDao<? extends AbstractDto>> iterator() {
        return daoList.iterator();
    }

    /**
     * Holder for the specific DB to use for storage, to facilitate injection.
     */
    protected MintDBFactory dbFactory;

    /**
     * Constructor that requires an instance of the database to use.
     * Loads object references from the database (if any).
     */
    protected AbstractDao(MintDBFactory dbFactory) {
        this.dbFactory = dbFactory;
        // Queries the database from the constructor, so dbFactory must already return a usable
        // database. Subclass fields are not yet initialized when getInsertSchema runs here.
        loadRefs();
    }

    public void setDb(MintDBFactory db){
        this.dbFactory = db;
    }

    /**
     * Gets an instance ot the data base.
     */
    public MintDB getDB() {
        return dbFactory.getInstance();
    }

    /**
     * Loads this DAO with references to those objects
     * stored in the underlying database.
     */
    public void loadRefs() {

        // Load only the ids to create the refs, which only contain ids:

        MintDB db = getDB();
        Schema insertSchema = getInsertSchema();
        // Only the id column is read. Refs start without a DTO, and getDto loads it on first use.
        MintCursor cursor = db.query(insertSchema.getName(), MintDB.COLUMN_ID, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Load ids into the master table:
                    long id = cursor.getLong(0);
                    AbstractDtoRef<DtoType> dtoRef = createRef(id, null);
                    // Marks the ref as already persisted, because it came from the table.
                    dtoRef.clearNew(); // comes from db
                    put(id, dtoRef);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    // Schema related:

    protected Schema getQuerySchema() {
        // Default: use the insert schema
        return getInsertSchema();
    }

    protected abstract Schema getInsertSchema();

    // Dto management:

    public int getCount() {
        return size();
    }

    public long[] getAllIds() {
        int idCount = size();
        long[] idArray = new long[idCount];
        for (int i = 0; i < idCount; i++) {
            idArray[i] = keyAt(i);
        }
        return idArray;
    }

    public List<AbstractDtoRef<DtoType>> getAllRefs() {
        int idCount = size();
        List<AbstractDtoRef<DtoType>> refList = new ArrayList<AbstractDtoRef<DtoType>>(idCount);
        for (int i = 0; i < idCount; i++) {
            refList.add(valueAt(i));
        }
        return refList;
    }

    public List<DtoType> getAllDtos() {
        return getAllDtos(0);
    }

    public List<DtoType> getAllDtos(int limit) {
        int refCount = size();
        // A limit of zero or less means no limit. With 50 refs and a limit of 10, at most 10 DTOs
        // are returned, fewer if some fail to load.
        if (limit > 0 && refCount > limit) {
            refCount = limit;
        }
        ArrayList<DtoType> dtoList = new ArrayList<DtoType>(refCount);
        for (int i = 0; i < refCount; i++) {
            AbstractDtoRef<DtoType> dtoRef = null;
            try {
                dtoRef = valueAt(i);
                // skip empty entries
                if (dtoRef == null) {
                    continue;
                }
            } catch (Exception e) {
                Log.w("com.lorlemex.data",
                        "Bad DTO at index " + i + " of " + getClass().getSimpleName() + ":" + valueAt(i), e);
                continue;
            }
            DtoType dto = getDto(dtoRef);
            // DTOs that cannot be loaded are left out, so the list can be shorter than the ref
            // count.
            if (dto == null) {
                Log.e("com.lorlemex.data", "Unable to load DTO for " + getClass().getSimpleName()
                        + " id=" + dtoRef.getId());
            } else {
                dtoList.add(dto);
            }
        }
        return dtoList;
    }

    public List<DtoType> getDtos(Collection<? extends AbstractDtoRef<DtoType>> dtoRefs) {
        int refCount = dtoRefs == null ? 0 : dtoRefs.size();
        List<DtoType> dtoList = new ArrayList<DtoType>(refCount);
        if (refCount > 0) {
            for (AbstractDtoRef<DtoType> dtoRef : dtoRefs) {
                DtoType dto = getDto(dtoRef);
                if (dto != null) {
                    dtoList.add(dto);
                }
            }
        }
        return dtoList;
    }

    public AbstractDtoRef<DtoType> getRef(long id) {
        return get(id);
    }

    public DtoType getDto(long id) {
        AbstractDtoRef<DtoType> dtoRef = getRef(id);
        return dtoRef == null ? null : getDto(dtoRef);
    }

    /**
     * dtoRef must be non-null. The cached DTO is returned when present; otherwise the DTO is
     * loaded from the database and cached on the ref.
     */
    public DtoType getDto(AbstractDtoRef<DtoType> dtoRef) {
        DtoType dto = dtoRef.getDtoOrNull();
        if (dto == null) {
            // Load from db:
            dto = loadDto(dtoRef);
        }
        return dto;
    }

    protected DtoType loadDto(AbstractDtoRef<DtoType> dtoRef) {
        DtoType dto = null;
        long id = dtoRef.getId();
        Schema querySchema = getQuerySchema();
        String where;
        // For a join, the first id column names the key. For id 42 on a plain table the clause is
        // "id=42".
        if (querySchema instanceof Schema.Join) {
            Schema.Join join = (Schema.Join) querySchema;
            String idCol = join.getIdColumn()[0];
            where = idCol + "=" + id;
        } else {
            where = "id=" + id;
        }
        MintCursor cursor = getDB().query(querySchema, where);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dto = fillFromCursor(cursor);
            }
            cursor.close();
        }
        if (dto == null) {
            Log.e("com.lorlemex.data", "Unable to load DTO from cursor: " + querySchema.getName());
        }
        // The loaded DTO, or null when no row matched, is stored on the ref.
        dtoRef.setDto(dto);
        return dto;
    }

    /**
     * Deleting only flags the ref. The sync that follows removes the ref and the row and sends the
     * deleted notification.
     */
    public boolean deleteId(final long id) {
        boolean didDelete = false;
        AbstractDtoRef<DtoType> dtoRef = get(id);
        if (dtoRef != null) {
            dtoRef.setDeleted();
            didDelete = true;
        }
        if (didDelete) {
            startSyncDatabase();
        }
        return didDelete;
    }

    /**
     * Ids with no ref are ignored and not counted. One sync covers the whole batch.
     */
    public int deleteIds(Collection<Long> ids) {
        int deleteCount = 0;
        for (long id : ids) {
            AbstractDtoRef<DtoType> dtoRef = get(id);
            if (dtoRef != null) {
                dtoRef.setDeleted();
                ++deleteCount;
            }
        }
        if (deleteCount > 0) {
            startSyncDatabase();
        }
        return deleteCount;
    }

    public int deleteDtos(Collection<DtoType> dtos) {
        int deleteCount = 0;
        for (DtoType dto : dtos) {
            AbstractDtoRef<DtoType> dtoRef = get(dto.getId());
            if (dtoRef != null) {
                dtoRef.setDeleted();
                ++deleteCount;
            }
        }
        if (deleteCount > 0) {
            startSyncDatabase();
        }
        return deleteCount;
    }

    /**
     * Flags every ref, then runs one sync. Because every ref is deleted, that sync clears the
     * whole map.
     */
    public int deleteAll() {
        int deleteCount = 0;
        int dtoCount = size();
        for (int i = 0; i < dtoCount; i++) {
            AbstractDtoRef<DtoType> dtoRef = valueAt(i);
            if (dtoRef != null) {
                dtoRef.setDeleted();
                ++deleteCount;
            }
        }
        if (deleteCount > 0) {
            startSyncDatabase();
        }
        return deleteCount;
    }

    /**
     * Deletes and replaces all Dto's with one retrieved from the given json object.
     *
     * @param userDataObj A JSONObject extracted from a server Api result, of the form:
     *                {
     *                // entitiesKey name:
     *                "xactions":[<>,<>,<>,...]
     *                }
     * @param resetDb     If <param>true</param> then all the existing objects will be deleted,
     *                regardless of whether subsequently replaced. It's a brute-force refresh approach.
     * @return The number of items actually replaced.
     */
    public int replaceDtos(JSONObject userDataObj, boolean resetDb) {
        String entitiesKey = getUserDataKey();
        // Returns 0 without touching data when the key is missing or is not an array. The reset
        // comes after parsing, so it is skipped in those cases too.
        if (entitiesKey == null || !userDataObj.has(entitiesKey)) {
            return 0;
        }

        JSONArray dtosJArray;
        try {
            dtosJArray = userDataObj.getJSONArray(entitiesKey);
        } catch (JSONException e) {
            Log.e("com.lorlemex.data", "Unable to parse " + entitiesKey);
            return 0;
        }

        // Clear the existing objects up front if so instructed:
        if (resetDb) {
            // All refs are flagged deleted first. Each item in the array clears its flag again in
            // doReplaceDto, so only ids absent from the server data are removed at sync.
            goResetDb();
        }
        int dtosCount = dtosJArray.length();

        int replaceCount = 0;
        for (int i = 0; i < dtosCount; i++) {
            try {
                if (doReplaceDto(dtosJArray.getJSONObject(i))) {
                    ++replaceCount;
                }
            } catch (JSONException e) {
                // A malformed element is logged and skipped, and the rest are still applied.
                Log.e("com.lorlemex.data", "Error parsing #" + i + " in " + entitiesKey, e);
            }
        }
        // With a reset, a sync runs even when nothing was replaced, so the flagged deletions take
        // effect.
        if (resetDb || replaceCount > 0) {
            startSyncDatabase();
        }
        return replaceCount;
    }

    public void goResetDb() {
        int dtoCount = size();
        for (int i = 0; i < dtoCount; i++) {
            AbstractDtoRef<DtoType> dtoRef = valueAt(i);
            dtoRef.setDeleted();
        }
    }

    public boolean replaceDto(JSONObject dtoObj) throws JSONException {
        if (doReplaceDto(dtoObj)) {
            startSyncDatabase();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when something needs saving or removing. An invalid id is skipped. Failing
     * verifyJson is ignored for a new id, but flags an existing one for deletion and counts as a
     * change.
     */
    private boolean doReplaceDto(JSONObject dtoObj) throws JSONException {
        boolean didChange = false;
        long id = getDtoIdFromJson(dtoObj);
        if (id == INVALID_ID) {
            return false;
        }
        AbstractDtoRef<DtoType> dtoRef = get(id);
        boolean isNew = dtoRef == null;

        // validate and if bad, flag for removal:
        if (!verifyJson(dtoObj)) {
            if (isNew) {
                return false; // new but bad, no big deal
            } else {
                dtoRef.setDeleted();
                return true; // old and bad, means something
            }
        }

        DtoType dto;
        if (isNew) {
            dto = createDto();
            dto.setId(id);
            dtoRef = createRef(id, dto);
            put(id, dtoRef);
        } else {
            // Undoes a deletion flag set by a preceding reset.
            dtoRef.clearDeleted();
            dto = getDto(dtoRef);
        }
        if (fillFromJson(dto, dtoObj)) {
            didChange = true;
            // Locking marks the DTO to be written by the next sync.
            dtoRef.lockDto(dto);
            dtoRef.notifyDtoChanged();
        }
        return didChange;
    }

    public int replaceDtos(List<DtoType> dtos, boolean resetDb) {
        // With resetDb, an empty list still flags every existing ref for deletion.
        if (!resetDb && (dtos == null || dtos.size() == 0)) {
            // Nothing:
            return 0;
        }
        int dtoCount = size();
        if (resetDb) {
            for (int i = 0; i < dtoCount; i++) {
                AbstractDtoRef<DtoType> dtoRef = valueAt(i);
                dtoRef.setDeleted();
            }
        }
        int replaceCount = 0;
        if (dtos != null) {
            for (DtoType dto : dtos) {
                if (doReplaceDto(dto)) {
                    ++replaceCount;
                }
            }
        }
        if (resetDb || replaceCount > 0) {
            startSyncDatabase();
        }
        return replaceCount;
    }

    public boolean replaceDto(DtoType dto) {
        if (doReplaceDto(dto)) {
            startSyncDatabase();
            return true;
        } else {
            return false;
        }
    }

    private boolean doReplaceDto(DtoType dto) {
        if(dto == null) {
            return false;
        }

        boolean didChange = false;
        long id = dto.getId();
        AbstractDtoRef<DtoType> dtoRef = get(id);
        if (dtoRef == null) {
            // A new ref is locked right away, so the next sync inserts it.
            dtoRef = createRef(id, dto);
            put(id, dtoRef);
            dtoRef.lockDto(dto);
            didChange = true;
        } else {
            dtoRef.clearDeleted();
            DtoType oldDto = getDto(dtoRef);

            // same instance, or copied into the existing one:
            if (oldDto == dto || copyDto(dto, oldDto)) {
                didChange = true;
                dtoRef.lockDto(oldDto);
                dtoRef.notifyDtoChanged();
            }
        }
        return didChange;
    }

    /**
     * Creates the reference object that holds a DTO and its id.
     */
    protected AbstractDtoRef<DtoType> createRef(long objId, DtoType objHold) {
        // The default ref type. Subclasses may return another.
        return new LockedDtoRef<DtoType>(objId, objHold);
    }

    /**
     * Performs the actual copy of one DTO into a<b>nother</b> of the <b>same</b> type.
     */
    public boolean doCopyDto(AbstractDto src, AbstractDto dest) {
        // The casts are unchecked, so both arguments must be this DAO's DTO type.
        return copyDto((DtoType) src, (DtoType) dest);
    }

    // Database sync cycle and needed sub-methods:

    /**
     * Synchronizes this in-memory representation by writing <b>all the currently locked DTO's</b>
     * to the database.
     */
    protected final void startSyncDatabase() {
        // The whole sync is one transaction. An exception is logged, not rethrown, and skips
        // setTransactionSuccessful, so the transaction ends without being marked successful and
        // rolls back; the refs are then taken from the table again, as it was before the sync.
        synchronized (DB_LOCK) {
            MintDB db = getDB();
            boolean synced = false;
            db.beginTransaction();
            try {
                continueSyncDatabase(db);
                db.setTransactionSuccessful();
                synced = true;
            } catch (Exception e) {
                Log.w("com.lorlemex.data", "Error syncing database", e);
            } finally {
                db.endTransaction();
            }
            if (!synced) {
                clear();
                loadRefs();
            }
        }
    }

    /**
     * Removes deleted refs from memory and the table, saves locked DTO's,
     * then notifies the sub-class.
     */
    protected final void continueSyncDatabase(MintDB db) {
        // Scan: preparation:
        int dtoCount = size();
        // Sized for the case where every ref is deleted.
        int[] deleteIndexes = new int[dtoCount];
        int deleteCount = 0;
        StringBuilder deleteWhereSB = null;

        // Segment and delete:
        List<AbstractDtoRef<DtoType>> deltaRefs = null;
        List<AbstractDtoRef<DtoType>> lockedRefs = null;
        for (int i = 0; i < dtoCount; i++) {
            AbstractDtoRef<DtoType> ref = valueAt(i);
            if (ref.isDeleted()) {
                if (deltaRefs == null) {
                    deltaRefs = new ArrayList<AbstractDtoRef<DtoType>>(dtoCount - i);
                }
                deltaRefs.add(ref);
                // Add to delete list:
                deleteIndexes[deleteCount] = i;

                // Listeners hear of the deletion before the row is removed.
                ref.notifyDtoDeleted();

                // Startup if necessary:
                if (deleteWhereSB == null) {
                    // For deleted ids 3 and 7 the clause becomes "id IN (3,7)" once closed.
                    deleteWhereSB = new StringBuilder("id IN (");
                } else {
                    deleteWhereSB.append(',');
                }
                deleteWhereSB.append(ref.getId());
                ++deleteCount;
            } else if (ref.isLocked()) {
                if (lockedRefs == null) {
                    lockedRefs = new ArrayList<AbstractDtoRef<DtoType>>(dtoCount - i);
                }
                lockedRefs.add(ref);
            }
        }
        // Execute deltas:
        if (deleteCount > 0) {
            String deleteSQL = null;
            // When every ref is deleted, deleteSQL stays null and the delete below gets no where
            // clause, which is the whole-table case.
            if (deleteCount == dtoCount) {
                // All refs are deleted: discard them and the whole table content:
                clear();
            } else {
                // Remove them from the in-memory array, then from the table:
                for (int i = 0; i < deleteCount; i++) {
                    int refIndex = deleteIndexes[i];
                    removeAt(refIndex);
                }
                deleteSQL = deleteWhereSB.append(')').toString();
            }
            String tableName = getInsertSchema().getName();
            db.delete(tableName, deleteSQL);
        }

        if (lockedRefs != null) {
            // Callback here:
            prepareToSave(lockedRefs);
            saveDtos(db, lockedRefs);
        }
        // Process: callback to sub-class:
        onDatabaseSynced(db, deltaRefs, lockedRefs);
    }

    private void saveDtos(MintDB db, List<AbstractDtoRef<DtoType>> refs) {
        String entityKey = getUserDataKey();
        MintDB.Statement replaceStmt = db.compileReplaceStatement(getInsertSchema());
        int saveCount = refs.size();
        for (int i = 0; i < saveCount; i++) {
            AbstractDtoRef<DtoType> dtoRef = refs.get(i);
            DtoType dto = dtoRef.getLockedDto();
            bindDto(replaceStmt, dtoRef, dto);
            long insertLong = replaceStmt.executeInsert();
            // A failed insert is only logged. The loop goes on, and the ref is still unlocked
            // below.
            if (insertLong < 0) {
                Log.e("com.lorlemex.data", "Error inserting " + entityKey);
            }
        }
        replaceStmt.close();
        // Release the locks on the dto objects:
        for (int i = 0; i < saveCount; i++) {
            refs.get(i).unlockDto();
        }
    }

    protected void prepareToSave(List<AbstractDtoRef<DtoType>> refs) {
        // Sub-class may override
    }

    protected void onDatabaseSynced(MintDB db, List<AbstractDtoRef<DtoType>> deltaRefs, List<AbstractDtoRef<DtoType>> lockedRefs) {
        // Sub-class may override
    }

    /**
     * A missing key, an empty string and the literal "null" all give null.
     */
    protected static String getProperty(JSONObject jsonObj, String key) throws JSONException {
        if (jsonObj.has(key)) {
            String value = jsonObj.getString(key);
            return value.length() == 0 || value.equals(JSON_NULL) ? null : value;
        } else {
            return null;
        }
    }

    /**
     * Unlike getProperty, an empty string is returned as is.
     */
    protected static String getPropertyCheckNull(JSONObject jsonObj, String key) throws JSONException {
        if (jsonObj.has(key)) {
            String value = jsonObj.getString(key);
            return value.equals(JSON_NULL) ? null : value;
        } else {
            return null;
        }
    }

    /**
     * A value that is not a number throws NumberFormatException.
     */
    protected static Integer getIntPropertyCheckNull(JSONObject jsonObj, String key) throws JSONException {
        if (jsonObj.has(key)) {
            String value = jsonObj.getString(key);
            return value.equals(JSON_NULL) ? null : Integer.parseInt(value);
        } else {
            return null;
        }
    }

    /**
     * Only "true", in any case, gives true. A missing key gives false.
     */
    protected static boolean getBoolProperty(JSONObject jsonObj, String key) throws JSONException {
        if (jsonObj.has(key)) {
            return Boolean.parseBoolean(jsonObj.getString(key));
        } else {
            return false;
        }
    }

    // Abstract:

    protected abstract boolean copyDto(DtoType dtoFrom, DtoType dtoTo);

    protected abstract String getUserDataKey();

    /**
     * For subclasses to override in order to report whether the given JSON data represents smoething worth saving.
     */
    public boolean verifyJson(JSONObject dtoObj) throws JSONException {
        return true;
    }

    /**
     * Extracts the id form the given JSONObject. For subclasses.
     */
    public abstract long getDtoIdFromJson(JSONObject dtoObj) throws JSONException;

    /**
     * Unmarshals a DTO from a cursor after a query.
     */
    protected abstract DtoType fillFromCursor(MintCursor cursor);

    public abstract DtoType createDto();

    protected abstract boolean fillFromJson(DtoType dto, JSONObject dtoObj) throws JSONException;

    protected abstract void bindDto(MintDB.Statement stmt, AbstractDtoRef<DtoType> dtoRef, DtoType dto);
}
