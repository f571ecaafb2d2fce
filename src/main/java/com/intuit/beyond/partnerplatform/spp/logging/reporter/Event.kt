/*
 * A serializable named event whose content is a list of key/value pairs.
 */
package com.intuit.beyond.partnerplatform.spp.logging.reporter

import java.io.Serializable

class Event (

    var name: String? = null,
    var content: List<Content>? = null
) : Serializable
