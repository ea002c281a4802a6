/*
 * Launch screen that makes sure the word database exists before opening MainActivity. If DBHelper
 * already finds the database, the screen closes and starts MainActivity at once. Otherwise an
 * AsyncTask extracts the bundled archive off the main thread, and its completion callback starts
 * MainActivity. Both paths call finish, so pressing back on the main screen does not return here.
 */
package dorlefen.dev.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lms.dev_en_russian.R;

import dorlefen.dev.utils.UnzipUtility;

public class Welcome extends Activity {
    private Context myContext;
    DBHelper db;
    UnzipUtility unzipUtility;
    String zipFile = "data.zip";
    String location = "/data/data/com.lms.dev_en_russian/databases/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        myContext = this;
        // The target becomes the app cache directory with a trailing slash, replacing the path set
        // in the field.
        location = myContext.getApplicationContext().getCacheDir().toString()+"/";
        db = new DBHelper(this);
        unzipUtility= new UnzipUtility();
        if (db.checkDataBase()) {
            finish();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        } else {
            new unzipDB().execute("");
        }


    }

    /**
     * Builds the database through DBHelper instead of unzipping, then opens the main screen the
     * same way; onCreate starts only unzipDB.
     */
    class copyDB extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                db.createDataBase();

            } catch (Exception e) {
                e.getMessage();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            // onPostExecute runs on the main thread, so the activity can be finished and the next
            // one started from here.
            finish();
            Intent i = new Intent(Welcome.this, MainActivity.class);
            startActivity(i);

        }
    }

    // Extracts the bundled database archive, then opens the main screen
    class unzipDB extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any exception is caught here, so onPostExecute still runs and the main screen
                // opens whatever the outcome.
                unzipUtility.unzip(zipFile,location,Welcome.this);

            } catch (Exception e) {
                e.getMessage();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            finish();
            Intent i = new Intent(Welcome.this, MainActivity.class);
            startActivity(i);

        }
    }
}
