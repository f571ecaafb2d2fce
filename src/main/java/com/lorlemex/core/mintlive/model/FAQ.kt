package com.lorlemex.core.mintlive.model

/**
 * The FAQ screen's details of the live-help configuration. Nothing is read from it: the FAQ
 * content itself comes from the OFFERS screen (MintLive.FAQ).
 */
class FAQ
