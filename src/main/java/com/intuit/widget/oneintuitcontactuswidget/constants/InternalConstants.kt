/*
 * Holds shared strings for the widget: date patterns, property keys, messages, time zones and CFO
 * error codes.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface InternalConstants {
    companion object {
        /**
         * The %s is filled by String.format. For example, "Tax" gives "Callback from your Tax
         * expert".
         */
        const val calendarEventTitle = "Callback from your %s expert"
        const val connection = "CONNECTION"
        /**
         * XXX prints the offset with a colon, such as "-08:00", or "Z" when the offset is zero.
         */
        const val currentDateTime = "yyyy-MM-dd'T'HH:mm:ssXXX"
        /**
         * 9:05 prints as "09.05", so times read like decimal numbers.
         */
        const val timeComparisonFormat = "HH.mm"
        /**
         * Named Booleans so that call sites read as words instead of bare true or false.
         */
        const val recoverable = true
        const val nonrecoverable = false
        const val defaultProductName = "Intuit"
        const val dataApiLoggingSuccess = "CONTACT_US_DATA_API_SUCCESS"
        const val dataApiLoggingError = "CONTACT_US_DATA_API_ERROR"

        const val termsOfService = "termsOfService"
        const val subject = "subject"
        const val query = "query"
        const val experience = "experience"
        const val channel = "channel"
        const val availableDataTime = "availableDataTime"
        /**
         * Uses a 12-hour hour with no leading zero. For example, 2:05 PM prints "2:05 PM".
         */
        const val selectedTimeDate = "yyyy-MM-dd h:mm a"
        const val displayDateTimeFormat = "MMMM dd, yyyy 'at' h:mm a zz"
        /**
         * Differs from displayDateTimeFormatNoYear only in the comma: this pattern prints "March 5
         * at 02:00 PM PST", and that one prints "March 5, at".
         */
        const val displayDateTimeFormatForExistingAppointment = "MMMM d' at' hh:mm a zz"
        const val displayDateFormat = "MMMM d, yyyy"
        const val displayTimeFormat = "h:mm a"
        /**
         * The quoted text is literal, and the trailing space keeps it apart from any text that
         * follows.
         */
        const val displayNextAvailableOfficeHour = "'Next available: 'EEE hh:mm a "
        const val displayNextAvailableCloseHour = "'-' hh:mm a zz"
        const val displayDateTimeFormatNoYear = "MMMM d', at' hh:mm a zz"
        const val listOfAvailableSlots = "listOfAvailableSlots"
        const val updatingPhoneNumberText = "Updating your phone number..."
        const val schedulingSpinnerText = "Checking your calendar..."
        const val cfoDateMustBeInFutureErrorCode = "CFO-10023"
        const val cfoTimeSlotFullErrorCode = "CFO-10024"
        const val cfoErrorCodePhone = "CFO-10004"
        const val cfoErrorCodeEmail = "CFO-10005"
        const val cfoErrorCancelAppointment = "CFO-10021"

        const val mintQueue = "cg-us_en_mint-sys"

        const val errorTimeSlotNotAvailable = "This appointment is no longer available."

        //server side format for response
        const val serverDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        /**
         * The quoted 'Z' in the server format is literal, so it marks UTC only when the
         * formatter's zone is set to UTC; this pattern is its date-only counterpart.
         */
        const val serverDateFormat = "yyyy-MM-dd"

        /**
         * IANA zone ids of the kind TimeZone.getTimeZone accepts.
         */
        const val americaLosAngeles = "America/Los_Angeles"
        const val timezoneUTC = "UTC"

        //# of days to show appointment date options for
        const val availableDateRange = 30

        //error codes for CFO
        const val cfoRecoverableCode = "CFO-10001"
        /**
         * A plain val, because const allows only primitives and String. It holds six codes: every
         * code in CFOSpecialErrorCode, plus cfoRecoverableCode and cfoErrorCancelAppointment.
         */
        val cfoRecoverableErrorCodes = arrayOf(
                cfoRecoverableCode,
                cfoDateMustBeInFutureErrorCode,
                cfoTimeSlotFullErrorCode,
                cfoErrorCodePhone,
                cfoErrorCodeEmail,
                cfoErrorCancelAppointment
        )
    }

    /**
     * To resolve a raw server code, match on code, not name. The enum names differ from the
     * "CFO-…" strings.
     */
    enum class CFOSpecialErrorCode(val code: String) {
        invalidPhoneNumber(cfoErrorCodePhone),
        invalidEmail(cfoErrorCodeEmail),
        dateMustBeInFuture(cfoDateMustBeInFutureErrorCode),
        timeSlotFull(cfoTimeSlotFullErrorCode)
    }
}
