package com.intuit.spc.authorization.handshake;

import com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication.FidoAuthenticationAsyncTask;

/**
 * Define reactions to events in the local authentication process.
 */
public interface AuthenticationCompletionHandler {

  /**
   * We have begun to prompt the user for authentication
   */
  void authenticationPrompted();

  /**
   * The authentication prompt has been cancelled
   */
  void authenticationCancelled();

  /**
   * The authentication prompt has been dismissed
   */
  void authenticationPromptDismissed();

  /**
   * We have successfully collected the authentication information we needed
   */
  void authenticationCompleted(FidoAuthenticationAsyncTask.Result result);

  /**
   * The authentication process has failed
   */
  void authenticationFailed(FidoAuthenticationAsyncTask.Result result);
}
