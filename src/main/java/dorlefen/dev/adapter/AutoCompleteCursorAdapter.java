/*
 * Backs an autocomplete field with headwords from DBHelper. The framework's filter calls
 * runQueryOnBackgroundThread with the typed text, each suggestion's l_from fills text1, and
 * convertToString puts the chosen row's l_from into the field.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import dorlefen.dev.main.DBHelper;

/**
 * Headword suggestions of one direction (type 0 phrase, 1 phrase2); a picked row fills in its
 * l_from.
 */
public class AutoCompleteCursorAdapter extends SimpleCursorAdapter {
	private final DBHelper db;
	private final int type;

	public AutoCompleteCursorAdapter(Context context, int layout, int type) {
		// Starts with no cursor; the filter supplies a new one for each query.
		super(context, layout, null, new String[] { "l_from" }, new int[] { android.R.id.text1 }, 0);
		this.db = new DBHelper(context);
		this.type = type;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// With a null constraint no query runs and the list gets no cursor.
		return constraint == null ? null : db.getCursorComplete(constraint.toString(), type);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("l_from"));
	}
}
