/*
 * Maps insight records between server JSON, DTOs and database rows under the user-data key
 * "insights". fillFromJson parses JSON, bindDto writes rows and fillFromCursor reads them back,
 * and copyDto merges one DTO into another; each of these except bindDto reports whether any setter
 * returned true. The shared position counter numbers insights in parse order. replaceDtos resets
 * that counter and reloads every ref. The lookup helpers scan the full DTO list by row id or
 * insight type, or return the list sorted.
 */
package com.lorlemex.data.mm.dao;

import android.text.TextUtils;

import com.lorlemex.data.db.InsightSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.dto.InsightDto;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsightDao extends AbstractDao<InsightDto> {
    /**
     * Next display position handed out by fillFromJson; it grows by one per parsed insight until
     * replaceDtos resets it, so three insights parsed in one batch get 0, 1 and 2.
     */
    private int position = 0;

    @Override
    protected String getUserDataKey() {
        return "insights";
    }

    public InsightDao(MintDBFactory mintDBFactory) {
        super(mintDBFactory);
    }

    /**
     * Under DAO_LOCK, returns the instance already registered for this class, or creates one on
     * the PFM factory and registers it, so concurrent callers share one DAO.
     */
    public static InsightDao getInstance() {
        synchronized (DAO_LOCK) {
            InsightDao insightDao = (InsightDao) getDao(InsightDao.class);
            if (insightDao == null) {
                insightDao = new InsightDao(MintPFMDBFactory.createInstance());
                daoList.add(insightDao);
            }
            return insightDao;
        }
    }

    @Override
    protected Schema getInsertSchema() {
        return InsightSchema.getInstance();
    }

    @Override
    public InsightDto createDto() {
        return new InsightDto();
    }

    @Override
    public long getDtoIdFromJson(JSONObject jobject) throws JSONException {
        String val = jobject.getString("id");
        return TextUtils.isEmpty(val) ? -1 : val.hashCode();
    }

    @Override
    protected InsightDto fillFromCursor(MintCursor cursor) {
        InsightDto insightDto = new InsightDto();
        insightDto.setId(cursor.getLong(0));
        insightDto.setInsightId(cursor.getString(1));
        insightDto.setTitle(cursor.getString(2));
        insightDto.setSubtitle(cursor.getString(3));
        insightDto.setIcon(cursor.getString(4));
        insightDto.setInsightDefId(cursor.getString(5));
        insightDto.setLayoutRefId(cursor.getString(6));
        insightDto.setInsightType(cursor.getString(7));
        insightDto.setContext(cursor.getString(8));
        insightDto.setMetaData(cursor.getString(9));
        insightDto.setPosition(cursor.getInt(10));

        return insightDto;
    }

    @Override
    protected boolean fillFromJson(InsightDto insightDto, JSONObject jobject) throws JSONException {
        boolean dirty = false;
        insightDto.setId(getDtoIdFromJson(jobject));

        dirty = insightDto.setInsightId(jobject.getString("id"));
        if (insightDto.setTitle(jobject.optString("title"))) {
            dirty = true;
        }
        if (insightDto.setSubtitle(jobject.optString("subtitle"))) {
            dirty = true;
        }
        // Only the mobile entry of the icons object is kept.
        if (jobject.has("icons")) {
            if (insightDto.setIcon(jobject.getJSONObject("icons").optString("mobile"))) {
                dirty = true;
            }
        }

        if (jobject.has("metaData")) {
            if(jobject.getJSONObject("metaData").has("insightDef")) {
                if (insightDto.setInsightDefId(jobject.getJSONObject("metaData").getJSONObject("insightDef").optString("id"))) {
                    dirty = true;
                }
            }
            if(jobject.getJSONObject("metaData").has("layoutRef")) {
                if (insightDto.setLayoutRefId(jobject.getJSONObject("metaData").getJSONObject("layoutRef").optString("id"))) {
                    dirty = true;
                }
            }
            if (insightDto.setInsightType(jobject.getJSONObject("metaData").optString("type"))) {
                dirty = true;
            }
        }

        // The whole context and metaData objects are stored as JSON text alongside the fields
        // already extracted from them.
        if(insightDto.setContext(jobject.getJSONObject("context").toString()))
            dirty = true;

        if(insightDto.setMetaData(jobject.getJSONObject("metaData").toString()))
            dirty = true;

        insightDto.setPosition(position++);
        insightDto.setLastModified(System.currentTimeMillis());
        return dirty;
    }

    @Override
    protected boolean copyDto(InsightDto from, InsightDto to) {
        boolean dirty = false;
        dirty = to.setInsightId(from.getInsightId()); 
        if (to.setTitle(from.getTitle())) {
            dirty = true;
        }
        if (to.setSubtitle(from.getSubtitle())) {
            dirty = true;
        }
        if (to.setIcon(from.getIcon())) {
            dirty = true;
        }
        if (to.setInsightDefId(from.getInsightDefId())) {
            dirty = true;
        }
        if (to.setLayoutRefId(from.getLayoutRefId())) {
            dirty = true;
        }
        if (to.setInsightType(from.getInsightType())) {
            dirty = true;
        }
        if(to.setContext(from.getContext()))
            dirty = true;
        if(to.setMetaData(from.getMetaData()))
            dirty = true;

        to.setPosition(from.getPosition());
        to.setLastModified(from.getLastModified());
        return dirty;
    }

    @Override
    protected void bindDto(MintDB.Statement statement, AbstractDtoRef<InsightDto> ref, InsightDto dto) {
        statement.bindLong(0, dto.getId()); // Primary key
        statement.bindString(1, dto.getInsightId());
        statement.bindString(2, dto.getTitle());
        statement.bindString(3, dto.getSubtitle());
        statement.bindString(4, dto.getIcon());
        statement.bindString(5, dto.getInsightDefId());
        statement.bindString(6, dto.getLayoutRefId());
        statement.bindString(7, dto.getInsightType());
        statement.bindString(8, dto.getContext());
        statement.bindString(9, dto.getMetaData());
        statement.bindLong(10, dto.getPosition());
        statement.bindLong(11, dto.getLastModified());
    }

    @Override
    public int replaceDtos(JSONObject jobject, boolean append) {
        // When the base replace reports rows, every ref is reloaded so cached DTOs match storage;
        // position is reset whatever the row count, so the next batch numbers from 0.
        int rows = super.replaceDtos(jobject, append);
        if (rows > 0) {
            Iterator<?> iterator = getAllRefs().iterator();
            while (iterator.hasNext()) {
                AbstractDtoRef<InsightDto> abstractDtoRef = (AbstractDtoRef<InsightDto>) iterator.next();
                loadDto(abstractDtoRef);
            }
        }
        position = 0;
        return rows;
    }

    public InsightDto getInsightById(Long id){
        // Linear scan that returns the first DTO whose row id equals id, or null.
        List<InsightDto> list = getAllDtos();
        Iterator<InsightDto> iterator = list.iterator();
        InsightDto insightDto = null;
        while (iterator.hasNext()){
            insightDto = iterator.next();
            if(insightDto.getId() == id){
                return insightDto;
            }
        }
        return null;
    }

    public List<InsightDto> getInsights(){
        List<InsightDto> list = getAllDtos();
        // Sorts in place by InsightDto's natural ordering.
        Collections.sort(list);
        return list;
    }

    public InsightDto isInsightExists(String type){
        // Returns the first insight whose type equals type, or null; TextUtils.equals treats two
        // nulls as equal.
        List<InsightDto> list = getAllDtos();
        Iterator<InsightDto> iterator = list.iterator();
        InsightDto insightDto = null;
        while (iterator.hasNext()){
            insightDto = iterator.next();
            if(TextUtils.equals(insightDto.getInsightType(),type)){
                return insightDto;
            }
        }
        return null;
    }
}
