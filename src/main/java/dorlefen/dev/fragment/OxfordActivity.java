/*
 * Browses and searches dictionary entries from the local database in a paged list, with an
 * autocomplete search field, a spinner that picks a letter filter, and voice input. Every load
 * goes through the getContent task. Before starting it, callers set strAlpha, reset or advance
 * from, clear arr when starting over, and set isSearch for a single unpaged search; onPostExecute
 * then appends to arr and binds a new MainAdapter. The scroll listener asks for the next 10 rows
 * once the last row is visible, and loadingMore blocks repeat requests while a load runs and after
 * a short page. Speech results come back through onActivityResult and go down the same search
 * path.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.adapter.MainAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OxfordActivity extends Fragment {
	public static final String TAG = OxfordActivity.class.getSimpleName();
	private static final String OXF_AUTHORITY = "oxford";
 
	// Scheme
	private static final String OXF_SCHEME = "oxford";
 
	// Content Uri
	public static final Uri OXF_URI = new Uri.Builder().scheme(OXF_SCHEME)
			.authority(OXF_AUTHORITY).build();
 
	/**
	 * Current filter for loads: "---" after the Sort entry (no load), "" for All, otherwise the
	 * chosen spinner entry or the typed search text. It is static, so it keeps its value across
	 * instances of this fragment.
	 */
	private static String strAlpha = "---";
	private  ImageButton buttonClear;
	private AutoCompleteTextView etFillter;
	ArrayAdapter<String> adapterAutoComplete;
	Vector<String> v1;
	private Spinner spinner;
	List<ContentVO> arr;
	ListView lv;
	private ImageButton btnVoice;
	ListView lv1;
	boolean loadingMore = false;
	
	int currentFirstVisibleItem;
	DBHelper db1;
	private Activity activity;
	/**
	 * When true, the next getContent runs the unpaged getFindOxf search; onPostExecute clears it
	 * so later pages use getAllContactsOxf.
	 */
	boolean isSearch;
	private boolean isLoad;
	LinearLayout llProcessbar;
	
	int intPosition = 0;
	private MainAdapter adapter = null;
	
	/**
	 * Paging window: from grows by 10 on each scroll load and goes back to 0 on any spinner
	 * selection; to stays 10.
	 */
	private int from = 0;  
	private int to = 10;
	private static final int REQUEST_CODE = 2;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sms, container, false);
		buttonClear = (ImageButton) v.findViewById(R.id.buttonClear);
        llProcessbar = (LinearLayout) v.findViewById(R.id.llProcessbar);
        etFillter = (AutoCompleteTextView) v.findViewById(R.id.editText1);
 		// permitAll lets the text watcher's completion query and other synchronous database calls
 		// run on the UI thread without StrictMode penalties.
 		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity = getActivity();
		db1 = new DBHelper(activity);
		try {
			db1.createDataBase();
		} catch (Exception e) {
			e.getMessage();
		}
		arr = new ArrayList<ContentVO>();
		lv = (ListView) v.findViewById(R.id.listView1);
		v1 = new Vector<String>();
		// A threshold of 1 shows suggestions after the first typed character.
		etFillter.setThreshold(1);		
		etFillter.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
 				// Each text change queries completion candidates synchronously and replaces the
 				// adapter; filtering with the same text makes the dropdown show them.
 				v1 = db1.getListCompleteOxf(s.toString());
				adapterAutoComplete = new ArrayAdapter<String>(activity,R.layout.simple_list_row ,v1);
				etFillter.setAdapter(adapterAutoComplete);
				adapterAutoComplete.getFilter().filter(s.toString());
 			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {} 
			@Override
			public void afterTextChanged(Editable s) {
	 			// onTextChanged has already assigned adapterAutoComplete by the time this runs, so
	 			// it is non-null here. The clear button is shown only while the field has text.
	 			adapterAutoComplete.notifyDataSetChanged();
	 			if(s.length() > 0) { 
					buttonClear.setVisibility(View.VISIBLE);
				} else {
					buttonClear.setVisibility(View.GONE);
				}
			}		
		});
		etFillter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// arr is cleared before the task starts because onPostExecute appends rather than
				// replaces. Setting isSearch and moving the spinner to entry 0 makes this load an
				// unpaged search for the chosen text.
				etFillter.clearFocus();
				isSearch = true;
				hideSoftKeyboard(activity, 0);
				spinner.setSelection(0, false);
				strAlpha = etFillter.getText().toString();				 
				arr.clear();
				new getContent().execute(strAlpha);
				}
		});
		etFillter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				etFillter.clearFocus();
				hideSoftKeyboard(activity, 0);
				// Only the keyboard's search action triggers a load. Blank text moves the spinner
				// back to entry 1, and if that changes the selection the listener reloads the
				// list. Returning false lets the default editor handling continue.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (etFillter.getText().toString().trim().equals("")) {
						spinner.setSelection(1);
					} else {
						isSearch = true;
						spinner.setSelection(0, false);
						strAlpha = etFillter.getText().toString();
						arr.clear();
						new getContent().execute(strAlpha);
					}
				}
				return false;
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Sets isshow to 1 on the tapped entry and redraws the list in place; position
				// indexes arr, the list behind the current adapter.
				ContentVO vo = arr.get(position);
				vo.setIsshow(1);
				arr.set(position, vo) ;
				adapter.notifyDataSetChanged();
				
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {
 			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {						
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The first visible row is kept so onPostExecute can restore it after rebinding.
				// Example: with from 0 and 10 rows loaded, showing rows 3 to 9 gives 3 + 7 == 10
				// == totalItemCount, so from becomes 10 and the next window is requested. An empty
				// list also matches, since 0 + 0 == 0.
				currentFirstVisibleItem = firstVisibleItem;
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if ((lastInScreen == totalItemCount ) && !(loadingMore)) {
					from = from+10;
					new getContent().execute(strAlpha);
				}
			}
		});
		buttonClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focuses the field, shows the keyboard, then clears the text; the text watcher's
				// afterTextChanged then hides this button.
				etFillter.requestFocus();

			    InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			    mgr.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
			    etFillter.setText("");
  			}
		});
		spinner = (Spinner) v.findViewById(R.id.snSort);
		ArrayAdapter<CharSequence> adaptersort = ArrayAdapter.createFromResource(activity,
				R.array.strarrayalopha, R.layout.spinner_layout);
		adaptersort.setDropDownViewResource(R.layout.dropdowlist_layout);
		spinner.setAdapter(adaptersort);
		// The spinner starts on entry 1; the search paths move it to entry 0 without animation.
		spinner.setSelection(1);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Every selection restarts from row 0 at the top with an empty arr. The Sort entry
				// sets "---" and loads nothing. Any other entry clears the search field and loads,
				// with "" for All or the entry text as the filter.
				int index = parent.getSelectedItemPosition();
				from = 0;
				currentFirstVisibleItem = 0;
				arr.clear();
				String[] sortEntries = activity.getResources().getStringArray(R.array.strarrayalopha);
				if (sortEntries[index].equals("Sort")) {
					strAlpha = "---";
				} else {
					etFillter.setText("");
					if (sortEntries[index].equals("All")) {
						strAlpha = "";
					} else {
						strAlpha = sortEntries[index];
					}
					new getContent().execute(strAlpha);
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btnVoice = (ImageButton)v.findViewById(R.id.btnVoice);
		btnVoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "EN-US");
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					// Started through the host activity, so the result arrives with the plain
					// REQUEST_CODE and no fragment index in the upper bits.
					getActivity().startActivityForResult(intent,REQUEST_CODE);
					} catch (Exception e) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							activity);
					builder1.setMessage("Thiết bị chưa được cài Google Voice Search."
							+ "Để sử dụng được chức năng tìm kiếm bằng giọng nói bạn phải cài đặt "
							+ "'google voice search'.");
					builder1.setCancelable(true);
					builder1.setPositiveButton("Đồng ý",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent browserIntent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
									startActivity(browserIntent);
									dialog.cancel();
								}
							});
					builder1.setNegativeButton("Không",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert11 = builder1.create();
					alert11.show();
					}
				}
			
		});
		return v;
	}
 
 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests started through a fragment carry its index in the upper 16 bits and go to
		// super. REQUEST_CODE gives 2 >> 16 == 0 and is handled here as a speech result.
		int fragmentindex = (requestCode >> 16);
		if (fragmentindex != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case REQUEST_CODE: {

				// cancelled recognition delivers no data
				if (data == null) {
					break;
 				}

				ArrayList<String> textMatchList = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (textMatchList == null) {
					break;
				}
				// A single match runs the same steps as an autocomplete pick: set the text and
				// isSearch, move the spinner to 0, clear arr, then start the task.
				if (textMatchList.size() == 1)
 				{
					etFillter.setText(textMatchList.get(0));
					isSearch = true;
					spinner.setSelection(0, false);
					strAlpha = etFillter.getText().toString();
					arr.clear();
					etFillter.clearFocus();
					new getContent().execute(strAlpha);
 				}
				else {
					// Zero or several matches open a chooser dialog that lists them. Picking one
					// only fills the search field, which updates the autocomplete suggestions but
					// starts no search.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("Ý của bạn là");
					ListView modeList = new ListView(activity);
					ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
							activity, android.R.layout.simple_list_item_1,
							android.R.id.text1, textMatchList);
					modeList.setAdapter(modeAdapter);
					builder.setView(modeList);
					final Dialog dialog = builder.create();
					dialog.show();
					modeList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							etFillter.setText(textMatchList.get(position));
							dialog.dismiss();
						}
 
					});
				}
				break;
			}
			}
		}
	}
 
 
	/**
	 * Skips the call when no view has focus, since there is then no window token to pass.
	 */
	public static void hideSoftKeyboard(Activity activity, int flags) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), flags);
		}
	}
	/**
	 * Runs one load: the unpaged getFindOxf when isSearch is set, otherwise getAllContactsOxf over
	 * from..to filtered by params[0]. Query errors are logged and give an empty list.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>> {
		@Override
		protected void onPreExecute() {
			loadingMore = true;
			llProcessbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected List<ContentVO> doInBackground(String... params) {
				List<ContentVO> list = new ArrayList<ContentVO>();
				try {
 				if (isSearch) {
 						list = db1.getFindOxf(params[0]);
 						}
 					else {
 						list = db1.getAllContactsOxf(from, to,params[0]);
 					}
				} catch (Exception e) {
					Log.i("category", e.getMessage());
				}
				return list;
		}
		@Override
		protected void onPostExecute(List<ContentVO> result) {
			super.onPostExecute(result);
			// Clearing isSearch here makes later scroll loads page through getAllContactsOxf. A
			// page of fewer than 10 rows leaves loadingMore true, so the scroll listener stops
			// asking for more; for example, 7 rows sets it true and 10 rows sets it false.
			isSearch = false;
		    arr.addAll(result);
			if(result.size() < 10){
				loadingMore = true;
			}else{
			loadingMore = false;
			}
			llProcessbar.setVisibility(View.GONE);
			// A new adapter over the whole of arr replaces the old one, and the saved first
			// visible row is scrolled back to the top.
			adapter = new MainAdapter(activity, R.layout.row_main, arr);
			lv.setAdapter(adapter);
			lv.setSelectionFromTop(currentFirstVisibleItem, 0);
		}
        @Override
        protected void onCancelled() {
        }
	}
}
