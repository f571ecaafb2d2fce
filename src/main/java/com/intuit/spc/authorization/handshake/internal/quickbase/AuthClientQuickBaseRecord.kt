/*
 * Models one report row for a QuickBase reports table: each property is delegated to a Field or
 * FieldGroup bound to a field id from ConfigurationUtil's reports table ids. Callers fill the
 * properties and pass the record to QuickBaseClient.addRecord, which sends every entry of the
 * record's fields map as an XML field element tagged with its id.
 */
package com.intuit.spc.authorization.handshake.internal.quickbase

import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationUtil

internal class AuthClientQuickBaseRecord: QuickBaseRecord() {
    var message: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.MESSAGE.fieldId)
    var username: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.USERNAME.fieldId)
    var userIdPseudonym: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.USER_ID_PSEUDONYM.fieldId)
    var systemVersion: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.SYSTEM_VERSION.fieldId)
    var libraryMarketingVersion: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.LIBRARY_MARKETING_VERSION.fieldId)
    var libraryBuildVersion: Int? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.LIBRARY_BUILD_VERSION.fieldId)
    var hardwareModelIdentifier: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.HARDWARE_MODEL_IDENTIFIER.fieldId)
    /**
     * One property covers four file fields, ordered from the latest log through the third; the
     * list type allows null entries.
     */
    var fidoLogs: List<QuickBaseFile?>? by FieldGroup(
        ConfigurationUtil.QuickBaseReportsTableFieldIds.LATEST_FIDO_LOG.fieldId,
        ConfigurationUtil.QuickBaseReportsTableFieldIds.FIDO_ONE_LOG.fieldId,
        ConfigurationUtil.QuickBaseReportsTableFieldIds.FIDO_TWO_LOG.fieldId,
        ConfigurationUtil.QuickBaseReportsTableFieldIds.FIDO_THREE_LOG.fieldId)
    var authClientLog: QuickBaseFile? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.AUTH_CLIENT_LOG.fieldId)
    var appMarketingVersion: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.APP_MARKETING_VERSION.fieldId)
    var appBuildVersion: Int? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.APP_BUILD_VERSION.fieldId)
    var appName: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.APP_NAME.fieldId)
    /**
     * The lambda maps stored text back to the enum by exact name match, so any text that matches
     * no constant, such as a lowercase name, yields null instead of throwing.
     */
    var identityEnvironment: IdentityEnvironment? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.IDENTITY_ENVIRONMENT.fieldId) { value ->
        IdentityEnvironment.values().firstOrNull { it.name == value }
    }
    /**
     * Kept private so callers cannot change it; it is assigned in init, so every instance carries
     * this value without any caller setting it.
     */
    private var platform: String? by Field(ConfigurationUtil.QuickBaseReportsTableFieldIds.PLATFORM.fieldId)

    init {
        platform = "Android"
    }
}
