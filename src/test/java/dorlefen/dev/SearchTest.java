/*
 * Robolectric tests of the search screen: type-ahead suggestions, the direction toggle, history,
 * the favourite flag, reading aloud and voice search. Each test starts the main screen first and
 * then drives it through the shared helpers: pick works the suggestion drop-down the way a user
 * would, and speak fakes the speech recognizer's reply. Some tests reach past the UI to check
 * stored state, either through a fresh DBHelper or through the static SearchFragment.tts engine.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.fragment.SearchFragment;
import dorlefen.dev.main.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

    /** Types into the search box and picks the headword from the suggestions. */
    private void pick(String typed, String headword) throws InterruptedException {
        AutoCompleteTextView box = view(R.id.editText1);
        box.requestFocus();
        box.setText(typed);
        // AutoCompleteTextView filters through its adapter's Filter off the main thread, so the
        // rows are polled for before any are read.
        waitFor(() -> box.getAdapter().getCount() > 0);
        box.showDropDown();
        int row = 0;
        // Suggestions are cursor rows with the headword in column 1. The loop has no bound, so the
        // headword must be among the suggestions.
        while (!headword.equals(((Cursor) box.getAdapter().getItem(row)).getString(1))) {
            row++;
        }
        settle();
        // performCompletion uses the popup's selected row only while the drop-down is showing.
        // That is why showDropDown and setListSelection come first, with a settle between each
        // step.
        box.setListSelection(row);
        settle();
        box.performCompletion();
        settle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Answers the voice search that the button on screen starts, as the recognizer would. */
    static void speak(Activity activity, String... matches) {
        activity.findViewById(R.id.btnVoice).performClick();
        // The button must have started an activity for result, or there is no request to answer
        // here.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList(matches)));
        // The result is delivered against the captured request so that it reaches the request's
        // own handler.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        settle();
    }

    @Test
    public void typingSuggestsAndPickingShowsTheEntry() throws Exception {
        startMain();
        pick("c", "cat");
        assertEquals("cat", text(R.id.tvSword));
        // tvSword holds the headword and tvResultSearch holds the entry text, which must include
        // the translation.
        assertTrue(text(R.id.tvResultSearch).contains("кошка"));
    }

    @Test
    public void wordNotInTheDictionaryGivesTheToast() throws Exception {
        startMain();
        speak(main, "qwerty");
        // The expected text must match the app's message character for character, including its
        // quotes and spaces.
        assertEquals("'qwerty 'not found in the dictionary .", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionButtonSwitchesToRussianEnglish() throws Exception {
        startMain();
        Button direction = view(R.id.btnChangeLanguage);
        assertEquals("EN=>RU", direction.getText().toString());
        direction.performClick();
        assertEquals("RU=>EN", direction.getText().toString());
        // After the switch the lookup is keyed by the Russian word, and the entry holds the
        // English one.
        pick("ко", "кошка");
        assertEquals("кошка", text(R.id.tvSword));
        assertTrue(text(R.id.tvResultSearch).contains("cat"));
    }

    @Test
    public void historyReopensALookupInItsOwnDirectionAndClearReturnsToIt() throws Exception {
        startMain();
        pick("c", "cat");
        ((Button) view(R.id.btnChangeLanguage)).performClick();
        pick("ко", "кошка");
        // Clear hides the entry panel and shows the recent list instead.
        view(R.id.buttonClear).performClick();
        assertEquals(View.VISIBLE, view(R.id.llRecent).getVisibility());
        assertEquals(View.GONE, view(R.id.llMain).getVisibility());

        ListView history = view(R.id.lvRecent);
        assertEquals(2, history.getCount());
        // The history lists the newest lookup first, so row 1 is the earlier English lookup.
        // Opening it must also restore that row's direction, EN=>RU.
        clickRow(history, 1);
        assertEquals("cat", text(R.id.tvSword));
        assertEquals("EN=>RU", text(R.id.btnChangeLanguage));
    }

    @Test
    public void historyKeepsTheTenNewest() {
        startMain();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.TAG);
        String[] words = { "apple", "bad", "big", "book", "bread", "cat", "child", "city", "come", "day", "dog", "go" };
        // These lookups are recorded through getDetails directly, without using the drop-down.
        for (String word : words) {
            search.getDetails(word, 0);
        }
        // RecentData reloads the history list from storage.
        search.RecentData();
        ListView history = view(R.id.lvRecent);
        assertEquals(10, history.getCount());
        // Column 2 holds the word. Twelve lookups keep only ten, newest first, so row 0 is "go"
        // (index 11) and row 9 is index 11 - 9 = 2, "big". "apple" and "bad" are dropped.
        assertEquals("go", ((Cursor) history.getItemAtPosition(0)).getString(2));
        assertEquals("big", ((Cursor) history.getItemAtPosition(9)).getString(2));
    }

    @Test
    public void favouriteCheckboxWritesTheFlag() throws Exception {
        startMain();
        pick("c", "cat");
        CheckBox favourite = view(R.id.checkBox1);
        assertFalse(favourite.isChecked());
        favourite.performClick();
        // A separate DBHelper reads the stored flag, so the check does not depend on what the
        // screen shows.
        DBHelper db = new DBHelper(main);
        // The first click stores 1 in the isoxford column and the second click stores 0 again.
        assertEquals(1, db.getFind("cat", 0).get(0).getIsoxford());
        favourite.performClick();
        assertEquals(0, db.getFind("cat", 0).get(0).getIsoxford());
    }

    @Test
    public void readAloudSpeaksTheShownWord() throws Exception {
        startMain();
        pick("d", "dog");
        view(R.id.ivRead).performClick();
        // The engine is kept in a local before moving away, so the shutdown check looks at the
        // same instance that spoke.
        TextToSpeech engine = SearchFragment.tts;
        assertEquals("dog", shadowOf(engine).getLastSpokenText());
        // Leaving the search screen for Favorites must shut the engine down.
        openMenuEntry(FAVORITES);
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void voiceSearchLooksUpOneMatch() {
        startMain();
        speak(main, "dog");
        assertEquals("dog", text(R.id.tvSword));
    }

    @Test
    public void voiceSearchWithSeveralMatchesOffersAPicker() {
        startMain();
        speak(main, "dog", "cat");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists the matches in the order given, so row 1 is "cat". Choosing it both
        // looks up the word and dismisses the dialog.
        clickRow((ListView) shadowOf(picker).getView(), 1);
        assertEquals("cat", text(R.id.tvSword));
        assertFalse(picker.isShowing());
    }

    @Test
    public void voiceSearchWithoutARecognizerOffersTheInstall() {
        startMain();
        // With activity checking on, Robolectric resolves no handler for the recognizer intent.
        // The app must then offer the install dialog instead of starting recognition.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(R.id.btnVoice).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("'google voice search'"));
    }
}
