/*
 * String pieces for building interaction names. getInteractionName joins a type, a widget and an
 * action as flow_widget_type_action. The type values match what fci_type reads back from such
 * names.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

// ============================= Constants ============================= //
const val FCITYPE_FLOW = "Flow"
/**
 * Api, Api_Ss and Api_Dc overlap as substrings, so fci_type tests the longer markers first.
 */
const val FCITYPE_API = "Api"
const val FCITYPE_APISS = "Api_Ss"
const val FCITYPE_APIDC = "Api_Dc"
const val FCITYPE_UI = "Ui"
const val FCITYPE_UIDC = "Ui_Dc"
const val FCITYPE_UISS = "Ui_Ss"

const val FCIWIDGET_SELECTPROVIDER = "SelectProvider"
const val FCIWIDGET_AUTHENTICATEPROVIDER = "AuthenticateProvider"
/**
 * Context name under which pending interactions are grouped. The polling timeout worker flushes
 * this context.
 */
const val FCICONTEXT = "authenticateProvider"

const val FCIACTION_PROVIDERSEARCH = "ProviderSearch"
const val FCIACTION_RECOMMENDATION = "Recommendation"
const val FCIACTION_RISKSCREENING = "RiskScreening"
const val FCIACTION_SELECTPROVIDER = "SelectProvider"
const val FCIACTION_PROVIDERDETAILS = "ProviderDetails"

const val FCIACTION_IDPSKEY = "IdpsKey"
const val FCIACTION_RECAPTCHA = "Recaptcha"
const val FCIACTION_REUSEPROVIDER = "ReuseProvider"
const val FCIACTION_DCCONNECT = "Connect"
const val FCIACTION_SSLOGIN = "Login"
const val FCIACTION_DCEXTERNALAUTH = "OAuth"
const val FCIACTION_PSD2EXTERNALAUTH = "PSD2"
const val FCIACTION_A2ACALLBACK = "A2ACallback"
const val FCIACTION_CREDENTIALS = "Credentials"
const val FCIACTION_MFACHOICE = "MfaChoice"
const val FCIACTION_MFATEXT = "MfaText"
const val FCIACTION_MFAIMAGE = "MfaImage"
const val FCIACTION_MFAOTP = "MfaOtp"
const val FCIACTION_ACCOUNTPOLLING = "AccountPolling"
const val FCIACTION_ACCOUNT = "Account"
const val FCIACTION_ACQUIRE = "Acquire"
const val FCIACTION_CRM = "Crm"
const val FCIACTION_OAUTHURL = "OAuthUrl"
// ============================= Constants ============================= //
