/*
 * Stores financial-institution login records for the AbstractDao framework, mapping JSON fields
 * and fixed cursor column numbers onto FiLoginDto. fillFromJson and copyDto collect a dirty flag
 * from setters that report changes. bindDto writes the row and may clear the dto's error message
 * first. After a sync that inserted logins, onDatabaseSynced passes the inserted ids to AccountDao
 * on the same database. Two counters report problem logins: one from the cached providers service,
 * one from the stored error messages.
 */
package com.lorlemex.data.mm.dao;

import android.text.TextUtils;

import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.data.db.FiLoginSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.util.App;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("temivisibility")
public class FiLoginDao extends AbstractDao<FiLoginDto>
{

    public static FiLoginDao getInstance()
    {
        // Same DAO_LOCK pattern as the other DAOs: look up the registered instance and create and
        // register one only if none exists.
        synchronized (DAO_LOCK)
        {
            FiLoginDao instance = (FiLoginDao) getDao(FiLoginDao.class);
            if (instance == null)
            {
                instance = new FiLoginDao(MintPFMDBFactory.createInstance());
                daoList.add(instance);

            }
            return instance;
        }
    }

    public FiLoginDao(MintDBFactory dbFactory)
    {
        super(dbFactory);

        if (App.getDelegate().isUnitTest())
        {
            daoList.add(this);
        }
    }

    @Override
    protected Schema getInsertSchema()
    {
        return FiLoginSchema.getInstance();
    }

    @Override
    public FiLoginDto createDto()
    {
        return new FiLoginDto();
    }

    @Override
    protected FiLoginDto fillFromCursor(MintCursor cursor)
    {
        // Column numbers match those used in bindDto, e.g. 3 is the FI name, 6 the error message,
        // 12 and 13 the credential fields.
        FiLoginDto dto = new FiLoginDto();
        dto.setId(cursor.getLong(0));
        dto.setFiName(cursor.getString(3));
        dto.setCsMessage(cursor.getString(10));
        dto.setCsMessageLink(cursor.getString(11));
        dto.setErrorMessage(cursor.getString(6));
        dto.setUrl(cursor.getString(9));
        dto.setPhone(cursor.getString(7));
        dto.setLogo(cursor.getString(8));
        String updateStr = cursor.getString(4);
        if (updateStr != null)
        {
            // Whitespace is trimmed and one leading '-' removed, so "-3 days" is stored on the dto
            // as "3 days"; a null value stays null.
            updateStr = updateStr.trim();
      /* Hacking minus sign */
            if (updateStr.length() > 0 && updateStr.charAt(0) == '-')
            {
                updateStr = updateStr.substring(1);
            }
        }
        dto.setLastUpdatedTime(cursor.getLong(2));
        dto.setLastUpdated(updateStr);
        dto.setMintStatus(cursor.getInt(5));
        dto.setProvideCredentials(cursor.getBoolean(12));
        dto.setBlobCredentials(cursor.getString(13));
        dto.setManual(cursor.getBoolean(14));

        return dto;
    }

    @Override
    protected void onDatabaseSynced(MintDB db, List<AbstractDtoRef<FiLoginDto>> inserts,
                                    List<AbstractDtoRef<FiLoginDto>> updates)
    {
        if (inserts != null && inserts.size() > 0)
        {
            // remove accounts from deleted fiLogins

            final int len = inserts.size();
            // Collects the ids of inserted refs only; updated refs are not passed on.
            final long[] fiLoginIds = new long[len];
            for (int i = 0; i < len; ++i)
            {
                fiLoginIds[i] = inserts.get(i).getId();
            }

            AccountDao.getInstance().removeDeletedFiAccounts(db, fiLoginIds);
        }
    }

    @Override
    protected void bindDto(MintDB.Statement st, AbstractDtoRef<FiLoginDto> ref, FiLoginDto dto)
    {
        st.bindLong(0, dto.getId());
        st.bindLong(1, dto.getStatus());

        // Empty strings are not bound, so those columns are left unset instead of being written as
        // empty values.
        st.bindStringIfNotEmpty(3, dto.getFiName());
        st.bindStringIfNotEmpty(4, dto.getLastUpdated());

        st.bindLong(5, dto.getMintStatus());
        st.bindLongIfNotNull(2, dto.getLastUpdatedTime());
        st.bindBoolean(14, dto.isManual());

        st.bindStringIfNotEmpty(8, dto.getLogo());
        st.bindStringIfNotEmpty(7, dto.getPhone());
        st.bindStringIfNotEmpty(9, dto.getUrl());
        st.bindStringIfNotEmpty(10, dto.getCsMessage());
        st.bindStringIfNotEmpty(11, dto.getCsMessageLink());

        // The credential columns are bound only when the ref is new.
        if (ref.isNew())
        {
            st.bindBoolean(12, dto.getProvideCredentials());
            st.bindString(13, dto.getBlobCredentials());
        }

        // Clears the message on the dto itself, not only in the row, when credentials are needed
        // and a blob is present.
        if (dto.isCredentialsNeeded() && dto.getBlobCredentials() != null)
        {
            dto.setErrorMessage(null);
        }
        st.bindString(6, dto.getErrorMessage());
    }

    @Override
    public boolean verifyJson(JSONObject jo) throws JSONException
    {
        // With org.json, getString throws JSONException for a missing key, so a missing fiName
        // surfaces as an exception rather than false.
        return jo.getString("fiName") != null;
    }


