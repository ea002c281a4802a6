/*
 * Tests the word list and the Oxford list by driving the sort spinner, scroll-to-end paging,
 * keyboard search, row expansion, type-ahead and voice input. Each check reads the list's adapter
 * rows as ContentVO items, after the helpers settle the screen.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.lms.dev_en_russian.R;

import dorlefen.dev.vo.ContentVO;

import org.junit.Test;

/** Words and the Oxford list: the same screen over the word table, the second over its Oxford words. */
public class WordListTest extends AppTestBase {

    private ListView list() {
        return view(R.id.listView1);
    }

    /**
     * Spinner selections are handled by a listener, so the helper settles before the list is read.
     */
    private void choose(int spinnerRow) {
        ((Spinner) view(R.id.snSort)).setSelection(spinnerRow);
        settle();
    }

    private String word(int row) {
        return ((ContentVO) list().getItemAtPosition(row)).getSword();
    }

    private void scrollToEnd() {
        // Selecting the last row reaches the end of the list, which is what loads the next page.
        list().setSelection(list().getCount() - 1);
        settle();
    }

    private void searchFromKeyboard(String text) {
        AutoCompleteTextView box = view(R.id.editText1);
        box.requestFocus();
        box.setText(text);
        // This sends the keyboard's search action directly, the same path as pressing search on
        // the soft keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void wordsListsByLetterPagesOnScrollExpandsARowAndSearches() {
        startMain();
        openMenuEntry(WORDS);
        // Pages hold ten rows. Reaching the end appends the next ten, giving 20.
        assertEquals(10, list().getCount());
        scrollToEnd();
        assertEquals(20, list().getCount());
        searchFromKeyboard("ca");
        // "ca" narrows the list to "call" and "car", in that order.
        assertEquals(2, list().getCount());
        assertEquals("call", word(0));
        assertEquals("car", word(1));

        // Spinner row 3 lists only words starting with "b", five of them here.
        choose(3);
        assertEquals(5, list().getCount());
        for (int row = 0; row < 5; row++) {
            assertTrue(word(row).startsWith("b"));
        }
        // Fresh row views are built from the adapter before and after the click. This shows that
        // the expanded state is kept per row and is not lost when a view is rebuilt.
        View row = list().getAdapter().getView(0, null, list());
        assertEquals(View.GONE, row.findViewById(R.id.tvMeaning).getVisibility());
        clickRow(list(), 0);
        row = list().getAdapter().getView(0, null, list());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvMeaning).getVisibility());
    }

    @Test
    public void oxfordListsItsWordsAndSuggestsWhileTyping() throws Exception {
        startMain();
        openMenuEntry(OXFORD);
        assertEquals(10, list().getCount());
        scrollToEnd();
        // The Oxford list has fourteen words, so the second page adds only four.
        assertEquals(14, list().getCount());
        searchFromKeyboard("call");
        assertEquals(1, list().getCount());
        assertEquals("call", word(0));
        choose(4);
        // Spinner row 4 gives four Oxford words, with "call" first.
        assertEquals(4, list().getCount());
        assertEquals("call", word(0));

        AutoCompleteTextView box = view(R.id.editText1);
        box.setText("be");
        // The suggestion count is read right after setText, with no waiting step as in
        // SearchTest.pick.
        assertEquals(3, box.getAdapter().getCount());
        assertEquals("beautiful", box.getAdapter().getItem(0));
    }

    @Test
    public void shortPageEndsThePagingAndSortLoadsNothing() {
        startMain();
        openMenuEntry(WORDS);
        choose(3);
        // Five rows are fewer than a page of ten, so reaching the end loads nothing more.
        scrollToEnd();
        assertEquals(5, list().getCount());
        choose(0);
        // Row 0 of the spinner loads no rows at all.
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void blankKeyboardSearchListsAll() {
        startMain();
        openMenuEntry(WORDS);
        choose(3);
        searchFromKeyboard(" ");
        // A blank search moves the spinner back to row 1 and reloads the first page, which starts
        // with "about".
        assertEquals(1, ((Spinner) view(R.id.snSort)).getSelectedItemPosition());
        assertEquals(10, list().getCount());
        assertEquals("about", word(0));
    }

    @Test
    public void voiceResultReachesWordsAndOxford() {
        startMain();
        openMenuEntry(WORDS);
        // The recognized word filters the screen that is showing, leaving one matching row.
        SearchTest.speak(main, "dog");
        assertEquals(1, list().getCount());
        assertEquals("dog", word(0));

        openMenuEntry(OXFORD);
        SearchTest.speak(main, "bag");
        assertEquals(1, list().getCount());
        assertEquals("bag", word(0));
    }
}
