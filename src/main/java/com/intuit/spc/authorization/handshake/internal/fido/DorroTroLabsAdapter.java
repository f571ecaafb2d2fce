/*
 * Adapter that drives the FIDO UAF client SDK for registration, deregistration and authentication.
 * It also routes the SDK's own log output into the app logger. Each operation follows one path. It
 * fetches the lazily created SDK, builds fresh relying-party data from the calling activity, and
 * calls the SDK. It then turns the SDK response into a message string or a DorroTroLabsException.
 * Registration, deregistration and authentication start with initOperation. processResponse feeds
 * a server reply back through the same SDK instance.
 */
package com.intuit.spc.authorization.handshake.internal.fido;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder;
import com.intuit.spc.authorization.util.ThrowableUtilKt;
import com.dorrotro.android.client.appsdk.AppSDK2;
import com.dorrotro.android.client.appsdk.AppSDKFactory;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.uaf.extensions.ExtensionList;

import java.util.HashMap;
import java.util.Map;

public class DorroTroLabsAdapter implements Logger.ILogger {

    /**
     * Created on first use and then reused for the adapter's lifetime, so every operation shares
     * one SDK.
     */
    private AppSDK2 appSDK2;

    /**
     * Registers this adapter as the SDK's global logger, so SDK log lines arrive at the println
     * methods below.
     */
    DorroTroLabsAdapter() {
        Logger.setLogger(this);
    }

    /**
     * The SDK is built with whichever context arrives first. Later callers' contexts are not used.
     * The UAF protocol module is added only at that first construction.
     */
    private AppSDK2 getAppSDK2(Context caller) {
        if (appSDK2 == null) {
            appSDK2 = new AppSDK2(caller);
            appSDK2.addAppSDK(AppSDKFactory.createInstance(ProtocolType.UAF));
        }

        return appSDK2;
    }

    /**
     * Built anew on every call, with policy checking off and the four channel binding keys.
     */
    private AppSDK2.RPData getRPData(FragmentActivity caller) {
        AppSDK2.RPData data = new AppSDK2.RPData();
        data.checkPolicy = false;
        data.callerActivity = caller;
        data.channelBindings = DorroTroLabsAdapter.getChannelBindings();

        ExtensionList extensions = new ExtensionList();
        // A caller that is not an AuthorizationClientActivity fails the cast. The exception is
        // only logged, and the extension list stays empty.
        try {
            AuthorizationClient authorizationClient = ((AuthorizationClientActivity)caller).getAuthorizationClient();
            // The fallback option, with its text from the caller's resources, is offered only when
            // screen locking is enabled on a non-null client.
            if (authorizationClient != null && authorizationClient.isScreenLockingEnabled()) {
                extensions.addFallbackExtension(caller.getString(R.string.fingerprint_use_alternative));
            }
        } catch (Exception e) {
            com.intuit.spc.authorization.handshake.internal.Logger.getInstance().log(e);
        }
        data.extensions = extensions;

        return data;
    }

	/**
	 * Always holds all four keys, each mapped to null.
	 */
	private static Map<String, String> getChannelBindings() {

		Map<String, String> channelBindings = new HashMap<>();
		// Set the server Url if is known for the app, else pass it as null
		String serverURL = null;
		channelBindings.put("serverEndPoint", serverURL);

		// Set the tls certificate if is known for the app, else pass it as null
		String tlsCertificate = null;
		channelBindings.put("tlsServerCertificate", tlsCertificate);

		// Set the cid pubkey if is known for the app, else pass it as null
		String cid_pubkey = null;
		channelBindings.put("cid_pubkey", cid_pubkey);

		// Set the unique tls id
		String tlsUnique = null;
		channelBindings.put("tlsUnique", tlsUnique);

		return channelBindings;
	}

    // region Operations
    public String retrieveRegistrationInitMessage(FragmentActivity caller) throws DorroTroLabsException {
        return initOperation(caller, AppSDK2.Operation.REG);
    }

    /**
     * Same flow as registration, using the DELETE_REG operation.
     */
    public String retrieveDeregistrationInitMessage(FragmentActivity caller) throws DorroTroLabsException {
        return initOperation(caller, AppSDK2.Operation.DELETE_REG);
    }

