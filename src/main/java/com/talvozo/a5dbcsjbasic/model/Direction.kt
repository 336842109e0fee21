/*
 * Four directions, each printing as its own symbol string; fromString accepts either the English
 * word in any case or that same symbol, so toString output parses back.
 */
package com.talvozo.a5dbcsjbasic.model

enum class Direction {
    UP {
        override fun toString() = "\u2b06"
    },
    LEFT {
        override fun toString() = "\u2b05"
    },
    DOWN {
        override fun toString() = "\u2b07"
    },
    RIGHT {
        override fun toString() = "\u27a1"
    };

    companion object {
        private val byOrdinal = Direction.values().associateBy { it.ordinal }

        /**
         * Throws NullPointerException for any code outside 0..3.
         */
        fun fromOrdinal(code: Int) = byOrdinal[code]!!
        fun fromString(string: String): Direction {
            return when (string.toLowerCase()) {
                "up", "\u2b06" -> UP
                "left", "\u2b05" -> LEFT
                "down", "\u2b07" -> DOWN
                "right", "\u27a1" -> RIGHT
                else -> throw RuntimeException("EstherCharacterDirection:解析出错(string=$string)")
            }
        }
    }
}
