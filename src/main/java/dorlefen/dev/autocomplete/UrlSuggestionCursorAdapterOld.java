/*
 * Binds bookmark suggestion rows from a cursor, giving each row a history icon and a query-builder
 * image that, when tapped, passes that row's l_from value to a QueryBuilderListener.
 */
package dorlefen.dev.autocomplete;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.lms.dev_en_russian.R;

public class UrlSuggestionCursorAdapterOld extends SimpleCursorAdapter {

    private UrlSuggestionCursorAdapter.QueryBuilderListener mQueryBuilderListener = null;


    public UrlSuggestionCursorAdapterOld(Context context, int layout, Cursor c, String[] from, int[] to, int flags, UrlSuggestionCursorAdapter.QueryBuilderListener queryBuilderListener){
        super(context, layout, c, from, to);
        mQueryBuilderListener = queryBuilderListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {        
        View superView = super.getView(position, convertView, parent);

        //imageview
        ImageView historyImageView = (ImageView)superView.findViewById(R.id.AutocompleteImageView);
        historyImageView.setImageResource(R.drawable.ic_search_category_history);

        //button
        final String url = getCursor().getString(getCursor().getColumnIndex("l_from"));
        ImageView queryBuilderView = (ImageView)superView.findViewById(R.id.AutoCompleteQueryBuilder);
        queryBuilderView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With no listener given, tapping the image does nothing.
                if(mQueryBuilderListener != null)
                    mQueryBuilderListener.onSuggestionSelected(url);
            }});
        return superView;
    }


}
