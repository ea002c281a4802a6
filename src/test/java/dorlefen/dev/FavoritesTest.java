/*
 * Drives the favourites screen opened from the menu. It lists three saved words, with book at row
 * 0 and дом at row 2. Removing book drops its row and leaves isoxford at 0 in the database.
 * Tapping a Russian favourite opens the search screen in the RU=>EN direction.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import org.junit.Test;

public class FavoritesTest extends AppTestBase {

    private String word(int row) {
        ListView list = view(R.id.listView1);
        return ((ContentVO) list.getItemAtPosition(row)).getSword();
    }

    @Test
    public void favoritesListBothDirectionsRemoveOneAndOpenOneOnSearch() {
        startMain();
        openMenuEntry(FAVORITES);
        ListView list = view(R.id.listView1);
        assertEquals(3, list.getCount());
        assertEquals("book", word(0));
        assertEquals("дом", word(2));

        // The remove button is clicked on a freshly built row view, and the list is then read
        // again from the screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnRemove).performClick();
        assertEquals(2, ((ListView) view(R.id.listView1)).getCount());
        assertEquals("friend", word(0));
        assertEquals(0, new DBHelper(main).getFind("book", 0).get(0).getIsoxford());

        // After the removal, дом has moved up from row 2 to row 1.
        clickRow(list, 1);
        assertEquals("дом", ((TextView) view(R.id.tvSword)).getText().toString());
        assertEquals("RU=>EN", ((TextView) view(R.id.btnChangeLanguage)).getText().toString());
    }
}
