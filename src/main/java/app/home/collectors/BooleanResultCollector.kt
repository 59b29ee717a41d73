/*
 * Holds one Boolean; invoking the object passes it to the callback.
 */
package app.home.collectors

class BooleanResultCollector(
    private val callback: HomeCallback,
    private val result: Boolean
) {
    suspend operator fun invoke() {
        callback.invoke(result)
    }
}