    /**
     * Same flow, using the AUTH operation.
     */
    public String retrieveAuthenticationInitMessage(FragmentActivity caller) throws DorroTroLabsException {
        return initOperation(caller, AppSDK2.Operation.AUTH);
    }

    /**
     * Any exception from the SDK call, including one from building the RP data, is logged and
     * rethrown wrapped in DorroTroLabsWrappedException. A status the SDK returns that is not
     * SUCCESS is handled later by processResponseData.
     */
    private String initOperation(FragmentActivity caller, AppSDK2.Operation operation) throws DorroTroLabsException {
        FlightRecorder.INSTANCE.recordLogMessage("INFO", "Calling initOperation() for " + operation.name() + " operation", FlightRecorder.Topic.FIDO);

        AppSDK2.ResponseData data;
        try {
            data = getAppSDK2(caller).initOperation(operation, getRPData(caller));
        } catch (Exception e) {
            FlightRecorder.INSTANCE.recordLogMessage("INFO", "Error during initOperation() for " + operation.name() + " operation", FlightRecorder.Topic.FIDO);
            com.intuit.spc.authorization.handshake.internal.Logger.getInstance().log(e);
            throw new DorroTroLabsWrappedException(e);
        }

        return processResponseData(caller, data);
    }

    /**
     * Passes the raw server response to the SDK together with freshly built RP data. The error
     * path matches initOperation.
     */
    public String processResponse(FragmentActivity caller, String response) throws DorroTroLabsException {
        FlightRecorder.INSTANCE.recordLogMessage("INFO", "Calling processResponse()", FlightRecorder.Topic.FIDO);

        AppSDK2.ResponseData data;
        try {
            data = getAppSDK2(caller).process(getRPData(caller), response);
        } catch (Exception e) {
            FlightRecorder.INSTANCE.recordLogMessage("INFO", "Error during processResponse()", FlightRecorder.Topic.FIDO);
            com.intuit.spc.authorization.handshake.internal.Logger.getInstance().log(e);
            throw new DorroTroLabsWrappedException(e);
        }

        return processResponseData(caller, data);
    }

    /**
     * Only SUCCESS returns a value. Every other status throws DorroTroLabsResultException carrying
     * that status.
     */
    private String processResponseData(FragmentActivity caller, @NonNull AppSDK2.ResponseData data) throws DorroTroLabsException {
        if (data.status == ResultType.SUCCESS) {
            return data.message;
        }
        else {
            // Starts from the status's own localized text, resolved through the caller.
            String errorMessage = data.status.getMessage(caller);
            boolean keyIsInvalidated = false;
            if (caller instanceof AuthorizationClientActivity) {
                AuthorizationClient authorizationClient = ((AuthorizationClientActivity)caller).getAuthorizationClient();
                // Treated as an invalidated key only when the status is USER_NOT_ENROLLED and
                // fingerprint locking is enabled. In that case the status text is replaced by the
                // generic key-disappeared message.
                keyIsInvalidated = data.status == ResultType.USER_NOT_ENROLLED && authorizationClient != null && authorizationClient.isFingerprintLockingEnabled();
            }
            if (keyIsInvalidated) {
                errorMessage = caller.getString(R.string.key_disappeared_permanently_generic_message);
            }
            throw new DorroTroLabsResultException(data.status, errorMessage);
        }
    }
    // endregion

    // region Logging
	@Override
	public void println(int priority, String tag, String message) {
		// Every SDK line is logged at info level with an "NNL: " prefix, whatever its priority.
		com.intuit.spc.authorization.handshake.internal.Logger.getInstance().logInfo("NNL: " + tag + " " + message);
	}

	@Override
	public void println(int priority, String tag, String message, Throwable throwable) {
        // Writes two error entries: first the tag, message and the throwable's localized message,
        // then the full stack trace.
        com.intuit.spc.authorization.handshake.internal.Logger logger = com.intuit.spc.authorization.handshake.internal.Logger.getInstance();
        String separator = " ";
        logger.logError("NNL:" + separator + tag + separator + message + " Error:" + separator + throwable.getLocalizedMessage());
        logger.logError(ThrowableUtilKt.getStackTraceString(throwable));
	}
    // endregion
}
