/*
 * Pairs a context string with a reassignable User payload, and both default to empty values.
 */
package com.lorlemex.fuego.service.model

class Request(val context: String = "", var data: User = User())
