/*
 * Wraps a loaded value of type T in a mutable data field.
 */
package com.intuit.shared.model

class ResultLoaded<T>(var data: T) : Result<T>() {}
