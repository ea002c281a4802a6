/*
 * Binds a history cursor to simple list rows, putting each row's l_from in text1. The cursor must
 * carry l_from and the _id column that cursor adapters require.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.lms.dev_en_russian.R;

/**
 * The history rows: each shows the word looked up.
 */
public class RecentAdapter extends SimpleCursorAdapter {

	public RecentAdapter(Context context, Cursor c) {
		super(context, R.layout.simple_list_row, c, new String[] { "l_from" }, new int[] { android.R.id.text1 }, 0);
	}
}
