/*
 * Holds a recipe string with its type and subtype, all nullable.
 */
package com.lorlemex.data.live.model

class Recipe {
    var recipe: String? = null

    var type: String? = null

    var subType: String? = null
}
