/*
 * Builds and owns the networking stack for the authorization handshake: one OkHttp client that
 * serves both typed Retrofit services and hand-built raw requests. Every call passes through an
 * application interceptor that fills in default identifying headers, then a network interceptor
 * that logs traffic at a level chosen once when the client is built. Raw calls go through
 * sendHttpRequest, which converts a Request into an OkHttp request, runs it synchronously and
 * wraps the reply in a Response. The companion holds process-wide pieces: header builders, the
 * device-info JSON, the trust manager and a launcher for IO-dispatcher coroutines.
 */
package com.intuit.spc.authorization.handshake.internal.http

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Base64

import com.intuit.iip.common.getFormattedLocale
import com.intuit.iip.common.util.NetworkUtil
import com.intuit.iip.remotesignin.service.RemoteSignInApprovalErrorResponse
import com.intuit.iip.remotesignin.service.RemoteSignInService
import com.intuit.spc.authorization.DeviceInfo
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.WebHeaderCollection
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.intuit.spc.authorization.handshake.internal.http.services.ConfigurationService
import com.intuit.spc.authorization.handshake.internal.http.services.CredentialsService
import com.intuit.spc.authorization.handshake.internal.http.services.IuxService
import com.intuit.spc.authorization.handshake.internal.http.services.RemoteLoggingService
import com.intuit.spc.authorization.handshake.internal.http.services.error.AuthorizationServiceErrorResponse
import com.intuit.spc.authorization.handshake.internal.http.services.error.ConfigurationServiceErrorResponse
import com.intuit.spc.authorization.handshake.internal.http.services.error.CredentialsServiceErrorResponse
import com.intuit.spc.authorization.handshake.internal.http.services.error.IUSServiceErrorResponse
import com.intuit.spc.authorization.handshake.internal.http.services.error.RemoteLoggingServiceErrorResponse
import com.intuit.spc.authorization.handshake.internal.http.services.error.ServiceErrorResponse

