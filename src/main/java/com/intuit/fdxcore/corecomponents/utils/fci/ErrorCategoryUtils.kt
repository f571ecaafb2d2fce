/*
 * Maps error codes to an ErrorCategory through a fixed table built once in a lazily created
 * singleton. The Int overload of getErrorCategory turns the number into its decimal string. The
 * String overload first deletes the FDP-, CAF- and TTL- markers. Both fall back to SYSTEM_ERROR
 * when the key is absent. Only the String overload can yield UNKNOWN_ERROR, for empty input, and
 * no path returns DEGRADED because no table entry holds it.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

/**
 * The lookup uses errorCode.toString(), so 103 becomes "103" and yields USER_ACTIONABLE_ERROR,
 * while 200 has no entry and yields SYSTEM_ERROR. Negative numbers keep their sign, so -1 is
 * looked up as "-1" and also falls back to SYSTEM_ERROR. The "API" entry can't be reached from
 * this overload, since no Int prints as letters.
 */
fun getErrorCategory(errorCode: Int = 0): ErrorCategory {
    // The instance getter creates the singleton when it is missing, so the safe calls never stop
    // on null here. The elvis fallback only covers a code absent from the table. The explicit "0"
    // entry maps to SYSTEM_ERROR, the same as the fallback, so the default argument 0 gives
    // SYSTEM_ERROR either way.
    return ErrorCategoryUtils.getInstance()?.errorMapping?.let { mapping ->
        mapping[errorCode.toString()]
    } ?: ErrorCategory.SYSTEM_ERROR
}

/**
 * Accepts codes with or without a marker. For example, "FDP-101" and "101" both give
 * BANK_TRANSIENT_ERROR, and "CAF-API" gives SYSTEM_API_ERROR through the "API" entry.
 */
fun getErrorCategory(errorCode: String = "0"): ErrorCategory {
    // Emptiness is tested on the raw input, before markers are removed. So "" gives UNKNOWN_ERROR,
    // but "FDP-" is stripped to "" afterwards, finds no entry and gives SYSTEM_ERROR. A blank
    // string such as " " is not empty, so it also goes to the lookup and yields SYSTEM_ERROR.
    return if (errorCode.isNotEmpty()) {
        // replace removes every occurrence anywhere in the string, not only a leading one, in the
        // order FDP-, CAF-, TTL-. For example, "CAF-FDP-147" becomes "147" and gives
        // BANK_PERMANENT_ERROR. Matching is case-sensitive, so "fdp-147" keeps its marker, misses
        // the table and gives SYSTEM_ERROR. Surrounding spaces or any other prefix are left in
        // place and likewise miss.
        val modifiedErrorCode = errorCode.replace("FDP-", "").replace("CAF-", "")
            .replace("TTL-", "")
        // The lookup is an exact string match, so leading zeros matter: "0103" misses the "103"
        // entry and falls back to SYSTEM_ERROR.
        ErrorCategoryUtils.getInstance()?.errorMapping?.let { mapping ->
            mapping[modifiedErrorCode]
        } ?: ErrorCategory.SYSTEM_ERROR
    } else {
        // UNKNOWN_ERROR is returned only here; no table entry maps to it.
        ErrorCategory.UNKNOWN_ERROR
    }
}

/**
 * Holds the code table. The private constructor means instances come only from the companion's
 * instance getter, and errorMapping is assigned exactly once, in init.
 */
class ErrorCategoryUtils private constructor() {

  // Error code to error category lookup
  internal val errorMapping: Map<String, ErrorCategory>

