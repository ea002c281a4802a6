/*
 * Looks up bookmark rows whose l_from value begins with the typed text, returning _id and l_from
 * for at most 50 rows sorted by l_from.
 */
package dorlefen.dev.autocomplete;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;

public class BookmarksWrapper {


	private static final String SUGGESTIONS_WHERE_PATTERN = "l_from LIKE %s";
	private static final String SUGGESTIONS_ORDER = "l_from  limit 50";
	public static String[] HISTORY_BOOKMARKS_PROJECTION = {"_id", "l_from"};




	public static Cursor getUrlSuggestions(ContentResolver contentResolver, String oldString) {
		Cursor cursor = null;
		// Null or empty input skips the query and returns null, not an empty cursor.
		if (oldString != null && oldString.length() > 0)
		{
			// The % is added before escaping so the quoted pattern becomes a prefix match: "ab"
			// turns into 'ab%'.
			String prefix = DatabaseUtils.sqlEscapeString(oldString+"%");
			String whereClause = String.format(SUGGESTIONS_WHERE_PATTERN, prefix);
			cursor = contentResolver.query(BookmarksProvider.BOOKMARKS_URI, HISTORY_BOOKMARKS_PROJECTION, whereClause, null, SUGGESTIONS_ORDER);
		}

		return cursor;
	}	

}
