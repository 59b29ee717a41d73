package playback

/** The owner of a clock-driven player (VideoPlayer's second form), held as the player's parent. */
interface ClockListener
