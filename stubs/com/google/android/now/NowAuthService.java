// Stand-in for com.google.android.now.NowAuthService (the retired Google Now auth library, not served by
// any registry): the Google Now service no longer exists on any device, so asking it for an auth code
// always ends in DisabledException.
package com.google.android.now;

import android.content.Context;

import java.io.IOException;

public final class NowAuthService {
    private NowAuthService() {
    }

    public static String getAuthCode(Context context, String webAppClientId) throws IOException,
            TooManyRequestsException, DisabledException, UnauthorizedException, HaveTokenAlreadyException {
        throw new DisabledException("Google Now is not available to " + context.getPackageName()
                + " (client " + webAppClientId + ")");
    }

    public static class DisabledException extends Exception {
        public DisabledException(String message) {
            super(message);
        }
    }

    public static class TooManyRequestsException extends Exception {
        public TooManyRequestsException(String message) {
            super(message);
        }
    }

    public static class UnauthorizedException extends Exception {
        public UnauthorizedException(String message) {
            super(message);
        }
    }

    public static class HaveTokenAlreadyException extends Exception {
        private final String accessToken;

        public HaveTokenAlreadyException(String accessToken) {
            super("An access token was already handed out");
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
