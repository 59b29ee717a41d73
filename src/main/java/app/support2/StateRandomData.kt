/*
 * Data class pairing an int with a list, with its own hash and string forms.
 */
package app.support2

data class StateRandomData(
    val random:Int,
    val data:List<*>
) {
    /**
     * A data hash of 1 with random 2 gives 1 * 31 + 2 = 33.
     */
    override fun hashCode(): Int = (data?.hashCode() ?: 0) * 31 + random

    override fun toString(): String = "StateRandomData(data=$data, random=$random)"
}
