package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import android.os.Build;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dalsalio.TrustDefender.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Internal HTTP client with certificate and public key pinning.
 * <p>
 * Handles GET and POST requests. On SDK_INT &lt;= 19 a custom SSLSocketFactory
 * is set on HTTPS connections.
 */
public class ProfilingHttpClient {
    private static final String LOG_TAG = LogHelper.getLogTag(ProfilingHttpClient.class);
    private static final boolean IS_LEGACY_ANDROID = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;

    /**
     * Optional certificate pin hashes.
     */
    @Nullable
    private byte[][] pinnedCertHashes;

    /**
     * Optional public key pin hashes.
     */
    @Nullable
    private byte[][] pinnedKeyHashes;

    /**
     * The SSL socket factory, only created when SDK_INT &lt;= 19 (null otherwise).
     */
    @Nullable
    private final PinnedSocketFactory sslSocketFactory;

    /**
     * Request headers to include in all requests.
     */
    @Nonnull
    private final Map<String, String> requestHeaders = new HashMap<>();

    /**
     * Connection timeout and read timeout in milliseconds.
     */
    private final int timeoutMs;

    /**
     * The last HttpURLConnection performing a request.
     */
    @Nullable
    private HttpURLConnection activeConnection;

    /**
     * URL of currently active connection.
     */
    @Nullable
    private URL currentUrl;

    /**
     * Analyze the certificate chain returned by the server and the pinning configuration.
     *
     * @param hasCertificateChain true if a certificate chain was obtained from the connection
     * @param certificateChain    the server's certificate chain, may be {@code null}
     * @return negative error code or 200 if OK
     */
    private int checkCertificateChain(boolean hasCertificateChain, @Nullable List<Certificate> certificateChain) {
        if (pinnedCertHashes == null && pinnedKeyHashes == null) {
            // no pinning requested, we do not care about the certificate chain
            return 200;
        }

        // pinning was defined, but we don't have a certificate chain
        if (!hasCertificateChain) {
            LogHelper.logError(LOG_TAG, StringDecoder.decode("", '\u0087', '\u0004'));
            return -6;
        }
        if (certificateChain == null || certificateChain.isEmpty()) {
            LogHelper.logError(LOG_TAG, StringDecoder.decode("", '\u00e9', '\u0002'));
            return -6;
        }

        // performing check on the first certificate in the chain
        Certificate serverCert = certificateChain.get(0);

        // public key pinning first, then certificate pinning if the public key does not match
        int status = -6;

        if (pinnedKeyHashes != null) {
            status = checkPublicKeyPin(serverCert);
        }

        if (status != 200 && pinnedCertHashes != null) {
            status = checkCertificatePin(serverCert);
        }

        return status;
    }

