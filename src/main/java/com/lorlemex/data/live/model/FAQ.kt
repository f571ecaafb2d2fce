package com.lorlemex.data.live.model

/**
 * The FAQ screen details of a recipe; no field of it is read.
 */
class FAQ
