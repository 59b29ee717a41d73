package home

/**
 * The activity that hosts the home pages: told of the Home key, and by the home page once its
 * first layout is shown (BaseHomeFragment.getOutCallback).
 */
interface HomeHost {
    fun onHomePressed()

    fun onHomeShown()
}
