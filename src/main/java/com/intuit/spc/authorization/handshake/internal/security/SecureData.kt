/*
 * Exposes stored sign-in, token, session, FIDO, legacy passcode and profile values as read-only
 * properties. The class gives its base class a factory that wraps a raw map of stored entries in a
 * SecureDataTransaction. Every getter passes transactionBlocking a lambda that reads the property
 * of the same name from that transaction. Each property read is its own transactionBlocking call,
 * so a caller reading several values makes several separate calls rather than one shared pass.
 */
package com.intuit.spc.authorization.handshake.internal.security

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.DataProtection
import java.util.Date

/**
 * The context and dataProtection arguments are not kept as fields here; they go straight to
 * DataStoreAccess together with the anonymous factory below.
 */
internal class SecureData(
  context: Context,
  dataProtection: DataProtection
) : DataStoreAccess<SecureDataTransaction>(
  context,
  dataProtection,
  object : DataStoreTransactionFactory<SecureDataTransaction> {
    /**
     * Takes the entries as Map<String, *>, so values may be of any type and turning them into
     * typed fields is left to SecureDataTransaction; each call builds a new transaction around the
     * given map.
     */
    override fun createTransaction(data: Map<String, *>): SecureDataTransaction {
      return SecureDataTransaction(data)
    }
  }
), SecureDataProperties {

  // Every getter below has this shape: the lambda's result is returned unchanged, so each declared
  // type, nullable or not, must match the transaction property of the same name.
  override val clientId: String?
    get() = transactionBlocking { clientId }
  override val clientSecret: String?
    get() = transactionBlocking { clientSecret }
  override val proxyClientId: String?
    get() = transactionBlocking { proxyClientId }
  override val proxyClientSecret: String?
    get() = transactionBlocking { proxyClientSecret }
  override val username: String?
    get() = transactionBlocking { username }
  override val externalIdentityProvider: SecureDataProperties.ExternalIdentityProvider?
    get() = transactionBlocking { externalIdentityProvider }
  override val lastSignInDateTime: Date?
    get() = transactionBlocking { lastSignInDateTime }
  // Declared as a non-null List<Date>, unlike the single Date values, so callers get a list rather
  // than null and should check it for emptiness instead.
  override val signInDateTimeList: List<Date>
    get() = transactionBlocking { signInDateTimeList }
  override val authContextId: String?
    get() = transactionBlocking { authContextId }
  override val accessToken: String?
    get() = transactionBlocking { accessToken }
  override val accessTokenValidStartDateTime: Date?
    get() = transactionBlocking { accessTokenValidStartDateTime }
  override val accessTokenValidEndDateTime: Date?
    get() = transactionBlocking { accessTokenValidEndDateTime }
  // Non-null Boolean, whereas isLegacyFingerprintEnabled and isUsernameAutogenerated are Boolean?,
  // where null is a third case distinct from false.
  override val isAccessTokenRestricted: Boolean
    get() = transactionBlocking { isAccessTokenRestricted }
  override val proxyAccessToken: String?
    get() = transactionBlocking { proxyAccessToken }
  override val proxyAccessTokenValidStartDateTime: Date?
    get() = transactionBlocking { proxyAccessTokenValidStartDateTime }
  override val proxyAccessTokenValidEndDateTime: Date?
    get() = transactionBlocking { proxyAccessTokenValidEndDateTime }
  override val refreshToken: String?
    get() = transactionBlocking { refreshToken }
  override val refreshTokenValidStartDateTime: Date?
    get() = transactionBlocking { refreshTokenValidStartDateTime }
  override val refreshTokenValidEndDateTime: Date?
    get() = transactionBlocking { refreshTokenValidEndDateTime }
  override val sessionId: String?
    get() = transactionBlocking { sessionId }
  override val sessionIdSavedDateTime: Date?
    get() = transactionBlocking { sessionIdSavedDateTime }
  override val sessionBackgroundedDateTime: Date?
    get() = transactionBlocking { sessionBackgroundedDateTime }
  override val userIdPseudonym: String?
    get() = transactionBlocking { userIdPseudonym }
  // Int?, so callers must treat null separately from a duration of zero seconds.
  override val fidoLockDurationSeconds: Int?
    get() = transactionBlocking { fidoLockDurationSeconds }
  override val fidoLockedDateTime: Date?
    get() = transactionBlocking { fidoLockedDateTime }
  override val isFidoBiometricEnabled: Boolean
    get() = transactionBlocking { isFidoBiometricEnabled }
  override val fidoBiometricRegistrationHandle: String?
    get() = transactionBlocking { fidoBiometricRegistrationHandle }
  override val isFidoScreenLockEnabled: Boolean
    get() = transactionBlocking { isFidoScreenLockEnabled }
  override val fidoScreenLockRegistrationHandle: String?
    get() = transactionBlocking { fidoScreenLockRegistrationHandle }
  override val fidoBiometricPromptedDateTimeList: List<Date>
    get() = transactionBlocking { fidoBiometricPromptedDateTimeList }
  override val isLegacyFingerprintEnabled: Boolean?
    get() = transactionBlocking { isLegacyFingerprintEnabled }
  override val legacyPasscodeHash: String?
    get() = transactionBlocking { legacyPasscodeHash }
  override val legacyPasscodeSalt: String?
    get() = transactionBlocking { legacyPasscodeSalt }
  // Also Int?, so null has to be handled apart from a count of zero failed attempts.
  override val legacyPasscodeFailedAttempts: Int?
    get() = transactionBlocking { legacyPasscodeFailedAttempts }
  override val realmId: String?
    get() = transactionBlocking { realmId }
  override val userContextRealmId: String?
    get() = transactionBlocking { userContextRealmId }
  override val isUsernameAutogenerated: Boolean?
    get() = transactionBlocking { isUsernameAutogenerated }
  override val recoveryPhoneNumber: String?
    get() = transactionBlocking { recoveryPhoneNumber }
  override val firstName: String?
    get() = transactionBlocking { firstName }
  override val lastName: String?
    get() = transactionBlocking { lastName }
  override val primaryEmailAddress: String?
    get() = transactionBlocking { primaryEmailAddress }
  // This getter and the one after it follow the same pattern, each making its own
  // transactionBlocking call.
  override val signInFromWebAttemptDateTime: Date?
    get() = transactionBlocking { signInFromWebAttemptDateTime }
  override val signInFromWebUserIdPseudonym: String?
    get() = transactionBlocking { signInFromWebUserIdPseudonym }
}
