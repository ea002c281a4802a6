/*
 * Extends MainAdapter's word row with a remove button. A click hands the row's ContentVO and
 * position to the presenter's isFov, with 0 as the last argument.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lms.dev_en_russian.R;

import dorlefen.dev.main.IPresener;
import dorlefen.dev.vo.ContentVO;

import java.util.List;

/**
 * A favourite row: a word row with a control that takes the word off the favourites.
 */
public class FavAdapter extends MainAdapter {
	private final IPresener presener;

	public FavAdapter(Context context, int layout, List<ContentVO> items, IPresener presener) {
		super(context, layout, items);
		this.presener = presener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		View btnRemove = v.findViewById(R.id.btnRemove);
		// MainAdapter never touches this view, so it is made visible here. The listener is
		// replaced on every bind, so a recycled row always reports the position it currently
		// shows.
		btnRemove.setVisibility(View.VISIBLE);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presener.isFov(getItem(position), position, 0);
			}
		});
		return v;
	}
}
