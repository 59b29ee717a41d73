package skin

import app.skin.SkinStore

/** Counts for the skin upload's limit; kind 0: how many pictures the album holds. */
class SkinProviderFactory(private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        0 -> SkinStore.skinList.value?.size ?: 0
        else -> throw IllegalArgumentException("no count of kind $kind")
    }
}
