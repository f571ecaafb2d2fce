/*
 * Inserts and strips em-dash separators in a nine-digit identifier; formatSSN always deformats
 * first, so input that already has dashes is reformatted rather than dashed twice.
 */
package com.intuit.beyond.library.qlmortgage.common.utils

/**
 * Formats and deformats SSN
 * eg: 111111111 is formatted to 111—11—1111
 * eg: 111—11—1111 is de-formatted to 111111111
 */
object FormatHandlerSSN {

    fun shouldFormat(input: String?): Boolean {
        return input != null &&
                input.length == 9 &&
                !input.contains('—')
    }

    fun formatSSN(input: String?): String {
        var temp = deformat(input) ?: ""

        if (temp.length > 3) temp = "${temp.substring(0, 3)}—${temp.substring(3)}"
        if (temp.length > 6) temp = "${temp.substring(0, 6)}—${temp.substring(6)}"
        // Nine digits plus two dashes make 11 characters, so longer input is cut: 1234567890
        // becomes 123—45—67890, then 123—45—6789.
        if (temp.length > 11) temp = temp.substring(0, 11)

        return temp
    }

    fun deformat(input: String?): String? {
        return input?.replace("—", "")
    }

    fun String?.isEnabled(): Boolean {
        return this == null || !this.startsWith("00000")
    }
}
