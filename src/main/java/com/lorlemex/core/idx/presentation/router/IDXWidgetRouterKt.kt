/*
 * Scheme name constants; JvmName fixes the facade class name that Java callers see.
 */
@file:JvmName("IDXWidgetRouterKt")

package com.lorlemex.core.idx.presentation.router

const val SCHEMA_ACQUIRE_TRANSACTION = "acquiretransaction"

const val SCHEMA_OAUTH_MIGRATION = "oauthmigration"

const val SCHEMA_EDIT_CONNECTION = "editconnection"

const val SCHEMA_REFRESH_CONNECTION = "refreshconnection"
