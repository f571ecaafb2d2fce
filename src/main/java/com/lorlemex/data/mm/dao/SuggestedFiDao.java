/*
 * Maps suggested-FI rows between the database and SuggestedFiDto objects for the generic
 * AbstractDao code. fillFromCursor and bindDto use the same four-column order (id, name, popular
 * flag, credentials flag), so the schema from getInsertSchema and both methods must stay in step.
 * copyDto merges an incoming DTO into a cached one and reports whether anything changed. The JSON
 * hooks return fixed values and read nothing from the object.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.db.SuggestedFiSchema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.SuggestedFiDto;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedFiDao extends AbstractDao<SuggestedFiDto>
{
    /**
     * Lazily creates the single instance under the inherited DAO_LOCK. It first looks the DAO up
     * by class through getDao and otherwise registers a new one in daoList, so concurrent callers
     * share one DAO.
     */
    public static SuggestedFiDao getInstance()
    {
        SuggestedFiDao suggestedFiDao;
        synchronized (DAO_LOCK) {
            suggestedFiDao = (SuggestedFiDao) getDao(SuggestedFiDao.class);
            if (suggestedFiDao == null)
            {
                suggestedFiDao = new SuggestedFiDao();
                daoList.add(suggestedFiDao);
            }
        }
        return suggestedFiDao;
    }

    private SuggestedFiDao() { super(MintPFMDBFactory.createInstance()); }

    @Override
    protected Schema getInsertSchema()
    {
        return SuggestedFiSchema.getInstance();
    }

    @Override
    protected String getUserDataKey()
    {
        return null;
    }

    @Override
    public long getDtoIdFromJson(JSONObject jo) throws JSONException {
        return 0;
    }

    @Override
    public SuggestedFiDto createDto()
    {
        return new SuggestedFiDto();
    }

    @Override
    protected SuggestedFiDto fillFromCursor(MintCursor c)
    {
        SuggestedFiDto dto = new SuggestedFiDto();
        // Columns are read by position, so the query's column order must be id, name, isPopular,
        // providesCreds. Flags are stored as integers and any positive value reads as true.
        int i = 0;
        dto.setId(c.getLong(i++)); //id
        dto.setFiName(c.getString(i++)); //name
        dto.setIsPopular(c.getInt(i++) > 0); //isPopular
        dto.setProvideCredentials(c.getInt(i++) > 0); //providesCreds
        return dto;
    }

    @Override
    protected boolean fillFromJson(SuggestedFiDto dto, JSONObject jo) throws JSONException {
        return false;
    }

    @Override
    protected boolean copyDto(SuggestedFiDto newDto, SuggestedFiDto oldDto)
    {
        // The id is not copied. Each setter runs on its own line and returns true only on a real
        // change, so dirty ends up true if at least one of the three fields differed.
        boolean dirty = false;

        if (oldDto.setFiName(newDto.getFiName()))
        {
            dirty = true;
        }
        if (oldDto.setIsPopular(newDto.isPopular()))
        {
           dirty = true;
        }
        if (oldDto.setProvideCredentials(newDto.isProvideCredentials()))
        {
            dirty = true;
        }

        return dirty;
    }

    @Override
    protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<SuggestedFiDto> ref, SuggestedFiDto dto)
    {
        // Binds in the same column order that fillFromCursor reads, starting from index 0.
        int i = 0;
        stmt.bindLong(i++, dto.getId()); //id
        stmt.bindString(i++, dto.getFiName()); //name
        stmt.bindBoolean(i++, dto.isPopular()); //isPopular
        stmt.bindBoolean(i++, dto.isProvideCredentials()); //providesCreds
    }
}
