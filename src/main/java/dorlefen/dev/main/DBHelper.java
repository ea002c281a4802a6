/*
 * Gives the app access to a prebuilt SQLite dictionary that is copied from the assets into the
 * cache directory and then opened directly by path. createDataBase must run first so the file
 * exists. After that, every query method shares one SQLiteDatabase handle and opens it lazily when
 * it is null or closed; several methods close it when done, so the next call reopens it. Words
 * come from the word table, phrase pairs from phrase or phrase2 (type 0 picks phrase), saved
 * entries from save and recent lookups from history. Rows are mapped by column position into
 * ContentVO objects.
 */
package dorlefen.dev.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import dorlefen.dev.utils.SimpleCrypto;
import dorlefen.dev.vo.ContentVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Uses SQLiteOpenHelper mainly for its close hook; all real reads and writes go through the
 * myDataBase field, which is opened by file path rather than through getReadableDatabase or
 * getWritableDatabase.
 */
public class DBHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.lms.dev_en_russian/databases/";
	/**
	 * Used both as the asset name to copy from and as the file name under DB_PATH, so the asset
	 * and the on-disk file always share this name.
	 */
	private static String DB_NAME ="enru.dict";
	/**
	 * Single handle shared by every method; each method checks it for null or closed before use,
	 * so methods that close it do not break later calls.
	 */
	private SQLiteDatabase myDataBase; 
	/**
	 * Main word table, read by position as _id, sword, sphonetic, smeanings, ssummary, an Oxford
	 * flag and a sound flag.
	 */
	private String TABLE_CONTACTS="word";
	/**
	 * Table of saved entries; its rows are written by InsertFAV and removed by deleteContact.
	 */
	private String TABLE_FAV="save";
	// Contacts Table Columns names
	private static final String KEY_ID = "_id";
	private static final String KEY_SWORD = "sword";
	private static final String KEY_SPHONETIC = "sphonetic";
	private static final String KEY_SMEANINGS = "smeanings";
	private static final String KEY_SSUMMARY = "ssummary";
	private static final String KEY_FOV = "fov";
	/**
	 * Selected whenever a type argument is non-zero; it has the same layout as TABLE_EV, with _id,
	 * l_from, an l_to blob and a favorite flag.
	 */
	private static final String TABLE_VE = "phrase2";
	/**
	 * Selected when a type argument is 0.
	 */
	private static final String TABLE_EV = "phrase";

	/**
	 * Kept so copyDataBase can reach the application's AssetManager.
	 */
	private final Context myContext;	
	public DBHelper(Context c)
	{		
		// A null name makes SQLiteOpenHelper manage an in-memory database, so the dictionary file
		// is never created through onCreate; it only comes from copyDataBase.
		super(c, null, null, 1);
		this.myContext = c;
		// DB_PATH is static, so each new instance points every later path build at this context's
		// cache directory, with a trailing slash for the plain concatenation with DB_NAME.
		DB_PATH= c.getApplicationContext().getCacheDir().toString()+"/";
		
	}
	/**
	 * Key handed to SimpleCrypto.encrypt by updateHascode, updateDB and updateDB2.
	 */
	private static String strKeyED="CHANGE_ME";
	public void createDataBase()  throws IOException{
		// checkDataBase returns true only if the file opens read-write, so a missing or unreadable
		// file leads to a fresh copy over it.
		boolean dbExist = checkDataBase();
		if(!dbExist){
			// Opens the helper's own in-memory database before the copy; the file at DB_PATH +
			// DB_NAME is written only by copyDataBase.
			this.getReadableDatabase();
			try{
				copyDataBase();
			} catch (IOException e){
				// The IOException becomes an unchecked Error, so callers see no checked failure
				// and the app stops unless they catch Error.
				throw new Error("Error copying database");
			}
		}
	}
	public void CreateTableHistory()
	{
		try {
			   if (myDataBase==null) {
				openDataBase();
			}
			   if (!myDataBase.isOpen()) {
				openDataBase();				
			}
			   // If this probe on phrase2's favorite column throws, the catch below swallows the
			   // exception and the history table is not created on this call.
			   String queryVE = "SELECT  * FROM "+TABLE_VE+" WHERE favorite=1";
				myDataBase.rawQuery(queryVE, null).close();
				
			     // IF NOT EXISTS makes repeated calls harmless; the column set here matches what
			     // insertHistory writes and GetHistoryData reads.
			     String query = "CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , code INTEGER NOT NULL , l_from TEXT, type INTEGER NOT NULL )";
			     myDataBase.execSQL(query);
			} catch (Exception e) {
				e.getMessage();
			}
		
	}
	
	/**
	 * Opens the database lazily, then reports whether the named table can be queried. The name
	 * goes straight into query as a table name.
	 */
	public boolean checTableExit(String tablename){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		 try {
			 // Success of a query on the table means true; any exception means false.
			 myDataBase.query(tablename, null, null, null, null, null, null).close();
			 return true;
		   
		} catch (Exception e) {
			return false;
		}
	
	}
	/**
	 * Returns an open cursor over at most 10 history rows, newest first by _id. It returns null if
	 * the query throws, for example when the history table does not exist yet, so callers must
	 * check for null and close the cursor.
	 */
	public Cursor GetHistoryData(){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		Cursor cursor=null;
		try {
			cursor=myDataBase.rawQuery("select * from history ORDER BY _id DESC  limit 10" , null);
		} catch (Exception e) {
			
		}
		
		return cursor;
		
	}
	/**
	 * Adds one history row; _id is filled by AUTOINCREMENT. Any insert failure is swallowed, so
	 * the call never reports whether a row was stored.
	 */
	public void insertHistory(int code,String l_from,int type){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		try {
			ContentValues value =new ContentValues();
			value.put("code", code);
			value.put("l_from", l_from);
			value.put("type", type);
			myDataBase.insert("history", null, value);
		} catch (Exception e) {
			e.getMessage();
		}
		
	}
	/**
	 * Used purely as an existence test: any SQLiteException, such as a missing file, leaves
	 * checkDB null and yields false, and a successful open is closed straight away so no second
	 * handle stays open.
	 */
	public  boolean checkDataBase(){
		 SQLiteDatabase checkDB = null;
 		try{
 			String myPath = DB_PATH + DB_NAME;
 			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 		}catch(SQLiteException e){
 			//database does't exist yet.
 		}
 		if(checkDB != null){
 			checkDB.close();
 		}
 		return checkDB != null;
 	}
	 /**
	  * The asset name must match DB_NAME. If a read fails inside the loop, the partial file is
	  * removed, so that the next start copies again, and the error is thrown on.
	  */
	 private void copyDataBase() throws IOException{
	    	//Open your local db as the input stream
	    	InputStream myInput = myContext.getAssets().open(DB_NAME);
	    	// Path to the just created empty db
	    	String outFileName = (DB_PATH + DB_NAME);
	    	//Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	    	//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	// read returns -1 at end of stream, which ends the loop because the test is > 0.
	    	int length;
	    	try {
				while ((length = myInput.read(buffer))>0){
					myOutput.write(buffer, 0, length);
				}
			} catch (Exception e) {
				myOutput.close();
				myInput.close();
				new File(outFileName).delete();
				// Rethrown after cleanup; createDataBase turns it into an Error.
				throw e;
			}
	    	//Close the streams
	    	myOutput.flush();
	    	// Reached only when the loop finishes, so a successful copy leaves both streams closed
	    	// and the file complete.
	    	myOutput.close();
	    	myInput.close();
	    }
	 /**
	  * Opens the file read-write at the current DB_PATH. It throws if the file is absent, so
	  * createDataBase must have copied it first. Any handle already in myDataBase is replaced by
	  * the new one.
	  */
	 public void openDataBase() throws SQLException{
	    	myDataBase = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	    }
	    
	 	
	/**
	 * Picks one of four fixed queries on the word table. flag 1 returns the first 100 rows; 2
	 * returns rows with _id above 102; 3 returns the first 100 Oxford-flagged rows; 4 uses
	 * SQLite's offset, count form to return Oxford rows 101 to 3600. Any other flag leaves
	 * selectQuery null, and it is passed as is to rawQuery.
	 */
	public List<ContentVO> getAllContacts(int flag){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		// Select All Query
		String selectQuery = null;
		if (flag == 1) {
			//100 tu dau tien
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " limit 100";
		}
		if(flag == 2){
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where _id>102";
		}
		if(flag == 3){
			//100 tu trong oxford dau tien
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where sisoxfordlist=1 limit 100";
		}
		if(flag == 4){
			//cac tu oxford sau 100 tu dau tien
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where sisoxfordlist=1 limit 100,3500";
		}
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					// Columns are read by position and parsed with Integer.valueOf, so a
					// non-numeric or null value in columns 0, 5 or 6 throws.
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Returns up to 50 l_from values that start with alpha, from phrase when type is 0 and from
	 * phrase2 otherwise. sqlEscapeString quotes the pattern and doubles inner quotes, so "it's"
	 * becomes 'it''s%'. It does not escape % or _, so those in alpha still act as LIKE wildcards.
	 */
	public Vector<String> getListComplete(String alpha,int type){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		Cursor c;
		Vector<String> v ;
		if (type==0) {
			String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
			c = null;
			v = new Vector<String>();
			// query() gets no limit argument here, so the limit is appended to the WHERE text and
			// ends up at the end of the generated SQL.
			String selection = "l_from like "+selectionsub+" limit 50";
			
			try {
				c = this.myDataBase.query(TABLE_EV,new String[] {KEY_ID,"l_from"},selection,null,null,null,null);
			} catch (Exception e) {
				e.getMessage();
				
			}
			int col = c.getCount();
			if (col != 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					v.add(c.getString(1));
					c.moveToNext();
				}
			}
			c.close();
		}else {
			String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
			c = null;
			v = new Vector<String>();
			String selection = "l_from like "+selectionsub+" limit 50";
		
			try {
				c = this.myDataBase.query(TABLE_VE,new String[] {KEY_ID,"l_from"},selection,null,null,null,null);
			} catch (Exception e) {
				e.getMessage();
			}
			int col = c.getCount();
			if (col != 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					v.add(c.getString(1));
					c.moveToNext();
				}
			}
			c.close();
		}
		
		
		return v;
		
	}
	/**
	 * Uses the same prefix search as getListComplete but hands back the cursor itself, positioned
	 * before the first row. The caller owns it and must close it.
	 */
	public Cursor getCursorComplete(String alpha,int type){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		Cursor c;
		if (type==0) {
			String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
			c = null;
			
			String selection = "l_from like "+selectionsub+" limit 50";
			try {
				c = this.myDataBase.query(TABLE_EV,new String[] {KEY_ID,"l_from"},selection,null,null,null,null);
			} catch (Exception e) {
				e.getMessage();
				
			}
			
		}else {
			String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
			c = null;
		
			String selection = "l_from like "+selectionsub+" limit 50";
			
			try {
				c = this.myDataBase.query(TABLE_VE,new String[] {KEY_ID,"l_from"},selection,null,null,null,null);
			} catch (Exception e) {
				e.getMessage();
			}
			if (c.getCount()==0) {
				c.close();
				String selection2 = "l_from like "+selectionsub+" limit 50";
				try {
					c = this.myDataBase.query(TABLE_VE,new String[] {KEY_ID,"l_from"},selection2,null,null,null,null);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		}
		
		
		return c;
		
	}
	/**
	 * Prefix search on sword in the save table, limited to 10 matches. It closes the shared handle
	 * before returning, so the next method call reopens the file.
	 */
	public Vector<String> getListCompleteFav(String alpha){
		Cursor c = null;
		Vector<String> v = new Vector<String>();
		
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
		String selection = KEY_SWORD+" like "+selectionsub+" limit 10";
		
		try {
			c = this.myDataBase.query(TABLE_FAV,new String[] {KEY_ID,KEY_SWORD},selection,null,null,null,null);
		} catch (Exception e) {
			e.getMessage();
		}
		int col = c.getCount();
		if (col != 0) {
			c.moveToFirst();
			while(!c.isAfterLast()) {
				v.add(c.getString(1));
				c.moveToNext();
			}
		}
		c.close();
		myDataBase.close();
		return v;
		
	}
	/**
	 * Here `to` is a row count, not an end index: from=20, to=10 produces "limit 20 , 10", which
	 * returns matching rows 21 to 30.
	 */
	public List<ContentVO> getAllContacts(int from, int to,String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS+" WHERE "+KEY_SWORD+" like "+selectionsub+" limit "+from+" , "+to;
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Exact match on l_from in phrase (type 0) or phrase2. Only _id, l_from, the decoded meaning
	 * and column 3 are filled in; the phonetic, summary and sound fields of each ContentVO are
	 * left unset.
	 */
	public List<ContentVO> getFind(String alpha,int intType){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		// Select All Query
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha);
		String selectQuery = "";
		if (intType==0) {
			selectQuery="SELECT  * FROM " + TABLE_EV + " WHERE l_from = "+selectionsub;
		}else {
			selectQuery="SELECT  * FROM " + TABLE_VE + " WHERE l_from = "+selectionsub;
		}
		
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentVO contact = new ContentVO();
				contact.set_id(Integer.valueOf(cursor.getString(0)));
				contact.setSword(cursor.getString(1));
				try {
					// Column 2 is stored as a blob and is decoded as UTF-8 text. Java guarantees
					// that charset, so the catch is not reached in practice.
					byte[] bytes = cursor.getBlob(2);
					String str = new String(bytes, "UTF-8");
					contact.setSmeanings(str);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				contact.setIsoxford(cursor.getInt(3));
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Prefix search on sword in the word table, returning at most 100 rows mapped like
	 * getAllContacts.
	 */
	public List<ContentVO> getAllContactsByWorld(int from,String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS+" WHERE "+KEY_SWORD+" like "+selectionsub+" limit 100";
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Reads rows flagged isnext = 1 from the word table into nine-field Contact objects. If
	 * rawQuery throws, cursor stays null and the moveToFirst call fails.
	 */
	public List<Contact> getFavorites(){
		List<Contact> contactList = new ArrayList<Contact>();
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS+" WHERE isnext = 1";
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		Cursor cursor = null;
		try {
			cursor = myDataBase.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.getMessage();
		}
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					contact.setCategory(cursor.getString(2));
					
					contact.setRead(cursor.getString(3));
					contact.setVicontent(cursor.getString(4));
					contact.setAlpha(Integer.valueOf(cursor.getString(5)));
					contact.setIsread(Integer.valueOf(cursor.getString(6)));
					contact.setIsuse(cursor.getString(7));
					// Column 8 is trimmed before parsing, so a value with spaces around it such as
					// " 1 " still becomes 1.
					contact.setIsnext(Integer.valueOf(cursor.getString(8).trim()));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
		/**
	 * Deleting single contact
	 */
	public void deleteContact(ContentVO contact) {
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		// Deletes by _id only, so the other fields of contact are ignored. The shared handle is
		// closed afterwards.
		myDataBase.delete(TABLE_FAV, KEY_ID + " = ?",new String[] { String.valueOf(contact.get_id()) });
		myDataBase.close();
	}
	/**
	 * Writes the given _id explicitly instead of letting SQLite assign one. insert returns -1
	 * rather than throwing when the row fails, for example on a duplicate _id, and the new row id
	 * otherwise.
	 */
	public long InsertFAV(ContentVO vo){
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		ContentValues values = new ContentValues();
		values.put(KEY_ID, vo.get_id());
		values.put(KEY_SPHONETIC, vo.getSphonetic());
		values.put(KEY_SMEANINGS, vo.getSmeanings());
		values.put(KEY_SSUMMARY, vo.getSsummary());
		values.put(KEY_SWORD, vo.getSword());
		
		// Inserting Row
		return myDataBase.insert(TABLE_FAV, null, values);
	}
	/**
	 * Closes the shared handle as well as anything the helper itself opened; synchronized like the
	 * method it overrides.
	 */
	@Override
	public synchronized void close() 
	{	    
			if(myDataBase != null)
				myDataBase.close();
		    super.close();
	}
	/**
	 * Left empty because the schema arrives with the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Gathers every favorite=1 row from phrase and then from phrase2 into one list, with all
	 * phrase rows ahead of the phrase2 ones. Column 5 of each row is stored as the entry's type.
	 */
	public List<ContentVO> getAllFAV(int from, int to,String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		String selectQuery = "SELECT  * FROM " + TABLE_EV+" WHERE favorite=1";
		// Built up front, but run only after the first cursor is closed.
		String queryVE = "SELECT  * FROM " + TABLE_VE+" WHERE favorite=1";
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentVO contact = new ContentVO();
				contact.set_id(Integer.valueOf(cursor.getString(0)));
				contact.setSword(cursor.getString(1));
				try {
					byte[] bytes = cursor.getBlob(2);
					String str = new String(bytes, "UTF-8");
					contact.setSmeanings(str);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				contact.setIsoxford(cursor.getInt(3));
				contact.setType(cursor.getInt(5));
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		Cursor cursorve = myDataBase.rawQuery(queryVE, null);
		// looping through all rows and adding to list
		if (cursorve.moveToFirst()) {
			do {
				ContentVO contact = new ContentVO();
				contact.set_id(Integer.valueOf(cursorve.getString(0)));
				contact.setSword(cursorve.getString(1));
				try {
					byte[] bytes = cursorve.getBlob(2);
					String str = new String(bytes, "UTF-8");
					contact.setSmeanings(str);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				contact.setIsoxford(cursorve.getInt(3));
				contact.setType(cursorve.getInt(5));
				contactList.add(contact);
				
			} while (cursorve.moveToNext());
		}
		cursorve.close();
		// return contact list
		return contactList;
	}
	/**
	 * Exact, case-sensitive match on sword in the save table (SQLite's = on text), mapping the
	 * seven columns as for the word table.
	 */
	public List<ContentVO> getFindFAV(String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha);
		String selectQuery = "SELECT  * FROM " + TABLE_FAV+" WHERE "+KEY_SWORD+" = "+selectionsub;
		
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
	//encrypty 
	//add hascode
	public void updateHascode(){
		String selectQuery = "SELECT  * FROM " + TABLE_EV;
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				
				myDataBase.beginTransaction();
				do {
					int id = cursor.getInt(0);
					String vn = cursor.getString(2);
					
					try {
						String v = SimpleCrypto.encrypt(strKeyED, vn);
						ContentValues cv = new ContentValues();
						cv.put("l_to", v);
						myDataBase.update(TABLE_EV, cv, "_id =" + id, null);
					} catch (Exception e) {
						e.printStackTrace();
						// counte and count are instance fields that are never reset: one run over
						// 500 rows with 3 failures logs "500_3" last, and a second run continues
						// from there.
						counte++;
					}
					
					count++;
					Log.i("counterr", count+"_"+counte);
				} while (cursor.moveToNext());
				myDataBase.setTransactionSuccessful();
				myDataBase.endTransaction();
			}
			cursor.close();
	}
	/**
	 * Running totals of processed rows (count) and rows whose encryption or update threw (counte),
	 * shared by the three update methods.
	 */
	int counte=0,count=0;
	/**
	 * Same work as updateHascode on the phrase table: each row's column 2 is encrypted into l_to
	 * within a single transaction.
	 */
	public void updateDB(){
		String selectQuery = "SELECT  * FROM " + TABLE_EV;
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				
				myDataBase.beginTransaction();
				do {
					int id = cursor.getInt(0);
					String vn = cursor.getString(2);
					try {
						String v = SimpleCrypto.encrypt(strKeyED, vn);
						ContentValues cv = new ContentValues();
						cv.put("l_to", v);
						myDataBase.update(TABLE_EV, cv, "_id =" + id, null);
					} catch (Exception e) {
						e.printStackTrace();
						counte++;
					}
					
					count++;
					Log.i("counterr", count+"_"+counte);
				} while (cursor.moveToNext());
				myDataBase.setTransactionSuccessful();
				myDataBase.endTransaction();
			}
			cursor.close();
	}
	/**
	 * Same encryption pass as updateDB, applied to the phrase2 table.
	 */
	public void updateDB2(){
		String selectQuery = "SELECT  * FROM " + TABLE_VE;
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				myDataBase.beginTransaction();
				do {
					int id = cursor.getInt(0);
					String vn = cursor.getString(2);
					
					try {
						String v = SimpleCrypto.encrypt(strKeyED, vn);
						ContentValues cv = new ContentValues();
						cv.put("l_to", v);
						myDataBase.update(TABLE_VE, cv, "_id =" + id, null);
					} catch (Exception e) {
						e.printStackTrace();
						counte++;
					}
					
					count++;
					Log.i("counterr", count+"_"+counte);
				} while (cursor.moveToNext());
				myDataBase.setTransactionSuccessful();
				myDataBase.endTransaction();
			}
			cursor.close();
	}
	/**
	 * Prefix search restricted to Oxford-flagged words, limited to 10. It closes the shared handle
	 * when done.
	 */
	public Vector<String> getListCompleteOxf(String alpha){
		Cursor c = null;
		Vector<String> v = new Vector<String>();
		
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
		String selection = KEY_SWORD+" like "+selectionsub+" and sisoxfordlist = 1 limit 10";
		
		try {
			c = this.myDataBase.query(TABLE_CONTACTS,new String[] {KEY_ID,KEY_SWORD},selection,null,null,null,null);
		} catch (Exception e) {
			e.getMessage();
		}
		int col = c.getCount();
		if (col != 0) {
			c.moveToFirst();
			while(!c.isAfterLast()) {
				v.add(c.getString(1));
				c.moveToNext();
			}
		}
		c.close();
		myDataBase.close();
		return v;
		
	}
	/**
	 * Exact sword match that also requires the Oxford flag, so a word outside that list returns an
	 * empty list.
	 */
	public List<ContentVO> getFindOxf(String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha);
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE "+KEY_SWORD + " = "+selectionsub+" and sisoxfordlist=1";
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
		
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
					
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Paged prefix search over Oxford-flagged words; as in getAllContacts(int, int, String), `to`
	 * is the number of rows and `from` the offset.
	 */
	public List<ContentVO> getAllContactsOxf(int from, int to,String alpha ){
		List<ContentVO> contactList = new ArrayList<ContentVO>();
		
		String selectionsub = DatabaseUtils.sqlEscapeString(alpha+"%");
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS+" WHERE "+KEY_SWORD+" like "+selectionsub+"and sisoxfordlist =1  limit "+from+" , "+to;
		if (myDataBase==null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
			
		}
			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					ContentVO contact = new ContentVO();
					contact.set_id(Integer.valueOf(cursor.getString(0)));
					contact.setSword(cursor.getString(1));
					contact.setSphonetic(cursor.getString(2));
					contact.setSmeanings(cursor.getString(3));
					contact.setSsummary(cursor.getString(4));
					contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
					contact.setIssound(Integer.valueOf(cursor.getString(6)));
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
		cursor.close();
		// return contact list
		return contactList;
	}
	/**
	 * Sets favorite to status on one row of phrase (type 0) or phrase2. Both values are ints, so
	 * concatenating them cannot break the SQL. The shared handle is closed afterwards.
	 */
	public void updateFov(int id,int status,int type){
		String query;
		if (myDataBase == null) {
			openDataBase();
		}
		if (!myDataBase.isOpen()) {
			openDataBase();
		}
		if (type == 0) {
			query = "update phrase set favorite=" + status + " where _id="
					+ id;
			myDataBase.execSQL(query);
			myDataBase.close();
		} else {
			query = "update phrase2 set favorite=" + status + " where _id="
					+ id;
			myDataBase.execSQL(query);
			myDataBase.close();
		}
		
	}
	/**
	 * Deletes every history row and keeps the table. Failures, such as the table not existing, are
	 * swallowed.
	 */
	public void ClearDataRecent()
	{
		  if (myDataBase==null) {
				openDataBase();
			}
			if (!myDataBase.isOpen()) {
				openDataBase();
				
			}
			try {
				  myDataBase.execSQL("delete from history");
			} catch (Exception e) {
			}
	
	}
}
