package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.security.Credentials;

import java.util.Map;
import java.util.Set;

/**
 * Supplies the attributes an experiment's targeting rules read about an entity: the values at the
 * given names (paths or locators), by name.
 */
public interface TargetingService {
    Map<String, Object> getData(EntityID entityID, Credentials credentials, String transactionId,
                                Set<String> namespaces, Map<String, Object> optionalData) throws AssignmentException;
}
