package com.intuit.shared.model.points

import java.util.Date

/**
 *  Model class for Join Group Response
 */
data class JoinGroupResponse(
        val groupId: Int?,
        val joinedDateTime: Date?
)
