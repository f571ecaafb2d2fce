// Stand-in for com.google.android.gms.safetynet.SafetyNetApi (play-services-safetynet, not served at a
// fitting version): the three responses the app reads, as plain value holders.
package com.google.android.gms.safetynet;

import java.util.List;

public interface SafetyNetApi {

    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }

    class VerifyAppsUserResponse {
        private final boolean verifyAppsEnabled;

        public VerifyAppsUserResponse(boolean verifyAppsEnabled) {
            this.verifyAppsEnabled = verifyAppsEnabled;
        }

        public boolean isVerifyAppsEnabled() {
            return verifyAppsEnabled;
        }
    }

    class HarmfulAppsResponse {
        private final List<HarmfulAppsData> harmfulAppsList;

        public HarmfulAppsResponse(List<HarmfulAppsData> harmfulAppsList) {
            this.harmfulAppsList = harmfulAppsList;
        }

        public List<HarmfulAppsData> getHarmfulAppsList() {
            return harmfulAppsList;
        }
    }
}
