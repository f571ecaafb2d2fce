package com.intuit.spc.authorization.mfa.data

/** The support option as the challenge-option helper makes it (for CARE options). */
open class OtherConfirmationType : CareConfirmationType()
