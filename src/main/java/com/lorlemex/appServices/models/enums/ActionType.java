/*
 * Three severity levels for an action: informational, warning and error.
 */
package com.lorlemex.appServices.models.enums;

/**
 * Action type.
 *
 */

public enum ActionType {
    INFO, WARN, ERROR;
}
