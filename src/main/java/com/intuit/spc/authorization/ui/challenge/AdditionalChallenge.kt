package com.intuit.spc.authorization.ui.challenge

/**
 * A further challenge a passed challenge found to be required before the flow can go on.
 */
sealed class AdditionalChallenge {
    /** The server has more challenges for after authentication; a new evaluation fetches them. */
    object PostAuthChallenges : AdditionalChallenge()
}
