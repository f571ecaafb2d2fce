package com.intuit.identity.exptplatform.assignment;

import com.intuit.identity.exptplatform.assignment.util.LRUMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class keeps the record of all the IDs
 * that have been processed for auto listing, with their associated tags.
 */
public class TaggedIdList {

    /**
     * 524288 (2^19) is passed to LRUMap as its size argument.
     */
    Map<String, Set<Integer>> idToTagsSetMap = new LRUMap<String, Set<Integer>>(524288);
    private Logger LOGGER = LoggerFactory.getLogger(TaggedIdList.class);
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final Integer NOT_TAGGED = -1;
    public static final int WRITE_LOCK_TIMEOUT_MS = 100;

    /**
     * This method is used to check if an ID has been processed for auto listing
     * @param id The ID to check if auto listed
     * @return Returns true if the ID has been processed for auto listing, false otherwise.
     */
    public boolean isIdInProcessedList(String id) {
        // Reads take no lock; only associateTagsWithID uses the write lock. An id stored with null
        // tags still counts as processed, because an empty set is kept rather than null.
        return idToTagsSetMap.get(id) != null;
    }

    /**
     * This method is used to associate the set of tags with the given ID.
     * If the set of tags is null, an empty set will be associated with the ID
     * @param id  The ID which has been processed for auto listing.
     * @param tags The Set of tags in which the ID has been auto listed in.
     * @return Returns true after associating the tags with the ID.
     * False if the lock could not be acquired or there are exceptions.
     */
    public boolean associateTagsWithID(String id, Set<Integer> tags) {
        boolean status = false;
        boolean isLockAcquired = false;
        try {
            // Waits at most WRITE_LOCK_TIMEOUT_MS (100 ms). On timeout the association is dropped
            // and false is returned, with no retry.
            isLockAcquired = lock.writeLock().tryLock(WRITE_LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (isLockAcquired) {
                if (tags == null) {
                    idToTagsSetMap.put(id, Collections.emptySet());
                } else {
                    idToTagsSetMap.put(id, tags);
                }
                status = true;
            } else {
                LOGGER.info("event=ASSOCIATE_TAGS_TO_ENTITY_ID, message=LOCK_TIME_OUT, entityId={}", id);
            }
        } catch (Exception e) {
            // Any failure, including interruption while waiting for the lock, is logged and
            // reported as false rather than thrown.
            LOGGER.info("event=ASSOCIATE_TAGS_TO_ENTITY_ID, message=FAILURE, exception={}, entityId={}", e.getMessage(), id);
        } finally {
            // Unlock only when tryLock succeeded. Releasing a write lock this thread does not hold
            // throws IllegalMonitorStateException.
            if (isLockAcquired) {
                lock.writeLock().unlock();
            }
        }
        return status;
    }
    
    /**
     * This method is used to check if an ID has been auto listed with a tag
     * @param id The ID to for which the check is performed
     * @param tagId  The tag for which the check is performed
     * @return Returns true if the ID has been auto listed, false otherwise.
     */
    public boolean isTagged(String id, int tagId){
    	// An unknown id and an id with an empty tag set both give false.
    	Set<Integer> segmentIdSet = idToTagsSetMap.get(id);
        return  (segmentIdSet != null) && segmentIdSet.contains(tagId);
    }

    /**
     * Clear all the Ids including the ones tagged.
     */
    public void clear() {
        idToTagsSetMap.clear();
    }
    
}
