/*
 * Feeds the sliding menu's list from two parallel arrays, so row i shows LABELS[i] as its text and
 * getItem(i) hands back URIS[i]. The item id is simply the position.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.fragment.SearchFragment;
import dorlefen.dev.main.EffectsExampleActivity;

/**
 * The sliding menu: each row is a label, and its item is the Uri of the screen it opens.
 */
public class ActionsAdapter extends BaseAdapter {
	/**
	 * Must keep the same length and order as URIS. getCount reads only URIS, so a shorter LABELS
	 * would throw in getView for the last rows.
	 */
	private static final int[] LABELS = { R.string.action_menu_dictionary, R.string.action_menu_words,
			R.string.action_menu_oxford, R.string.action_menu_favorites, R.string.action_menu_setting,
			R.string.action_menu_effects };
	private static final Uri[] URIS = { SearchFragment.SEARCH_URI, DictionaryFragment.SMS_URI,
			OxfordActivity.OXF_URI, FavoriteActivity.FAV_URI, AboutFragment.ABOUT_URI, EffectsExampleActivity.URI };
	private final LayoutInflater mInflater;

	public ActionsAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return URIS.length;
	}

	@Override
	public Uri getItem(int position) {
		// The position is a plain array index, so positions outside 0 to 5 throw.
		return URIS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is kept as it is and only its text is replaced. The cast requires the row
		// layout to be a bare TextView, and passing false lets the list attach the row itself.
		TextView tv = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.simple_list_row, parent, false));
		tv.setText(LABELS[position]);
		return tv;
	}
}
