/*
 * CaasService forwards every call to ICaasServiceDelegate when it is set, and otherwise to
 * CaasServiceImpl.
 */
package com.lorlemex.config.services

import androidx.annotation.VisibleForTesting

/**
 * Read only once, when CaasService is first initialized, so setting it after that has no effect.
 */
@VisibleForTesting
var ICaasServiceDelegate: ICaasService? = null

object CaasService : ICaasService by ICaasServiceDelegate ?: CaasServiceImpl
