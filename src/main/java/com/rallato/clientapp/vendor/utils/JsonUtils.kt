/*
 * Converts between objects and JSON with one Gson held by the companion object, which Java code
 * reaches through INSTANCE, parser or JsonParser. Every parse method ends in one of two try
 * blocks, and those blocks turn null, blank or malformed text into a null result.
 */
package com.rallato.clientapp.vendor.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON through one shared Gson. Text that does not parse gives null instead of an exception.
 */
class JsonUtils {

    open class Parser {
        /**
         * Created once per Parser, so every call made through the companion shares this one Gson.
         */
        private val gson = Gson()

        fun getGson(): Gson = gson

        /** "null" for null. */
        fun toJson(src: Any?): String = gson.toJson(src)

        @Suppress("UNCHECKED_CAST")
        fun <T> fromJson(json: String?, clazz: Class<T>): T = try {
            // The unchecked null cast lets a non-null T signature return null, so Kotlin callers
            // have to treat the result as nullable.
            if (json.isNullOrBlank()) null as T else gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null as T
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> fromJsonByType(json: String?, type: Type): T = try {
            // This is the Type overload for generic targets, such as a TypeToken's type for a List
            // of some class.
            if (json.isNullOrBlank()) null as T else gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null as T
        }

        fun <T> fromJson(json: String?, type: Type): T = fromJsonByType(json, type)

        fun <T> parse(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

        fun <T> parse(json: String?, type: Type): T = fromJsonByType(json, type)
    }

    companion object : Parser() {
        @JvmField val INSTANCE: Parser = this
        @JvmField val parser: Parser = this
        @JvmField val JsonParser: Parser = this
    }
}
