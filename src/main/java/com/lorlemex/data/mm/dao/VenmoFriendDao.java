/*
 * Maps Venmo friends between JSON, the venmo_friends table and VenmoFriendDto on top of
 * AbstractDao. fillFromJson and copyDto merge fields into a DTO and report whether anything
 * changed, while fillFromCursor and bindDto read and write rows by column position. The chunk
 * methods gather paged friend lists into one static array and then replace the stored friends in a
 * single call: addFriends starts a batch, addMoreFriends appends, doneAddingFriends commits.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.db.VenmoFriendsSchema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.VenmoFriendDto;
import com.lorlemex.data.util.DataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenmoFriendDao extends AbstractDao<VenmoFriendDto> {
    
    private VenmoFriendDao() { super(MintPFMDBFactory.createInstance()); }

    /**
     * Looks up an existing instance under DAO_LOCK and registers a new one in daoList only when
     * none is found, so callers share one DAO.
     */
    public static VenmoFriendDao getInstance() {
        synchronized (DAO_LOCK) {
            VenmoFriendDao dao;
            dao = (VenmoFriendDao) getDao(VenmoFriendDao.class);
            if (dao == null) {
                dao = new VenmoFriendDao();
                daoList.add(dao);
            }
            return dao;
        }
    }
    
    @Override
    protected Schema getInsertSchema() {
        return VenmoFriendsSchema.getInstance();
    }

    @Override
    protected String getUserDataKey() {
        // Matches the "data" key under which doneAddingFriends wraps the collected friends.
        return "data";
    }
    
    @Override 
    public long getDtoIdFromJson(JSONObject json) throws JSONException {
        return json.getLong("id");
    }

    @Override
    public VenmoFriendDto createDto() {
        return new VenmoFriendDto();
    }

    @Override
    protected VenmoFriendDto fillFromCursor(MintCursor cursor) {
        VenmoFriendDto dto = new VenmoFriendDto();
        // Indices follow VenmoFriendsSchema's column order: 0 id, 1 username, through 6
        // profilepicurl.
        dto.setId(cursor.getLong(0));
        dto.setUserName(cursor.getString(1));
        dto.setFirstName(cursor.getString(2));
        dto.setLastName(cursor.getString(3));
        dto.setDisplayName(cursor.getString(4));
        dto.setAbout(cursor.getString(5));
        dto.setProfilePicUrl(cursor.getString(6));
        return dto;
    }

    @Override
    protected boolean fillFromJson(VenmoFriendDto dto, JSONObject json)
            throws JSONException {
        // Each setter's boolean result reports whether the value differed, and any difference sets
        // changed.
        boolean changed = false;
        // JSON keys use underscores, unlike the column names, and getString returns a JSON null as
        // the text "null", so such fields keep the DTO's current value.
        if (json.has("id") && !json.getString("id").equals("null") ) {
             // The id is read as text and parsed; a non-numeric id throws NumberFormatException.
             long id = Long.parseLong(json.getString("id"));
             if ( dto.getId() !=  id) {
                 dto.setId(id);
                 changed = true;
             }
        }
        if (json.has("username") && !json.getString("username").equals("null")) {
           String userName = json.getString("username");
           if(dto.setUserName(userName)){
               changed = true;
           }
        }
        if (json.has("display_name") && !json.getString("display_name").equals("null")) {
            String displayName = json.getString("display_name");
            if(dto.setDisplayName(displayName)){
               changed = true;
            }
        }
        if (json.has("first_name") && !json.getString("first_name").equals("null")) {
            String firstName = json.getString("first_name");
            if(dto.setFirstName(firstName)){
               changed = true;
            }
         }
        if (json.has("last_name") && !json.getString("last_name").equals("null")) {
            String lastName = json.getString("last_name");
            if(dto.setLastName(lastName)){
               changed = true;
            }
         }
        if (json.has("about") && !json.getString("about").equals("null")) {
            String about = json.getString("about");
            if(dto.setAbout(about)){
               changed = true;
            }
         }
        if (json.has("profile_picture_url") && !json.getString("profile_picture_url").equals("null")) {
            String profilePicUrl = json.getString("profile_picture_url");
            if(dto.setProfilePicUrl(profilePicUrl)){
               changed = true;
            }
         }
        return changed;
    }
    
    @Override
    protected boolean copyDto(VenmoFriendDto from, VenmoFriendDto to) {
        boolean changed = false;
        // Unlike fillFromJson, no field is skipped here; each value goes to its setter, and the
        // result is true if any setter reported a change.
        if (to.getId() != from.getId()) {
            to.setId(from.getId());
            changed = true;
        }
        if (to.setAbout(from.getAbout())) {
            changed = true;
        }
        if (to.setDisplayName(from.getDisplayName())) {
            changed = true;
        }
        if (to.setFirstName(from.getFirstName())) {
            changed = true;
        }
        if (to.setLastName(from.getLastName())) {
            changed = true;
        }
        if (to.setProfilePicUrl(from.getProfilePicUrl())) {
            changed = true;
        }
        if (to.setUserName(from.getUserName())) {
            changed = true;
        }
        return changed;
    }
    
    @Override
    protected void bindDto(MintDB.Statement stmt, 
            AbstractDtoRef<VenmoFriendDto> ref, VenmoFriendDto dto) {
        // The call order does not matter; each index is the slot of the matching column in
        // VenmoFriendsSchema, so reordering those columns requires changing these indices.
        stmt.bindLong(0, dto.getId());
        stmt.bindString(5, dto.getAbout());
        stmt.bindString(4, dto.getDisplayName());
        stmt.bindString(2, dto.getFirstName());
        stmt.bindString(3, dto.getLastName());
        stmt.bindString(6, dto.getProfilePicUrl());
        stmt.bindString(1, dto.getUserName());
    }
    
    /* Adding all friends support *****************************************/

    private static JSONArray friendsList;
    
    /**
     * Friends are collected chunk by chunk into a JSONArray,
     * which then replaces the stored friends.
     */
    
    public void addFriends(JSONArray json){
        // friendsList is static and shared by all callers; this resets it to a new array, dropping
        // any earlier partial batch, then appends the first chunk.
        friendsList = new JSONArray();
        friendsList = DataUtils.concatJSONArrays(friendsList, json);
    }
     
    /**
     * Appends a later page, so addFriends must already have run to start the array.
     */
    public void addMoreFriends(JSONArray json){
        friendsList = DataUtils.concatJSONArrays(friendsList, json);
    }
    
    public void doneAddingFriends(){
        JSONObject dataList = new JSONObject();
        try {
            // Wrapped under "data" to match getUserDataKey; a put failure is only logged, and
            // replaceDtos still runs once with everything gathered.
            dataList.put("data", friendsList);
        } catch (JSONException e) {           
            e.printStackTrace();
        }
        replaceDtos(dataList, true);
    }
}
