package app.ui

/** What a grid tells of a key pressed at its border: the listener the TV grids take in setOverstepBorderListener. */
typealias BoundaryKeyListener = tv.ui.keys.OnKeyListener
