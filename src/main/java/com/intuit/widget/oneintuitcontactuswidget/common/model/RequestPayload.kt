package com.intuit.widget.oneintuitcontactuswidget.common.model

import java.net.URLEncoder
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

open class RequestPayload {
    /**
     * Builds a query string from all non-null member properties of the runtime class.
     */
    val asQueryParam : String get() {
        // With name = "a" and age = null the result is "name=a". Values come from toString and are
        // URL-encoded (a space as %20) before joining; an empty result means no non-null properties.
        var result = ""
        val members = this::class.memberProperties
        members.forEach { member ->
            // Skip this property itself to avoid recursing into its own getter.
            if (member.name == "asQueryParam") {
                return@forEach
            }
            @Suppress("UNCHECKED_CAST")
            (member as KProperty1<RequestPayload, *>).get(this)?.let { value ->
                if (result != "") {
                    result += "&"
                }
                result += member.name + "=" + URLEncoder.encode(value.toString(), "UTF-8").replace("+", "%20")
            }
        }
        return result
    }
}