    @Override
    protected boolean fillFromJson(FiLoginDto dto, JSONObject jo) throws JSONException
    {
        boolean dirty = false;
        // The id is set without affecting dirty.
        dto.setId(jo.getLong("fiLoginId"));

        String tmp = jo.getString("fiName");
        if (tmp != null && dto.setFiName(tmp))
        {
            dirty = true;
        }

        tmp = jo.getString("lastUpdated");
        if (dto.setLastUpdated(tmp))
        {
            dirty = true;
        }

        // lastUpdatedTime arrives as a string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        tmp = jo.getString("lastUpdatedTime");
        if (tmp != null && dto.setLastUpdatedTime(Long.parseLong(tmp)))
        {
            dirty = true;
        }

        if (dto.setMintStatus(jo.getInt("mintStatus")))
        {
            dirty = true;
        }

        // This only ever turns provideCredentials on; nothing here turns it off.
        if (dto.isCredentialsNeeded() && dto.setProvideCredentials(true))
        {
            dirty = true;
        }

        if (jo.has("isManual") && dto.setManual(jo.getBoolean("isManual")))
        {
            dirty = true;
        }

        if (dto.setUrl(getProperty(jo, "url")))
        {
            dirty = true;
        }
        if (dto.setPhone(getProperty(jo, "phone")))
        {
            dirty = true;
        }
        if (dto.setLogo(getProperty(jo, "logo")))
        {
            dirty = true;
        }
        if (dto.setUrl(getProperty(jo, "url")))
        {
            dirty = true;
        }
        if (dto.setCsMessage(getProperty(jo, "supplementalText")))
        {
            dirty = true;
        }
        if (dto.setCsMessageLink(getProperty(jo, "supplementalLink")))
        {
            dirty = true;
        }

        // errorContent takes priority. errorMessage is used only when the dto has no message yet,
        // so it never replaces an existing one.
        if (jo.has("errorContent"))
        {
            if (dto.setErrorMessage(jo.getString("errorContent")))
            {
                dirty = true;
            }
        }
        else if (jo.has("errorMessage") && TextUtils.isEmpty(dto.getErrorMessage()))
        {
            if (dto.setErrorMessage(jo.getString("errorMessage")))
            {
                dirty = true;
            }
        }
        return dirty;
    }

    @Override
    protected boolean copyDto(FiLoginDto src, FiLoginDto dst)
    {
        boolean dirty = false;

        // a null or empty FI name is not propagated
        final String fiName = src.getFiName();
        // Empty or null FI name and lastUpdated values are skipped, but every other field,
        // including null strings and the error message, is copied as is.
        if (fiName != null && !fiName.isEmpty() && dst.setFiName(fiName))
        {
            dirty = true;
        }

        final String lastUpdated = src.getLastUpdated();
        if (lastUpdated != null && !lastUpdated.isEmpty() && dst.setLastUpdated(lastUpdated))
        {
            dirty = true;
        }

        if (dst.setLastUpdatedTime(src.getLastUpdatedTime()))
        {
            dirty = true;
        }

        if (dst.setMintStatus(src.getMintStatus()))
        {
            dirty = true;
        }

        if (dst.setManual(src.isManual()))
        {
            dirty = true;
        }

        if (dst.setUrl(src.getUrl()))
        {
            dirty = true;
        }
        if (dst.setPhone(src.getPhone()))
        {
            dirty = true;
        }
        if (dst.setLogo(src.getLogo()))
        {
            dirty = true;
        }
        if (dst.setUrl(src.getUrl()))
        {
            dirty = true;
        }
        if (dst.setCsMessage(src.getCsMessage()))
        {
            dirty = true;
        }
        if (dst.setCsMessageLink(src.getCsMessageLink()))
        {
            dirty = true;
        }
        if (dst.setErrorMessage(src.getErrorMessage()))
        {
            dirty = true;
        }

        return dirty;
    }

    @Override
    public long getDtoIdFromJson(JSONObject jo) throws JSONException
    {
        return jo.getLong("fiLoginId");
    }

    public int getBadFiLoginCount()
    {
        int mintBadFiLoginCount = 0;
        // Counts cached providers that carry error actions, not stored logins; gives 0 when the
        // service has no cached data.
        Providers providers = ProvidersService.getInstance(App.getInstance()).getCachedData();
        if (providers != null && providers.getProviders() != null)
        {
            for (Provider provider : providers.getProviders())
            {
                mintBadFiLoginCount += (provider.getErrorActions() != null) ? 1 : 0;
            }
        }
        return mintBadFiLoginCount;
    }

    public int getUserActionableFiErrorCount()
    {
        int userActionableFiErrorCount = 0;
        // Example: three logins, two with error messages, one of those with status 1903, gives a
        // count of 1.
        List<FiLoginDto> fiLoginList = this.getAllDtos();
        for (FiLoginDto fiLoginDto : fiLoginList)
        {
            // mint status 1903 marks a non-actionable error
            if (!TextUtils.isEmpty(fiLoginDto.getErrorMessage()) && fiLoginDto.getMintStatus() != 1903)
            {
                userActionableFiErrorCount++;
            }
        }
        return userActionableFiErrorCount;
    }

    @Override
    protected String getUserDataKey()
    {
        return "fiLogins";
    }
}
