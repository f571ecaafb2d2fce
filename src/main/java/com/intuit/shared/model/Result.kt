/*
 * Sealed generic base with no members, so a when over its subclasses can be exhaustive.
 */
package com.intuit.shared.model

sealed class Result<T>
