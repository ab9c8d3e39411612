/*
 * Two validation contracts: one for single values, which may be null, and one for lists.
 */
package validation

/** Checks one value against a rule. */
interface ValueValidator {
    fun isValid(value: Any?): Boolean
}

/** Checks a list against a rule. */
interface ListValidator {
    fun isValid(listValue: List<*>): Boolean
}
