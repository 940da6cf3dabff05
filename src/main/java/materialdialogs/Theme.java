package materialdialogs;

/** Colour theme of a MaterialDialog. */
public enum Theme {
	/** Light background, dark text. */
	LIGHT
}
