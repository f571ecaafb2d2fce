/*
 * Pairs an optional recipe string with its own AdditionalProperties instance, built when the
 * recipe is created.
 */
package com.lorlemex.core.mintlive.model

class Recipe {

    val recipe: String? = null
    val additionalProperties = AdditionalProperties()
}
