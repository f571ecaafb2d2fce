package com.intuit.intuitappshelllib.Logging;

import android.text.TextUtils;
import android.util.Log;

import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.logging.IntuitLogging;
import com.intuit.logging.OnSetConfigurationListener;
import com.intuit.logging.config.ILConfiguration;

/***
 *
 * <h1>LoggerConfiguration</h1>
 * LoggerConfiguration - getLoggingLogger function responsible for creating and configuring IntuitLogging
 * once a token is available from AuthorizationToken
 */
public class LoggerConfiguration {

    private static final String TAG = "LoggerConfiguration";


    /**
     * getLoggingLogger - This method is responsible for creating and configuring IntuitLogging
     * <p>
     * 1. Gets a token from AuthorizationToken; only if one is present, creates the IntuitLogging object.
     * 2. Calls setConfigurationFromJson to set the required configuration.
     *
     * @param authorizationToken - object for AuthorizationToken
     * @param jsonConfig         - configuration JSON file to configure IntuitLogging
     * @param callback           - callback that receives the configured IntuitLogging, or null on failure
     */

    public void getLoggingLogger(final AuthorizationToken authorizationToken, final String jsonConfig, final OnConfigurationListener callback) {

        // Without a callback the result cannot be delivered, so no token is requested.
        if (callback == null) {
            Log.i(TAG, " LoggerConfiguration getLoggingLogger callback is null");
            return;
        }
        authorizationToken.getToken(new OnTokenListener() {
            @Override
            public void onComplete(String token) {
                // TextUtils.isEmpty treats null and "" alike, so both mean no logger is built. The
                // token is only a gate and is not passed to IntuitLogging.
                if (!TextUtils.isEmpty(token)) {
                    try {
                        // Both init and setConfigurationFromJson may throw before any listener
                        // fires. The outer catch turns that into a null result.
                        final IntuitLogging logger = IntuitLogging.init(ConfigManager.getInstance().getApplication());
                        logger.setConfigurationFromJson(ConfigManager.getInstance().getAppContext(), jsonConfig, new OnSetConfigurationListener() {
                            @Override
                            public void onSuccess(ILConfiguration configuration) {
                                Log.i(TAG, " setConfigurationFromJson success");

                                try {
                                    // The parsed configuration is applied only after parsing
                                    // succeeds. If applying it or installing the callback throws,
                                    // the caller gets null instead of the logger.
                                    logger.setConfiguration(configuration);
                                    Log.i(TAG, " setConfiguration success");

                                    // This is installed before the logger is handed out, so a
                                    // caller never receives the logger without it.
                                    logger.setCallback(new ShellILNotify());

                                    Log.i(TAG, " return configured logger");
                                    callback.onComplete(logger);

                                } catch (Exception ex) {
                                    // fillInStackTrace returns the same exception, so the log
                                    // shows its toString.
                                    Log.e(TAG, " exception: " + ex.fillInStackTrace());
                                    callback.onComplete(null);
                                }

                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                Log.e(TAG, " failed: " + errorMessage);
                                callback.onComplete(null);
                            }
                        });
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception: " + ex.fillInStackTrace());
                        callback.onComplete(null);
                    }
                } else {
                    Log.i(TAG, " Token is null");
                    callback.onComplete(null);
                }
            }
        });

    }

}
