/*
 * Five fixed MFA variants, whose ordinals follow the order declared here.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

enum class MFAType { SINGLE_OTP, TEXT, MULTI_CHOICE_OTP, TEXT_CHOICE, IMAGE }
