/*
 * Holds two firm identifier strings, one for production and one for preproduction.
 */
package com.lorlemex.mintlive.constants

object EngagementContants {
    const val PROD_FIRMID = "<PROD_FIRM_ID>"
    const val PREPROD_FIRMID = "<PREPROD_FIRM_ID>"
}
