/*
 * Shows a three-button rating dialog. Every button sets Global.rater to true. Only "Rate now" also
 * opens the store listing, built from a market: uri with this app's package name, so the page
 * matches the installed package.
 */
package apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import utils.Global;

/** The "rate this app" dialog. Any answer sets Global.rater so the next back press closes the screen. */
public class AppRater {

	/** editor is not used (the caller passes null). */
	public static void showRateAlertDialog(final Context context, SharedPreferences.Editor editor) {
		// The dialog is built and shown in one chain and no reference is kept, so code elsewhere
		// cannot dismiss it.
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global.rater = true;
						// The activity is started from the context passed in, so that context must
						// be able to start activities.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global.rater = true;
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global.rater = true;
					}
				})
				.show();
	}
}
