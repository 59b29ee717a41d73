package screen

/**
 * The design size the screen adaptation scales to, in dp: InitTask kind 2 fills it from the
 * manifest's "design_width_in_dp" and "design_height_in_dp" meta-data; null where none is given.
 */
class ScreenAdaptConfig {
    var designWidthInDp: Int? = null
    var designHeightInDp: Int? = null
}
