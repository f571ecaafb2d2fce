/*
 * Lists three tier values; the constants are lowercase, so their name() strings are lowercase too.
 */
package com.lorlemex.config.models

enum class TierValue {
    classic,
    adfree,
    premium
}
