/*
 * Two page identifiers, INCOME and DTI, Serializable so Bundles can carry them.
 */
package com.intuit.beyond.library.fragment

import java.io.Serializable

enum class Page : Serializable {
    INCOME, DTI
}
