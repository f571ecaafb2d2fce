/*
 * Maps blog posts between feed JSON, DTOs and database rows under the user-data key "posts".
 * fillFromJson strips HTML from the title and description, parses the published date with
 * dateFormat and builds the link and image URIs. bindDto and fillFromCursor store and restore the
 * same fields by column index. getUnseenPost picks the first post not yet viewed; once every post
 * has been viewed, it resets them all through markAllPostAsUnseen so the rotation starts over.
 */
package com.lorlemex.data.mm.dao;

import android.text.Html;

import com.intuit.service.Log;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.MlbSchema;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.dto.MlbDto;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.util.MintFormatUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MlbDao extends AbstractDao<MlbDto> {

    /**
     * Pattern of the published date in feed JSON; dbDateFormat is the pattern used when a stored
     * date is read back from a row.
     */
    String dateFormat = "MMMMM dd, yyyy";
    String dbDateFormat = "yyyyMMdd";

    @Override
    protected String getUserDataKey() {
        return "posts";
    }

    public MlbDao(MintDBFactory mintDBFactory) {
        super(mintDBFactory);
    }

    @Override
    protected Schema getInsertSchema() {
        return MlbSchema.getInstance();
    }

    public static MlbDao getInstance() {
        synchronized(DAO_LOCK) {
            MlbDao mlbDao = (MlbDao) getDao(MlbDao.class);
            if(mlbDao == null) {
                mlbDao = new MlbDao(MintPFMDBFactory.createInstance());
                daoList.add(mlbDao);
            }
            return mlbDao;
        }
    }

    @Override
    public long getDtoIdFromJson(JSONObject jObject) throws JSONException {
        // The row id is the hash of the post's link string, so the same link always maps to the
        // same row; a missing link throws JSONException.
        return jObject.getString("link").hashCode();
    }

    public MlbDto createDto() {
        return new MlbDto();
    }

    protected MlbDto fillFromCursor(MintCursor cursor) {
        // Column map shared with bindDto: 0 id, 1 title, 2 link, 3 image, 4 author, 5 content, 6
        // published, 7 hidden, 8 viewed.
        MlbDto mlbDto = new MlbDto();
        mlbDto.setId(cursor.getLong(0));

        mlbDto.setTitle(cursor.getString(1));
        mlbDto.setAuthor(cursor.getString(4));
        mlbDto.setContent(cursor.getString(5));
        mlbDto.setPublished(MintFormatUtils.parseDateFromString(cursor.getString(6), dbDateFormat));
        mlbDto.setHidden(cursor.getBoolean(7));
        mlbDto.setViewed(cursor.getBoolean(8));
        // Link and image are parsed in one try, so a bad link also leaves the image unset; the
        // post is still returned.
        try {
            mlbDto.setLink(new URI(cursor.getString(2)));
            mlbDto.setImage(new URI(cursor.getString(3)));
        } catch (URISyntaxException e) {
            Log.w("com.lorlemex.data", "Bad URI in post:");
        }

        return mlbDto;
    }

    protected void bindDto(MintDB.Statement statement, AbstractDtoRef<MlbDto> mlbDtoAbstractDtoRef, MlbDto mlbDto) {
        statement.bindLong(0, mlbDto.getId()); /* Primary key */ 

        statement.bindString(1, mlbDto.getTitle());
        statement.bindString(4, mlbDto.getAuthor());
        statement.bindString(5, mlbDto.getContent());
        statement.bindString(6, MintFormatUtils.formatDateForDB(mlbDto.getPublished()));
        statement.bindBoolean(7, mlbDto.getHidden());
        statement.bindBoolean(8, mlbDto.getViewed());
        statement.bindString(2, mlbDto.getLink().toString());
        statement.bindString(3, mlbDto.getImage().toString());
    }

    @Override
    protected boolean fillFromJson(MlbDto mlbDto, JSONObject jObject) throws JSONException {
        boolean dirty = false;
        mlbDto.setId(getDtoIdFromJson(jObject));
           
        if (mlbDto.setTitle(Html.fromHtml(jObject.getString("title")).toString())) {
            dirty = true;
        }
        if (mlbDto.setAuthor(jObject.getString("author"))) {
            dirty = true;
        }
        if (mlbDto.setContent(Html.fromHtml(jObject.getString("description")).toString())) {
            dirty = true;
        }

        if (mlbDto.setPublished(MintFormatUtils.parseDateFromString(jObject.getString("published"), dateFormat))) {
            dirty = true;
        }

        if (mlbDto.setLink(getUriFromJson(jObject, "link"))) {
            dirty = true;
        }

        // Only the first image_app entry is used; spaces become %20 before parsing, and if parsing
        // still fails the image is the empty URI.
        String imageURI = jObject.getJSONArray("image_app").getString(0);
        URI uri = URI.create("");

        try {
            uri = new URI(imageURI.replace(" ", "%20"));
        } catch(Exception e) {
            Log.e("EXCEPTION", "Error parsing image URI: " + uri);
        }

        if(mlbDto.setImage(uri))
            dirty = true;

        return dirty;
    }

    @Override
    protected boolean copyDto(MlbDto from, MlbDto to) {
        boolean dirty = false;

        if (to.setTitle(from.getTitle())) {
            dirty = true;
        }
        if (to.setAuthor(from.getAuthor())) {
            dirty = true;
        }
        if (to.setContent(from.getContent())) {
            dirty = true;
        }
        if (to.setPublished(from.getPublished())) {
            dirty = true;
        }
        if (to.setHidden(from.getHidden())) {
            dirty = true;
        }
        if (to.setViewed(from.getViewed())) {
            dirty = true;
        }
        if (to.setLink(from.getLink())) {
            dirty = true;
        }
        if (to.setImage(from.getImage())) {
            dirty = true;
        } 
        return dirty;
    }

    /**
     * Any failure, including a missing key or a value that still does not parse after spaces
     * become %20, yields the empty URI instead of an exception.
     */
    private static URI getUriFromJson(JSONObject jObject, String item) {
        try {
            return new URI(jObject.getString(item).replace(" ", "%20"));
        } catch(Exception e) {
            return URI.create("");
        }
    }

    public List<MlbDto> getPosts(){
        return super.getAllDtos();
    }

    /**
     * Clears the viewed flag on each post and notifies its ref, then starts one database sync
     * after the loop; every post's id must have a registered ref.
     */
    public void markAllPostAsUnseen(List<MlbDto> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MlbDto mlbDto = list.get(i);
            mlbDto.setViewed(false);

            AbstractDtoRef<MlbDto> ref = getRef(mlbDto.getId());
            ref.notifyDtoChanged();
        }

        startSyncDatabase();
    }

    public MlbDto getUnseenPost(List<MlbDto> entries) {

        Collections.sort(entries);
        int size = entries == null ? 0 : entries.size();
        if (size == 0)
            return null;

        MlbDto unseenPost  = null;
        for(MlbDto mlbDto:entries) {
            if(!mlbDto.getViewed()) {
                unseenPost = mlbDto;
                break;
            }
        }
        if(unseenPost == null){
            markAllPostAsUnseen(entries);
            unseenPost = entries.get(0);
        }
        return unseenPost;
    }

}
