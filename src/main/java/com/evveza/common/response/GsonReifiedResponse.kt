/*
 * Thin Gson wrappers; every call creates a fresh Gson instance.
 */
package com.evveza.common.response

import com.google.gson.Gson
import java.util.ArrayList

inline fun <reified T> parseJsonArray(json: String): ArrayList<T> {
    val gson = Gson()
    // The anonymous TypeToken keeps the reified element type, so Gson builds T objects rather than
    // generic maps.
    val type = object : com.google.gson.reflect.TypeToken<ArrayList<T>>() {}.type
    return gson.fromJson(json, type)
}

/**
 * T::class.java drops any generic arguments of T, so lists should go through parseJsonArray
 * instead.
 */
inline fun <reified T> parseJson(json: String): T {
    val gson = Gson()
    return gson.fromJson(json, T::class.java)
}

inline fun <reified T> toJson(value: T): String {
    val type = object : com.google.gson.reflect.TypeToken<T>() {}.type
    val gson = Gson()
    return gson.toJson(value, type)
}


fun <T> arrayToJson(array: ArrayList<T>): String {
    val gson = Gson()
    return gson.toJson(array)
}
