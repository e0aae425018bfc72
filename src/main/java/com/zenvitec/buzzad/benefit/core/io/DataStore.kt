package com.zenvitec.buzzad.benefit.core.io

/**
 * Key-value store of the SDK; get returns null when the key is absent or holds another type.
 */
interface DataStore {
    fun <T> get(key: String, type: Class<T>): T?
    fun set(key: String, value: Any?)
    fun delete(key: String)
}
