/*
 * Base for screen tests. It makes AsyncTask work run inline, builds MainActivity through to
 * resumed and settles the looper. Its helpers click menu and list rows the way a tap would,
 * settling after each click. waitFor covers work on framework threads that the inline executor
 * does not reach. Subclasses must call startMain before view or openMenuEntry, since both read
 * main.
 */
package dorlefen.dev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app's main screen and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Menu rows, in ActionsAdapter's order. */
    static final int DICTIONARY = 0, WORDS = 1, OXFORD = 2, FAVORITES = 3, SETTINGS = 4, EFFECTS = 5;
    protected MainActivity main;

    @Before
    public void runBackgroundWorkInline() {
        // Runs before each test, so a task started later finishes before the call that started it
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs what the main looper has due within a second: posted results, layout, animations. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** For work on threads of the framework's own, such as the suggestion filter. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and settling each time, and then asserts. A
        // condition that is still false fails the test instead of passing silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected void openMenuEntry(int row) {
        clickRow(view(R.id.actions), row);
    }

    protected static void clickRow(ListView list, int row) {
        // The row view comes from the adapter, not from the screen, so the row need not be laid
        // out or visible. The position doubles as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }
}
