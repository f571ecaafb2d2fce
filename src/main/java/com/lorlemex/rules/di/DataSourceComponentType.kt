/*
 * Values for the NamedDataSources qualifier; RemoteDataSource is the only one.
 */
package com.lorlemex.rules.di

enum class DataSourceComponentType {
    RemoteDataSource
}
