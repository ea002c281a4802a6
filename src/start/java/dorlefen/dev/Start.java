/*
 * The app's start. Robolectric is its host here, and a plain main can't host Robolectric, so
 * JUnitCore runs this class: it starts the manifest's launcher activity, lets Welcome extract the
 * dictionary and open MainActivity, and prints what the main screen shows.
 */
package dorlefen.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric's runner supplies the Android framework, the resources and the main looper that the
 * launched activities need.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry. A package without one gives null,
        // and the loop below never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Follows the chain of started activities. Each one is built and driven to resumed by
        // setup, and whatever it starts next becomes the following step. The chain ends when an
        // activity starts nothing.
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Started " + activity.getClass().getSimpleName());
            // Gives each activity up to 100 rounds of 50 ms, about five seconds, to finish.
            // Between sleeps it runs the main-looper tasks that are due, so results posted from
            // background work get delivered.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Takes only the first activity started. activity keeps the last one built, which ends
            // up as MainActivity.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // One last idle runs whatever the final activity posted after its loop ended.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("The main screen shows:");
        // The actions panel, the sliding view's first child, lies hidden under the content.
        print(((ViewGroup) activity.findViewById(R.id.actionsContentView)).getChildAt(1), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree, so only what a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A list prints its id name and row count. Since an AdapterView is also a ViewGroup, its
        // child rows still print beneath it.
        if (view instanceof AdapterView) {
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((AdapterView<?>) view).getCount() + " rows");
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint in parentheses, so an empty search box prints
            // as its hint.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : "(" + tv.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
