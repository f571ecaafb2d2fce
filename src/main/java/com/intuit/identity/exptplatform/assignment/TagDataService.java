package com.intuit.identity.exptplatform.assignment;

import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;

import java.util.Set;

/**
 * Looks up the treatments an id is tagged into (WHITELIST) or out of (BLACKLIST).
 */
public interface TagDataService {
    Set<Integer> getTreatmentTagsForId(String entityID, TagTypeEnum tagTypeEnum) throws AssignmentException;
}
