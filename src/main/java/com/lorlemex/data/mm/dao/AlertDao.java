/*
 * Maps alert records between server JSON, in-memory AlertDto objects and database rows, on top of
 * the generic AbstractDao. fillFromJson tracks whether any field changed and treats the account,
 * category and transaction ids as optional. fillFromCursor and bindDto share column positions 0 to
 * 12. The query methods filter the base class's DTO list in place by the new flag and alert type.
 * The flag methods set or clear the new flag on many alerts and then start one database sync.
 */
package com.lorlemex.data.mm.dao;

import com.intuit.service.Log;
import com.lorlemex.data.db.AlertSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertDao extends AbstractDao<AlertDto> {
    protected static final String JSON_ALERT_TYPE = "alertType";

    /**
     * Same lock-guarded lookup-or-create registration as the other DAOs.
     */
    public static AlertDao getInstance(){
        synchronized (DAO_LOCK) {
            AlertDao alertDao = (AlertDao) getDao(AlertDao.class);
            if (alertDao == null) {
                alertDao = new AlertDao(MintPFMDBFactory.createInstance());
                daoList.add(alertDao);
            }
            return alertDao;
        }
    }

    public AlertDao(MintDBFactory pDB) {
        super(pDB);
        // In unit-test mode every instance adds itself to daoList, including ones built directly
        // rather than through getInstance.
        if (App.getDelegate().isUnitTest()) {
            daoList.add(this);
        }
    }

    protected Schema getInsertSchema() {
        return AlertSchema.getInstance();
    }

    public long getDtoIdFromJson(JSONObject json) throws JSONException {
        return json.getLong("id");
    }

    public AlertDto createDto() {
        return new AlertDto();
    }

    /**
     * Column positions here must match bindDto; the alert type is read as a long and narrowed to
     * int.
     */
    @Override
    protected AlertDto fillFromCursor(MintCursor cursor) {
        AlertDto retval = new AlertDto();
        retval.setId(cursor.getLong(0));
        retval.setAccountId(cursor.getLong(1));
        retval.setCategoryId(cursor.getLong(3));
        retval.setTransactionId(cursor.getLong(4));
        retval.setDetails(cursor.getString(2));
        retval.setIntAlertType((int) cursor.getLong(8));
        retval.setStringAlertType(cursor.getString(9));
        retval.setDate(MintFormatUtils.parseDateFromString(cursor.getString(5)));
        retval.setNewAlert(cursor.getBoolean(7));
        
        // A bad first URL also leaves the second unset, because both sit in one try block.
        try {
            retval.setOfferMobileUrl1(new URI(cursor.getString(10)));
            retval.setOfferMobileUrl2(new URI(cursor.getString(11)));
        } catch (URISyntaxException s) {
            Log.w("com.lorlemex.data", "Bad URI in alert:");
        }
        
        retval.setAlertCategory(cursor.getInt(12));

        return retval;
    }

    /**
     * Null account, category or transaction ids are stored as 0, so fillFromCursor reads them back
     * as 0, not null.
     */
    @Override
    protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<AlertDto> ref, AlertDto dto) {
        stmt.bindLong(0, dto.getId());
        stmt.bindLong(1, (dto.getAccountId() != null) ? dto.getAccountId() : 0);
        stmt.bindString(2, dto.getDetails());
        stmt.bindLong(3, (dto.getCategoryId() != null) ? dto.getCategoryId() : 0);
        stmt.bindLong(4, (dto.getTransactionId() != null) ? dto.getTransactionId() : 0);
        stmt.bindBoolean(7, dto.getNewAlert());
        stmt.bindLong(8, dto.getIntAlertType());
        stmt.bindString(9, dto.getStringAlertType());
        stmt.bindString(5, MintFormatUtils.formatDateForDB(dto.getDate()));
        stmt.bindString(10, dto.getOfferMobileUrl1().toString());
        stmt.bindString(11, dto.getOfferMobileUrl2().toString());
        stmt.bindLong(12, dto.getAlertCategory());
    }

    @Override
    protected boolean fillFromJson(AlertDto dto, JSONObject json) throws JSONException {
        // A JSON null reads back as the string "null" from getString, so an id is set only when
        // the key exists and is not null; otherwise the DTO keeps its old value. The && also skips
        // the setter in that case.
        boolean changed = (json.has("accountId") && !json.getString("accountId").equals("null")) && dto.setAccountId(json.getLong("accountId"));
        if ((json.has("categoryId") && !json.getString("categoryId").equals("null")) && dto.setCategoryId(json.getLong("categoryId"))) {
            changed = true;
        }
        if ((json.has("transactionId") && !json.getString("transactionId").equals("null")) && dto.setTransactionId(json.getLong("transactionId"))) {
            changed = true;
        }

        // getInt throws when "alertType" is missing, which aborts the whole fill.
        int type = json.getInt("alertType");

        if (dto.setIntAlertType(type)) {
            changed = true;
        }
        if (dto.setDetails(json.getString("details"))) {
            changed = true;
        }
        // The new flag is the inverse of "viewed"
        if (dto.setNewAlert(!json.getBoolean("viewed"))) {
            changed = true;
        }

        // Alert type 25 carries its time in "creationTime"; the value is in seconds
        long date = json.getLong(type == 25 ? "creationTime" : "date");
        // E.g. a value of 90 becomes 90000 milliseconds.
        if (dto.setDate(new Date(date * 1000))) {
            changed = true;
        }
        if (dto.setStringAlertType(json.getString("alertTypeString"))) {
            changed = true;
        }
        if(dto.setAlertCategory(json.getInt("alertCategory"))){
        	changed = true;
        }

        if(dto.setOfferMobileUrl1(getUriFromJson(json, "offerMobileUrl1"))) {
        	changed = true;
        }
        if(dto.setOfferMobileUrl2(getUriFromJson(json, "offerMobileUrl2"))) {
        	changed = true;
        }
        return changed;
    }

    /**
     * The id is not copied. The alert category is compared directly rather than through a setter's
     * return value.
     */
    protected boolean copyDto(AlertDto src, AlertDto dst) {
        boolean changed = dst.setAccountId(src.getAccountId());
        if (dst.setCategoryId(src.getCategoryId())) {
            changed = true;
        }
        if (dst.setTransactionId(src.getTransactionId())) {
            changed = true;
        }
        if (dst.setIntAlertType(src.getIntAlertType())) {
            changed = true;
        }
        if (dst.setDetails(src.getDetails())) {
            changed = true;
        }
        if (dst.setNewAlert(src.getNewAlert())) {
            changed = true;
        }
        if (dst.setDate(src.getDate())){
            changed = true;
        }
        if (dst.setStringAlertType(src.getStringAlertType())) {
            changed = true;
        }
        if (dst.getAlertCategory() != src.getAlertCategory()) {
            dst.setAlertCategory(src.getAlertCategory());
            changed = true;
        }
        if (dst.setOfferMobileUrl1(src.getOfferMobileUrl1())) {
        	changed = true;
        }
        if (dst.setOfferMobileUrl2(src.getOfferMobileUrl2())) {
        	changed = true;
        }
        return changed;
    }

    /**
     * Each alert is changed, locked into its ref and then notified, in that order; the sync starts
     * only if there was at least one ref.
     */
    public void clearNewFlag() {
        boolean toContinue = false;
        List<AbstractDtoRef<AlertDto>> refs = getAllRefs();
        for (AbstractDtoRef<AlertDto> ref : refs) {
            AlertDto alert = getDto(ref);
            alert.setNewAlert(false);
            ref.lockDto(alert);
            ref.notifyDtoChanged();
            toContinue = true;
        }
        if(toContinue) {
            startSyncDatabase();
        }
    }


    /**
     * Ids with no ref are skipped, and with none found no sync is started.
     */
    public void clearNewFlag(long[] alertIds) {
        boolean toContinue = false;

        for (long id : alertIds) {
            AbstractDtoRef<AlertDto> ref = get(id);
            if (ref != null) {
                AlertDto alert = getDto(ref);
                alert.setNewAlert(false);
                ref.lockDto(alert);
                ref.notifyDtoChanged();
                toContinue = true;
            }
        }
        if (toContinue) {
            startSyncDatabase();
        }
    }

    public List<AlertDto> getNewAlerts() {
        return getNewAlerts(0);
    }

    /**
     * The limit goes to getAllDtos and filtering happens afterwards, so the result may hold fewer
     * alerts than the limit; the no-argument form passes 0.
     */
    public List<AlertDto> getNewAlerts(int limit) {
        List<AlertDto> dtos = getAllDtos(limit);
        for (Iterator<AlertDto> iter = dtos.iterator(); iter.hasNext();) {
            AlertDto dto = iter.next();
            if (!dto.isNew()) {
                iter.remove();
            }
        }
        return dtos;
    }

    public List<AlertDto> getAlertsByType(int alertType){
        return getAlertsByType(getAllDtos(), alertType);
    }

    /**
     * New alerts narrowed to those isAlertTypeFee accepts.
     */
    public List<AlertDto> getUnreadFeeAlerts() {
        List<AlertDto> dtos = getNewAlerts();
        for (Iterator<AlertDto> iter = dtos.iterator(); iter.hasNext();) {
            AlertDto dto = iter.next();
            if (!dto.isAlertTypeFee()) {
                iter.remove();
            }
        }
        return dtos;
    }
    public List<AlertDto> getUnreadAlertsByType(int alertType){
        return getAlertsByType(getNewAlerts(), alertType);
    }

    /**
     * Removes in place from the given list; the int is autoboxed, so Integer.equals compares
     * values.
     */
    private List<AlertDto> getAlertsByType(List<AlertDto> dtos, int alertType) {
        for (Iterator<AlertDto> iter = dtos.iterator(); iter.hasNext();) {
            AlertDto dto = iter.next();
            if (!dto.getIntAlertType().equals(alertType)) {
                iter.remove();
            }
        }
        return dtos;
    }
    
    /**
     * Spaces become %20 before parsing, and any failure, including a missing key, gives an empty
     * URI instead of an exception.
     */
    private static URI getUriFromJson(JSONObject from, String attribName) {
        try {
            return new URI(from.getString(attribName).replace(" ", "%20"));
        } catch(Exception e) {
            return URI.create("");
        }
    }

    /**
     * Unlike clearNewFlag, it calls neither lockDto nor notifyDtoChanged; it only changes the
     * DTOs, then starts a sync.
     */
    public void resetNewFlag() {
        for (AlertDto dto : getAllDtos()){
            dto.setNewAlert(true);
        }
        startSyncDatabase();
    }

    /**
     * Overridden with an empty body, so a sync triggers no extra work for alerts.
     */
    protected void onDatabaseSynced(MintDB db, List<AbstractDtoRef<AlertDto>> addedRefs,
            List<AbstractDtoRef<AlertDto>> updatedRefs) {
    }

    @Override
    protected String getUserDataKey() {
        return "alerts";
    }
}
