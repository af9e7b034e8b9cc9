/*
 * Tests whether a value is present and, for text, collections, maps and arrays, non-empty.
 */
package com.cytaria.clock.dawdler.util

object ObjectUtils {
    /**
     * Examples: null, "", an empty list and an empty array are false; 0 and any other object are
     * true.
     */
    fun isNotEmpty(obj: Any?): Boolean = when (obj) {
        null -> false
        is CharSequence -> obj.isNotEmpty()
        is Collection<*> -> obj.isNotEmpty()
        is Map<*, *> -> obj.isNotEmpty()
        is Array<*> -> obj.isNotEmpty()
        else -> true
    }
}
