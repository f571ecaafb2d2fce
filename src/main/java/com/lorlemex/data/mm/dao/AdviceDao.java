/*
 * Maps advice records between server JSON, in-memory AdviceDto objects and database rows, on top
 * of the generic AbstractDao. Incoming JSON is screened by verifyJson and copied in by
 * fillFromJson, which also derives an advice type from the headline prefix and the placement bit
 * mask. fillFromCursor and bindDto use the same column positions, 0 to 20, to read and write rows.
 * The query methods take every DTO from the base class and filter it by type, ignored and viewed
 * flags, campaign name or placement mask. The mark methods change one flag, notify the DTO's ref
 * and start a database sync only when something changed.
 */
package com.lorlemex.data.mm.dao;

import com.intuit.service.Log;
import com.lorlemex.data.db.AdviceSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceDao extends AbstractDao<AdviceDto> {
    private static final CharSequence MAT_PREFIX = "mobile_";
    private static final CharSequence HOTSPOT_PREFIX = "hotspot_";
    private static final CharSequence NATIVEHS_PREFIX = "nativehs_";
    /**
     * Holds the result of the last call to getUnreadCount or getAdviceToShowInSuggestedOffers;
     * each call assigns a new list, so a list already returned is not altered by later calls.
     */
    private List<AdviceDto> adviceList;

    /**
     * Looks up the registered instance under DAO_LOCK and creates and registers one only if none
     * exists, so the check and the add cannot interleave between threads.
     */
    public static AdviceDao getInstance(){
        synchronized (DAO_LOCK) {
            AdviceDao adviceDao = (AdviceDao) getDao(AdviceDao.class);
            if (adviceDao == null) {
                adviceDao = new AdviceDao(MintPFMDBFactory.createInstance());
                daoList.add(adviceDao);
            }
            return adviceDao;
        }
    }

    public AdviceDao(MintDBFactory pDB) {
        super(pDB);
    }

    protected Schema getInsertSchema() {
        return AdviceSchema.getInstance();
    }

    public long getDtoIdFromJson(JSONObject json) throws JSONException {
        return json.getLong("userAdviceId");
    }

    public AdviceDto createDto() {
        return new AdviceDto();
    }

    /**
     * Column positions here must stay in step with bindDto: position 14 is the versioned id, 15
     * the seen flag and 16 the advice type, even though they are read out of order.
     */
    protected AdviceDto fillFromCursor(MintCursor cursor) {
        AdviceDto retval = new AdviceDto();
        retval.setAdviceVersionedId(cursor.getLong(14));
        retval.setUserAdviceId(cursor.getLong(0));
        retval.setOfferId(cursor.getLong(1));
        retval.setPriority(cursor.getLong(2));
        retval.setIgnored(cursor.getInt(3) > 0);
        retval.setViewed(cursor.getInt(4) > 0);
        String headline = cursor.getString(5);
        retval.setHeadline(headline);
        retval.setAdviceType(cursor.getInt(16));
        retval.setBody(cursor.getString(6));
        retval.setCallToAction(cursor.getString(7));
        retval.setCampaignName(cursor.getString(8));
        retval.setCreationTime(MintFormatUtils.parseDateFromString(cursor.getString(9)));
        retval.setSeen(cursor.getInt(15) > 0);
        // The four URIs are parsed in order, so a bad value in one column leaves that URI and
        // every later one in this block unset; the fields after the catch are still filled.
        try {
            retval.setOfferLink(new URI(cursor.getString(10)));
            retval.setOfferLink2(new URI(cursor.getString(11)));
            retval.setLargeImageUrl(new URI(cursor.getString(12)));
            retval.setExtraLargeImageUrl(new URI(cursor.getString(13)));
        } catch (URISyntaxException s) {
            Log.w("com.lorlemex.data", "Bad URI in advice:" + headline);
        }
        retval.setDisplayMode(cursor.getInt(17));
        retval.setPlacements(cursor.getInt(18));
        retval.setPositions(cursor.getInt(19));
        retval.setAdvertiserDisclosure(cursor.getString(20));
        return retval;
    }

    /**
     * Each index is the same column that fillFromCursor reads, and the URIs are stored as strings
     * that fillFromCursor parses back.
     */
    protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<AdviceDto> ref, AdviceDto dto) {
        stmt.bindLong(0, dto.getUserAdviceId());
        stmt.bindLong(1, dto.getOfferId());
        stmt.bindLong(2, dto.getPriority());
        stmt.bindBoolean(3, dto.isIgnored());
        stmt.bindBoolean(4, dto.isViewed());
        stmt.bindString(5, dto.getHeadline());
        stmt.bindLong(16, dto.getAdviceType());
        stmt.bindString(6, dto.getBody());
        stmt.bindString(7, dto.getCallToAction());
        stmt.bindString(8, dto.getCampaignName());
        stmt.bindString(9, MintFormatUtils.formatDateForDB(dto.getCreationTime()));
        stmt.bindString(10, dto.getOfferLink().toString());
        stmt.bindString(11, dto.getOfferLink2().toString());
        stmt.bindString(12, dto.getLargeImageUrl().toString());
        stmt.bindString(13, dto.getExtraLargeImageUrl().toString());
        stmt.bindLong(14, dto.getAdviceVersionedId());
        stmt.bindBoolean(15, dto.isSeen());
        stmt.bindLong(17, dto.getDisplayMode());
        stmt.bindLong(18, dto.getPlacements());
        stmt.bindLong(19, dto.getPositions());
        stmt.bindString(20, dto.getAdvertiserDisclosure());
    }

    // Derives the advice type from the placement mask and the headline prefix
    private int getAdviceType(final String pHeadline, final int placement) {
        // The placement bit 2 wins over the headline, e.g. placements 6 (binary 110) gives type 5
        // whatever the headline says.
        if(hasMask(placement, 2)) {
            return 5;
        }
        if (pHeadline == null) {
            return 0;
        }

        // Without an underscore the headline has no prefix and counts as type 0, e.g. "Save more".
        final int idx = pHeadline.indexOf('_');
        if (idx < 0) {
            return 0;
        }
        // The prefix keeps its underscore, so "hotspot_Budget" yields "hotspot_" and type 3, while
        // an unknown prefix such as "promo_" falls through to type 1.
        final CharSequence type = pHeadline.substring(0, idx + 1);
        if (MAT_PREFIX.equals(type)) {
            return 2;
        } else if(HOTSPOT_PREFIX.equals(type)){
            return 3;
        } else if(NATIVEHS_PREFIX.equals(type)) {
        	return 4;
        }else {
            return 1;
        }
    }

    /**
     * Rejects only advice whose derived type is 1. A missing "placements" defaults to -1, whose
     * bits are all set, so hasMask(-1, 2) is true, the type is 5 and the JSON is accepted; a
     * missing "headline" throws.
     */
    public boolean verifyJson(JSONObject json) throws JSONException {
        return getAdviceType(json.getString("headline"), json.optInt("placements", -1)) != 1;
    }

    /**
     * Each setter returns true when the value actually changed, and those results are ORed into
     * the return value. Ignored is reset to false on every fill, and seen is left alone, so it
     * survives a refresh from the server.
     */
    protected boolean fillFromJson(AdviceDto dto, JSONObject json) throws JSONException {
        boolean changed = dto.setAdviceVersionedId(json.getLong("adviceVersionedId"));
        if (dto.setCampaignName(json.getString("name"))) changed = true;
        if (dto.setViewed(json.getBoolean("viewed"))) changed = true;
        String headline = json.getString("headline");
        if (dto.setHeadline(headline)) changed = true;
        if (dto.setCallToAction(json.getString("callToAction"))) changed = true;
        if (dto.setBody(json.getString("body"))) changed = true;
        if (dto.setOfferId(json.getLong("offerId"))) changed = true;
        if (dto.setIgnored(false)) changed = true;
        // The creation time is used as milliseconds without scaling.
        Long creationTime = json.getLong("creationTime");
        if (dto.setCreationTime(new Date(creationTime))) changed = true;
        if (dto.setLargeImageUrl(getUriFromJson(json, "largeImage"))) changed = true;
        if (dto.setExtraLargeImageUrl(getUriFromJson(json, "extralargeImage"))) changed = true;
        if (dto.setPriority(json.getLong("priority"))) changed = true;
        if (dto.setOfferLink(getUriFromJson(json, "offerLink"))) changed = true;
        if (dto.setOfferLink2(getUriFromJson(json, "offerLink2"))) changed = true;
        if (dto.setDisplayMode(json.optInt("displayMode", 0))) changed = true;
        // Here a missing "placements" defaults to 0, not -1 as in verifyJson, so the stored type
        // then comes from the headline alone.
        int placements = json.optInt("placements", 0);
        if (dto.setPlacements(placements)) changed = true;
        if (dto.setPositions(json.optInt("positions", 0))) changed = true;

        // isNull is true both for an absent key and for a JSON null, so either case clears the
        // disclosure.
        if (json.isNull("disclosure")) {
            if (dto.setAdvertiserDisclosure(null)) {
                changed = true;
            }
        } else {
            if (dto.setAdvertiserDisclosure(json.optString("disclosure"))) {
                changed = true;
            }
        }

        // The type is computed last, from the headline and placements read above, so it always
        // matches the stored fields.
        int type = getAdviceType(headline, placements);
        if (dto.setAdviceType(type)) changed = true;
        return changed;
    }

    /**
     * Copies every persisted field, seen included, and reports whether any setter changed dst.
     */
    protected boolean copyDto(AdviceDto src, AdviceDto dst) {
        boolean changed = dst.setAdviceVersionedId(src.getAdviceVersionedId());
        if (dst.setCampaignName(src.getCampaignName())) changed = true;
        if (dst.setViewed(src.isViewed())) changed = true;
        if (dst.setHeadline(src.getHeadline())) changed = true;
        if (dst.setAdviceType(src.getAdviceType())) changed = true;
        if (dst.setCallToAction(src.getCallToAction())) changed = true;
        if (dst.setBody(src.getBody())) changed = true;
        if (dst.setOfferId(src.getOfferId())) changed = true;
        if (dst.setIgnored(src.isIgnored())) changed = true;
        if (dst.setCreationTime(src.getCreationTime())) changed = true;
        if (dst.setLargeImageUrl(src.getLargeImageUrl())) changed = true;
        if (dst.setExtraLargeImageUrl(src.getExtraLargeImageUrl())) changed = true;
        if (dst.setPriority(src.getPriority())) changed = true;
        if (dst.setOfferLink(src.getOfferLink())) changed = true;
        if (dst.setOfferLink2(src.getOfferLink2())) changed = true;
        if (dst.setSeen(src.isSeen())) changed = true;
        if (dst.setDisplayMode(src.getDisplayMode())) changed = true;
        if (dst.setPlacements(src.getPlacements())) changed = true;
        if (dst.setPositions(src.getPositions())) changed = true;
        if (dst.setAdvertiserDisclosure(src.getAdvertiserDisclosure())) changed = true;
        return changed;
    }

    /**
     * Spaces are encoded as %20 before parsing; any failure, such as a missing key or bad syntax,
     * yields an empty URI instead of an exception, so fillFromJson never stores a null URI from
     * here.
     */
    private static URI getUriFromJson(JSONObject from, String attribName) {
        try {
            return new URI(from.getString(attribName).replace(" ", "%20"));
        } catch(Exception e) {
            return URI.create("");
        }
    }

    /**
     * Filters the list from getAllDtos in place and returns that same list.
     */
    public List<AdviceDto> getAdvice(int adviceType, boolean hideDismissed) {
        List<AdviceDto> adviceList;
        adviceList = super.getAllDtos();
        filterAdvice(adviceList, adviceType, hideDismissed);
        return adviceList;
    }

    /**
     * Counts the unviewed advice of type 0, leaving out carousel campaigns
     * and advice with placement mask 8.
     * @return unread count
     */
    public int getUnreadCount() {
        List<AdviceDto> advices = super.getAllDtos();
        adviceList = new ArrayList<AdviceDto>();
        filterAdvice(advices, 0, true);
        if (advices != null) {
            for (int i = 0; i < advices.size(); i++) {
                if (!advices.get(i).getCampaignName().contains("Carousel")
                        && !(AdviceDao.getInstance().hasMask(advices.get(i).getPlacements(), 8))) {
                    // Duplicates are dropped through contains, which uses AdviceDto equality.
                    if (!adviceList.contains(advices.get(i))) {
                        adviceList.add(advices.get(i));
                    }
                }
            }
        }
        return adviceList.size();
    }

    /**
     * Removes through the iterator, so the list must support removal. Checks run in order: ignored
     * advice is always dropped, viewed advice only when hideDismissed is true, then anything of
     * another type.
     */
    private static void filterAdvice(List<AdviceDto> adviceList, int adviceType, boolean hideDismissed) {
        // Drop ignored advice, viewed advice if requested, and advice of another type
        for (Iterator<AdviceDto> iter = adviceList.iterator(); iter.hasNext();) {
            AdviceDto advice = iter.next();
            if (advice.isIgnored()) iter.remove();
            else if (hideDismissed && advice.isViewed()) iter.remove();
            else if (adviceType != advice.getAdviceType()) iter.remove();
        }
    }

    /**
     * Unlike getAdvice, ignored and viewed advice is kept. A null or empty screen returns an empty
     * list without reading any DTOs.
     */
    public List<AdviceDto> getHotspotList(int adviceType, String hotspotScreen) {
        List<AdviceDto> adviceList = new ArrayList<AdviceDto>();
        // Skip if hotspotScreen isn't set
        if(hotspotScreen != null && hotspotScreen.length() > 0) {
            for (AdviceDto advice : super.getAllDtos()) {
                if(adviceType == advice.getAdviceType()) {
                    if(hotspotScreen.equals(advice.getHotspotScreen())){
                        adviceList.add(advice);
                    }
                }
            }
        }
        return adviceList;
    }

    /**
     * An unknown id does nothing, and the sync starts only when the viewed flag was not already
     * set.
     */
    public void markAdviceViewed(long userAdviceId) {
        final AbstractDtoRef<AdviceDto> ref = getRef(userAdviceId);
        if (ref != null) {
            AdviceDto dto = getDto(ref);
            if (dto.setViewed(true)) {
                ref.notifyDtoChanged();
                startSyncDatabase();
            }
        }
    }

    /**
     * Same pattern as markAdviceViewed, for the seen flag.
     */
    public void markAdviceSeen(long userAdviceId) {
        final AbstractDtoRef<AdviceDto> ref = getRef(userAdviceId);
        if (ref != null) {
            AdviceDto dto = getDto(ref);
            if (dto.setSeen(true)) {
                ref.notifyDtoChanged();
                startSyncDatabase();
            }
        }
    }

    /**
     * Every ref in the list is notified even when its flag was already false, and one sync follows
     * the loop.
     */
    public void markAllAdviceAsUnseen(List<AdviceDto> list) {
        for (AdviceDto dto : list) {
            dto.setSeen(false);
            getRef(dto.getId()).notifyDtoChanged();
        }
        startSyncDatabase();
    }

    /**
     * Returns the first unseen advice in list order. If all are seen, every one is reset to unseen
     * and the first is returned, so the list rotates, e.g. [A seen, B unseen] gives B, and [A
     * seen, B seen] resets both and gives A.
     */
    public AdviceDto getUnseenAdvice(List<AdviceDto> list) {
        int len = (list == null) ? 0 : list.size();
        if (len == 0) return null;
        for (AdviceDto dto : list) {
            if (!dto.isSeen()) return dto;
        }
        markAllAdviceAsUnseen(list);
        return list.get(0);
    }

    /**
     * Takes type 5 advice, viewed included, and sorts it by AdviceDto's natural order before
     * picking the next unseen one.
     */
    public AdviceDto getAdviceToShowInTxnList() {
        List<AdviceDto> matAdviceList = getAdvice(5, false);
        if (matAdviceList == null || matAdviceList.isEmpty()) return null;
        Collections.sort(matAdviceList);
        return getUnseenAdvice(matAdviceList);
    }

    /**
     * Applies the same campaign-name and mask-8 exclusions as getUnreadCount, but keeps viewed
     * advice.
     */
    public List<AdviceDto> getAdviceToShowInSuggestedOffers() {
        List<AdviceDto> advices = getAdvice(0, false);
        adviceList = new ArrayList<AdviceDto>();
        if (advices != null) {
            for (int i = 0; i < advices.size(); i++) {
                if (!advices.get(i).getCampaignName().contains("Carousel")
                        && !(AdviceDao.getInstance().hasMask(advices.get(i).getPlacements(), 8))
                        ) {
                    if (!adviceList.contains(advices.get(i))) {
                        adviceList.add(advices.get(i));
                    }
                }
            }
        }
        return adviceList;
    }

    @Override
    protected String getUserDataKey() {
        return "advices";
    }

    /**
     * True only when every bit of compareMask is set, e.g. given 10 (1010): compare 8 gives 8 ==
     * 8, true; compare 12 gives 8 != 12, false.
     */
    public boolean hasMask(int givenExpressionMask, int compareMask) {
        return (compareMask == (givenExpressionMask & compareMask));
    }
}
