/*
 * Integer codes for cache kinds, including the CACHE_DB value that InsightsFeature passes to its
 * repository.
 */
@file:JvmName("InsightsCacheFactoryKt")

package com.lorlemex.insights.data.cache

const val CACHE_IN_MEMORY = 1

const val CACHE_DB = 2
