package com.intuit.identity.exptplatform.assignment.enums;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;

/**
 * The kind of id an assignment is made for.
 */
public enum AssignmentIdTypeEnum {
    AUTH_ID,
    REALM_OR_COMPANY_ID,
    IVID;

    /**
     * The entity's id of this type, or null when the entity is null or lacks it.
     */
    public String getAssignmentId(EntityID entity) {
        if (entity == null) {
            return null;
        }
        switch (this) {
            case AUTH_ID:
                return entity.getAuthId();
            case REALM_OR_COMPANY_ID:
                return entity.getRealmOrCompanyId();
            default:
                return entity.getIvid();
        }
    }
}
