/*
 * Answers every query, whatever its Uri, from the phrase table of enru.dict in the cache folder.
 * The file is opened read only on the first query and then kept open. Insert, delete, update and
 * getType do nothing and report nothing changed.
 */
package dorlefen.dev.autocomplete;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * Serves the EN=>RU table phrase of the dictionary file that DBHelper opens, read only.
 */
public class BookmarksProvider extends ContentProvider {
	public static final String AUTHORITY = "com.lms.dev_en_russian.bookmarks";
	public static final Uri BOOKMARKS_URI = Uri.parse("content://" + AUTHORITY + "/phrase");
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The file is opened here rather than in onCreate, so it only has to exist by the first
		// query. If opening throws, db stays null and the next query tries again.
		if (db == null) {
			String path = new File(getContext().getCacheDir(), "enru.dict").getPath();
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		}
		// The Uri is ignored. Projection, selection, arguments and sort pass straight through,
		// with no grouping.
		return db.query("phrase", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
