/*
 * Validates a value or a list by kind, like ConstraintRule but with its own numbering of kinds.
 * Lists must hold at least one element under every kind. Values are cast by kind to Long and must
 * be at least 0, to String and must be non-empty, or to Double and must lie between 0.0 and 1.0
 * inclusive. Only kind 5 uses the Double range, and unlisted kinds expect a Long.
 */
package app.validation

import validation.ListValidator
import validation.ValueValidator

// kind selects which rule a value or list is checked against.
class ConstraintRuleAlt(val kind: Int) : ListValidator, ValueValidator {
    /**
     * Size is the only test: an empty list fails, and one element of any type passes.
     */
    override fun isValid(listValue: List<*>): Boolean {
        return when(kind) {
            15 -> listValue.size >= 1
            18 -> listValue.size >= 1
            19 -> listValue.size >= 1
            25 -> listValue.size >= 1
            else -> listValue.size >= 1
        }
    }

    override fun isValid(value: Any?): Boolean {
        return when(kind) {
            0 -> {
                // The cast throws for a null or non-Long value instead of returning false, so a
                // mismatched type reaches the caller as an exception.
                val comparable = value as Long
                comparable >= 0L
            }
            1 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            2 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            3 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            4 -> {
                val stringValue = value as String
                // Length counts UTF-16 chars, so a single space passes; only the empty string
                // fails.
                stringValue.length >= 1
            }
            5 -> {
                val comparable = value as Double
                comparable >= 0.0 && comparable <= 1.0
            }
            6 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            7 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            8 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            9 -> {
                val str = value as String
                str.length >= 1
            }
            11 -> {
                val str = value as String
                str.length >= 1
            }
            12 -> {
                val str = value as String
                str.length >= 1
            }
            13 -> {
                val str = value as String
                str.length >= 1
            }
            14 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            16 -> {
                val stringValue = value as String
                stringValue.length >= 1
            }
            17 -> {
                val str = value as String
                str.length >= 1
            }
            20 -> {
                val str = value as String
                str.length >= 1
            }
            21 -> {
                val str = value as String
                str.length >= 1
            }
            22 -> {
                // The `as` operator binds tighter than `>=`, so this reads (value as Long) >= 0L;
                // 0 passes and -1 fails.
                value as Long >= 0L
            }
            23 -> {
                val str = value as String
                str.length >= 1
            }
            else -> {
                // Unlisted kinds, such as 10, 15 or any negative, expect a Long here, so a String
                // passed with kind 15 throws even though ConstraintRule accepts a String for 15.
                value as Long >= 0L
            }
        }
    }
}
