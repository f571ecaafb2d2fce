/*
 * An OauthMigration subtype that adds a target provider id, a static provider and error actions.
 */
package com.lorlemex.appServices.models

class CrossProviderOauthMigration : OauthMigration() {
    var targetProviderId: String? = null
    var staticProviderRef: StaticProvider? = null
    var errorActions: AggregationErrorActions? = null
}
