package com.intuit.spc.authorization.dto

/**
 * One authenticator of an account that the signed-in user's account may be merged with, as the
 * merge candidates request returns it.
 */
class MergeCandidateIdentifier
