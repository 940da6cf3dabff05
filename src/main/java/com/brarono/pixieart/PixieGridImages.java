/*
 * Scans a "Pixie Art" folder on external storage on a background task, keeps the paths whose
 * extension is listed in Global.FILE_EXTN, and shows them in a grid through SavedImagesAdapter. A
 * long press enters a selection mode held in the "delete_mode" preference. In that mode a tap
 * toggles selection; otherwise a tap opens the detail screen. Selection lives in the static
 * imageSelection array, indexed like FilePathStrings, and in Global.selected_image_counter.
 * Confirming delete shows a progress overlay for two seconds, removes the selected files,
 * refreshes the media store and calls InitUI again to rescan. Banner and interstitial ads and an
 * analytics screen view are handled alongside.
 */
package com.brarono.pixieart;

import CustomView.SquareImageView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import utils.AndroidUtils;
import utils.Global;

public class PixieGridImages extends Activity {
	/**
	 * Points at the live instance; the adapter, dialogs, toasts and preference calls go through
	 * it, and each onCreate overwrites it.
	 */
	public static Activity activity;
	GridView gridView;
	private File file;
	private File[] listFile;

	/**
	 * Replaced on every rescan in onPostExecute; the delete task calls notifyDataSetChanged on
	 * whichever instance is current at that moment.
	 */
	public static SavedImagesAdapter adapter;

	public static int count = 0;
	/**
	 * Holds the absolute path of the last directory entry the scan visited, supported or not; the
	 * delete task tests its length.
	 */
	public static String filePath;
	/**
	 * One map per supported image under the key gp_image, rebuilt on each scan when the folder
	 * exists.
	 */
	public static ArrayList<HashMap<String, String>> listdata;
	ImageView imageview1;
	ImageButton expand;
	public String coverimage;

	public static ArrayList<String> FilePathStrings = new ArrayList<String>();

	RelativeLayout no_images;
	LinearLayout delete, back;

	FrameLayout progress;

	public static String path;
	public static String name;
	private InterstitialAd interstitial;
	public static int pos = 0;
	private Tracker mTracker;
	private static final String TAGanalytics = "Pixie saved banners screen";

