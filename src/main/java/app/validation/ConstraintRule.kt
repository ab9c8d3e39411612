/*
 * Checks one value or one list against a rule chosen by kind, and serves both validator interfaces
 * from a single object. Lists pass under every kind only when they are not empty. Single values
 * are cast to the type that kind expects (Long, String or Double) and then bounded; kinds not
 * listed fall to the Double unit-range check.
 */
package app.validation

import validation.ListValidator
import validation.ValueValidator

// kind selects which rule a value or list is checked against.
class ConstraintRule(val kind: Int) : ValueValidator, ListValidator {
    /**
     * Elements are never inspected, so a list holding only null still passes; only size 0 fails.
     */
    override fun isValid(listValue: List<*>): Boolean {
        return when (kind) {
            0 -> listValue.size >= 1
            8 -> listValue.size >= 1
            11 -> listValue.size >= 1
            13 -> listValue.size >= 1
            14 -> listValue.size >= 1
            16 -> listValue.size >= 1
            17 -> listValue.size >= 1
            18 -> listValue.size >= 1
            28 -> listValue.size >= 1
            else -> listValue.size >= 1
        }
    }

    override fun isValid(value: Any?): Boolean {
        return when (kind) {
            1 -> {
                // A value that is not a Long, null included, makes the cast throw rather than
                // return false, so callers must match each kind with its type.
                val comparable = value as Long
                comparable >= 0L
            }
            2 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            7 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            9 -> {
                val str = value as String
                str.length >= 1
            }
            10 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            15 -> {
                val str = value as String
                str.length >= 1
            }
            19 -> {
                val comparable = value as Double
                // Both ends are inclusive: 0.0 and 1.0 pass, 1.5 fails, and NaN fails every
                // comparison.
                comparable >= 0.0 && comparable <= 1.0
            }
            20 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            23 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            24 -> {
                val comparable = value as Long
                comparable >= 0L
            }
            26 -> {
                val str = value as String
                str.length >= 1
            }
            else -> {
                val comparable = value as Double
                comparable >= 0.0 && comparable <= 1.0
            }
        }
    }
}
