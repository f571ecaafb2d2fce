/*
 * Keeps a local advice table in step with the advice list it is handed, and reads it back for
 * display. saveAdvice collects the stored userAdviceIds and writes each item with one compiled
 * insert-or-replace statement. It then deletes the ids left over, all inside one database
 * transaction. getAdvice and getUnreadCount query the same table, and toUri turns stored link text
 * back into URIs. Timestamps go through MintFormatUtils in both directions, so getAdvice parses
 * the text that saveAdvice writes.
 */
package com.lorlemex.core.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorlemex.core.dto.AdviceDTO;
import com.lorlemex.core.util.MintFormatUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * The user's advice (offers) in the advice table of the legacy MintDBAdaptor database.
 */
public class AdviceDao extends BaseDao {

    /**
     * Makes the table match the list: every item is stored (replacing the stored row of its
     * userAdviceId), then stored advice absent from the list is deleted. A failure rolls the whole
     * batch back and is logged.
     */
    public static void saveAdvice(List<AdviceDTO> advice, Context context) {
        // Starts as every stored id, and each saved item is taken out below, so what remains is
        // stale advice. Example: stored 1, 2 and 3 with a list of 2 and 4 replaces 2, inserts 4
        // and deletes 1 and 3. An empty list deletes everything.
        Set<Long> missing = new HashSet<Long>();
        Cursor existing = getDb(context).rawQuery("select userAdviceId from advice", EMPTY_STRING_ARRAY);
        try {
            while (existing.moveToNext()) {
                missing.add(existing.getLong(0));
            }
        } finally {
            existing.close();
        }
        SQLiteDatabase db = getDb(context);
        SQLiteStatement statement = null;
        // Nothing is committed unless setTransactionSuccessful is reached, so an exception from
        // any insert or delete makes endTransaction roll all of them back.
        db.beginTransaction();
        try {
            statement = db.compileStatement("insert or replace into advice "
                    + "(userAdviceId, offerId, advicePriority, isIgnored, isViewed, headline, body, callToAction, name, "
                    + "creationTime, offerLink, offerLink2, largeImageURL, adviceVersionedId) "
                    + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (AdviceDTO dto : advice) {
                // Placeholders are numbered from 1 in the column order of the statement above, so
                // a new column needs its bind at the matching position.
                int index = 1;
                statement.bindLong(index++, dto.getUserAdviceId());
                statement.bindLong(index++, dto.getOfferId());
                statement.bindLong(index++, dto.getPriority());
                // Booleans are stored as 1 or 0, which getAdvice reads back with a > 0 test.
                statement.bindLong(index++, dto.isIgnored() ? 1 : 0);
                statement.bindLong(index++, dto.isViewed() ? 1 : 0);
                bind(statement, index++, dto.getHeadline());
                bind(statement, index++, dto.getBody());
                bind(statement, index++, dto.getCallToAction());
                bind(statement, index++, dto.getCampaignName());
                // An absent time or link is stored as SQL NULL through bind rather than as text.
                bind(statement, index++, dto.getCreationTime() == null ? null : MintFormatUtils.formatDateForDB(dto.getCreationTime()));
                bind(statement, index++, dto.getOfferLink() == null ? null : dto.getOfferLink().toString());
                bind(statement, index++, dto.getOfferLink2() == null ? null : dto.getOfferLink2().toString());
                bind(statement, index++, dto.getLargeImageUrl() == null ? null : dto.getLargeImageUrl().toString());
                statement.bindLong(index++, dto.getAdviceVersionedId());
                statement.executeInsert();
                missing.remove(dto.getUserAdviceId());
            }
            for (Long id : missing) {
                db.execSQL("delete from advice where userAdviceId = ?", new Object[]{id});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller returns normally and the
            // table keeps its previous contents.
            Log.e("Advice", "problem saving advice", e);
        } finally {
            if (statement != null) {
                statement.close();
            }
            db.endTransaction();
        }
    }

    /**
     * Sends null to bindNull so absent text is stored as SQL NULL; a non-null value is bound as
     * text.
     */
    private static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The advice not ignored: unviewed first, then by priority, then newest first.
     */
    public static List<AdviceDTO> getAdvice(Context context) {
        List<AdviceDTO> list = new ArrayList<AdviceDTO>();
        // isViewed asc puts unviewed (0) rows before viewed ones, and a lower advicePriority
        // number sorts first. Among ties, the larger creationTime text comes first.
        Cursor c = getDb(context).rawQuery("select userAdviceId, offerId, advicePriority, isIgnored, isViewed, headline, body, "
                + "callToAction, name, creationTime, offerLink, offerLink2, largeImageURL, adviceVersionedId from advice "
                + "where isIgnored = 0 order by isViewed asc, advicePriority asc, creationTime desc", EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                AdviceDTO advice = new AdviceDTO();
                advice.setUserAdviceId(c.getLong(0));
                advice.setOfferId(c.getLong(1));
                advice.setPriority(c.getLong(2));
                advice.setIgnored(c.getInt(3) > 0);
                advice.setViewed(c.getInt(4) > 0);
                advice.setHeadline(c.getString(5));
                advice.setBody(c.getString(6));
                advice.setCallToAction(c.getString(7));
                advice.setCampaignName(c.getString(8));
                // A NULL creationTime leaves the DTO's time unset instead of passing null to the
                // parser.
                if (c.getString(9) != null) {
                    advice.setCreationTime(MintFormatUtils.parseDateFromString(c.getString(9)));
                }
                // Each link column goes through toUri, so a malformed value becomes null instead
                // of failing the whole read.
                advice.setOfferLink(toUri(c.getString(10)));
                advice.setOfferLink2(toUri(c.getString(11)));
                advice.setLargeImageUrl(toUri(c.getString(12)));
                advice.setAdviceVersionedId(c.getLong(13));
                list.add(advice);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** A stored link that is absent or malformed reads as null. */
    private static URI toUri(String link) {
        try {
            return link == null ? null : new URI(link);
        } catch (URISyntaxException e) {
            // Logging and returning null lets getAdvice keep building the list past one bad link.
            Log.e("Advice", "bad advice link " + link, e);
            return null;
        }
    }

    /**
     * The number of advice items neither viewed nor ignored.
     */
    public static int getUnreadCount(Context context) {
        Cursor c = getDb(context).rawQuery("select count(*) from advice where isViewed = 0 and isIgnored = 0", EMPTY_STRING_ARRAY);
        try {
            // count(*) yields one row even for an empty table; the 0 applies only if the cursor
            // has no row at all.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
