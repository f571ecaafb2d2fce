/*
 * Retrofit asks this factory once per service method and it claims only methods returning
 * ErrorHandlingCall. It reads their annotations into flags and wraps each Call that method makes
 * in an ErrorHandlingCall, together with the error body type, context, auth, risk and captcha
 * collaborators held here.
 */
package com.intuit.spc.authorization.handshake.internal.http

import android.content.Context
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Makes the service methods that return [ErrorHandlingCall] work: each call is wrapped with the
 * error body type of its service and the request tasks its method's annotations ask for.
 */
internal class ErrorHandlingCallAdapterFactory(
    private val errorBodyType: Type,
    private val context: Context,
    private val authProvider: AuthProvider,
    private val riskProfiler: RiskProfiler,
    private val captchaProvider: CaptchaProvider
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered call adapter factory.
        if (getRawType(returnType) != ErrorHandlingCall::class.java) {
            return null
        }
        // A raw ErrorHandlingCall fails here; getParameterUpperBound turns ErrorHandlingCall<out
        // Foo> into Foo.
        check(returnType is ParameterizedType) { "ErrorHandlingCall must name its response type" }
        val responseBodyType = getParameterUpperBound(0, returnType)

        val isRiskProfilingRequired = annotations.any { it is RiskProfilingRequired }
        // Only a retrofit2.http.HTTP annotation gives a path; methods declared with @POST leave
        // this null.
        val serviceMethodName = annotations.firstNotNullOfOrNull { it as? retrofit2.http.HTTP }?.path
        return object : CallAdapter<Any, ErrorHandlingCall<Any>> {
            override fun responseType(): Type = responseBodyType

            /**
             * Runs for each Call. The accepted challenges merge every AcceptedAuthChallenges
             * annotation (empty when there is none), and the generate-if-required flag is always
             * false from this factory.
             */
            override fun adapt(call: Call<Any>): ErrorHandlingCall<Any> = ErrorHandlingCall(
                call,
                responseBodyType,
                errorBodyType,
                retrofit,
                context,
                authProvider,
                riskProfiler,
                captchaProvider,
                isAuthorizationRequired = annotations.any { it is AuthorizationRequired },
                isRiskProfilingRequired = isRiskProfilingRequired,
                riskProfilerCallingContext = if (isRiskProfilingRequired) {
                    // Falls back to the request's encoded URL path, which drops the query, so
                    // v1/uaf/auth?operation=init_auth and ?operation=finish_auth report under one
                    // name.
                    RiskProfilerCallingContext(serviceMethodName ?: call.request().url.encodedPath)
                } else {
                    null
                },
                authChallenges = annotations.filterIsInstance<AcceptedAuthChallenges>().flatMap { it.authChallenges.toList() },
                isGenerateFlowIdentifierRequired = annotations.any { it is GenerateFlowIdentifier },
                isGenerateFlowIdentifierIfRequired = false,
                isFlowIdentifierRequired = annotations.any { it is FlowIdentifierRequired },
            )
        }
    }
}
