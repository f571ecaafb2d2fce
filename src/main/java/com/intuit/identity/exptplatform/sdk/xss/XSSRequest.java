package com.intuit.identity.exptplatform.sdk.xss;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;

import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a profile lookup: whose profile, which attribute locators to read, and any extra data
 * the lookup may use.
 */
@Getter
@AllArgsConstructor
@ToString
class XSSRequest {
    private final EntityID id;
    private final Set<String> locators;
    private final Map<String, Object> optionalData;
}
