/*
 * Keys for NamedDataSources qualifiers; RemoteDataSource is the only entry.
 */
package com.lorlemex.transactions.rules.di

internal enum class DataSourceComponentType {
	RemoteDataSource
}