import java.net.URL
import java.net.UnknownHostException
import java.security.KeyStore
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class HttpClient(val context: Context,
                          val accessServerBaseUrl: String,
                          val accountsServerBaseUrl: String,
                          val iuxServerBaseUrl: String,
                          val authorizationServerBaseUrl: String,
                          val remoteLoggingServerBaseUrl: String,
                          val configurationServerBaseUrl: String,
                          val remoteSignInServerBaseUrl: String,
                          val credentialsServerBaseUrl: String,
                          val authProvider: AuthProvider,
                          val riskProfiler: RiskProfiler,
                          val captchaProvider: CaptchaProvider,
                          val offeringId: String
) {

    companion object {
        /**
         * Header that identifies the offering of the requestor.
         */
        const val OFFERING_ID_HEADER_NAME = "intuit_offeringid"

        /**
         * Header that identifies the flow.
         */
        const val FLOW_ID_HEADER_NAME = "intuit_flowid"

        /**
         * Header that identifies the transaction.
         */
        const val TRANSACTION_ID_HEADER_NAME = "intuit_tid"

        /**
         * Header that identifies the authorization context.
         */
        const val AUTH_CONTEXT_ID_HEADER_NAME = "intuit_auth_context_id"

        /**
         * Header that includes the current authorization token (.i.e., the ACCESS
         * TOKEN, not the refresh token) for the customer.
         */
        const val AUTHORIZATION_HEADER_NAME = "Authorization"

        /**
         * The value of the "Authorization" header for client basic authorization.
         */
        fun getClientBasicAuthorizationHeaderValue(clientId: String, clientSecret: String): String {
            val value = "$clientId:$clientSecret"
            // NO_WRAP keeps the value on one line and URL_SAFE swaps '+' and '/' for '-' and '_'.
            // For example, clientId "a" and secret "b" give "a:b", which encodes to "YTpi", so the
            // result is "Basic YTpi".
            return "Basic " + Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.URL_SAFE)
        }

        /**
         * The value of the "Authorization" header when logged in.
         */
        fun getAuthorizationHeaderValue(accessToken: String): String {
            return "Bearer $accessToken"
        }

        /**
         * Each read builds a new factory. Passing a null KeyStore to init makes the factory use
         * the platform's default trusted certificates.
         */
        private val defaultTrustManager: X509TrustManager
            get() {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                // Throws IllegalStateException unless the factory returns exactly one manager and
                // that manager is an X509TrustManager. OkHttp's sslSocketFactory overload needs
                // such a manager.
                check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
                return trustManagers[0] as X509TrustManager
            }

        /**
         * This value lives in the companion and is lazy, so it is built once per process and
         * shared by every HttpClient. If put throws, the exception is logged and the fields set so
         * far are still sent.
         */
        private val deviceInfoHeaderValue: String by lazy {
            val deviceInfo = JSONObject()
            try {
                deviceInfo.put("userAgent", HttpUserAgent.text)
                deviceInfo.put("platform", "Android")
                deviceInfo.put("make", Build.MANUFACTURER)
                deviceInfo.put("model", Build.MODEL)
                deviceInfo.put("os", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")")
            } catch (e: JSONException) {
                Logger.getInstance().log(e)
            }
            deviceInfo.toString()
        }

        private val fixedThreadPoolContext: CoroutineDispatcher = Dispatchers.IO

        // Create a block for registering to the networking dispatcher
        fun launchNetworking(function: suspend () -> Unit): Job {
            // Each call creates a fresh scope on Dispatchers.IO that is not tied to any lifecycle.
            // The returned Job is the only way to cancel the work.
            return CoroutineScope(fixedThreadPoolContext).launch { function() }
        }
    }

    /**
     * Header values may be null; addAllHeaders drops those entries instead of sending them.
     */
    class Request @JvmOverloads constructor(val transactionName: String, val url: URL, val method: Method, val headers: Map<String, String?>, val content: ByteArray? = null) {
        /**
         * The content is decoded as UTF-8 once here. POST and PUT send this text, re-encoded by
         * toRequestBody, rather than the raw content bytes.
         */
        val contentText = content?.toString(Charsets.UTF_8)

        enum class Method {
            GET, POST, PUT
        }
    }

    open class Response {
        val url: URL
        val statusCode: Int
        val responseMessage: String
        val headers: WebHeaderCollection
        val content: ByteArray?
        val contentText: String?
        var error: Exception? = null

        constructor(url: URL, statusCode: Int, responseMessage: String, headers: WebHeaderCollection, content: ByteArray?) {
            this.url = url
            this.statusCode = statusCode
            this.responseMessage = responseMessage
            this.headers = headers
            this.content = content
            this.contentText = content?.toString(Charsets.UTF_8)
        }

        /**
         * Calling bytes() reads the whole body into memory. content is null when OkHttp reports no
         * body.
         */
        constructor(okHttpResponse: okhttp3.Response) : this(
                okHttpResponse.request.url.toUrl(),
                okHttpResponse.code,
                okHttpResponse.message,
                WebHeaderCollection().apply { setComplexHeaders(okHttpResponse.headers.toMultimap()) },
                okHttpResponse.body?.bytes()
        )
    }

    val mutex = Mutex()

    /**
     * Built eagerly when the HttpClient is constructed. All lazily created services and
     * sendHttpRequest share this single client, its 60-second timeouts and its interceptors.
     */
    val okHttpClient: OkHttpClient = run {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .sslSocketFactory(TLSSocketFactory(), defaultTrustManager)
            .addInterceptor(
                Interceptor { chain ->
                    val original = chain.request()

                    // This application interceptor runs before the network interceptor below, so
                    // the logger sees the default headers added here.
                    val requestBuilder = original.newBuilder()
                    // Add each default header the request doesn't already carry
                    for (entry in standardHeaders) {
                        // Headers that the caller or Retrofit already set take precedence. For
                        // example, a request that carries "Accept: text/html" keeps that value and
                        // gets no second Accept header.
                        if (original.header(entry.key) == null) {
                            requestBuilder.addHeader(entry.key, entry.value)
                        }
                    }
                    // standardHeaders is a getter, so each intercepted request gets a fresh
                    // intercuit_tid UUID unless the caller already supplied one.
                    val request = requestBuilder.build()
                    chain.proceed(request)
                }
            )

        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Logger.getInstance().logInfo(message)
            }
        })
        // This variable is to determine if we should put the level in sensitive logging mode.
        val shouldLogBody = Logger.getInstance().isLoggable(Logger.LogLevel.SENSITIVE)

        // Unless SENSITIVE logging is enabled, only headers are logged, and the Authorization and
        // Set-Cookie values are masked. In SENSITIVE mode, full bodies and unmasked headers are
        // logged.
        if (!shouldLogBody) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.redactHeader(AUTHORIZATION_HEADER_NAME)
            loggingInterceptor.redactHeader("Set-Cookie")
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }

        // As a network interceptor, it logs each actual network exchange, including redirects,
        // with the headers that are finally sent.
        builder.addNetworkInterceptor(loggingInterceptor).build()
    }

    /**
     * Each service gets its own Retrofit instance but shares okHttpClient. Reified type parameters
     * let the call adapter factory receive the service-specific error response class, which it
     * uses together with the auth, risk and captcha providers.
     */
    private inline fun <reified SERVICE, reified ERROR : ServiceErrorResponse> createService(serviceBaseUrl: String): SERVICE {
        val retrofit = Retrofit.Builder()
                .baseUrl(serviceBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory(ERROR::class.java, context, authProvider, riskProfiler, captchaProvider))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Retrofit requires the base URL to end in '/' when it has a path, and throws
        // IllegalArgumentException otherwise; that happens on the first access of the lazy
        // property.
        return retrofit.create(SERVICE::class.java)
    }

    /**
     * Each service is created on its first access, so a malformed base URL shows up only then. The
     * IUS error response type is shared by the access, accounts and IUX services.
     */
    val accessService: AccessService by lazy { createService<AccessService, IUSServiceErrorResponse>(accessServerBaseUrl) }
    val accountsService: AccountsService by lazy { createService<AccountsService, IUSServiceErrorResponse>(accountsServerBaseUrl) }
    val iuxService: IuxService by lazy { createService<IuxService, IUSServiceErrorResponse>(iuxServerBaseUrl) }
    val authorizationService: AuthorizationService by lazy { createService<AuthorizationService, AuthorizationServiceErrorResponse>(
        authorizationServerBaseUrl) }
    val remoteLoggingService: RemoteLoggingService by lazy { createService<RemoteLoggingService, RemoteLoggingServiceErrorResponse>(
        remoteLoggingServerBaseUrl) }
    val configurationService: ConfigurationService by lazy { createService<ConfigurationService, ConfigurationServiceErrorResponse>(
        configurationServerBaseUrl) }
    val remoteSignInService: RemoteSignInService by lazy { createService<RemoteSignInService, RemoteSignInApprovalErrorResponse>(
        remoteSignInServerBaseUrl) }
    val credentialsService: CredentialsService by lazy { createService<CredentialsService, CredentialsServiceErrorResponse>(
        credentialsServerBaseUrl) }

    /**
     * Evaluated anew on every read, so the UUID and locale values reflect the moment of each
     * request. intuit_tid is the same header name as TRANSACTION_ID_HEADER_NAME, and
     * Accept-Language and intuit_locale carry the same value.
     */
    private val standardHeaders: Map<String, String> get() = mapOf(
        "User-Agent" to HttpUserAgent.text,
        "Accept-Language" to Locale.getDefault().getFormattedLocale(omitRegionCountryCode = false),
        "Cache-Control" to "no-cache, no-store",
        "Accept" to "application/json",
        "intuit_device_info" to deviceInfoHeaderValue,
        "intuit_tid" to UUID.randomUUID().toString(),
        "intuit_deviceid" to DeviceInfo.getDeviceId(context),
        "intuit_locale" to Locale.getDefault().getFormattedLocale(omitRegionCountryCode = false),
        "intuit_country" to Locale.getDefault().country,
        OFFERING_ID_HEADER_NAME to offeringId)
    /**
     * Runs synchronously and blocks the calling thread, so use launchNetworking or another
     * background context. HTTP error statuses are not exceptions here; they come back as a
     * Response with that statusCode.
     */
    @Throws(NetworkCommunicationException::class)
    fun sendHttpRequest(request: Request): Response {
        val httpRequest = generateHttpRequest(request)
        return try {
            // Failures while reading the body in the Response constructor are also caught below.
            val httpResponse = okHttpClient.newCall(httpRequest).execute()
            Response(httpResponse)
        } catch (e: Exception) {
            // Log diagnostic details for DNS lookup failures
            if (e is UnknownHostException) {
                handleUnknownHostException(e, request.url)
            }

            // The original exception is rethrown when a network is available. Otherwise any
            // failure, whatever its type, is replaced by the no-internet exception, which keeps
            // the original as the cause.
            if (NetworkUtil.isNetworkAvailable(context)) {
                throw e
            } else {
                throw NetworkCommunicationException.createNoInternetConnectionException(context, e)
            }
        }
    }

    /**
     * Writes begin and end marker lines around the exception, endpoint, locale and network state
     * so that the entries can be grouped in the logs.
     */
    private fun handleUnknownHostException(e: UnknownHostException, url: URL) {
        val pretext = "----- Begin UnknownHostException -----"
        Logger.getInstance().logInfo(pretext)
        Logger.getInstance().log(e)
        Logger.getInstance().logInfo("Endpoint: $url")
        Logger.getInstance().logInfo("Locale: " + Locale.getDefault())

        logActiveNetworkInfo()
        Logger.getInstance().logInfo("----- End UnknownHostException -----")
    }

    private fun logActiveNetworkInfo() {
        try {
            // activeNetwork, getLinkProperties, getNetworkCapabilities and defaultProxy need API
            // 23, so on older devices only the surrounding markers are logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Log all relevant device information
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetwork
                // Each call reads activeNetwork again, so the values can refer to different
                // networks if connectivity changes between calls. A null network gives null
                // details, which are logged as "null".
                val linkProperties = connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val defaultProxy = connectivityManager.defaultProxy

                Logger.getInstance().logInfo("NetworkInfo: $networkInfo")
                Logger.getInstance().logInfo("LinkProperties: $linkProperties")
                Logger.getInstance().logInfo("NetworkCapabilities: $networkCapabilities")
                Logger.getInstance().logInfo("DefaultProxy: $defaultProxy")
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().log(throwable)
        }
    }

    private fun generateHttpRequest(request: Request): okhttp3.Request {
        // Caller headers are set first; the interceptor later adds only the standard headers that
        // are still missing.
        val requestBuilder = addAllHeaders(okhttp3.Request.Builder().url(request.url), request.headers)
        val generateHttpRequestBody = {
            val contentType = (request.headers["Content-Type"] ?: "application/json").toMediaTypeOrNull()
            request.contentText?.toRequestBody(contentType) ?: "".toRequestBody(null)
        }
        when (request.method) {
            Request.Method.GET -> {
                // Any content on a GET request is ignored.
                requestBuilder.get()
            }
            Request.Method.POST -> {
                requestBuilder.post(generateHttpRequestBody())
            }
            Request.Method.PUT -> {
                requestBuilder.put(generateHttpRequestBody())
            }
        }
        return requestBuilder.build()
    }

    private fun addAllHeaders(requestBuilder: okhttp3.Request.Builder, headers: Map<String, String?>): okhttp3.Request.Builder {
        for ((key, value) in headers) {
            // Entries with null values are skipped, so a caller can pass null to leave a standard
            // header for the interceptor to fill in.
            value?.let { headerValue ->
                requestBuilder.addHeader(key, headerValue)
            }
        }
        return requestBuilder
    }
}
