/*
 * Installs a prebuilt SQLite file from the app assets into the package's databases folder, fills
 * and rewrites its handbook and category tables from JSON, and searches them. It opens the file by
 * its path with SQLiteDatabase.openDatabase, not through the helper's own database. The
 * constructor must run first, because it sets the static DB_PATH that every other method builds
 * on. The write methods open the file into the shared myDataBase field, and the two query methods
 * reuse that handle while it stays open.
 */
package dorlefen.dev.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper1 extends SQLiteOpenHelper{
	private static final String KEY_ID = "_id";
	private static final String KEY_CAT_ID = "cat_id";
	private static final String KEY_EN = "e";
	private static final String KEY_VN = "v";
	private static final String KEY_FAV = "fav";
	/**
	 * The file name for both the asset and the copy on disk.
	 */
	private static String DB_NAME="handbook.sqlite";
	private static Context myContext=null;
	private static String DB_PATH="";
	private static String TABLE_HANDBOOK="handbook";
	private static String strKeyED="";
	/**
	 * counte counts failed JSON batches and count counts successful ones, across both handbook and
	 * category.
	 */
	int counte=0;
	int count=0;

	private SQLiteDatabase myDataBase,db;
	
	public DBHelper1(Context context) {
		// A null name makes the helper's own database in-memory, so onCreate and onUpgrade never
		// touch the copied file.
		super(context, null, null, 1);
		this.myContext = context;
		// DB_PATH is static, so the most recently built instance sets it for all of them.
		DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public boolean checkDataBase(){
		boolean checkDB = false;
		try{
			String myPath = DB_PATH + DB_NAME;
			File dbPathFile =  new File(myPath);
			if(dbPathFile.exists())
			{
				checkDB = true;
			}
			else
				checkDB = false;
		}
		catch(SQLiteException e){
		}
		return checkDB;
	}
		
	// Copies the bundled database from the assets into the app's databases folder
	public void copyDataBase() throws IOException
	{
		try {
			InputStream myInput = myContext.getAssets().open(DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			File direct = new File(DB_PATH);
			
			if(!direct.exists()) {
			direct.mkdir();
			}
			OutputStream myOutput = new FileOutputStream(outFileName);
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[1024];
			int length;
			try {
			while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
			}
			} catch (Exception e) {
				// checkDataBase looks only at the file's existence, so a partial copy is removed.
				myOutput.close();
				myInput.close();
				new File(outFileName).delete();
				throw e;
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
			} catch (Exception e) {
				throw e;
		}
	}
	
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// This opens only the helper's in-memory database, not the file at DB_PATH.
			this.getReadableDatabase();

			try {
				copyDataBase();
			} catch (IOException e) {
				// An IOException from the copy becomes an Error, while any other exception is
				// ignored.
				throw new Error("Error copying database");
			} catch (Exception e) {

			}
		}
	}
	public void handbook(String strInput){
		try
		{
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
			int i = 0;
			myDataBase.beginTransaction();
			try {
			// A malformed array or entry throws here or in the loop, so nothing from the batch is
			// committed and counte is incremented.
			JSONArray obj = new JSONArray(strInput);
			for (i = 0; i < obj.length(); i++) {
				JSONObject object = obj.getJSONObject(i);
				
				ContentValues value = new ContentValues();
				value.put(KEY_ID, object.getString("id"));
				value.put(KEY_CAT_ID, object.getString("cat_id"));
				value.put(KEY_EN, object.getString("e"));
				String vn =object.getString("v");
				// The stored v column holds the encrypted text, while vclean below is built from
				// the plain text.
				String v = SimpleCrypto.encrypt(strKeyED,vn);
				value.put(KEY_VN, v);
				// New rows always start with fav set to 0.
				value.put(KEY_FAV, 0);
				String vclean = AccentRemover.removeAccent(vn);
				value.put("vclean", vclean);

				myDataBase.insert(TABLE_HANDBOOK, null, value);
			}
			// This counts once per batch, not per row: two good calls and one bad call log "2_1".
			count++;
			myDataBase.setTransactionSuccessful();
			} finally {
				// Without setTransactionSuccessful, as after a bad entry, this rolls the batch back.
				myDataBase.endTransaction();
				myDataBase.close();
			}
		} catch (Exception e) {
			counte++;
			e.getMessage();
		}
		Log.i("count", count+"_"+counte);
	}
	
	/**
	 * Runs copyDataBase on a background thread, and an IOException is only printed.
	 */
	class loadData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String success) {
			super.onPostExecute(success);
		}
	}
	public void category(String strInput){
		try
		{
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
			int i = 0;
			myDataBase.beginTransaction();
			try {
			JSONArray obj = new JSONArray(strInput);
			for (i = 0; i < obj.length(); i++) {
				JSONObject object = obj.getJSONObject(i);
				
				ContentValues value = new ContentValues();
				value.put(KEY_ID, object.getString("id"));
				value.put(KEY_EN, object.getString("e"));
				value.put(KEY_VN, object.getString("v"));
				
				// Rows go into the category table, which gets no vclean value here. updateCategory
				// fills it in later.
				myDataBase.insert("category", null, value);
			}
			count++;
			myDataBase.setTransactionSuccessful();
			} finally {
				myDataBase.endTransaction();
				myDataBase.close();
			}
		} catch (Exception e) {
			counte++;
		}
		Log.i("category", count+"_"+counte);
		
	}
	public void updateCategory(Cursor cur){
		 myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				  SQLiteDatabase.OPEN_READWRITE);
		
			myDataBase.beginTransaction();
			
			// Column 0 must hold the row id and column 2 the text, so the cursor's column order is
			// fixed by the caller.
			if(cur.moveToFirst() == true)
			{
				do
				{ 
					int id = cur.getInt(0);
					final ContentValues values = new ContentValues();
					String vclean = cur.getString(2);
					// Strips the characters - + . ^ : and , so "A.B-C" becomes "ABC".
					String vn_name_clean = vclean.replaceAll("[-+.^:,]","");
					
					
					values.put("vclean", vn_name_clean);
					myDataBase.update("category", values, KEY_ID + " = ?", new String[] { String.valueOf(id) });
					 
				}while(cur.moveToNext());
			}
		
		 
		 // The handle is left open, and the query methods below reuse it.
		 myDataBase.setTransactionSuccessful();
		 myDataBase.endTransaction();
	}
	public Cursor getAllCategory(String key){		
        Cursor cursor=null;       
        String sql="";
        String subkey=key+"%";
        // sqlEscapeString quotes the pattern and doubles inner single quotes, so the key ab
        // becomes 'ab%' and matches any e starting with ab.
        subkey= DatabaseUtils.sqlEscapeString(subkey);
        try {
        	// One handle serves every search; the cursors it returns stay valid while it is open.
        	if (myDataBase == null || !myDataBase.isOpen())
        		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			// A blank or whitespace-only key lists the whole category table.
			if (key.trim().equals("")) {
				sql = "select * from category";
			} else {
				sql = "select * from category where " + KEY_EN + " like "
						+ subkey;
			}
			cursor = myDataBase.rawQuery(sql, null);
			// When the e column gives no match, the search is retried on vclean with the same
			// prefix pattern.
			if (cursor.getCount() <= 0) {
				cursor.close();
				sql = "select * from category where vclean like "
						+ subkey;
				cursor = myDataBase.rawQuery(sql, null);
			}
		} catch (Exception e) {
			// Callers get null, not an empty cursor, when opening or querying fails.
			cursor = null;
		}
		return cursor;  
	}
	public Cursor getAllhandBook(int id) {
		Cursor cursor=null;
		try {
			if (myDataBase == null || !myDataBase.isOpen())
				myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
			// id is an int, so it is placed in the SQL text directly. The method returns null if
			// the query throws.
			String sql = "select * from handbook where cat_id=" + id;
			cursor = myDataBase.rawQuery(sql, null);
		} catch (Exception e) {

		}
		return cursor;
	}

}