  /**
   * The backing field starts null and is filled on the first read of instance or call to
   * getInstance. Because the property is a var, internal code can also assign it, including null,
   * and the next read then builds a fresh table. The function carries the JVM name obtainInstance
   * so its signature does not collide with the getter the compiler generates for the instance
   * property. Java callers reach it under that name.
   */
  companion object {
    // Lazily created shared instance
    internal var instance: ErrorCategoryUtils? = null
      get() {
        // A null field, whether on first access or after instance was set to null, triggers
        // construction, which runs init and builds the whole table.
        if (field == null) {
          field = ErrorCategoryUtils()
        }
        // This is never null at this point, but the declared type stays nullable, so callers still
        // need safe calls.
        return field
      }

    /**
     * The same instance, for the callers that ask for it as a function.
     */
    @JvmName("obtainInstance")
    internal fun getInstance(): ErrorCategoryUtils? = instance
  }

  /**
   * Runs once per constructed instance and is the only place errorMapping is set. Adding or
   * changing a code means editing this table.
   */
  init {
    // Keys are strings: decimal codes plus the single non-numeric key "API". Values use only
    // SYSTEM_API_ERROR, SYSTEM_ERROR, BANK_TRANSIENT_ERROR, USER_ACTIONABLE_ERROR and
    // BANK_PERMANENT_ERROR. mapOf keeps the last value for a repeated key without any error, so a
    // code listed twice takes its later category. Entries are not in numeric order toward the end,
    // so search the whole table before adding a code. Lookups are hash-based, so entry order only
    // affects readability. Keys must be written without markers, since the String overload strips
    // them before lookup.
    errorMapping = mapOf(
      ("API" to ErrorCategory.SYSTEM_API_ERROR),
      ("0" to ErrorCategory.SYSTEM_ERROR),
      ("100" to ErrorCategory.SYSTEM_ERROR),
      ("101" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("102" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("103" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("104" to ErrorCategory.SYSTEM_ERROR),
      ("105" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("106" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("107" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("108" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("109" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("110" to ErrorCategory.SYSTEM_ERROR),
      ("111" to ErrorCategory.SYSTEM_ERROR),
      ("112" to ErrorCategory.SYSTEM_ERROR),
      ("113" to ErrorCategory.SYSTEM_ERROR),
      ("114" to ErrorCategory.SYSTEM_ERROR),
      ("115" to ErrorCategory.SYSTEM_ERROR),
      ("116" to ErrorCategory.SYSTEM_ERROR),
      ("117" to ErrorCategory.SYSTEM_ERROR),
      ("118" to ErrorCategory.SYSTEM_ERROR),
      ("119" to ErrorCategory.SYSTEM_ERROR),
      ("120" to ErrorCategory.SYSTEM_ERROR),
      ("121" to ErrorCategory.SYSTEM_ERROR),
      ("122" to ErrorCategory.SYSTEM_ERROR),
      ("123" to ErrorCategory.SYSTEM_ERROR),
      ("124" to ErrorCategory.SYSTEM_ERROR),
      ("125" to ErrorCategory.SYSTEM_ERROR),
      ("126" to ErrorCategory.SYSTEM_ERROR),
      ("127" to ErrorCategory.SYSTEM_ERROR),
      ("128" to ErrorCategory.SYSTEM_ERROR),
      ("129" to ErrorCategory.SYSTEM_ERROR),
      ("130" to ErrorCategory.SYSTEM_ERROR),
      ("131" to ErrorCategory.SYSTEM_ERROR),
      ("132" to ErrorCategory.SYSTEM_ERROR),
      ("133" to ErrorCategory.SYSTEM_ERROR),
      ("134" to ErrorCategory.SYSTEM_ERROR),
      ("135" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("136" to ErrorCategory.SYSTEM_ERROR),
      ("137" to ErrorCategory.SYSTEM_ERROR),
      ("138" to ErrorCategory.SYSTEM_ERROR),
      ("139" to ErrorCategory.SYSTEM_ERROR),
      ("140" to ErrorCategory.SYSTEM_ERROR),
      ("141" to ErrorCategory.SYSTEM_ERROR),
      ("142" to ErrorCategory.SYSTEM_ERROR),
      ("143" to ErrorCategory.SYSTEM_ERROR),
      ("144" to ErrorCategory.SYSTEM_ERROR),
      ("145" to ErrorCategory.SYSTEM_ERROR),
      ("146" to ErrorCategory.SYSTEM_ERROR),
      ("147" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("148" to ErrorCategory.SYSTEM_ERROR),
      ("149" to ErrorCategory.SYSTEM_ERROR),
      ("150" to ErrorCategory.SYSTEM_ERROR),
      ("151" to ErrorCategory.SYSTEM_ERROR),
      ("152" to ErrorCategory.SYSTEM_ERROR),
      ("153" to ErrorCategory.SYSTEM_ERROR),
      ("154" to ErrorCategory.SYSTEM_ERROR),
      ("155" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("156" to ErrorCategory.SYSTEM_ERROR),
      ("157" to ErrorCategory.SYSTEM_ERROR),
      ("158" to ErrorCategory.SYSTEM_ERROR),
      ("159" to ErrorCategory.SYSTEM_ERROR),
      ("160" to ErrorCategory.SYSTEM_ERROR),
      ("161" to ErrorCategory.SYSTEM_ERROR),
      ("162" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("163" to ErrorCategory.SYSTEM_ERROR),
      ("164" to ErrorCategory.SYSTEM_ERROR),
      ("165" to ErrorCategory.SYSTEM_ERROR),
      ("166" to ErrorCategory.SYSTEM_ERROR),
      ("167" to ErrorCategory.SYSTEM_ERROR),
      ("168" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("169" to ErrorCategory.SYSTEM_ERROR),
      ("170" to ErrorCategory.SYSTEM_ERROR),
      ("171" to ErrorCategory.SYSTEM_ERROR),
      ("172" to ErrorCategory.SYSTEM_ERROR),
      ("173" to ErrorCategory.SYSTEM_ERROR),
      ("174" to ErrorCategory.SYSTEM_ERROR),
      ("175" to ErrorCategory.SYSTEM_ERROR),
      ("176" to ErrorCategory.SYSTEM_ERROR),
      ("177" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("178" to ErrorCategory.SYSTEM_ERROR),
      ("179" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("180" to ErrorCategory.SYSTEM_ERROR),
      ("181" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("182" to ErrorCategory.SYSTEM_ERROR),
      ("183" to ErrorCategory.SYSTEM_ERROR),
      ("184" to ErrorCategory.SYSTEM_ERROR),
      ("185" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("186" to ErrorCategory.SYSTEM_ERROR),
      ("187" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("188" to ErrorCategory.SYSTEM_ERROR),
      ("189" to ErrorCategory.SYSTEM_ERROR),
      ("190" to ErrorCategory.SYSTEM_ERROR),
      ("191" to ErrorCategory.SYSTEM_ERROR),
      ("192" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("193" to ErrorCategory.SYSTEM_ERROR),
      ("194" to ErrorCategory.SYSTEM_ERROR),
      ("195" to ErrorCategory.SYSTEM_ERROR),
      ("196" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("197" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("198" to ErrorCategory.SYSTEM_ERROR),
      ("199" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("201" to ErrorCategory.SYSTEM_ERROR),
      ("202" to ErrorCategory.SYSTEM_ERROR),
      ("203" to ErrorCategory.SYSTEM_ERROR),
      ("204" to ErrorCategory.SYSTEM_ERROR),
      ("205" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("206" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("207" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("208" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("209" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("210" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("211" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("212" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("213" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("214" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("215" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("216" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("217" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("218" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("219" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("220" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("221" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("222" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("223" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("224" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("225" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("226" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("227" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("228" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("229" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("230" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("250" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("302" to ErrorCategory.SYSTEM_ERROR),
      ("304" to ErrorCategory.SYSTEM_ERROR),
      ("307" to ErrorCategory.SYSTEM_ERROR),
      ("310" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("311" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("312" to ErrorCategory.SYSTEM_ERROR),
      ("313" to ErrorCategory.SYSTEM_ERROR),
      ("314" to ErrorCategory.SYSTEM_ERROR),
      ("315" to ErrorCategory.SYSTEM_ERROR),
      ("316" to ErrorCategory.SYSTEM_ERROR),
      ("317" to ErrorCategory.SYSTEM_ERROR),
      ("318" to ErrorCategory.SYSTEM_ERROR),
      ("319" to ErrorCategory.SYSTEM_ERROR),
      ("320" to ErrorCategory.SYSTEM_ERROR),
      ("321" to ErrorCategory.SYSTEM_ERROR),
      ("322" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("323" to ErrorCategory.SYSTEM_ERROR),
      ("324" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("325" to ErrorCategory.SYSTEM_ERROR),
      ("326" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("328" to ErrorCategory.SYSTEM_ERROR),
      ("329" to ErrorCategory.SYSTEM_ERROR),
      ("332" to ErrorCategory.SYSTEM_ERROR),
      ("333" to ErrorCategory.SYSTEM_ERROR),
      ("334" to ErrorCategory.SYSTEM_ERROR),
      ("337" to ErrorCategory.SYSTEM_ERROR),
      ("338" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("350" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("351" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("352" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("353" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("357" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("358" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("360" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("361" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("376" to ErrorCategory.SYSTEM_ERROR),
      ("377" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("378" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("379" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("380" to ErrorCategory.SYSTEM_ERROR),
      ("390" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("400" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("401" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("402" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("501" to ErrorCategory.SYSTEM_ERROR),
      ("503" to ErrorCategory.SYSTEM_ERROR),
      ("511" to ErrorCategory.SYSTEM_ERROR),
      ("519" to ErrorCategory.SYSTEM_ERROR),
      ("520" to ErrorCategory.SYSTEM_ERROR),
      ("530" to ErrorCategory.SYSTEM_ERROR),
      ("531" to ErrorCategory.SYSTEM_ERROR),
      ("570" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("571" to ErrorCategory.SYSTEM_ERROR),
      ("572" to ErrorCategory.SYSTEM_ERROR),
      ("573" to ErrorCategory.SYSTEM_ERROR),
      ("579" to ErrorCategory.SYSTEM_ERROR),
      ("580" to ErrorCategory.SYSTEM_ERROR),
      ("581" to ErrorCategory.SYSTEM_ERROR),
      ("589" to ErrorCategory.SYSTEM_ERROR),
      ("590" to ErrorCategory.SYSTEM_ERROR),
      ("594" to ErrorCategory.SYSTEM_ERROR),
      ("597" to ErrorCategory.SYSTEM_ERROR),
      ("600" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("902" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("907" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("961" to ErrorCategory.SYSTEM_ERROR),
      ("963" to ErrorCategory.BANK_PERMANENT_ERROR),
      ("1000" to ErrorCategory.SYSTEM_ERROR),
      ("1001" to ErrorCategory.SYSTEM_ERROR),
      ("1003" to ErrorCategory.SYSTEM_ERROR),
      ("1004" to ErrorCategory.SYSTEM_ERROR),
      ("1005" to ErrorCategory.SYSTEM_ERROR),
      ("1006" to ErrorCategory.SYSTEM_ERROR),
      ("1007" to ErrorCategory.SYSTEM_ERROR),
      ("1009" to ErrorCategory.SYSTEM_ERROR),
      ("1010" to ErrorCategory.SYSTEM_ERROR),
      ("1018" to ErrorCategory.SYSTEM_ERROR),
      ("1020" to ErrorCategory.SYSTEM_ERROR),
      ("1021" to ErrorCategory.SYSTEM_ERROR),
      ("1022" to ErrorCategory.SYSTEM_ERROR),
      ("1023" to ErrorCategory.SYSTEM_ERROR),
      ("1030" to ErrorCategory.SYSTEM_ERROR),
      ("1031" to ErrorCategory.SYSTEM_ERROR),
      ("2000" to ErrorCategory.SYSTEM_ERROR),
      ("2002" to ErrorCategory.SYSTEM_ERROR),
      ("2100" to ErrorCategory.SYSTEM_ERROR),
      ("2102" to ErrorCategory.SYSTEM_ERROR),
      ("2103" to ErrorCategory.SYSTEM_ERROR),
      ("2200" to ErrorCategory.SYSTEM_ERROR),
      ("2202" to ErrorCategory.SYSTEM_ERROR),
      ("2204" to ErrorCategory.SYSTEM_ERROR),
      ("2400" to ErrorCategory.SYSTEM_ERROR),
      ("2401" to ErrorCategory.SYSTEM_ERROR),
      ("2502" to ErrorCategory.SYSTEM_ERROR),
      ("2503" to ErrorCategory.SYSTEM_ERROR),
      ("2504" to ErrorCategory.SYSTEM_ERROR),
      ("2505" to ErrorCategory.SYSTEM_ERROR),
      ("2800" to ErrorCategory.SYSTEM_ERROR),
      ("2900" to ErrorCategory.SYSTEM_ERROR),
      ("3000" to ErrorCategory.SYSTEM_ERROR),
      ("5000" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("5001" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("5002" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("5003" to ErrorCategory.SYSTEM_ERROR),
      ("5201" to ErrorCategory.SYSTEM_ERROR),
      ("5203" to ErrorCategory.BANK_TRANSIENT_ERROR),
      ("5205" to ErrorCategory.SYSTEM_ERROR),
      ("6000" to ErrorCategory.SYSTEM_ERROR),
      ("6100" to ErrorCategory.SYSTEM_ERROR),
      ("7500" to ErrorCategory.SYSTEM_ERROR),
      ("9500" to ErrorCategory.SYSTEM_ERROR),
      ("1008" to ErrorCategory.SYSTEM_ERROR),
      ("1019" to ErrorCategory.SYSTEM_ERROR),
      ("2104" to ErrorCategory.SYSTEM_ERROR),
      ("3010" to ErrorCategory.SYSTEM_ERROR),
      ("3018" to ErrorCategory.SYSTEM_ERROR),
      ("3019" to ErrorCategory.SYSTEM_ERROR),
      ("3020" to ErrorCategory.SYSTEM_ERROR),
      ("3021" to ErrorCategory.SYSTEM_ERROR),
      ("3022" to ErrorCategory.SYSTEM_ERROR),
      ("3023" to ErrorCategory.SYSTEM_ERROR),
      ("3031" to ErrorCategory.SYSTEM_ERROR),
      ("3035" to ErrorCategory.SYSTEM_ERROR),
      ("3036" to ErrorCategory.SYSTEM_ERROR),
      ("3037" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3038" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3039" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3040" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3041" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3042" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3043" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3044" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3045" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3046" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3047" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3048" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3049" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3050" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3051" to ErrorCategory.SYSTEM_ERROR),
      ("3052" to ErrorCategory.SYSTEM_ERROR),
      ("3053" to ErrorCategory.SYSTEM_ERROR),
      ("3054" to ErrorCategory.SYSTEM_ERROR),
      ("3055" to ErrorCategory.SYSTEM_ERROR),
      ("3056" to ErrorCategory.SYSTEM_ERROR),
      ("3057" to ErrorCategory.SYSTEM_ERROR),
      ("3058" to ErrorCategory.SYSTEM_ERROR),
      ("3059" to ErrorCategory.SYSTEM_ERROR),
      ("3060" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3061" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("3062" to ErrorCategory.USER_ACTIONABLE_ERROR),
      ("1014" to ErrorCategory.SYSTEM_ERROR),
      ("6804" to ErrorCategory.SYSTEM_ERROR),
      ("7600" to ErrorCategory.SYSTEM_ERROR),
      ("7699" to ErrorCategory.SYSTEM_ERROR),
      ("8000" to ErrorCategory.SYSTEM_ERROR)
    )
  }
}
