/*
 * Shows dictionary entries from a DBHelper database in a list, filtered by a letter spinner, by
 * typed or autocompleted text, or by a voice-recognition result. Every path stores its filter in
 * strAlpha, clears arr and starts a getContent task; scrolling to the end of the list adds 10 to
 * from and starts another. The task reads isSearch to choose between a word lookup and a paged
 * listing, appends its rows to arr, clears isSearch and rebuilds the list adapter. loadingMore
 * stops further scroll loads while a task runs and after a page of fewer than 10 rows.
 */
package dorlefen.dev.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

@SuppressLint("ValidFragment")
public class DictionaryFragment extends Fragment{
	public static final String TAG = DictionaryFragment.class.getSimpleName();
	DBHelper db1;
	List<ContentVO> arr;
	ListView lv;
	ListView lv1;
	private ImageButton buttonClear;
	private AutoCompleteTextView etFillter;
	private Spinner spinner;
	boolean isSearch;
	private boolean isLoad;
	LinearLayout llProcessbar;
	int currentFirstVisibleItem;
	/**
	 * "---" means no filter has been chosen (the spinner's "Sort" entry), "" means all entries,
	 * and any other value is a letter or the searched text. It is static, so all instances of this
	 * fragment share it.
	 */
	private static String strAlpha = "---";
	ArrayAdapter<String> adapterAutoComplete;
	Vector<String> v1;
	/**
	 * While true, scrolling to the end does not start another load.
	 */
	boolean loadingMore = false;
	int intPosition = 0;
	private MainAdapter adapter = null;
	private Activity activity;
	/**
	 * Row offset passed to DBHelper; it grows by 10 per scroll-triggered load and is reset to 0
	 * only by the spinner listener.
	 */
	private int from=0;
	private int to=10;
	private ImageButton btnVoice;
	private static final int REQUEST_CODE = 2;
	/**
	 * Empty constructor
	 */
	public DictionaryFragment() {
	}
	private static final String SMS_SCHEME = "sms";
	private static final String SMS_AUTHORITY = "sms";
	public static final Uri SMS_URI = new Uri.Builder()
	.scheme(SMS_SCHEME)
	.authority(SMS_AUTHORITY)
	.build();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sms, container, false);
		buttonClear = (ImageButton)v.findViewById(R.id.buttonClear);
		llProcessbar = (LinearLayout)v.findViewById(R.id.llProcessbar);
		etFillter = (AutoCompleteTextView)v.findViewById(R.id.editText1);
		//policy StrictMode Net work
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity = getActivity();
		db1 = new DBHelper(activity);
		// Any exception from createDataBase is discarded, so the view is still built; later
		// queries go through getContent's own catch.
		try {
			db1.createDataBase();
		} catch(Exception e) {
			e.getMessage();
		}
		arr = new ArrayList<ContentVO>();
		lv=(ListView)v.findViewById(R.id.listView1);

		v1 = new Vector<String>();

		// Suggestions may appear from the first typed character.
		etFillter.setThreshold(1);
		etFillter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// This adapter is created in onTextChanged, which runs before afterTextChanged for
				// the same edit, so it is set by this point.
				adapterAutoComplete.notifyDataSetChanged();
				if(s.length() > 0){
					buttonClear.setVisibility(View.VISIBLE);
				}else
				{
					buttonClear.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A new adapter over v1 is attached on each edit and then filtered by the current
				// text.
				adapterAutoComplete = new ArrayAdapter<String>(activity,
						R.layout.simple_list_row, v1);
				etFillter.setAdapter(adapterAutoComplete);
				adapterAutoComplete.getFilter().filter(s.toString());

			}
		});
		etFillter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				etFillter.clearFocus();
				// Makes the next getContent call use the word lookup; onPostExecute clears it
				// again.
				isSearch = true;
				hideSoftKeyboard(activity,0);
				spinner.setSelection(0, false);
				strAlpha = etFillter.getText().toString();
				arr.clear();
				new getContent().execute(strAlpha);
			}
		});
		//create event search
		etFillter.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				etFillter.clearFocus();
				hideSoftKeyboard(activity,0);
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					 // Blank text does not search; it selects spinner position 1, whose listener
					 // loads that entry instead.
					 if(etFillter.getText().toString().trim().equals("")) {
			    		 spinner.setSelection(1);
			    	 } else {
			    		 isSearch = true;
			    		 spinner.setSelection(0, false);
							strAlpha = etFillter.getText().toString();
							arr.clear();
							new getContent().execute(strAlpha);
			    	 }
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Tapping a row sets its isshow flag to 1 and redraws, so the adapter can render
				// that entry differently.
				ContentVO vo = arr.get(position);
				vo.setIsshow(1);
				arr.set(position, vo);
				adapter.notifyDataSetChanged();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Stored so onPostExecute can restore this position after replacing the adapter.
				currentFirstVisibleItem = firstVisibleItem;
				int lastInScreen = firstVisibleItem + visibleItemCount;
				// Example: first 0, 10 visible, 10 total gives lastInScreen 10, which equals the
				// total, so the next page loads from offset 10.
				if ((lastInScreen == totalItemCount) && !(loadingMore)) {
					from =from+10;
					new getContent().execute(strAlpha);
				}
			}
		});

		buttonClear.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						etFillter.requestFocus();
						InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);

						// Clearing the text also hides this button through the TextWatcher.
						etFillter.setText("");
					}
				});

		spinner = (Spinner)v.findViewById(R.id.snSort);
		ArrayAdapter<CharSequence> adaptersort = ArrayAdapter.createFromResource(activity,
				R.array.strarrayalopha, R.layout.spinner_layout);
		adaptersort.setDropDownViewResource(R.layout.dropdowlist_layout);
		spinner.setAdapter(adaptersort);
		spinner.setSelection(1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new spinner choice resets the offset, the saved scroll position and the loaded
				// rows before deciding what to load.
				int index = parent.getSelectedItemPosition();
				from = 0;
				currentFirstVisibleItem = 0;
				arr.clear();
				String[] sortEntries = activity.getResources().getStringArray(R.array.strarrayalopha);
				// "Sort" stores "---" and loads nothing; "All" loads with an empty filter; any
				// other entry, e.g. "B", is passed to getContent as the filter.
				if (sortEntries[index].equals("Sort")){
					strAlpha="---";
				} else {
					etFillter.setText("");
					if (sortEntries[index].equals("All")){
						strAlpha="";
					} else {
						strAlpha = sortEntries[index];
					}
					new getContent().execute(strAlpha);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnVoice=(ImageButton)v.findViewById(R.id.btnVoice);
		btnVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					// Asks for US English free-form speech, with partial results and at most one
					// match.
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "EN-US");
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					// Started through the activity rather than the fragment, so the request code
					// has 0 in its upper 16 bits; onActivityResult relies on that to handle the
					// result here.
					getActivity().startActivityForResult(intent, REQUEST_CODE); 

				} catch (Exception e) {

					AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
					builder1.setMessage("Thiết bị chưa được cài Google Voice Search.Để sử dụng được chức năng tìm kiếm bằng giọng nói bạn phải cài đặt 'google voice search'.");
					builder1.setCancelable(true);
					builder1.setPositiveButton(
							"Đồng ý",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
									startActivity(browserIntent);
									dialog.cancel();

								}
							});

					builder1.setNegativeButton(
							"Không",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					builder1.show();
				}
			}
		});
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The support library puts a fragment index in the upper 16 bits of requests started from
		// fragments, e.g. 0x10002 >> 16 = 1; those go to super, and only 0 is handled here.
		int fragmentindex = requestCode >> 16;
		if (fragmentindex != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case REQUEST_CODE:
				// cancelled recognition delivers no result data
				if (resultCode != Activity.RESULT_OK || data == null) {
					break;
				}
				ArrayList<String> textMatchList = data
				.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (textMatchList == null) {
					break;
				}
				// One match is searched at once, just like tapping a suggestion; several matches
				// are listed in a dialog, and picking one only fills the text field without
				// searching.
				if (textMatchList.size() == 1) {
					etFillter.setText(textMatchList.get(0));
					isSearch = true;
					spinner.setSelection(0, false);
					strAlpha = etFillter.getText().toString();
					arr.clear();
					etFillter.clearFocus();
					new getContent().execute(strAlpha);

				} else {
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
					modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							etFillter.setText(textMatchList.get(position));
							dialog.dismiss();
						}

					});
				}

			}
		}
	}
	/**
	 * With no focused view there is no window token to hide the keyboard from, so nothing is done.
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
	 * Loads one batch on a background thread using from, to and isSearch as they are when it runs,
	 * then appends the batch to arr on the UI thread.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>>{

		@Override
		protected void onPreExecute() {
			// Set before the background work starts so that scroll events during the load cannot
			// start a second task.
			loadingMore=true;
			llProcessbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<ContentVO> doInBackground(String... params) {
			List<ContentVO> list = new ArrayList<ContentVO>();
			try {
				// The word lookup uses only the offset and the text; the listing also uses to and
				// strAlpha.
				if (isSearch) {
					list = db1.getAllContactsByWorld(from, params[0]);
				} else {
					list = db1.getAllContacts(from, to, params[0]);
				}
			} catch (Exception e) {
				Log.i("category", e.getMessage());
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<ContentVO> result) {
			super.onPostExecute(result);
			// Cleared so that later scroll-triggered pages use the paged listing.
			isSearch = false;
			arr.addAll(result);
			// A batch of fewer than 10 rows, e.g. 7, is treated as the end, so loadingMore stays
			// true and scrolling stops loading until a new query returns at least 10.
			if (result.size()<10) {
				loadingMore=true;
			} else {
				loadingMore=false;
			}
			llProcessbar.setVisibility(View.GONE);
			// A new adapter over all of arr replaces the old one, and setSelectionFromTop moves
			// back to the row saved in onScroll so the list does not jump to the top.
			adapter = new MainAdapter(activity, R.layout.row_main, arr);
			lv.setAdapter(adapter);
			lv.setSelectionFromTop(currentFirstVisibleItem, 0);
		}

		@Override
		protected void onCancelled() {

		}
	}
}
