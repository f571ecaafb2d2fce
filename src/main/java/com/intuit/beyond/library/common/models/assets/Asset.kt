package com.intuit.beyond.library.common.models.assets

/**
 * wrapper class for all content assets
 */
abstract class Asset {
    abstract var id:String
    abstract var type:String
}
