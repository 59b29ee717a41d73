package tv.ui.keys;

/**
 * What a grid hands the sound of a D-pad press at its border to. The grids take one in
 * setOverstepBorderSoundListener and play the focus sound themselves.
 */
public interface OverstepBorderSoundListener {
}
