/*
 * Pairs a load state with optional data, so a caller can keep data while loading or after an
 * error; each companion factory fixes one State and passes the data through unchanged.
 */
package com.lorlemex.data

class DataResource<out T>(val state: DataResource.State, val data: T?) {

    /**
     * Each state carries a display string in value.
     */
    enum class State(val value: String) {
        LOADING("Loading"),
        LOADED("Loaded"),
        ERROR("Error"),
        PARTIAL_ERROR("PartialSuccess"),
    }

    companion object {
        fun <T> loading(data: T?): DataResource<T> {
            return DataResource(State.LOADING, data)
        }

        fun <T> loaded(data: T?): DataResource<T> {
            return DataResource(State.LOADED, data)
        }

        fun <T> error(data: T?): DataResource<T> {
            return DataResource(State.ERROR, data)
        }

        fun <T> partialError(data: T?): DataResource<T> {
            return DataResource(State.PARTIAL_ERROR, data)
        }
    }
}
