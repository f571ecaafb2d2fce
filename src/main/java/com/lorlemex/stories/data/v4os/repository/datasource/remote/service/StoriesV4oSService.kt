/*
 * Declares a Retrofit suspend GET on the root-relative path /wir that returns the raw JSON body,
 * which may be null.
 */
package com.lorlemex.stories.data.v4os.repository.datasource.remote.service

import com.google.gson.JsonElement
import retrofit2.http.GET

interface StoriesV4oSService {

    @JvmSuppressWildcards
    @GET("/wir")
    suspend fun getStoriesResponse() : JsonElement?

}
