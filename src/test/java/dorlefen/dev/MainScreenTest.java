/*
 * Drives MainActivity through its menu. The title bar's first child toggles the sliding menu. Each
 * menu row shows its fragment, sets the title and closes the menu, while the effects row starts
 * EffectsExampleActivity instead. Back returns to search from favourites and settings, stays on
 * the words list, and on search asks for confirmation before finishing. The settings tests check
 * how spacing controls map to the menu's width in pixels.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.fragment.SearchFragment;
import dorlefen.dev.main.EffectsExampleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import shared.ui.actionscontentview.ActionsContentView;

public class MainScreenTest extends AppTestBase {

    private String title() {
        return ((TextView) view(R.id.tvTitleMain)).getText().toString();
    }

    private boolean shows(String tag) {
        FragmentManager fragments = main.getSupportFragmentManager();
        // A fragment counts only if it is found by its tag and is visible, since hidden fragments
        // stay in the manager.
        return fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).isVisible();
    }

    @Test
    public void menuButtonSlidesTheMenuAndEachEntryShowsItsScreen() {
        startMain();
        ActionsContentView menu = view(R.id.actionsContentView);
        // The menu button is found as the first child of the title's parent, not by an id.
        View menuButton = ((ViewGroup) view(R.id.tvTitleMain).getParent()).getChildAt(0);
        menuButton.performClick();
        assertTrue(menu.isActionsShown());
        menuButton.performClick();
        assertFalse(menu.isActionsShown());

        int[] titles = { R.string.action_menu_dictionary, R.string.action_menu_words, R.string.action_menu_oxford,
                R.string.action_menu_favorites, R.string.action_menu_setting };
        String[] tags = { SearchFragment.TAG, DictionaryFragment.TAG, OxfordActivity.TAG, FavoriteActivity.TAG,
                AboutFragment.TAG };
        // Walks the rows from settings down to dictionary, so search is shown last and stays up
        // for the effects check. The menu is opened before each tap, as a user would do.
        for (int row = SETTINGS; row >= DICTIONARY; row--) {
            menu.showActions();
            openMenuEntry(row);
            assertEquals(main.getString(titles[row]), title());
            // The tag serves as the failure message, naming the screen that did not show.
            assertTrue(tags[row], shows(tags[row]));
            assertFalse(menu.isActionsShown());
        }
        // Effects starts an activity instead of swapping fragments, so the search screen stays
        // shown underneath.
        openMenuEntry(EFFECTS);
        Intent effects = shadowOf(main).getNextStartedActivity();
        assertEquals(EffectsExampleActivity.class.getName(), effects.getComponent().getClassName());
        assertTrue(shows(SearchFragment.TAG));
        Activity example = Robolectric.buildActivity(EffectsExampleActivity.class, effects).setup().get();
        ActionsContentView exampleMenu = example.findViewById(R.id.actionsContentView);
        ((ViewGroup) exampleMenu.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(exampleMenu.isActionsShown());
    }

    @Test
    public void backAsksOnSearchReturnsToSearchFromFavoritesAndSettingsAndElseStays() {
        startMain();
        for (int row : new int[] { FAVORITES, SETTINGS }) {
            openMenuEntry(row);
            // Back from favourites or settings returns to search without asking.
            main.onBackPressed();
            settle();
            assertTrue(shows(SearchFragment.TAG));
        }
        openMenuEntry(WORDS);
        main.onBackPressed();
        settle();
        assertTrue(shows(DictionaryFragment.TAG));
        // Back on the words list keeps that list and leaves the activity open.
        assertFalse(main.isFinishing());

        openMenuEntry(DICTIONARY);
        main.onBackPressed();
        // Back on the search screen asks "Are you sure?", and only the positive button finishes
        // the activity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsControlsTuneTheSlidingMenu() {
        startMain();
        openMenuEntry(SETTINGS);
        ActionsContentView menu = view(R.id.actionsContentView);
        float density = main.getResources().getDisplayMetrics().density;
        ((SeekBar) view(R.id.prefSpacingWidth)).setProgress(120);
        // Progress is in dp and is multiplied by the density and truncated, so at density 2.0 a
        // progress of 120 gives 240 px.
        assertEquals((int) (120 * density), menu.getSpacingWidth());
    }

    @Test
    public void spacingTypeSwitchKeepsTheVisibleWidth() {
        startMain();
        openMenuEntry(SETTINGS);
        ActionsContentView menu = view(R.id.actionsContentView);
        float density = main.getResources().getDisplayMetrics().density;
        // Spacing type 1 adds 100 dp to the width. Switching the type keeps the seek bar's value
        // and only adds or removes that extra.
        int extra = (int) (100 * density);
        ((SeekBar) view(R.id.prefSpacingWidth)).setProgress(120);
        ((SeekBar) view(R.id.prefSpacingType)).setProgress(1);
        assertEquals(1, menu.getSpacingType());
        // At density 1.0 the width goes from 120 to 220 on switching to type 1, then to 160 at
        // progress 60, and back to 60 after switching to type 0.
        assertEquals((int) (120 * density) + extra, menu.getSpacingWidth());
        ((SeekBar) view(R.id.prefSpacingWidth)).setProgress(60);
        assertEquals((int) (60 * density) + extra, menu.getSpacingWidth());
        ((SeekBar) view(R.id.prefSpacingType)).setProgress(0);
        assertEquals(0, menu.getSpacingType());
        assertEquals((int) (60 * density), menu.getSpacingWidth());
    }
}
