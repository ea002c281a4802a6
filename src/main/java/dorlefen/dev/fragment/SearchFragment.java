/*
 * A dictionary lookup screen: a word that is typed, spoken or picked from the recent list is
 * looked up through DBHelper in the direction held by intType (0 for EN=>RU, 1 for RU=>EN). The
 * first match is shown as HTML, saved to history and can be read aloud through a shared
 * TextToSpeech engine. onCreateView binds the views, opens the database, wires the listeners and
 * fills the recent list, and getDetails and RecentData swap llMain and llRecent so only one shows.
 * The language button, history taps and an incoming favourite bundle all set intType before
 * calling getDetails. getDetails then stores the match's id, which the favourite checkbox later
 * updates, and speech results come back through onActivityResult under REQUEST_CODE.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lms.dev_en_russian.R;

import dorlefen.dev.adapter.AutoCompleteCursorAdapter;
import dorlefen.dev.adapter.RecentAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class SearchFragment extends Fragment  implements TextToSpeech.OnInitListener{
	/**
	 * Static, so each new view's engine replaces the one any earlier instance pointed to;
	 * onDestroyView shuts down whatever this field holds.
	 */
	public static TextToSpeech tts;
	public static final String TAG = SearchFragment.class.getSimpleName();
	private AutoCompleteTextView etFillter;
	private AutoCompleteCursorAdapter cursorAddapter;
	private static final String SEARCH_SCHEME = "search";
	private static final String SEARCH_AUTHORITY = "search";
	public static final Uri SEARCH_URI =
			new Uri.Builder().scheme(SEARCH_SCHEME)
			.authority(SEARCH_AUTHORITY).build();
	ListView lv1;
	DBHelper db1;
	private Activity activity;
	Vector<String> v1;
	boolean loadingMore = false;
	int currentFirstVisibleItem;
	ArrayAdapter<String> adapterAutoComplete;
	int intPosition = 0;
	boolean isSearch;
	private TextView tvResultSearch;
	private static final int REQUEST_CODE = 2;
	private Button btnChangeLanguage;
	/**
	 * The button label doubles as the direction state: E_M goes with intType 0 and M_E with
	 * intType 1, and the click handler compares the label to decide which way to flip.
	 */
	private static String E_M = "EN=>RU";
	private static String M_E = "RU=>EN";
	private ImageButton buttonClear;
	private ImageButton btnVoice;
	private TextView tvSword,tvPhonetic;
	private LinearLayout llTop,llMain,llRecent;
	private ImageView ivRead;
	private RecentAdapter recentAdapter;
	private ListView lvHistory;
	private CheckBox cbIsFavories;
	/**
	 * Database id of the word last shown by getDetails, 0 until a match is found; the favourite
	 * checkbox and the history insert both use it.
	 */
	private int id = 0;
	/**
	 * Direction code passed to every DBHelper query and to the autocomplete adapter.
	 */
	private int intType = 0;
	private Locale locale;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.serch_main, container, false);
		// Passing this as the listener means onInit is called once the engine is ready, and it
		// applies locale then.
		tts = new TextToSpeech(getActivity(), this);
		
		tvSword = (TextView)v.findViewById(R.id.tvSword);
		locale = Locale.ENGLISH;
		buttonClear = (ImageButton)v.findViewById(R.id.buttonClear);
		tvResultSearch = (TextView)v.findViewById(R.id.tvResultSearch);
		etFillter = (AutoCompleteTextView)v.findViewById(R.id.editText1);
		ivRead = (ImageView)v.findViewById(R.id.ivRead);
		llTop = (LinearLayout)v.findViewById(R.id.llTop);
		tvPhonetic = (TextView)v.findViewById(R.id.tvSphonetic);
		lvHistory = (ListView)v.findViewById(R.id.lvRecent);
		llMain = (LinearLayout)v.findViewById(R.id.llMain);
		llRecent = (LinearLayout)v.findViewById(R.id.llRecent);

		try {
			// If the asset font cannot be loaded, the field keeps its default typeface and nothing
			// is reported.
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/font.ttf");
			etFillter.setTypeface(tf);
		} catch (Exception e1) {
		}

		ivRead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The language is set again before each speak, so the headword is always read with
				// the English voice, whichever direction is active.
				tts.setLanguage(Locale.ENGLISH);
				tts.speak(tvSword.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
				
			}
		});
		
		cbIsFavories = (CheckBox)v.findViewById(R.id.checkBox1);
		cbIsFavories.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int fov = 0;
				// The checkbox state maps to 1 or 0 for the stored favourite flag. getDetails sets
				// id before calling setChecked, so the listener fires for the newly shown word and
				// writes back the value it already has.
				if(isChecked == true) 
					{fov = 1;}
				else{fov = 0;}

				db1.updateFov(id, fov,intType);
			}
		});

		// Lifts the thread policy so the DBHelper queries made from these UI callbacks on the main
		// thread carry no StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		activity = getActivity();
		db1 = new DBHelper(activity);
		try {
			// Failures here are swallowed and the queries below still run against whatever
			// database exists.
			db1.createDataBase();
		} catch (Exception e) {
			e.getMessage();
		}


		v1 = new Vector<String>();

		// Suggestions start after the first typed character.
		etFillter.setThreshold(1);
		etFillter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				Log.i("type", String.valueOf(intType));
				// A fresh adapter is built on every edit so it carries the current intType, which
				// the language button or a history tap may have changed since the last keystroke.
				cursorAddapter = new AutoCompleteCursorAdapter(getActivity(), R.layout.simple_list_row, intType);
				etFillter.setAdapter(cursorAddapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Relies on onTextChanged, which runs first for the same edit, having already
				// created cursorAddapter.
				cursorAddapter.notifyDataSetChanged();

				if(s.length() > 0){buttonClear.setVisibility(View.VISIBLE);}
				else {buttonClear.setVisibility(View.GONE);}

			}
		});




		etFillter.setOnItemClickListener(new OnItemClickListener() {     

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				etFillter.clearFocus();
				isSearch = true;
				hideSoftKeyboard(activity,0);
				// Looks up the field's text after the chosen suggestion has filled it in, rather
				// than reading the clicked row.
				String strAlpha = etFillter.getText().toString();
				getDetails(strAlpha,intType);	

			}
		});


		buttonClear.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				etFillter.requestFocus();
				InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
				// Clearing the text also fires the TextWatcher, which rebuilds the adapter and
				// hides this button.
				etFillter.setText("");
				llMain.setVisibility(View.GONE);
				llRecent.setVisibility(View.VISIBLE);
				RecentData();
			}   
		});


		btnVoice=(ImageButton)v.findViewById(R.id.btnVoice);	
		btnVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					// The recognizer language follows the direction: ru_RU when intType is 1 and
					// en otherwise.
					if(intType == 1)
					{intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ru_RU");}
					else{intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en");}
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					// The recognizer's answer arrives in onActivityResult with REQUEST_CODE;
					// starting fails when no activity handles the intent, which leads to the catch
					// below.
					startActivityForResult(intent, REQUEST_CODE);

				} catch (Exception e) {
					// no speech recognizer available: offer to install Google Voice Search
					AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
					builder1.setMessage("Thiết bị chưa được cài Google Voice Search.Để sử dụng được chức năng tìm kiếm bằng giọng nói bạn phải cài đặt 'google voice search'.");
					
					builder1.setCancelable(true);
					// The positive button opens the store page in a viewer and then closes the
					// dialog; the negative one only closes it.
					builder1.setPositiveButton("Đồng ý",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {                                     
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
							startActivity(browserIntent);
							
							dialog.cancel();
						}
					});
					builder1.setNegativeButton("Không",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					builder1.show();
					

					
				}
			}

		});


		btnChangeLanguage = (Button)v.findViewById(R.id.btnChangeLanguage);
		btnChangeLanguage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips direction from the current label, for example "EN=>RU" becomes "RU=>EN"
				// with intType 1; locale stays English in both branches.
				String text = btnChangeLanguage.getText().toString();
				if(text.trim().equals(E_M))
				{btnChangeLanguage.setText(M_E);intType = 1;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
				else{btnChangeLanguage.setText(E_M); intType = 0;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
				etFillter.requestFocus();
				InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
				// Resetting the field, hiding the headword bar and blanking the result returns the
				// screen to the recent list for the new direction.
				etFillter.setText("");
				llTop.setVisibility(View.GONE);
				tvResultSearch.setText("");
				RecentData();
			}
		});

		// The history table must exist before RecentData queries it.
		db1.CreateTableHistory();
		RecentData();
		lvHistory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// History rows carry the word in l_from and its direction in type. The
					// direction is restored first so the word is looked up and shown the way it
					// was saved, and any failure in this handler is ignored.
					Cursor cursor = (Cursor) parent.getItemAtPosition(position);
					String code = cursor.getString(cursor.getColumnIndex("l_from"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					if(type == 1)
					{btnChangeLanguage.setText(M_E);intType = 1;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
					else{btnChangeLanguage.setText(E_M); intType = 0;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
					getDetails(code,type);
					// Setting the text fires the TextWatcher, which rebuilds the autocomplete
					// adapter with the intType just restored.
					etFillter.setText(code);
					etFillter.clearFocus();
					hideSoftKeyboard(activity,0);
				} catch (Exception e) {
				}

			}
		});
		
		// A bundle under EXTRA_INTENT triggers a lookup only when its isFov flag is true, using
		// its sword and type entries.
		Bundle b = getActivity().getIntent().getBundleExtra(Intent.EXTRA_INTENT);
		if(b!= null)
		{
			boolean isFov = b.getBoolean("isFov");
			if(isFov == true)
			{
				String sword = b.getString("sword").trim();
				int type = b.getInt("type");
				if(type == 1)
				{btnChangeLanguage.setText(M_E);intType = 1;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
				else{btnChangeLanguage.setText(E_M); intType = 0;locale = Locale.ENGLISH;ivRead.setEnabled(true);}
				getDetails(sword,type);
				
			}
		}

		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each view made its own speech engine, so this one is released with it.
		tts.shutdown();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results meant for a nested fragment carry a nonzero index above the low 16 bits and go
		// to the superclass. The voice request, code 2, shifts to 0 and is handled here.
		int fragmentindex = requestCode >> 16; 
		if (fragmentindex != 0)
		{super.onActivityResult(requestCode, resultCode, data);return;}

		switch (requestCode)
		{
		case REQUEST_CODE:

			try {
				if(data == null){Toast.makeText(getActivity(), "Cant not find", Toast.LENGTH_LONG).show();}
				else
				{



					final ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					int sizeOfTextMatchList = textMatchList.size();

					// A single match is looked up directly, and any other count opens a chooser
					// dialog. An empty list also takes the dialog branch and shows no rows.
					if(sizeOfTextMatchList == 1)
					{
						getDetails(textMatchList.get(0).trim(),intType);
						etFillter.clearFocus();
					}
					else{

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("Ý của bạn là");
						ListView modeList = new ListView(activity);
						ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,android.R.id.text1, textMatchList); 
						modeList.setAdapter(modeAdapter);
						builder.setView(modeList);
						final Dialog dialog = builder.create();
						dialog.show();
						modeList.setOnItemClickListener(new OnItemClickListener() {
							@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The chosen row is looked up in the direction active when the
								// dialog was opened.
								getDetails(textMatchList.get(position),intType);
								dialog.dismiss();
							} 
						}); 



					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
			break;

		}
	}



	/**
	 * The window token is taken from the activity's focused view; with none, nothing is hidden.
	 */
	public static void hideSoftKeyboard(Activity activity,int flags) {
		InputMethodManager inputMethodManager = (InputMethodManager) 
				activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), flags);
		}
	}

	/**
	 * Shows the result panel and looks strkey up in direction type. A query exception leaves the
	 * list empty, which ends in the not-found toast, and only the first match is used.
	 */
	public void getDetails(String strkey,int type)
	{
		llMain.setVisibility(View.VISIBLE);
		llRecent.setVisibility(View.GONE);
		List<ContentVO> result1 = new ArrayList<ContentVO>();
		try {
			result1 = db1.getFind(strkey,type);
		} catch (Exception e) {
			Log.i("category", e.getMessage());
		}

		if(result1.size()  > 0)
		{
		
			String strSword = "";
			llTop.setVisibility(View.VISIBLE);
			// id must be set before setChecked, since the checkbox listener writes the favourite
			// flag for whatever id holds.
			id = result1.get(0).get_id();
			int fov = result1.get(0).getIsoxford();
			if(fov == 1){cbIsFavories.setChecked(true);}
			else{cbIsFavories.setChecked(false);}

			tvSword.setText(result1.get(0).getSword());
			String full = result1.get(0).getSmeanings();
			try {
				if(!full.equals(""))
				{tvPhonetic.setText(strSword);}
				else{tvPhonetic.setText("");}
				
				// Meanings are stored as HTML markup and rendered as styled text.
				tvResultSearch.setText(Html.fromHtml(full));

				// The word is added to history only after it has rendered; an exception in this
				// block skips the insert.
				db1.insertHistory(id, result1.get(0).getSword(),type);
			} catch (Exception e) {
				e.getMessage();
			}

		}else
		{
			
			Toast.makeText(activity, "'"+strkey+" '"+"not found in the dictionary ."
					, Toast.LENGTH_LONG).show();
		}
	}



	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// The result of setting locale is what gets checked below; for intType 0 English is
			// set a second time.
			int result = tts.setLanguage(locale);
			if(intType == 0)
			{
				tts.setLanguage(Locale.ENGLISH);
			}
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result ==TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}



	/**
	 * Runs a direction-0 lookup off the main thread and renders the meanings line by line with
	 * colour markup, instead of taking them as stored HTML.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>>
	{

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected java.util.List<ContentVO> doInBackground(String... params) {
			List<ContentVO> list = new ArrayList<ContentVO>();
			try {
				// Always queries direction 0, whatever intType holds; on failure the empty list
				// produces no display change.
				list = db1.getFind(params[0],0);
			} catch (Exception e) {
				Log.i("category", e.getMessage());
			}
			return list;
		}


		@Override
		protected void onPostExecute(List<ContentVO> result1) {
			super.onPostExecute(result1);
			if(result1.size()  > 0)
			{
				llTop.setVisibility(View.VISIBLE);
				id = result1.get(0).get_id();
				int fov = result1.get(0).getIsoxford();
				if(fov == 1){cbIsFavories.setChecked(true);}
				else{cbIsFavories.setChecked(false);}

				tvSword.setText(result1.get(0).getSword());
				String[] s4= result1.get(0).getSmeanings().split("\n");
				String valuesspit = "";
				String content = "";
				for(int i = 0; i < s4.length; i++)
				{

					String result = s4[i].trim();
					valuesspit = "";
					// Later tests overwrite earlier ones, so "=" wins over "-" and "-" over "*";
					// for example "- a*b" is shown in blue. A line matching none of them adds
					// nothing.
					if(result.contains("*"))
					{valuesspit = "<b>"+"<font color='#CC0000'>"+result+"</font>"+"</b>"+"<br>";}
					if(result.contains("-"))
					{valuesspit = "<font color='blue'>"+result+"</font>"+"<br>";}
					if(result.contains("="))
					{
						// The part between the first character and "+" becomes the bold label and
						// the rest follows it; for example "=abc+def" yields a bold "abc", then "
						// : " and "def".
						int id1 = result.indexOf("+");
						String s1 = "<b>"+"<font color='black'>"+"\t"+result.substring(1, id1)+"</font>"+"</b>"+" : ";
						String s2 = "\n"+result.substring(id1+1)+"<br>";
						valuesspit = s1+s2;
					}
					content += valuesspit;
				}
				tvResultSearch.setText(Html.fromHtml(content));

			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Switches to the recent panel and loads history. The old adapter is handed a null cursor
	 * before a new adapter with a fresh cursor replaces it, and errors leave the list as it was.
	 */
	public void RecentData()
	{
		llMain.setVisibility(View.GONE);
		llRecent.setVisibility(View.VISIBLE);
		
		try {
			Cursor cursor = db1.GetHistoryData();
			if (recentAdapter != null) {
				recentAdapter.changeCursor(null);
			}
			recentAdapter = new RecentAdapter(activity, cursor);
			lvHistory.setAdapter(recentAdapter);
		} catch (Exception e) {
		}
		
		
	}
	

}
