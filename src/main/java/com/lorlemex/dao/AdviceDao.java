/*
 * Keeps a local SQLite advice table in step with lists of AdviceDTO objects and reads the rows
 * back for display. Each writer runs in one transaction and binds each DTO field to a numbered
 * placeholder of a compiled statement. On any exception it logs the error and ends the transaction
 * without marking it successful, so the whole batch rolls back and the caller is not told.
 * saveAdvice mirrors an incoming list exactly, updateAdvice only upserts, and deleteAdvice removes
 * rows by userAdviceId. The readers return only rows whose isIgnored flag is 0.
 */
package com.lorlemex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.util.MintFormatUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdviceDao extends BaseDao {
    /**
     * Upserts every item and deletes nothing. Text fields go through bindString, which rejects
     * null, and the three links are turned into text with toString. So one item with a null text
     * field or link throws, is logged, and rolls back every item of the call, including those
     * already executed.
     */
    public static void updateAdvice(List <AdviceDTO> advice, Context context) {
        // insert or replace deletes any stored row that clashes on a unique constraint before
        // writing the new one, rather than failing on it.
        String sql = "insert or replace into advice "
            + "(userAdviceId, offerId, advicePriority, isIgnored, isViewed, headline, body, callToAction, name, "
            + "creationTime, offerLink, offerLink2, largeImageURL, adviceVersionedId) "
            + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(sql);
            for (AdviceDTO adviceDTO : advice) {
                // Placeholders are numbered from 1. The index is reset for each item and must
                // advance in the same order as the column list above: 14 binds for 14 columns.
                int index = 1;
                statement.bindLong(index++, adviceDTO.getUserAdviceId());
                statement.bindLong(index++, adviceDTO.getOfferId());
                statement.bindLong(index++, adviceDTO.getPriority());
                // Booleans are stored as 1 or 0, and getAdvice reads any value above 0 as true.
                statement.bindLong(index++, adviceDTO.isIgnored()? 1 : 0);
                statement.bindLong(index++, adviceDTO.isViewed()? 1 : 0);
                statement.bindString(index++, adviceDTO.getHeadline());
                statement.bindString(index++, adviceDTO.getBody());
                statement.bindString(index++, adviceDTO.getCallToAction());
                statement.bindString(index++, adviceDTO.getCampaignName());
                // The creation time is stored as the text MintFormatUtils produces, and getAdvice
                // parses it back with parseDateFromString, so both must agree on the format.
                statement.bindString(index++, MintFormatUtils.formatDateForDB(adviceDTO.getCreationTime()));
                statement.bindString(index++, adviceDTO.getOfferLink().toString());
                statement.bindString(index++, adviceDTO.getOfferLink2().toString());
                statement.bindString(index++, adviceDTO.getLargeImageUrl().toString());
                statement.bindLong(index++, adviceDTO.getAdviceVersionedId());
                statement.executeInsert();
            }
            // Reached only when every item has been written; without it, endTransaction discards
            // the inserts.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("Advice", "problem updating advice", e);
        } finally {
            // statement is still null if compileStatement threw, hence the check before closing.
            if (statement != null) {
                statement.close();
            }
            // Runs on success and failure alike, and commits only if setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }

    /**
     * Deletes each listed item by userAdviceId in one transaction, and only getUserAdviceId is
     * read from each DTO. Ids with no stored row change nothing. An empty list skips compiling the
     * statement and commits an empty transaction.
     */
    public static void deleteAdvice(List <AdviceDTO> advice, Context context) {
        SQLiteDatabase db = BaseDao.getDb(context);
        db.beginTransaction();
        try {
            if (advice.size() > 0) {
                SQLiteStatement deleteStatement = db.compileStatement("delete from advice where userAdviceId = ?");
                for (AdviceDTO dto : advice) {
                    deleteStatement.bindLong(1, dto.getUserAdviceId());
                    deleteStatement.executeInsert();
                }
                deleteStatement.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The error is logged and not rethrown, so a rolled-back delete looks the same to the
            // caller as a successful one.
            Log.e("Advice", "problem saving advice", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Makes the table match the given list: it upserts every item, then deletes stored rows whose
     * id is absent. Example: stored ids {1, 2, 3} and incoming {2, 4} write 2 and 4 and delete 1
     * and 3. An empty list deletes every stored row.
     */
    public static void saveAdvice(List<AdviceDTO> advice, Context context) {

        SQLiteDatabase db = BaseDao.getDb(context);

        db.beginTransaction();
        
        // Every stored id counts as existing, ignored advice included.
        Set<Long> existingAdviceIds = new HashSet<Long> ();
        // The snapshot is taken after beginTransaction, so it and the writes below belong to the
        // same transaction.
        Cursor existing = db.rawQuery("select userAdviceId from advice", new String[] {});
        while (existing.moveToNext()) {
            existingAdviceIds.add(existing.getLong(0));
        }
        existing.close();
        
        SQLiteStatement statement = null;
        SQLiteStatement deleteStatement = null;
        try {
            String sql = "insert or replace into advice "
                + "(userAdviceId, offerId, advicePriority, isIgnored, isViewed, headline, body, callToAction, name, "
                + "creationTime, offerLink, offerLink2, largeImageURL, adviceVersionedId) "
                + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            statement = db.compileStatement(sql);
            for (AdviceDTO adviceDTO : advice) {
                int index = 1;
                statement.bindLong(index++, adviceDTO.getUserAdviceId());
                statement.bindLong(index++, adviceDTO.getOfferId());
                statement.bindLong(index++, adviceDTO.getPriority());
                statement.bindLong(index++, adviceDTO.isIgnored() ? 1 : 0);
                statement.bindLong(index++, adviceDTO.isViewed() ? 1 : 0);
                statement.bindString(index++, adviceDTO.getHeadline());
                statement.bindString(index++, adviceDTO.getBody());
                statement.bindString(index++, adviceDTO.getCallToAction());
                statement.bindString(index++, adviceDTO.getCampaignName());
                statement.bindString(index++, MintFormatUtils.formatDateForDB(adviceDTO.getCreationTime()));
                statement.bindString(index++, adviceDTO.getOfferLink().toString());
                statement.bindString(index++, adviceDTO.getOfferLink2().toString());
                statement.bindString(index++, adviceDTO.getLargeImageUrl().toString());
                statement.bindLong(index++, adviceDTO.getAdviceVersionedId());
                // Removing each incoming id as it is bound leaves in the set exactly the stored
                // ids that the list lacks.
                existingAdviceIds.remove(adviceDTO.getUserAdviceId());
                statement.executeInsert();
            }
            
            // Only ids left over from the snapshot are deleted. For example, stored {7, 8} and
            // incoming {8} leave {7} here, so one delete runs.
            if (existingAdviceIds.size() > 0) {
                deleteStatement = db.compileStatement("delete from advice where userAdviceId = ?");
                for (Long adviceId : existingAdviceIds) {
                    deleteStatement.bindLong(1, adviceId);
                    deleteStatement.executeInsert();
                }
            }
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A failed upsert or delete leaves the table as it was before the call, because the
            // transaction ends unsuccessful.
            Log.e("Advice", "problem saving advice", e);
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            db.endTransaction();
        }
    }

    /**
     * Fills a fresh list. On a read error it returns whatever rows were read before the failure,
     * possibly none.
     */
    public static List<AdviceDTO> getAdvice(Context context) {
        List<AdviceDTO> adviceDTOs = new ArrayList<AdviceDTO>();
        getAdvice(context, adviceDTOs);
        return adviceDTOs;
    }

    /**
     * Replaces the contents of the caller's list with the non-ignored advice. Unviewed items come
     * first, then ascending advicePriority, then creationTime descending as stored. Because
     * ignored rows are filtered out, every returned DTO has isIgnored false. A row whose date or
     * link text fails to parse stops the read. Rows added before it stay in the list, and the
     * error is only logged.
     */
    public static void getAdvice (Context context, List<AdviceDTO> adviceDTOs) {
        if (adviceDTOs.size() != 0) {
            adviceDTOs.clear();
        }
        SQLiteDatabase db = getDb(context);
        // FMCursor reads each column by name, so the order of the select list does not matter to
        // the loop below.
        FMCursor c = new FMCursor(db.rawQuery("SELECT userAdviceId, offerId, advicePriority, isIgnored, isViewed, "
            + "headline, body, callToAction, name, creationTime, offerLink, offerLink2, largeImageURL, adviceVersionedId "
            + "FROM advice WHERE isIgnored=0 order by isViewed ASC, advicePriority ASC, creationTime DESC", new String[] {}));
        try {
            if (c != null && c.moveToFirst()) { 
                do {
                    AdviceDTO advice = new AdviceDTO();
                    advice.setAdviceVersionedId(c.longForColumn("adviceVersionedId"));
                    advice.setUserAdviceId(c.longForColumn("userAdviceId"));
                    advice.setOfferId(c.longForColumn("offerId"));
                    advice.setPriority(c.longForColumn("advicePriority"));
                    int temp = c.intForColumn("isIgnored");
                    advice.setIgnored(temp > 0);
                    temp = c.intForColumn("isViewed");
                    advice.setViewed(temp > 0);
                    advice.setHeadline(c.stringForColumn("headline"));
                    advice.setBody(c.stringForColumn("body"));
                    advice.setCallToAction(c.stringForColumn("callToAction"));
                    advice.setCampaignName(c.stringForColumn("name"));
                    advice.setCreationTime(MintFormatUtils.parseDateFromString(c.stringForColumn("creationTime")));
                    // Link text that the writers stored with toString is parsed back into URI
                    // objects here. Malformed text throws and ends the loop through the catch.
                    advice.setOfferLink(new URI(c.stringForColumn("offerLink")));
                    advice.setOfferLink2(new URI(c.stringForColumn("offerLink2")));
                    advice.setLargeImageUrl(new URI(c.stringForColumn("largeImageURL")));
                    adviceDTOs.add(advice);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Advice", "problem getting advice", e);
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Counts the rows getAdvice would return that are not yet viewed. count(*) always yields one
     * row. An error while reading that row is logged, and 0 is returned.
     */
    public static int getUnreadCount(Context context) {
        int count = 0;
        SQLiteDatabase db = getDb(context);
        String sql = "select count(*) from advice where isViewed = 0 and isIgnored=0";
        Cursor c = db.rawQuery(sql, null);
        try {
            c.moveToFirst();
            count = c.getInt(0);
        } catch (Exception e) {
            Log.e("Advice", "problem getting advice unread count", e);
        } finally {
            if (c != null) c.close();
        }

        return count;
    }
}
