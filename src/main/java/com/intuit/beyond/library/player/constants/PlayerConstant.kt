/*
 * Defines a top-level string constant, TYPE, holding the key "type".
 */
package com.intuit.beyond.library.player.constants

const val TYPE = "type"
