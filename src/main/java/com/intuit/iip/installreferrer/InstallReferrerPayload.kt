package com.intuit.iip.installreferrer

/**
 * What an install referrer from Google Play carries for the sign-in library; each identity command
 * has its own payload type.
 */
abstract class InstallReferrerPayload
