/*
 * Keeps an in-memory map of user tags keyed by id, filled lazily from the user_tag table by
 * ensureData and shared by every query method through one instance. Each public reader calls
 * ensureData first, then scans or copies the cached TagDTOs to answer lookups by name, hidden-flag
 * filters, existence checks and a name-sorted list. reset drops the map so the next read reloads
 * from the database.
 */
package com.lorlemex.core.service;

import android.database.Cursor;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.util.MintDBAdaptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagService {

	/**
	 * Created on the first getInstance call and returned to every later caller, so they share one
	 * tagCache.
	 */
	static TagService theService;
	static final String[] EMPTY_STRING_ARRAY = new String[]{};
	/**
	 * Null until the first load and again after reset; read only inside methods that call
	 * ensureData first.
	 */
	Map<Long, TagDTO> tagCache;

	public static TagService getInstance() {
     if (theService == null) {
     	theService = new TagService();
     }
		return theService;
	}

	private TagService(){}

	public synchronized void reset(){
		tagCache = null;
	}
	
	public synchronized long[] getTagsIdsByNames(String[] names) {

		ensureData();

		long[] reply = new long[names.length];

		int k =0;

		// Names with no matching tag are skipped, so matched ids are packed at the front: for
		// names {"a","x","b"} where only a and b exist, the result is {idA, idB, 0}.
		for (String name : names) {
			for (TagDTO dto: tagCache.values()) {
				if (dto.getName().equals(name)) {
					reply[k++] =dto.getId();
					break;
				}
			}
		}
		return reply;
	}

	public synchronized long[] getHiddenTags() {

		ensureData();

		List<Long> list = new ArrayList<Long>();
			for (TagDTO dto: tagCache.values()) {
				if (dto.isHidden()) {
					list.add(dto.getId());
				}
			}


		long[] reply = new long[list.size()];

		int k =0;

		for (Long i : list) {
			reply[k++] =i;

		}
		return reply;
	}

	// Loads the tag cache from the database when it is empty; call this before reading tagCache
	private synchronized void ensureData() {

		// An empty map counts as not loaded, so while user_tag has no rows every call queries the
		// database again.
		if (tagCache == null || tagCache.size() == 0) {
			Cursor c = MintDBAdaptor.getDatabase(App.getInstance()).rawQuery("select * from user_tag ",
				EMPTY_STRING_ARRAY);
			tagCache = new HashMap<Long, TagDTO>();
			if (c.moveToFirst()) {
					do {

						TagDTO tagDTO = new TagDTO();
						int id        = c.getColumnIndex("id");
						int tagName   = c.getColumnIndex("name");
						int hidden    = c.getColumnIndex("isHiddenFromPlanningTrends");
						tagDTO.setId(c.getLong(id));
						tagDTO.setName(c.getString(tagName));
						tagDTO.setHidden((c.getInt(hidden) != 0));

                        tagCache.put(tagDTO.getId(), tagDTO);

					} while (c.moveToNext());
				}
				c.close();
			}
	}

	public synchronized Collection<TagDTO> getAllTags() {
		ensureData();
		// Returns the map's live values view, not a copy; after reset a new map is built and this
		// view stays on the old one.
		return tagCache.values();
	}

	public synchronized boolean exists(TagDTO dto){
		boolean reply = false;
    ensureData() ;
		
		for (TagDTO temp : tagCache.values()) {
			// The id alone decides which entry is compared; the same id with a different name or
			// hidden flag ends the scan with false.
			if (temp.getId().longValue() == dto.getId().longValue()) {
				// safety check
				if (temp.getName().equals(dto.getName()) && 
					temp.isHidden() == dto.isHidden()) {
					reply = true;   // same tag exists
				}
				break; // no need to loop,
			}
		}
		
	return reply;	
	}


	public synchronized List<String> excludedFromTrendingTagNames() {
		ensureData();
		List<String> reply = new ArrayList<String>();
		for (TagDTO t : tagCache.values()) {
			if (t.isHidden()) {
				reply.add(t.getName());
			}
		}
		return reply;
	}

	public synchronized Set<Long> excludedFromTrendingTagIdsAsStringsAsSet() {
		ensureData();
		Set<Long> reply = new HashSet<Long>();
		for (TagDTO t : tagCache.values()) {
			if (t.isHidden()) {
				reply.add(t.getId());
			}
		}
		return reply;
	}
	
	public synchronized List <TagDTO> getTagsAsList() {
		ensureData();
		List<TagDTO> reply = new ArrayList<TagDTO>();
		reply.addAll(tagCache.values());
		Collections.sort(reply, new Comparator<TagDTO>() {
            @Override
            public int compare(TagDTO lhs, TagDTO rhs) {
                // Case-insensitive, so "apple" sorts before "Bank".
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });
		return  reply; 
		
	}
}
