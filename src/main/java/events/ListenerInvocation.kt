package events

/**
 * The player event that [app.support2.DispatchRunnable] kind 10 hands to each listener: [kind] 1 a
 * release timeout error, 2 a started seek, any other a processed seek.
 */
class ListenerInvocation(@JvmField val kind: Int)
