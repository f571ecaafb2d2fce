/*
 * Creates, updates and deletes sub-categories through a REST endpoint, using request helpers
 * inherited from RestService. Category ids in URLs and bodies are prefixed with the user id, and
 * each reply is reduced to success or failure by its status code alone.
 */
package com.lorlemex.data.service.rest

import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import java.net.HttpURLConnection
import org.json.JSONObject

class SubCategoryService : RestService() {
    private val url = "/v1/categories"
    private val PARENT_ID = "parentId"
    private val NAME = "name"
    private val BR_STATUS_NO_CONTENT = 204
    private val BR_STATUS_CREATED = 201

    /**
     * This is null when no REST base URL is configured. Otherwise it is that base URL followed by
     * "/v1/categories".
     */
    private val getBaseUrl: String?
        get() = App.getDelegate().baseUrlForRest?.let { it + url }


    private fun getFormattedURL(categoryId: Long): String {
        return getBaseUrl + "/" + getFormattedCategoryId(categoryId)
    }

    /**
     * For example, user 42 and category 7 give "42_7".
     */
    private fun getFormattedCategoryId(categoryId: Long): String {
       return MintSharedPreferences.getUserId().toString() + "_" + categoryId
    }

    /**
     * The parent id uses the same user-prefixed format as the URL ids.
     */
    private fun getRequestParams(parentId: Long, subCategoryName: String): Map<String, String> {
        return mapOf(PARENT_ID to getFormattedCategoryId(parentId),
                NAME to subCategoryName)
    }

    fun createSubCategory(parentId: Long, subCategoryName: String): ResponseDto {
        return makePostRequest(getBaseUrl, getRequestParams(parentId, subCategoryName))
    }

    fun updateSubCategory(parentId: Long,subCategoryId: Long, subCategoryName: String): ResponseDto {
        return makePutRequest(getFormattedURL(subCategoryId), getRequestParams(parentId, subCategoryName))
    }

    fun deleteSubCategory(subCategoryId: Long): ResponseDto {
        return makeDeleteRequest(getFormattedURL(subCategoryId), null)
    }

    override fun addHeaders(connection: HttpURLConnection?): Boolean {
        super.addHeaders(connection)
        // Runs after the base headers are set, so this Accept value replaces any set by the
        // superclass.
        connection?.setRequestProperty("Accept", "application/json")
        return true
    }

    override fun parseResponseByService(statusCode: Int, responseJson: JSONObject?): ResponseDto {
        val dto = ResponseDto()
        // Only 201 and 204 count as success, so a 200 is reported as failed. The response body is
        // ignored.
        if (statusCode == BR_STATUS_NO_CONTENT || statusCode == BR_STATUS_CREATED) {
            dto.status = MintResponseStatus.OPERATION_SUCCESS
        } else {
            dto.status = MintResponseStatus.OPERATION_FAILED
        }
        return dto
    }

}