	/**
	 * One flag per entry of FilePathStrings at the same index; reallocated all false after each
	 * scan, so every rescan drops the current selection.
	 */
	public static boolean[] imageSelection;
	/**
	 * Paths chosen for deletion, filled from imageSelection when the delete button is pressed and
	 * read by the delete task.
	 */
	public static ArrayList<String> selectedList;
	private static final int Delete = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_main);
		activity = this;
		// Starts outside selection mode; the adapter reads this preference on every tap to choose
		// between toggling a selection and opening the detail screen.
		AndroidUtils.setPref(activity, "delete_mode", "false");
		if (Global.isAdd) {
			// The counter is bumped before checkAndShowadd, which uses it to pick every fourth
			// visit for the interstitial layout.
			Global.click++;
			checkAndShowadd();
		}
		MyApplication application = (MyApplication) getApplication();
		mTracker = application.getDefaultTracker();
		InitUI();
	}

	/**
	 * Binds the views and listeners, then starts the folder scan; the delete task calls it again
	 * after removing files, which replaces selectedList and registers the listeners anew.
	 */
	private void InitUI() {

		selectedList = new ArrayList<String>();
		gridView = (GridView) findViewById(R.id.listImages);
		no_images = (RelativeLayout) findViewById(R.id.no_images);
		delete = (LinearLayout) findViewById(R.id.delete);
		delete.setVisibility(View.INVISIBLE);
		back = (LinearLayout) findViewById(R.id.back);
		progress = (FrameLayout) findViewById(R.id.progress);
		progress.setVisibility(View.GONE);
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rebuild the list from the current selection only
				selectedList.clear();
				int cnt = 0;
				Log.e("selection_length",
						String.valueOf(imageSelection.length));
				for (int i = 0; i < imageSelection.length; i++) {
					if (imageSelection[i]) {
						cnt++;
						Log.e("selected_count", String.valueOf(cnt));
						selectedList.add(FilePathStrings.get(i));
					}

				}
				// Nothing flagged: only a toast is shown, no dialog.
				if (cnt == 0) {
					Toast.makeText(activity,
							"Please select at least one image", Toast.LENGTH_LONG).show();
				} else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);
					alertDialogBuilder.setTitle("Delete image?");
					alertDialogBuilder
							.setMessage(
									"Are you sure you want to delete this banner from gallery?")
							.setCancelable(false)
							.setNegativeButton("Yes",
									new DialogInterface.OnClickListener() {
										// The Yes label is registered on the negative slot, so
										// this handler is the confirming one: it shows the
										// progress overlay, and the timer deletes the files two
										// seconds later.
										public void onClick(
												DialogInterface dialog, int which) {
											progress.setVisibility(View.VISIBLE);
											startTimer();

										}
									})

							.setPositiveButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			}
		});

		// The scan runs off the UI thread; the grid keeps its previous adapter until onPostExecute
		// swaps in a new one.
		new AsyncParsing().execute();

	}

	/* Get All The Images From Default Folder Location */
	private class AsyncParsing extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			Log.e("counter at activity", String.valueOf(Global.selected_image_counter));
			// FilePathStrings is static and shared with the adapter and the detail screen. A rescan
			// fills a new list, so the grid's current adapter keeps its own list until
			// onPostExecute hands the new one to a new adapter.
			FilePathStrings = new ArrayList<String>();
			file = new File(
					Environment.getExternalStorageDirectory()
							+ File.separator
							+ "Pixie Art");

			// If the folder does not exist, the new list stays empty and onPostExecute shows the
			// empty-state layout.
			if (file.isDirectory()) {
				listFile = file.listFiles();
				listdata = new ArrayList<HashMap<String, String>>();
				// listFiles gives no guaranteed order, so grid positions follow whatever order the
				// file system returns.
				for (int i = 0; i < listFile.length; i++) {

					filePath = listFile[i].getAbsolutePath();
					HashMap<String, String> contact = new HashMap<String, String>();
					if (IsSupportedFile(filePath)) {

						FilePathStrings.add(listFile[i].getAbsolutePath());
						coverimage = listFile[i].getAbsolutePath();
						contact.put("gp_image", coverimage);
						listdata.add(contact);
						Log.e("len", "list" + listdata.get(0).toString());
					}
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			adapter = new SavedImagesAdapter(activity, FilePathStrings);
			// Sized from the same list the adapter holds, so any grid position is a valid index
			// into both.
			imageSelection = new boolean[FilePathStrings.size()];
			if (adapter.getCount() > 0) {
				no_images.setVisibility(View.GONE);
			} else {
				no_images.setVisibility(View.VISIBLE);
			}
			gridView.setAdapter(adapter);

		}

	}

	/* Timer to Show Progress Bar while deleting Image */
	protected void startTimer() {

		new CountDownTimer(2000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Rounds the remaining time to whole seconds, e.g. 1998 ms gives 2 and 1000 ms
				// gives 1; the value is only stored in secondsLeft.
				if (Math.round((float) millisUntilFinished / 1000.0f) != secondsLeft) {
					secondsLeft = Math
							.round((float) millisUntilFinished / 1000.0f);

				}
			}

			public void onFinish() {
				// The task removes the files in its onPostExecute on the UI thread; the toast
				// below is shown right away, before that runs.
				new DeleteWorkerTask().execute();
				progress.setVisibility(View.GONE);
				Toast.makeText(activity, "Deleted!!", Toast.LENGTH_SHORT).show();
			}
		}.start();
	}

	/* Adapter showing the saved images */
	public class SavedImagesAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<String> filepath;
		private LayoutInflater inflater = null;

		/**
		 * Keeps the caller's list reference, so it shows the list it was built with, not later
		 * reassignments of FilePathStrings.
		 */
		public SavedImagesAdapter(Context context, ArrayList<String> fpath) {

			this.context = context;
			filepath = fpath;
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return filepath.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the path; callers take the file from filepath or
			// FilePathStrings.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder1;
			// New cells get a holder and a hidden tinted overlay at 45% alpha; recycled cells
			// reuse the holder stored in the tag.
			if (convertView == null) {
				holder1 = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_download, null);
				holder1.imageview = (SquareImageView) convertView
						.findViewById(R.id.gallaryimage);
				holder1.selectedFrontView = (SquareImageView) convertView
						.findViewById(R.id.grid_selected_view);
				holder1.selectedFrontView.setVisibility(View.INVISIBLE);
				if (Global.dialog_no == 1) {
					holder1.selectedFrontView.setVisibility(View.INVISIBLE);
				}
				holder1.selectedFrontView.setBackgroundColor(context
						.getResources().getColor(R.color.bgFiltercolor));

				holder1.selectedFrontView.setAlpha(.45f);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder) convertView.getTag();
			}

			ImageLoader imageLoader = ImageLoader.getInstance();

			Log.e("path", filepath.get(position).split("/")[3]);
			try {
				imageLoader.displayImage("file://" + filepath.get(position),
						holder1.imageview, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {

							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {


							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			final ViewHolder finalHolder = holder1;
			// A recycled cell shows the selection of the image it now holds.
			holder1.selectedFrontView.setVisibility(imageSelection[position] ? View.VISIBLE
					: View.INVISIBLE);

			// The view id carries the position so the click handlers can index imageSelection
			// through v.getId().
			holder1.imageview.setId(position);

			holder1.imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// In selection mode a tap toggles the overlay, the flag and the global counter
					// together: with two selected, untapping one leaves 1; untapping the last
					// leaves 0, which hides the delete button and ends selection mode.
					if (AndroidUtils.getPref(context, "delete_mode", "").equals(
							"true")) {

						if (finalHolder.selectedFrontView.getVisibility() == View.VISIBLE) {
							int id = v.getId();


							finalHolder.selectedFrontView
									.setVisibility(View.INVISIBLE);

							imageSelection[id] = false;
							Global.selected_image_counter--;

						} else {
							int id = v.getId();


							finalHolder.selectedFrontView
									.setVisibility(View.VISIBLE);

							imageSelection[id] = true;
							Global.selected_image_counter++;
						}

						if (Global.selected_image_counter == 0) {
							delete.setVisibility(View.INVISIBLE);
							AndroidUtils.setPref(context, "delete_mode", "false");
						}

					} else {
						// Outside selection mode the tap opens the detail screen with position,
						// path and total count as strings, and hands over the whole path list
						// through a static field.
						Intent intent = new Intent(PixieGridImages.this,
								Gallary_Detail.class);
						intent.putExtra("Gallary_id", String.valueOf(position));
						intent.putExtra("Image_path", filepath.get(position));
						intent.putExtra("total",
								String.valueOf(FilePathStrings.size()));

						Gallary_Detail.listdata = FilePathStrings;
						startActivity(intent);
					}
				}
			});

			holder1.imageview.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press always selects and turns selection mode on; returning true
					// consumes it, so no tap follows.
					finalHolder.selectedFrontView.setVisibility(View.VISIBLE);
					int id = v.getId();


					// An image that is already selected is not counted twice.
					if (!imageSelection[id]) {
						Global.selected_image_counter++;
					}

					AndroidUtils.setPref(context, "delete_mode", "true");
					AndroidUtils.setPref(context, "delete_image", "true");

					delete.setVisibility(View.VISIBLE);

					imageSelection[id] = true;
					return true;
				}
			});

			holder1.id = position;
			return convertView;
		}

		class ViewHolder {
			SquareImageView imageview;
			SquareImageView selectedFrontView;
			int id;
		}
	}

	/**
	 * Asks the system to rescan external storage so removed images leave the media store: API 14
	 * and up scans the storage root with MediaScannerConnection, older versions broadcast
	 * ACTION_MEDIA_MOUNTED for it. It runs once per file removed.
	 */
	public void callBroadCast() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			MediaScannerConnection
					.scanFile(activity, new String[] { Environment
							.getExternalStorageDirectory().toString() }, null,
							new MediaScannerConnection.OnScanCompletedListener() {

								public void onScanCompleted(String path, Uri uri) {
								}
							});
		} else {
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}

	}

	/* Delete selected Images */
	class DeleteWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

		Bitmap bitmap1;
		String fname1;

		public DeleteWorkerTask() {
		}


		/**
		 * The background step does nothing; the files are deleted in onPostExecute on the UI
		 * thread.
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {

			return null;
		}



		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// Only files that still exist and are actually removed trigger a media rescan and a
			// grid refresh.
			for (int i = 0; i < selectedList.size(); i++) {
				Log.d("msg", selectedList.get(i));
				File fdelete = new File(selectedList.get(i));
				if (fdelete.exists()) {
					if (fdelete.delete()) {


						callBroadCast();
						adapter.notifyDataSetChanged();
					}
				}
			}

			delete.setVisibility(View.INVISIBLE);
			Global.selected_image_counter = 0;
			// filePath is the last path the scan visited, so this tests that value rather than how
			// many images remain.
			if (filePath.length() == 0) {
				AndroidUtils.setPref(activity, "no_image", "false");
			}
			AndroidUtils.setPref(activity, "delete_mode", "false");
			adapter.notifyDataSetChanged();
			// Rescans the folder, which builds a new adapter and a fresh all-false selection
			// array; the clear that follows empties the list InitUI just created.
			InitUI();
			selectedList.clear();
		}

	}

	/**
	 * The extension is the text after the last dot, lowercased, and must be in Global.FILE_EXTN:
	 * /x/Pic.PNG gives png. A path with no dot yields the whole path, since lastIndexOf returns -1
	 * and the substring starts at 0.
	 */
	private boolean IsSupportedFile(String filePath) {

		String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
				filePath.length());
		if (Global.FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault())))
			return true;
		else
			return false;
	}

	AdView adView;

	public void checkAndShowadd() {
		if (Global.isAdd) {

			// When Global.click reaches a multiple of 4, e.g. on the fourth visit, the
			// interstitial unit id and its layout view are used and the count restarts at 0;
			// otherwise the regular unit id and the adView banner are used.
			if (Global.click % 4 == 0) {
				interstitial = new InterstitialAd(this);
				interstitial
						.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
				adView = (AdView) findViewById(R.id.interstitialadView);
				adView.setVisibility(View.VISIBLE);
				Global.click = 0;

			} else {

				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(getString(R.string.ad_unit_id));
				adView = (AdView) findViewById(R.id.adView);

			}

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

					.addTestDevice("").build();

			// Load ads into Banner Ads
			adView.loadAd(adRequest);

			// Load ads into Interstitial Ads
			interstitial.loadAd(adRequest);

			// The interstitial is shown as soon as it loads rather than at a chosen moment.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					// Call displayInterstitial() function

					displayInterstitial();

				}
			});
		} else {
			// With ads off, only the banner is hidden and no request is made.
			adView = (AdView) findViewById(R.id.adView);
			adView.setVisibility(View.GONE);

		}
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		// A screen view hit is sent on every resume, not just after the first creation.
		mTracker.setScreenName(TAGanalytics);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		super.onResume();
	}

	/**
	 * Written by the deletion timer's onTick with the whole seconds left.
	 */
	int secondsLeft = 0;

}
