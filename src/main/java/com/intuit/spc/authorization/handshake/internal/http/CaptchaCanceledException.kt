package com.intuit.spc.authorization.handshake.internal.http

/**
 * The user left the captcha a request asked for without passing it, so the request fails.
 */
class CaptchaCanceledException : RuntimeException("Captcha canceled")
