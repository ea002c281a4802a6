/*
 * Shows the stored favorites in a list and hands a tapped entry to the host MainActivity, which
 * switches to the search screen. onCreateView builds the views, prepares the database and calls
 * GetFov, which reads the first page (rows from..to, empty filter) on the main thread and binds it
 * through FavAdapter. The list arr backs the adapter and is shared by the click handler,
 * requestupdate and the getContent task, and each of them that changes it builds a new adapter. A
 * voice button starts speech recognition from the host activity and shows a dialog if no
 * recognizer can be started.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lms.dev_en_russian.R;

import dorlefen.dev.adapter.FavAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.main.IPresener;
import dorlefen.dev.main.IViewMain;
import dorlefen.dev.main.MainActivity;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Fragment implements IViewMain{
	public static final String TAG = FavoriteActivity.class.getSimpleName();
	// Authority
	private static final String FAV_AUTHORITY = "favorites";
 
 
	// Scheme
	private static final String FAV_SCHEME = "favorites";
 
 
	// Content Uri
	public static final Uri FAV_URI = new Uri.Builder().scheme(FAV_SCHEME)
			.authority(FAV_AUTHORITY).build();
 
	private static String strAlpha = "";
	ListView lv;
	ListView lv1;
	private ImageButton btnVoice;
	boolean loadingMore = false;
	int currentFirstVisibleItem;
	DBHelper db1;
	private Activity activity;
	LinearLayout llProcessbar;
	private IPresener presener;
 
 
	/**
	 * from and to are the window bounds passed to getAllFAV on each read; both keep their initial
	 * values in this class.
	 */
	int intPosition = 0;
	private FavAdapter adapter = null;
	private List<ContentVO> arr;
	private int from = 0;  
	private int to = 10;
	private boolean isLoad;
	private static final int REQUEST_CODE = 2;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sms, container, false);
        llProcessbar = (LinearLayout) v.findViewById(R.id.llProcessbar);
        presener = new IPresener(this);
 		// permitAll turns off StrictMode's main-thread disk and network checks, so the synchronous
 		// database calls below run on the UI thread without StrictMode penalties.
 		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity = getActivity();
		db1 = new DBHelper(activity);
		// Failures in createDataBase are discarded; GetFov still runs and catches its own query
		// errors.
		try {
			db1.createDataBase();
		} catch (Exception e) {
			e.getMessage();
		}
		// Starting with an empty list keeps arr non-null if the first query throws, so GetFov's
		// size check sees 0 and sets no adapter.
		arr = new ArrayList<ContentVO>();
		lv = (ListView) v.findViewById(R.id.listView1);

		//khi click vào item listview
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes arr directly, so arr must stay the exact list backing the current
				// adapter.
				ContentVO vo = arr.get(position);
				// The selection is stored as a Bundle under EXTRA_INTENT on the host's Intent,
				// with isFov true, before updateContent switches screens. Nothing happens if the
				// host is not a MainActivity.
				Activity a = getActivity();
				if (a instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) a;
					Bundle b = new Bundle();
					b.putString("sword", vo.getSword());
					b.putBoolean("isFov", true);
					b.putInt("type", vo.getType());
					mainActivity.getIntent().putExtra(Intent.EXTRA_INTENT, b);
					mainActivity.updateContent(SearchFragment.SEARCH_URI);
				}			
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
					// The request is started through the host activity rather than the fragment,
					// so its code reaches the activity as a plain 2 with no fragment index in the
					// upper bits.
					getActivity().startActivityForResult(intent,REQUEST_CODE);
					} catch (Exception e) {
					// Reached when no activity can handle the recognition intent; the positive
					// button opens the Google Play page for voice search and both buttons close
					// the dialog.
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
		
		GetFov();
		return v;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests started through a fragment carry the fragment index in the upper 16 bits. Only
		// those are passed to super; a plain code such as REQUEST_CODE gives 2 >> 16 == 0 and is
		// not handled here.
		int fragmentindex = (requestCode >> 16);
		if (fragmentindex != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * If the query throws, arr keeps its previous contents. A result with zero rows leaves the
	 * list with whatever adapter it already had.
	 */
	public void GetFov() {
		try {
			arr = db1.getAllFAV(from, to, "");
		} catch (Exception e) {
			Log.i("category", e.getMessage());
		}
		if (arr.size() > 0) {
			adapter = new FavAdapter(activity, R.layout.row_main, arr,presener);
			lv.setAdapter(adapter);
		}
	}
	
	/**
	 * Loads the from..to window, filtered by the task's first parameter, off the main thread and
	 * appends it to arr. loadingMore is true while the task runs and stays true after a page of
	 * fewer than 10 rows. The adapter is then rebuilt and the scroll position restored from
	 * currentFirstVisibleItem.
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
                    list = db1.getAllFAV(from, to,params[0]);
				} catch (Exception e) {
					Log.i("category", e.getMessage());
				}
				return list;
		}		
		@Override
		protected void onPostExecute(List<ContentVO> result) {
            super.onPostExecute(result);
		    arr.addAll(result);
			if(result.size() < 10){
				loadingMore = true;
			}else{
			loadingMore = false;
			}
			llProcessbar.setVisibility(View.GONE);
			adapter = new FavAdapter(activity, R.layout.row_main, arr,presener);
			lv.setAdapter(adapter);
			lv.setSelectionFromTop(currentFirstVisibleItem, 0);
		}
        @Override
        protected void onCancelled() {
        }

	}
	/**
	 * Precondition: the activity must have a focused view, because the window token is read from
	 * getCurrentFocus without a null check.
	 */
	public static void hideSoftKeyboard(Activity activity, int flags) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), flags);
	}

	/**
	 * Called through the IViewMain interface. Removes the row at pos from arr and binds a new
	 * FavAdapter; an out-of-range pos throws and is swallowed, leaving the list unchanged.
	 */
	@Override
	public void requestupdate(int pos) {
		try {
			arr.remove(pos);
			adapter = new FavAdapter(activity, R.layout.row_main, arr,presener);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			
		}

		
	}
	/**
	 * Returns null while the fragment is not attached to an activity.
	 */
	@Override
	public Context getAppContext(){
		return getActivity();
	}
}
