/*
 * Checks DBHelper, the provider path behind BookmarksWrapper, SimpleCrypto and DBHelper1 directly,
 * without starting any screen. Every test that needs the dictionary calls createDataBase first, so
 * the files exist before any query. The expected counts and words come from the bundled data.
 * Tests that change rows rely on Robolectric giving each test fresh app folders, except the
 * handbook file, which lives outside them and is deleted by its own test.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.autocomplete.BookmarksWrapper;
import dorlefen.dev.autocomplete.UrlSuggestionCursorAdapterOld;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.utils.DBHelper1;
import dorlefen.dev.utils.SimpleCrypto;
import dorlefen.dev.vo.ContentVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data calls that other callers use: the provider, DBHelper's upkeep, the handbook. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test that queries the dictionary goes through here, so createDataBase has always run
     * before the first query.
     */
    private DBHelper dictionary() throws Exception {
        DBHelper db = new DBHelper(context);
        db.createDataBase();
        return db;
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @Test
    public void providerSuggestsHeadwordsAndTheirRowsOfferTheQueryBuilder() throws Exception {
        // Called only for its side effect: the resolver query reaches a provider that opens the
        // dictionary file, so the file must already exist.
        dictionary();
        // An empty prefix yields null, not an empty cursor.
        assertNull(BookmarksWrapper.getUrlSuggestions(context.getContentResolver(), ""));
        Cursor suggestions = BookmarksWrapper.getUrlSuggestions(context.getContentResolver(), "wo");
        // Two headwords start with wo, work and world, the same two that getListComplete returns
        // below.
        assertEquals(2, suggestions.getCount());

        List<String> selected = new ArrayList<String>();
        UrlSuggestionCursorAdapterOld adapter = new UrlSuggestionCursorAdapterOld(context,
                R.layout.url_suggestion_row, suggestions, new String[] { "l_from" },
                new int[] { R.id.AutocompleteText }, 0, selected::add);
        // Row 1 is the second suggestion, world, since the order is work and then world.
        View row = adapter.getView(1, null, new FrameLayout(context));
        assertEquals("world", ((TextView) row.findViewById(R.id.AutocompleteText)).getText().toString());
        ImageView icon = row.findViewById(R.id.AutocompleteImageView);
        // Each row shows the history icon, checked through the resource its drawable was created
        // from.
        assertEquals(R.drawable.ic_search_category_history, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Tapping the query-builder button passes the row's text to the listener, here the list's
        // add method.
        row.findViewById(R.id.AutoCompleteQueryBuilder).performClick();
        assertEquals(Arrays.asList("world"), selected);
    }

    @Test
    public void wordListsSavedWordsAndHistoryUpkeep() throws Exception {
        DBHelper db = dictionary();
        assertEquals(24, db.getAllContacts(1).size());
        assertEquals(0, db.getAllContacts(2).size());
        assertEquals(14, db.getAllContacts(3).size());
        assertEquals(2, db.getFavorites().size());
        assertEquals(Arrays.asList("work", "world"), db.getListComplete("wo", 0));
        // Type 1 searches the Russian headwords, so a Cyrillic prefix finds кошка.
        assertEquals(Arrays.asList("кошка"), db.getListComplete("ко", 1));

        // Index 2 of the type 1 list is accept, which is not among the favourites at the start.
        ContentVO accept = db.getAllContacts(1).get(2);
        // Once added, accept is found both by getFindFAV and by the favourites prefix search, and
        // deleteContact then removes it.
        db.InsertFAV(accept);
        assertEquals("принимать, соглашаться", db.getFindFAV("accept").get(0).getSmeanings());
        assertEquals(Arrays.asList("accept"), db.getListCompleteFav("ac"));
        db.deleteContact(accept);
        assertTrue(db.getFindFAV("accept").isEmpty());

        // The history table is absent until CreateTableHistory makes it, so it has to exist before
        // insertHistory.
        assertFalse(db.checTableExit("history"));
        db.CreateTableHistory();
        assertTrue(db.checTableExit("history"));
        db.insertHistory(1, "apple", 0);
        assertEquals(1, db.GetHistoryData().getCount());
        // ClearDataRecent empties the rows, and GetHistoryData can still query the table
        // afterwards.
        db.ClearDataRecent();
        assertEquals(0, db.GetHistoryData().getCount());
    }

    /** The translation as getFind reads it, a blob that ends in the text's terminating NUL. */
    private static String meaning(DBHelper db, String word, int type) {
        // trim drops that NUL along with any surrounding spaces, because trim removes every
        // character at or below the space.
        return db.getFind(word, type).get(0).getSmeanings().trim();
    }

    @Test
    public void translationsAreEncryptedInPlace() throws Exception {
        DBHelper db = dictionary();
        String plain = meaning(db, "cat", 0);
        // updateDB rewrites the type 0 translations in place, so cat's meaning becomes whole
        // 16-byte blocks of 32 hex digits each.
        db.updateDB();
        String once = meaning(db, "cat", 0);
        assertTrue(once.matches("([0-9a-f]{32})+"));
        assertNotEquals(plain, once);
        // updateHascode changes the stored value once more. The result differs from the first pass
        // but keeps the hex block form.
        db.updateHascode();
        String twice = meaning(db, "cat", 0);
        assertTrue(twice.matches("([0-9a-f]{32})+"));
        assertNotEquals(once, twice);
        // updateDB2 does the same for the type 1 direction, checked here on кошка.
        db.updateDB2();
        assertTrue(meaning(db, "кошка", 1).matches("([0-9a-f]{32})+"));
    }

    @Test
    public void encryptionTakesAnyKeyTheEmptyOneIncluded() throws Exception {
        // cat is three UTF-8 bytes, so padding fills exactly one AES block and the hex is 32
        // digits long.
        assertEquals("b87ba724f93121af19c4955239a1f0d8", SimpleCrypto.encrypt("", "cat"));
        // A different key string gives a different digest, and so a different key and a different
        // ciphertext for the same text.
        assertNotEquals(SimpleCrypto.encrypt("", "cat"), SimpleCrypto.encrypt("key", "cat"));
    }

    @Test
    public void handbookImportsSearchesListsAndCleansCategories() throws Exception {
        // DBHelper1 keeps its file where a device keeps app databases; the device makes this folder at install.
        new File("/data/data/com.lms.dev_en_russian").mkdirs();
        File file = new File("/data/data/com.lms.dev_en_russian/databases/handbook.sqlite");
        // The file is deleted before and after the test, so the test starts without it and leaves
        // none behind, since this folder outlives the test.
        file.delete();
        try {
            DBHelper1 handbook = new DBHelper1(context);
            // checkDataBase reports whether the file is present, and createDataBase puts it in
            // place.
            assertFalse(handbook.checkDataBase());
            handbook.createDataBase();
            assertTrue(handbook.checkDataBase());
            // Category 1 holds two entries in the bundled handbook.
            assertEquals(2, handbook.getAllhandBook(1).getCount());

            // category and handbook take JSON arrays of rows. This one adds category 4, Health,
            // with its English and Russian names.
            handbook.category("[{\"id\":\"4\",\"e\":\"Health\",\"v\":\"Здоровье\"}]");
            handbook.handbook("[{\"id\":\"8\",\"cat_id\":\"4\",\"e\":\"Tea.\"}]");
            // The row added before this one has no v. getAllhandBook(4) returns this row, id 7,
            // first.
            handbook.handbook("[{\"id\":\"7\",\"cat_id\":\"4\",\"e\":\"More tea.\",\"v\":\"Ещё чаю.\"}]");
            Cursor health = handbook.getAllhandBook(4);
            assertTrue(health.moveToFirst());
            assertEquals("More tea.", text(health, "e"));
            // v is stored encrypted and equals SimpleCrypto's output for the Russian text. vclean
            // keeps the plain text with ё reduced to е.
            assertEquals(SimpleCrypto.encrypt("", "Ещё чаю."), text(health, "v"));
            assertEquals("Еще чаю.", text(health, "vclean"));

            // An empty search lists all four categories, the added Health included, and Tra
            // matches one of them.
            assertEquals(4, handbook.getAllCategory("").getCount());
            assertEquals(1, handbook.getAllCategory("Tra").getCount());
            // This Russian name finds nothing until updateCategory rewrites the listed categories,
            // after which it matches the Travel row.
            assertEquals(0, handbook.getAllCategory("Путешествия поездки").getCount());
            handbook.updateCategory(handbook.getAllCategory(""));
            Cursor travel = handbook.getAllCategory("Путешествия поездки");
            assertTrue(travel.moveToFirst());
            assertEquals("Travel", text(travel, "e"));
            // Health, added with its Russian name, is still found by that name after the update.
            assertEquals(1, handbook.getAllCategory("Здоровье").getCount());
        } finally {
            file.delete();
        }
    }
}
