package util

/** The activities the home screen does not count as covering it (HomeActivity adds AgreementActivity). */
object ActivityTracker {
    @JvmField
    val ignoredActivities: MutableSet<Class<*>> = mutableSetOf()
}
