package utils;

import java.util.Arrays;
import java.util.List;

/** Values shared by the screens. */
public class Global {

	public static int drag_width;
	public static int drag_height;
	public static int move_width;
	public static int move_height;

	// Screen visits, counted for the ads.
	public static int click;
	public static int selected_image_counter;
	public static int dialog_no;

	public static boolean isAdd = true;
	// Set once the rate dialog has been answered.
	public static boolean rater;

	// Order read by MainActivity.setImageScale: 0 wide, 1 square, 2 tall.
	public static String[] image_scale_type = { "Wide", "Square", "Tall" };

	// Order read by setFontStyle: 0 normal, 1 bold, 2 bold italic, 3 italic.
	public static String[] font_style = { "Normal", "Bold", "Bold italic", "Italic" };

	// Order read by setFontSize: 16 to 26 sp; the last entry changes nothing.
	public static String[] font_size = { "16", "18", "20", "22", "24", "26", "Cancel" };

	// Order read by setFontFamily: one name per font file in assets/fonts.
	public static String[] font_family = { "Airstrike 3D", "Airstrike Bold", "Arizonia",
			"Dancing Script", "Moderna", "Pinewood", "Prisma", "Open Sans", "Open Sans Bold",
			"Roboto Medium", "Roboto", "Seaside Resort", "Tusj", "Wedgie" };

	// Picture extensions the saved-banners grid lists (lower case).
	public static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
