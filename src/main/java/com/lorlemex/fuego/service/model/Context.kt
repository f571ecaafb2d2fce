/*
 * Wraps one context string, which defaults to empty when none is given.
 */
package com.lorlemex.fuego.service.model

class Context(val context: String = "")
