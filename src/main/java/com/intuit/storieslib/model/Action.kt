/*
 * Wraps a single required Platform value, exposed as the android property.
 */
package com.intuit.storieslib.model

data class Action(val android: Platform)
