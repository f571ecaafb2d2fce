/*
 * True only when both strings are non-null and differ ignoring case.
 */
package com.intuit.spc.authorization.util

fun String?.didChange(s: String?): Boolean {
    return this != null && s != null && !this.equals(s, true)
}
