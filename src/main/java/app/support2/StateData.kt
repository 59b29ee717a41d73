/*
 * Pairs a value with a boolean flag; the generated equality, hashing and copy cover both fields.
 */
package app.support2

data class StateData<T>(
    val data:T,
    val state:Boolean
)
