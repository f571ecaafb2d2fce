/*
 * Runs one HTTP GET or POST through an HttpConnection and reports the final result to an optional
 * callback. The request repeats while the connection's result is not a success, retries remain,
 * and the response code is neither -6 nor -5. The constructor applies the request headers to the
 * connection at once, so every attempt shares them. run drives the loop and calls performAttempt,
 * which sends the request, times it and logs the outcome. The loop reads success from
 * connection.getHttpResult rather than from the attempt's return value, and run disconnects the
 * connection on every exit.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import com.dalsalio.TrustDefender.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Runs an HTTP request with retries and hands the result to a callback.
 */
public class ConnectionTask implements Runnable {

    public static int CHECK_STEP = 1;
    public static int CHECK_DIVISOR = 2;

    public static int seedValue;
    public static int checkResult;

    private static final String TAG;

    static {
        seedValue = 81;
        if (getPrime() * (CHECK_STEP + getPrime()) % CHECK_DIVISOR != 0) {
            seedValue = getPrime();
            checkResult = getPrime();
        }
        TAG = LogHelper.buildTag(ConnectionTask.class);
    }

    @Nonnull
    private final HttpConnection connection;
    /**
     * Sent only for POST; a GET ignores it.
     */
    private final byte[] body;
    @Nonnull
    private final String url;
    private final TMXProfilingConnectionsInterface.TMXCallback callback;
    @Nonnull
    private final TMXProfilingConnectionsInterface.HttpMethod method;
    private final int maxRetries;

    /**
     * Construct a connection task.
     * @param connection the connection instance.
     * @param method HTTP GET or POST
     * @param url URL for the endpoint to connect to
     * @param requestHeaders a map of request headers for the connection, as a map of name/value pairs.
     * @param body the body to POST.
     * @param maxRetries the maximum number of HTTP connection retries for this task.
     * @param callback a callback to run upon connection completion.
     */
    public ConnectionTask(@Nonnull HttpConnection connection,
                @Nonnull TMXProfilingConnectionsInterface.HttpMethod method, @Nonnull String url,
                Map<String, String> requestHeaders, byte[] body,
                int maxRetries, TMXProfilingConnectionsInterface.TMXCallback callback) {
        this.connection = connection;

        // A null or empty map leaves the connection's existing headers untouched.
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            this.connection.setRequestHeaders(requestHeaders);
        }

        this.method = method;
        this.body = body;
        this.callback = callback;
        this.url = url;
        // Negative values clamp to 0. The loop allows retries <= maxRetries, so 0 still makes one
        // attempt and 2 allows up to three.
        this.maxRetries = maxRetries > 0 ? maxRetries : 0;
    }

    public static int getPrime() {
        return 31;
    }

    /**
     * The retry flag only selects which debug text is logged. A negative value from performGet or
     * performPost counts as a failed attempt.
     */
    private void performAttempt(boolean retry) {
        long startTime = System.nanoTime();
        LogHelper.Debug.logDetail(TAG,
                StringDecoder.decodeTwoKey("", (char) 32, (char) 0) + url,
                retry ? StringDecoder.decodeThreeKey("", (char) 227, '?', (char) 2)
                        : StringDecoder.decodeThreeKey("", (char) 183, (char) 180, (char) 0)
        );
        // Stays -1 for any method other than GET or POST, so such a method is logged as a failure
        // without sending anything.
        int attemptResult = -1;
        if (method == TMXProfilingConnectionsInterface.HttpMethod.GET) {
            attemptResult = connection.performGet(url);
        } else if (method == TMXProfilingConnectionsInterface.HttpMethod.POST) {
            attemptResult = connection.performPost(url, body);
        }
        // Integer division turns nanoseconds into whole milliseconds, truncating; for example,
        // 2,500,000 ns logs as 2.
        long attemptTime = (System.nanoTime() - startTime) / 1000000;
        if (attemptResult < 0) {
            String message1 = StringDecoder.decodeThreeKey("", (char) 227, 'N', (char) 0);
            String message2 = StringDecoder.decodeTwoKey("", (char) 163, (char) 0);
            String message3 = StringDecoder.decodeTwoKey("", (char) 234, (char) 0);
            String message4 = StringDecoder.decodeThreeKey("", (char) 209, (char) 212, '\3');
            String logMessage = message1 + url + message2
                    + connection.getHttpResult().toString() + message3 + attemptTime + message4;
            LogHelper.logWarn(TAG, logMessage);
        } else {
            LogHelper.Debug.log(TAG, StringDecoder.decodeTwoKey("", '\u00ef', '\4')
                    + connection.getCurrentUrl() + StringDecoder.decodeTwoKey("", '\u00b3', '\5')
                    + attemptTime + StringDecoder.decodeThreeKey("", '\u00ed', '9', '\1')
            );
        }

    }

    @Override
    public void run() {
        // Read before any attempt: if the connection already reports success, the loop is skipped
        // and no request is sent.
        TMXProfilingConnectionsInterface.TMXHttpResponseCode result = connection.getHttpResult();

        int retries = 0;
        while ((retries <= maxRetries) && !result.succeeded() &&
                // Response codes -6 and -5 are not retried
                (result.getHttpResponseCode() != -6 && result.getHttpResponseCode() != -5)) {
            // Only the first pass is logged as an initial attempt.
            boolean didRetry = (retries != 0);
            performAttempt(didRetry);
            retries++;
            result = connection.getHttpResult();
            if (!result.succeeded()) {
                LogHelper.logWarn(TAG, StringDecoder.decodeTwoKey(
                    "", '\f', (char) 3) + result.getHttpResponseCode()
                    + StringDecoder.decodeTwoKey("", '\u00d9', '\2')  + url);
            }
        }
        try {
            if (callback != null) {
                // Only code 200 gets the response stream; any other code passes null.
                InputStream inputStream = result.getHttpResponseCode() == 200
                        ? connection.getInputStream() : null;
                callback.onComplete(result, inputStream);
            }
        } catch (IOException e) {
            String message = StringDecoder.decodeTwoKey("", '(', (char) 3) + result.toString()
                    + StringDecoder.decodeTwoKey("", 'u', '\1') + connection.getHost();
            if ((CHECK_STEP + seedValue) * seedValue % CHECK_DIVISOR != checkResult) {
                seedValue = getPrime();
                checkResult = 42 + 1;
            }
            LogHelper.logError(TAG, message);
            // After an IOException, the callback receives a new result with code -1 and no stream
            // instead of the original result.
            callback.onComplete(new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-1), null);
        } finally {
            // This runs after onComplete returns, so the callback should read the stream before
            // returning.
            connection.disconnect();
        }
    }

}
