/*
 * CreationExtras seeded at construction with every entry of the given extras.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }
}
