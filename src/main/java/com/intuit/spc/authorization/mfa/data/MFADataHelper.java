/*
 * Maps challenge options to ConfirmationType objects. The list method calls the single-option
 * method once per entry, keeping their order. The single method switches on the option type and
 * copies what that type needs: the token format's minimum length for TOTP, the option value as the
 * masked destination for SMS, voice and email, and the country for IDP.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;

import java.util.ArrayList;
import java.util.List;

public final class MFADataHelper {

    public static List<ConfirmationType> getConfirmationTypesFromChallengeOptions(List<ChallengeOption> challengeOptions, Context context) {

        List<ConfirmationType> confirmationTypes = null;
        // A null or empty input gives null, not an empty list, so callers must check for null.
        if (challengeOptions != null && challengeOptions.size() > 0) {
            confirmationTypes = new ArrayList<ConfirmationType>();
            for (ChallengeOption oneOption : challengeOptions) {
                // A null entry is added for any option whose type reaches the default branch.
                confirmationTypes.add( getSingleConfirmationTypeFromChallengeOption(oneOption, context));
            }
        }

        return confirmationTypes;
    }

    public static ConfirmationType getSingleConfirmationTypeFromChallengeOption(ChallengeOption oneOption, Context androidContext) {

        ConfirmationType confirmationType = null;
        // A null type would make this switch throw NullPointerException, as switching on a null
        // enum does.
        switch (oneOption.getType()) {
            case TOTP:
                confirmationType = new GoogleAuthenticatorConfirmationType(oneOption
                        .getTokenFormat().getMinLength(), androidContext);
                break;

            case SMS_OTP:
                confirmationType = new SMSConfirmationType();
                confirmationType.setMaskedDestination(oneOption.getValue());
                break;

            case VOICE_OTP:
                confirmationType = new VoiceConfirmationType();
                confirmationType.setMaskedDestination(oneOption.getValue());
                break;

            case EMAIL_OTP:
                confirmationType = new EmailConfirmationType();
                confirmationType.setMaskedDestination(oneOption.getValue());
                break;

            case IDP: {
                confirmationType = new IdentityConfirmationType();
                // A missing country becomes an empty string, so setCountry is never passed null.
                if (oneOption.getCountry() != null) {
                    ((IdentityConfirmationType) confirmationType).setCountry(oneOption.getCountry());
                } else {
                    ((IdentityConfirmationType) confirmationType).setCountry("");
                }

                break;
            }
            case SMS_OOW:
                confirmationType = new SmsOowConfirmationType();
                break;

            case PASSWORD:
                confirmationType = new PasswordInputConfirmationType();
                break;

            case CARE:
                confirmationType = new OtherConfirmationType();

                break;

            // Any type not listed above, for example one added later to the enum, returns null.
            default:
                break;
        }

        return confirmationType;
    }
}
