/*
 * Tests the Welcome launcher on two runs: one with no dictionary yet and one with a dictionary
 * already in place. On the first, the dictionary file must end up in the cache folder; on the
 * second, the existing database, including a flag changed beforehand, must survive. Both runs must
 * end with Welcome finishing and starting MainActivity.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.main.MainActivity;
import dorlefen.dev.main.Welcome;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    private static void assertOpensMain(Welcome welcome) {
        // Welcome must both finish and start MainActivity, so it does not stay on the back stack.
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeExtractsTheDictionaryThenOpensTheMainScreen() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // The checks come after settle(), so any work Welcome posts after setup has run first.
        settle();
        assertTrue(new File(welcome.getCacheDir(), "enru.dict").isFile());
        assertOpensMain(welcome);
    }

    @Test
    public void welcomeKeepsTheDictionaryThatIsThere() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The database is created and changed before Welcome runs, so it already exists when
        // Welcome starts.
        db.createDataBase();
        int cat = db.getFind("cat", 0).get(0).get_id();
        // This marks "cat" as a favourite. If Welcome copied a fresh dictionary over the file, the
        // check below would read 0 instead of 1.
        db.updateFov(cat, 1, 0);
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        settle();
        assertEquals(1, db.getFind("cat", 0).get(0).getIsoxford());
        assertOpensMain(welcome);
    }
}
