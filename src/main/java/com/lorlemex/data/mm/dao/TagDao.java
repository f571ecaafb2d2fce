/*
 * Maps tags between JSON, DTOs and database rows under the user-data key "tags", using each tag's
 * JSON id directly as its row id. Beyond the mapping methods, helpers scan the full tag list to
 * turn names into ids. Other helpers collect the tags hidden from planning trends, as an id array,
 * a name list or an id set.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.db.TagSchema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.TagDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDao extends AbstractDao<TagDto> {
    @Override
    protected String getUserDataKey() {
        return "tags";
    }

    /**
     * Under DAO_LOCK, returns the registered instance or creates and registers one on the PFM
     * factory.
     */
    public static TagDao getInstance() {
        synchronized (DAO_LOCK) {
            TagDao tagDao = (TagDao) getDao(TagDao.class);
            if (tagDao == null) {
                tagDao = new TagDao(MintPFMDBFactory.createInstance());
                daoList.add(tagDao);
            }

            return tagDao;
        }
    }

    public TagDao(MintDBFactory mintDBFactory) {
        super(mintDBFactory);
    }

    @Override
    protected Schema getInsertSchema() {
        return TagSchema.getInstance();
    }

    @Override
    public long getDtoIdFromJson(JSONObject jobject) throws JSONException {
        return jobject.getLong("id");
    }

    @Override
    public TagDto createDto() {
        return new TagDto();
    }

    @Override
    protected TagDto fillFromCursor(MintCursor cursor) {
        TagDto hashTagDto = new TagDto();
        hashTagDto.setId(cursor.getLong(0));

        hashTagDto.setName(cursor.getString(1));
        hashTagDto.setHidden(cursor.getBoolean(2));
        return hashTagDto;
    }

    @Override
    protected void bindDto(MintDB.Statement statement, AbstractDtoRef<TagDto> dRef, TagDto dtoObj) {
        statement.bindLong(0, dtoObj.getId());
        statement.bindString(1, dtoObj.getName());
        statement.bindBoolean(2, dtoObj.isHidden());
    }

    @Override
    protected boolean fillFromJson(TagDto dObj, JSONObject jobject) throws JSONException {
        boolean dirty = false;

        dirty = dObj.setName(jobject.getString("name"));

		if (jobject.has("isHiddenFromPlanningTrends") && dObj.setHidden(jobject.getBoolean("isHiddenFromPlanningTrends"))) {
            dirty = true;
        }

        return dirty;
    }

    @Override
    protected boolean copyDto(TagDto from, TagDto to) {

        boolean dirty = false;
        dirty = to.setName(from.getName());
        if (to.setHidden(from.isHidden())) {
            dirty = true;
        }

        return dirty;
    }

    public long[] getTagsIdsByNames(String[] names) {
        // For each name, takes the id of the first tag with exactly that name. i advances only on
        // a match, so unmatched names leave zeros at the end: names [a, x, b] with no tag x give
        // [id of a, id of b, 0].
        List<TagDto> tags = getAllDtos();

        long[] ids = new long[names.length];

        int i = 0;
        for (String name : names) {
            for (TagDto t : tags) {
                if (t.getName().equals(name)) {
                    ids[i] = t.getId();
                    i++;
                    break;
                }
            }
        }

        return ids;
    }


    /**
     * Returns the tag ids of hidden tags
     */
    public long[] getHiddenTags() {
        List<TagDto> tags = getAllDtos();

        // Removes tags that are not hidden from the list getAllDtos returned, so the array below
        // holds only hidden tag ids, in list order.
        for (Iterator<TagDto> iterator = tags.iterator(); iterator.hasNext(); ) {
            TagDto next = iterator.next();
            if (!next.isHidden()) {
                iterator.remove();
            }
        }

        long[] ids = new long[tags.size()];

        int i = 0;
        for (TagDto next : tags) {
            ids[i] = next.getId();
            i++;
        }

        return ids;
    }

    public List<String> excludedFromTrendingTagNames() {
        // Names of hidden tags in list order; a name shared by two hidden tags appears twice.
        List<TagDto> tags = getAllDtos();

        List<String> ids = new ArrayList<String>();

        for (TagDto next : tags) {
            if (next.isHidden()) {
                ids.add(next.getName());
            }
        }

        return ids;
    }

    public Set<Long> excludedFromTrendingTagIdsAsStringsAsSet() {
    	// Applies the same filter as getHiddenTags but collects into a set of Long ids, so the
    	// result has no order and no duplicates.
    	List<TagDto> tags = getAllDtos();

        Set<Long> ids = new HashSet<Long>();

        for (TagDto next : tags) {
            if (next.isHidden()) {
                ids.add(next.getId());
            }
        }

        return ids;
    }
}
