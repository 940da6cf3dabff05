/*
 * SQLiteOpenHelper calls onCreate only when quotes.db does not exist yet. onCreate runs each
 * non-blank line of quotes.sql in order as its own execSQL, so a statement cannot span lines. An
 * IOException is rethrown unchecked, which makes opening the database fail.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The quotes database: tables Author and Quotes, created and filled on first use from
 * assets/quotes.sql (one SQL statement per line).
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "quotes.db";
	private static final int DATABASE_VERSION = 1;

	private final Context context;

	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("quotes.sql"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank or whitespace-only lines are skipped, because execSQL would reject an
				// empty statement.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