    /**
     * Check if any element in the chain of causes of the exception matches a particular class type.
     */
    private static boolean hasCauseOfType(Throwable ex, Class<?> causeClass) {
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            if (causeClass.isInstance(cause)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check whether specified hash is present in the list of provided hashes.
     */
    private static boolean containsHash(@Nullable byte[][] hashes, @Nullable byte[] hash) {
        if (hash == null || hashes == null || hashes.length == 0) {
            return false;
        }

        for (byte[] candidate : hashes) {
            if (Arrays.equals(hash, candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check public key pin -- whether the encoded public key of specified certificate is known and allowed.
     *
     * @param serverCert the first certificate of the server's chain
     * @return negative error code or 200 if allowed by pinning
     */
    private int checkPublicKeyPin(@Nonnull Certificate serverCert) {
        byte[] spkiHash = NetworkUtils.computeHash(serverCert.getPublicKey().getEncoded());
        if (spkiHash != null && containsHash(pinnedKeyHashes, spkiHash)) {
            // public key is pinned, certificate chain allowed
            return 200;
        }

        // public key not recognized, we can reject the server
        LogHelper.logError(LOG_TAG, StringDecoder.decode("", '/', '\u0002') +
                (spkiHash == null ? StringDecoder.decode("", '\u00e7', '\u0005') : NetworkUtils.bytesToString(spkiHash)));
        return -6;
    }

    /**
     * Check certificate pin -- compare the hash of the certificate received with provided pinned hashes.
     *
     * @param serverCert the first certificate of the server's chain
     * @return negative error code or 200 if allowed by pinning
     */
    private int checkCertificatePin(@Nonnull Certificate serverCert) {
        byte[] certHash;
        try {
            certHash = NetworkUtils.computeHash(serverCert.getEncoded());
        } catch (CertificateEncodingException e) {
            // we failed to encode the certificate to binary to have the pin calculated
            LogHelper.logErrorDetail(LOG_TAG, StringDecoder.decode("", '\u00d1', '\u0003'), e.toString());
            return -8;
        }

        if (certHash != null && containsHash(pinnedCertHashes, certHash)) {
            // certificate is pinned, certificate chain allowed
            return 200;
        }

        // certificate not recognized, we can reject the server
        LogHelper.logError(LOG_TAG,
                StringDecoder.decodeExtended("", 'F', 'R', '\u0001') + (certHash != null ? NetworkUtils.bytesToString(certHash) : StringDecoder.decodeExtended("", '\u0082', '\u00b5', '\u0002')));
        return -6;
    }

    /**
     * Map an exception to a negative response code.
     */
    private void mapExceptionToResponseCode(Exception e) {
        if (e.getCause() instanceof CertificateException) {
            if (hasCauseOfType(e.getCause(), CertificateNotYetValidException.class)) {
                httpResult.setHttpResponseCode(-10);
            } else if (hasCauseOfType(e.getCause(), CertificateExpiredException.class)) {
                httpResult.setHttpResponseCode(-9);
            } else if (hasCauseOfType(e.getCause(), CertificateEncodingException.class)) {
                httpResult.setHttpResponseCode(-8);
            } else {
                httpResult.setHttpResponseCode(-7);
            }
        } else if (e.getCause() instanceof CertPathBuilderException) {
            httpResult.setHttpResponseCode(-12);
        } else if (e.getCause() instanceof CertPathValidatorException) {
            httpResult.setHttpResponseCode(-13);
        } else if (e.getCause() instanceof CertStoreException) {
            httpResult.setHttpResponseCode(-14);
        } else if (e.getCause() instanceof CRLException) {
            httpResult.setHttpResponseCode(-15);
        } else if (e instanceof SSLPeerUnverifiedException) {
            httpResult.setHttpResponseCode(-5);
        } else if (e instanceof UnknownHostException) {
            httpResult.setHttpResponseCode(-3);
        } else if (e instanceof SocketTimeoutException) {
            httpResult.setHttpResponseCode(-4);
        } else if (httpResult.getHttpResponseCode() == -2) {
            // only if the code still has its initial value (checkCertificateChain sets specific errors we want to retain)
            httpResult.setHttpResponseCode(-1);
        }
    }

    /**
     * Internal http response code.
     */
    private final TMXProfilingConnectionsInterface.TMXHttpResponseCode httpResult = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-2);

    /**
     * Create a new <code>HttpClient</code> instance.
     *
     * @param pinnedCertHashes optional certificate pin hashes, may be {@code null}
     * @param pinnedKeyHashes  optional public key pin hashes, may be {@code null}
     * @param timeoutMs        connection and read timeout in milliseconds
     */
    public ProfilingHttpClient(@Nullable byte[][] pinnedCertHashes, @Nullable byte[][] pinnedKeyHashes, int timeoutMs) {
        this.pinnedCertHashes = pinnedCertHashes;
        this.pinnedKeyHashes = pinnedKeyHashes;
        this.timeoutMs = timeoutMs;
        this.currentUrl = null;
        this.activeConnection = null;

        if (IS_LEGACY_ANDROID) {
            sslSocketFactory = new PinnedSocketFactory();
        } else {
            sslSocketFactory = null;
        }
    }

    public static final int defaultTimeoutMs = 64;

    /**
     * Create an <code>HttpURLConnection</code> to the specified URL with
     * certificate and public key pinning enforcement.
     *
     * @param urlString the URL to contact
     * @param body      the message body for POST, {@code null} for GET
     * @param post      {@code true} for POST, {@code false} for GET
     * @return the {@code HttpURLConnection} with redirects on and cache turned off, or {@code null} on failure
     */
    private HttpURLConnection openConnection(String urlString, @Nullable byte[] body, boolean post) {
        String fullUrl = urlString;
        URL url;
        // Respect system HTTP proxy
        List<Proxy> proxies;
        try {
            // adding default URI scheme
            if (NetworkUtils.shouldAddScheme(urlString) && !urlString.startsWith(StringDecoder.decode("", '\u008d', '\0'))) {
                fullUrl = StringDecoder.decodeExtended("", 'f', '\u00d2', '\u0002') + urlString;
            }

            url = new URL(fullUrl);
            ProxySelector defaultProxySelector = ProxySelector.getDefault();
            if (defaultProxySelector == null) {
                LogHelper.Debug.log(LOG_TAG, StringDecoder.decode("", '\u00c2', '\u0001'));
                proxies = new ArrayList<>(1);
                proxies.add(Proxy.NO_PROXY);
            } else {
                proxies = defaultProxySelector.select(new URI(fullUrl));
            }
        } catch (MalformedURLException | URISyntaxException e) {
            LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decodeExtended("", '\b', 'E', '\0'), e);
            httpResult.setHttpResponseCode(-1);
            return null;
        } catch (SecurityException e) {
            LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decode("", '\u00c4', '\u0002'), e);
            httpResult.setHttpResponseCode(-1);
            return null;
        }

        Exception firstException = null;

        for (Proxy proxy : proxies) {
            // only set once the connection is established, so failures before that do not disconnect it
            HttpURLConnection establishedConnection = null;
            try {
                URLConnection rawConnection = url.openConnection(proxy);

                if (!(rawConnection instanceof HttpURLConnection)) {
                    LogHelper.Debug.logFailure(LOG_TAG, StringDecoder.decode("", '\u00a4', '\u0004') + rawConnection.getClass().getName() + StringDecoder.decode("", '\u00ea', '\u0005'));
                    continue;
                }

                if (rawConnection instanceof HttpsURLConnection && sslSocketFactory != null) {
                    // the socket factory only exists on SDK_INT <= 19
                    ((HttpsURLConnection) rawConnection).setSSLSocketFactory(sslSocketFactory);
                }

                HttpURLConnection connection = (HttpURLConnection) rawConnection;
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setInstanceFollowRedirects(true);
                connection.setUseCaches(false);
                connection.setDoInput(true);

                // Set request property
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }

                if (post) {
                    connection.setRequestMethod(StringDecoder.decode("", 'Q', '\u0003'));
                    connection.setDoOutput(true);
                    if (body != null) {
                        InstrumentationCallbacks.requestAboutToBeSent(connection);
                        OutputStream out;
                        try {
                            out = connection.getOutputStream();
                            InstrumentationCallbacks.requestSent(connection);
                        } catch (IOException ex) {
                            InstrumentationCallbacks.networkError(connection, ex);
                            throw ex;
                        }
                        out.write(body);
                        out.flush();
                        out.close();
                    }
                } else {
                    connection.setRequestMethod(StringDecoder.decode("", '8', '\u0003'));
                    connection.setDoOutput(false);
                }

                InstrumentationCallbacks.requestAboutToBeSent(connection);
                try {
                    connection.connect();
                    InstrumentationCallbacks.requestSent(connection);
                } catch (IOException ex) {
                    InstrumentationCallbacks.networkError(connection, ex);
                    throw ex;
                }
                establishedConnection = connection;

                // Check the server certificate chain against the configured pins.
                List<Certificate> serverCertificates = null;
                if (connection instanceof HttpsURLConnection) {
                    serverCertificates = Arrays.asList(((HttpsURLConnection) connection).getServerCertificates());
                }

                httpResult.setHttpResponseCode(checkCertificateChain(serverCertificates != null, serverCertificates));
                if (httpResult.getHttpResponseCode() == 200) {
                    return connection;
                } else {
                    connection.disconnect();
                }

            } catch (SSLPeerUnverifiedException ssle) {
                LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decodeExtended("", '\u00f7', '\'', '\u0001'), ssle);
                mapExceptionToResponseCode(ssle);
                if (establishedConnection != null) {
                    establishedConnection.disconnect();
                }
                return null;
            } catch (IOException e) {
                if (firstException == null) {
                    firstException = e;
                }
                if (establishedConnection != null) {
                    establishedConnection.disconnect();
                }
            } catch (SecurityException e) {
                LogHelper.Debug.logFailure(LOG_TAG, StringDecoder.decode("", '\u001b', '\0') + proxy.toString());
                if (firstException == null) {
                    firstException = e;
                }
                if (establishedConnection != null) {
                    establishedConnection.disconnect();
                }
            } catch (IllegalArgumentException e) {
                LogHelper.Debug.logFailure(LOG_TAG, StringDecoder.decodeExtended("", 'R', '\u00dc', '\u0001')
                        + (proxy != null
                        ? StringDecoder.decodeExtended("", '\u00a0', '%', '\u0001') + proxy.toString()
                        : StringDecoder.decode("", 'c', '\u0004')));
                if (firstException == null) {
                    firstException = e;
                }
                if (establishedConnection != null) {
                    establishedConnection.disconnect();
                }
            } catch (RuntimeException | Error e) {
                if (establishedConnection != null) {
                    establishedConnection.disconnect();
                }
                throw e;
            }
        }

        // No proxy produced an accepted connection.
        if (firstException != null) {
            LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decode("", 'R', '\0') + urlString, firstException);
            mapExceptionToResponseCode(firstException);
        }

        return null;
    }

