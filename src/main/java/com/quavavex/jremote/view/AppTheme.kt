/*
 * Defines two app themes and converts integers to them.
 */
package com.quavavex.jremote.view

/**
 * Enumerated Application themes
 */
enum class AppTheme {
    Light,
    Dark;

    companion object {

        /**
         * Values other than 0 and 1 yield Dark.
         */
        fun fromInt(type: Int): AppTheme {
            return when (type) {
                0 -> Light
                1 -> Dark
                else -> Dark
            }
        }

    }
}
