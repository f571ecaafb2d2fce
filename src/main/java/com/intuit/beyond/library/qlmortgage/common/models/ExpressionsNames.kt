package com.intuit.beyond.library.qlmortgage.common.models

/**
 * add any new expression names here and use in the expression areas of the models
 * and the context player should have the implementation available here for those names to call
 * the same expression as mapped in the enum
 */
enum class ExpressionsNames {
    /**
     * Renaming a constant changes the name string the expression mapping uses.
     */
    goToRedirect,
    callToHelp
}
