/*
 * Binds ContentVO items to rows of the given layout. The word always shows, while the meaning is
 * always filled in but only displayed when isshow is 1.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.vo.ContentVO;

import java.util.List;

/**
 * A word row: the word, and its meaning once the row's isshow is 1.
 */
public class MainAdapter extends ArrayAdapter<ContentVO> {
	private final int layout;

	public MainAdapter(Context context, int layout, List<ContentVO> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in full, visibility included. A row that showed a meaning
		// hides it again when its new item has isshow 0.
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		ContentVO vo = getItem(position);
		((TextView) v.findViewById(R.id.tvWord)).setText(vo.getSword());
		TextView tvMeaning = (TextView) v.findViewById(R.id.tvMeaning);
		tvMeaning.setText(vo.getSmeanings());
		// Any value other than 1, such as 0 or 2, hides the meaning.
		tvMeaning.setVisibility(vo.getIsshow() == 1 ? View.VISIBLE : View.GONE);
		return v;
	}
}
