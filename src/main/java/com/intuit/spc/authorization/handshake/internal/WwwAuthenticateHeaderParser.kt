package com.intuit.spc.authorization.handshake.internal

import java.text.ParseException
import java.util.ArrayList
import java.util.Locale

/**
 * A parser for RFC-compatible header values with name="value" pairs grouped under authentication challenges.
 *
 * Grammar:
 * ```
 * WWW-Authenticate = '401' 1*( challenge )
 * challenge = auth-scheme 1*SP 1# auth-param
 * auth-scheme = token
 * auth-param  = token BWS "=" BWS ( token / quoted-string )
 *```
 *
 * Sample `WWW-Authenticate` header:
 *
 *     `WWW-Authenticate: Bearer realm="...", error="invalid_request", error_description="..."`
 */
object WwwAuthenticateHeaderParser {

  /**
   * * Finds what type of authentication challenges are being used, for example:
   * * Basic Auth such as username and password in the Authorization header
   * * OAuth 2.0, such as JWT Bearer tokens
   * * Other custom authentication schemes
   *
   * @param header The string value of the header
   * @return A data structure containing the authentication schemes and the fields supplies with them
   * @throws [ParseException] if the [header] argument is null, blank, or strictly not RFC compliant
   */
  @JvmStatic
  @Throws(ParseException::class)
  fun parse(header: String?): WwwAuthenticateHeaderData {

    // Null, empty or whitespace-only input fails before scanning, so the reported error offset is
    // 0.
    if (header.isNullOrBlank()) {
      throw ParseException("Unexpected WWW-Authenticate header format: '$header'", 0)
    }

    /** The current scheme being parsed. */
    var currentChallenge: WwwAuthenticateChallenge? = null

    val wwwAuthenticateHeaderData = WwwAuthenticateHeaderData(ArrayList())

    /** The current parsing mode of string representation. */
    var parsingMode = ParsingMode.ExpectingSchemeStart

    var buffer = ""
    var currentAttributeName = ""

    // This is a single pass, one character at a time, through a state machine; buffer holds the
    // token or value being built for the current mode.
    for ((characterIndex, character) in header.withIndex()) {

      when (parsingMode) {
        ParsingMode.ExpectingSchemeStart -> {
          if (isValidCharacter(character)) {
            buffer += character
            parsingMode = ParsingMode.ExpectingSchemeEnd
          } else {
            throwParseException(parsingMode, character, characterIndex, header)
          }
        }

        ParsingMode.ExpectingSchemeEnd -> {
          when {
            character.isWhitespace() -> {
              // A challenge is created only when whitespace follows the scheme name, so an input
              // such as "Basic" with nothing after it yields no challenges. "Bearer" is matched in
              // any letter case.
              currentChallenge = if (buffer.equals("Bearer", ignoreCase = true)) {
                BearerChallenge()
              } else {
                WwwAuthenticateChallenge(buffer)
              }
              wwwAuthenticateHeaderData.challenges += currentChallenge
              buffer = ""
              parsingMode = ParsingMode.ExpectingAttributeNameStart
            }

            isValidCharacter(character) -> {
              buffer += character
            }

            else -> {
              throwParseException(parsingMode, character, characterIndex, header)
            }
          }
        }

        ParsingMode.ExpectingAttributeNameStart -> {
          when {
            // Whitespace and commas between parameters are skipped, so "a=1,, b=2" gives two
            // pairs.
            character.isWhitespace() -> {}
            character == ',' -> {}

            isValidCharacter(character) -> {
              buffer += character
              parsingMode = ParsingMode.ExpectingAttributeNameEnd
            }

            else -> {
              throwParseException(parsingMode, character, characterIndex, header)
            }
          }
        }

        ParsingMode.ExpectingAttributeNameEnd -> {
          when {
            // The name must be followed directly by '='. Whitespace before '=' fails, because
            // isValidCharacter rejects whitespace.
            character == '=' -> {
              currentAttributeName = buffer
              buffer = ""
              parsingMode = ParsingMode.ExpectingAttributeValueStart
            }

            isValidCharacter(character) -> {
              buffer += character
            }

            else -> {
              throwParseException(parsingMode, character, characterIndex, header)
            }
          }
        }

        ParsingMode.ExpectingAttributeValueStart -> {
          when {
            character == '"' -> {
              parsingMode = ParsingMode.ExpectingAttributeQuotedValueEnd
            }

            // Leading whitespace is kept in the buffer. It stays there even if a quoted value
            // follows, so ` "x"` stores " x".
            character.isWhitespace() -> {
              buffer += character
            }

            else -> {
              buffer += character
              parsingMode = ParsingMode.ExpectingAttributeUnquotedValueEnd
            }
          }
        }

        ParsingMode.ExpectingAttributeQuotedValueEnd -> {
          when (character) {
            '"' -> {
              // Names are lowercased with Locale.US so lookups do not depend on the device locale.
              // The first '"' ends the value, and backslashes are stored literally.
              currentChallenge!!.attributeNameValuePairs[currentAttributeName.toLowerCase(Locale.US)] = buffer
              parsingMode = ParsingMode.ExpectingAttributeNameStart
              buffer = ""
            }

            else -> {
              buffer += character
            }
          }
        }

        ParsingMode.ExpectingAttributeUnquotedValueEnd -> {
          when {
            // An unquoted value ends at the first whitespace or comma, so "error=a b" stores only
            // "a".
            character.isWhitespace() || character == ',' -> {
              currentChallenge!!.attributeNameValuePairs[currentAttributeName.toLowerCase(Locale.US)] = buffer
              parsingMode = ParsingMode.ExpectingAttributeNameStart
              buffer = ""
            }

            else -> {
              buffer += character
            }
          }
        }
      }
    }

    // A value still in the buffer at end of input is stored here. For example, "Bearer error=x"
    // has no terminator after x. currentChallenge is non-null here because an attribute name is
    // only set after a challenge exists.
    if (buffer.isNotEmpty() && currentAttributeName.isNotEmpty() && parsingMode != ParsingMode.ExpectingAttributeNameEnd)
      currentChallenge!!.attributeNameValuePairs[currentAttributeName.toLowerCase(Locale.US)] = buffer

    return wwwAuthenticateHeaderData
  }