    /**
     * Execute GET request against specified URL and returns the server response.
     *
     * @param httpsUrl url to connect to
     * @return the HTTP return code or a negative error code
     */
    public int performGet(String httpsUrl) {
        HttpURLConnection connection = openConnection(httpsUrl, null, false);
        if (connection == null) {
            LogHelper.logError(LOG_TAG, StringDecoder.decodeExtended("", '\u0018', 'E', '\u0001') + httpsUrl);
            return httpResult.getHttpResponseCode();
        }
        currentUrl = connection.getURL();
        activeConnection = connection;

        try {
            InstrumentationCallbacks.requestAboutToBeSent(connection);
            int responseCode;
            try {
                responseCode = connection.getResponseCode();
                InstrumentationCallbacks.requestHarvestable(connection);
            } catch (IOException ex) {
                InstrumentationCallbacks.networkError(connection, ex);
                throw ex;
            }
            httpResult.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e2) {
            LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decode("", '\u0082', '\0') + httpsUrl + StringDecoder.decodeExtended("", '\u0087', '\u00a2', '\u0002'), e2);
            mapExceptionToResponseCode(e2);
            return httpResult.getHttpResponseCode();
        }
    }

    /**
     * Execute POST request against specified URL and returns the server response.
     *
     * @param httpsUrl        url to connect to
     * @param httpRequestBody bytes to be sent with POST request
     * @return the HTTP return code or a negative error code
     */
    public int performPost(String httpsUrl, byte[] httpRequestBody) {

        HttpURLConnection connection = openConnection(httpsUrl, httpRequestBody, true);

        // connection may be null on failure
        if (connection == null) {
            return httpResult.getHttpResponseCode();
        }
        currentUrl = connection.getURL();
        activeConnection = connection;

        try {
            InstrumentationCallbacks.requestAboutToBeSent(connection);
            int responseCode;
            try {
                responseCode = connection.getResponseCode();
                InstrumentationCallbacks.requestHarvestable(connection);
            } catch (IOException ex) {
                InstrumentationCallbacks.networkError(connection, ex);
                throw ex;
            }
            httpResult.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e2) {
            LogHelper.logErrorThrowable(LOG_TAG, StringDecoder.decodeExtended("", '\u00b9', '\u001f', '\u0001'), e2);
            mapExceptionToResponseCode(e2);
            return httpResult.getHttpResponseCode();
        }
    }

    /**
     * Get the input stream of response from server.
     * This method returns <code>null</code> if called without prior performGet() or performPost().
     *
     * @return input stream
     * @throws IOException if the stream could not be created
     */
    public @Nullable
    InputStream getInputStream() throws IOException {
        HttpURLConnection connection = activeConnection;
        if (connection == null) {
            return null;
        }
        return InstrumentationCallbacks.getInputStream(connection);
    }

    /**
     * Returns the last caught result.
     *
     * @return http status code, see {@link TMXProfilingConnectionsInterface.TMXHttpResponseCode}
     */
    public TMXProfilingConnectionsInterface.TMXHttpResponseCode getHttpResult() {
        return httpResult;
    }

    /**
     * Disconnect active connection to the server.
     */
    public void disconnect() {
        if (activeConnection == null) {
            return;
        }

        activeConnection.disconnect();
        activeConnection = null;
    }

    /**
     * Returns the hostname of current request.
     *
     * @return hostname or null if it wasn't performed or failed
     */
    public @Nullable
    String getHost() {
        return currentUrl == null ? null : currentUrl.getHost();
    }

    /**
     * Returns the currently active connection URL, or null
     */
    public @Nullable
    String getCurrentUrl() {
        return currentUrl == null ? null : currentUrl.toString();
    }

    /**
     * Sets request headers that will be included in all subsequent requests.
     *
     * @param requestHeaders - Map of request headers.
     */
    public void setRequestHeaders(@Nonnull Map<String, String> requestHeaders) {
        this.requestHeaders.putAll(requestHeaders);
    }
}