  /**
   * User agents MUST assume the Bearer Authentication scheme when parsing `WWW-Authenticate` challenges containing a challenge with scheme `Bearer` followed with a realm key/value pair and an error key/value pair.
   *
   * @param header The value of the `WWW-Authenticate` header.
   * @return `true` when the value complies with the heuristic described above.
   */
  @JvmStatic
  fun isHeaderLikelyToBeBearerTokenWwwAuthenticateFormatted(header: String?): Boolean {

    if (header.isNullOrEmpty()) {
      return false
    }

    // Matching ignores case but requires exactly one space after "Bearer", and the realm must come
    // first.
    return header.startsWith("Bearer realm=\"", ignoreCase = true) && header.contains("error=", ignoreCase = true)
  }

  /**
   * Any character except whitespace and '"' is accepted, including ',' and '='.
   */
  private fun isValidCharacter(character: Char): Boolean {

    if (character.isWhitespace()) {
      return false
    }

    if (character == '\"') {
      return false
    }

    return true
  }

  @Throws(ParseException::class)
  private fun throwParseException(parsingMode: ParsingMode, foundCharacter: Char, characterIndex: Int, header: String) {
    val expectingCharacterDescription =
      when (parsingMode) {
        ParsingMode.ExpectingSchemeStart -> "scheme start"
        ParsingMode.ExpectingSchemeEnd -> "scheme end"
        ParsingMode.ExpectingAttributeNameStart -> "attribute name start"
        ParsingMode.ExpectingAttributeNameEnd -> "attribute name end"
        ParsingMode.ExpectingAttributeValueStart -> "attribute value start"
        ParsingMode.ExpectingAttributeQuotedValueEnd -> "attribute quoted value end"
        ParsingMode.ExpectingAttributeUnquotedValueEnd -> "attribute unquoted value end"
      }
    val message = "Unexpected WWW-Authenticate header format. Expecting $expectingCharacterDescription but found character: $foundCharacter at position ${characterIndex + 1}. Header text: $header"
    // The offset is one-based, matching the position shown in the message.
    throw ParseException(message, characterIndex + 1)
  }

  private enum class ParsingMode {
    ExpectingSchemeStart,
    ExpectingSchemeEnd,
    ExpectingAttributeNameStart,
    ExpectingAttributeNameEnd,
    ExpectingAttributeValueStart,
    ExpectingAttributeQuotedValueEnd,
    ExpectingAttributeUnquotedValueEnd,
  }
}
