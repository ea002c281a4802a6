/*
 * Hosts the app's screens as fragments inside a sliding actions panel. Tapping an action URI calls
 * updateContent, which hides the old fragment, shows or adds the new one under its tag, and then
 * records currentUri and currentContentFragmentTag. Those two fields are shared state: back
 * handling, activity results and saved-state restore all read them to find the visible fragment.
 * The activity also forwards lifecycle calls to the ad SDK and to analytics tracking. A settings
 * listener, handed to the About screen, passes panel preferences on to the panel view.
 */
package dorlefen.dev.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.lms.dev_en_russian.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;

import dorlefen.dev.adapter.ActionsAdapter;
import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.fragment.SandboxFragment;
import dorlefen.dev.fragment.SearchFragment;

import shared.ui.actionscontentview.ActionsContentView;

public class MainActivity extends FragmentActivity {
    /**
     * Bundle keys under which the shown URI and the fragment tag survive recreation of the
     * activity.
     */
    private static final String STATE_URI = "state:uri";
    private static final String STATE_FRAGMENT_TAG = "state:fragment_tag";

    private ActionsContentView viewActionsContentView;
    private SettingsChangedListener mSettingsChangedListener;
    private TextView tvTitle;
    private Activity myContext;

    /**
     * Search is the start screen when no saved state exists.
     */
    private Uri currentUri = SearchFragment.SEARCH_URI;
    private String currentContentFragmentTag = null;
    private StartAppAd startAppAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsChangedListener = new SettingsChangedListener();
        // This must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        myContext = this;
        // The ad SDK is initialised before the splash is shown and before the instance that
        // onPause and onResume forward to is created.
        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
                .setTheme(SplashConfig.Theme.SKY)
                .setLogo(R.drawable.ic_icon)
                .setAppName(""));

        startAppAd = new StartAppAd(this);
        viewActionsContentView = (ActionsContentView) findViewById(R.id.actionsContentView);
        // Starts with edge swiping; the prefSwipingType setting can change this later through the
        // listener.
        viewActionsContentView.setSwipingType(ActionsContentView.SWIPING_EDGE);
        final ListView viewActionsList = (ListView) findViewById(R.id.actions);
        final ActionsAdapter actionsAdapter = new ActionsAdapter(this);
        viewActionsList.setAdapter(actionsAdapter);
        viewActionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Uri uri = actionsAdapter.getItem(position);
                // One action opens a separate activity. Every other URI swaps the content fragment
                // and slides the panel back to the content.
                if (EffectsExampleActivity.URI.equals(uri)) {
                    startActivity(new Intent(getBaseContext(), EffectsExampleActivity.class));
                } else {
                    updateContent(uri);
                    viewActionsContentView.showContent();
                }
            }
        });
        // Restoring before updateContent reopens the saved screen. Because currentUri then equals
        // the argument, nothing is hidden, and a fragment the system restored under the saved tag
        // is found and shown again.
        if (savedInstanceState != null) {
            currentUri = Uri.parse(savedInstanceState.getString(STATE_URI));
            currentContentFragmentTag = savedInstanceState.getString(STATE_FRAGMENT_TAG);
        }
        // tvTitle must be looked up before updateContent, which sets its text for every URI it
        // recognises.
        tvTitle = (TextView) findViewById(R.id.tvTitleMain);
        updateContent(currentUri);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad instance needs pause and resume forwarded from this activity.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    public void onBackPressed() {
        // The superclass is not called, so only the three cases below react. Search asks before
        // finishing, Favorites and About return to Search, and on other screens the key has no
        // effect.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentContentFragmentTag);
        if (currentFragment instanceof SearchFragment) {
            new AlertDialog.Builder(this)
                    .setTitle("Exit application")
                    .setMessage("Are you sure?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        // No only dismisses the dialog and stays on Search.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
        if (currentFragment instanceof FavoriteActivity) {
            updateContent(SearchFragment.SEARCH_URI);
        }
        if (currentFragment instanceof AboutFragment) {
            updateContent(SearchFragment.SEARCH_URI);
        }
    }

    public void onActionsButtonClick(View view) {
        // Toggles the side panel: hides the actions when they are shown, otherwise reveals them.
        if (viewActionsContentView.isActionsShown()) {
            viewActionsContentView.showContent();
        } else {
            viewActionsContentView.showActions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Words, Oxford and Favorites start voice input through this activity, so its result is
        // handed on to the fragment shown.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentContentFragmentTag);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // currentUri is never null here, since it starts as SEARCH_URI and updateContent assigns
        // only URIs that matched a known screen.
        outState.putString(STATE_URI, currentUri.toString());
        outState.putString(STATE_FRAGMENT_TAG, currentContentFragmentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees each visible period of this
        // activity.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EasyTracker.getInstance().activityStop(this);
            // The text-to-speech engine is a static field on SearchFragment, so it is released
            // whenever this activity stops, whichever screen is shown. Any exception in this block
            // is ignored.
            if (SearchFragment.tts != null) {
                SearchFragment.tts.shutdown();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Hides the current fragment only when the URI changes. About, Search, Words and Oxford are
     * reused by tag, while Favorites is always a new instance. currentUri and the tag change only
     * after a commit.
     */
    public void updateContent(Uri uri) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Re-selecting the current URI skips the hide, so a reused fragment is simply shown again.
        // Example: going from Search to About hides Search, then adds or shows About.
        if (!currentUri.equals(uri)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(currentContentFragmentTag);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
        }


        String tag;
        Fragment fragment;
        if (AboutFragment.ABOUT_URI.equals(uri)) {
            tag = AboutFragment.TAG;
            Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
            if (foundFragment != null) {
                fragment = foundFragment;
            } else {
                fragment = new AboutFragment();
            }
            ((AboutFragment) fragment).setOnSettingsChangedListener(mSettingsChangedListener);
            tvTitle.setText(R.string.action_menu_setting);
        } else if (FavoriteActivity.FAV_URI.equals(uri)) {
            // Back handling looks the fragment up by this tag.
            tag = FavoriteActivity.TAG;
            fragment = new FavoriteActivity();
            tvTitle.setText(R.string.action_menu_favorites);
        } else if (SearchFragment.SEARCH_URI.equals(uri)) {
            tag = SearchFragment.TAG;
            Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
            if (foundFragment != null) {
                fragment = foundFragment;
            } else {
                fragment = new SearchFragment();
            }
            tvTitle.setText(R.string.action_menu_dictionary);
        } else if (DictionaryFragment.SMS_URI.equals(uri)) {
            tag = DictionaryFragment.TAG;
            Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
            if (foundFragment != null) {
                fragment = foundFragment;
            } else {
                fragment = new DictionaryFragment();
            }
            tvTitle.setText(R.string.action_menu_words);
        } else if (OxfordActivity.OXF_URI.equals(uri)) {
            tag = OxfordActivity.TAG;
            Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
            if (foundFragment != null) {
                fragment = foundFragment;
            } else {
                fragment = new OxfordActivity();
            }
            tvTitle.setText(R.string.action_menu_oxford);
        } else {
            // An unknown URI returns without committing. The pending hide is dropped, and the
            // title, currentUri and tag stay as they were.
            return;
        }
        // A fragment that is still added, only hidden, is shown again. Otherwise replace puts it
        // in the content container under its tag, which later lookups depend on; replace also
        // removes any fragment already in that container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.replace(R.id.content, fragment, tag);
        }

        // commit is scheduled rather than run at once. The fields are set right after so that the
        // next call, back handling and onSaveInstanceState all see the new screen.
        transaction.commit();
        currentUri = uri;
        currentContentFragmentTag = tag;
    }

    /**
     * Turns panel settings changed on the About screen into calls on the panel view, converting dp
     * values to pixels where the setting is a width.
     */
    private class SettingsChangedListener implements SandboxFragment.OnSettingsChangedListener {

        /**
         * Read once, when the listener is created at the start of onCreate.
         */
        private final float mDensity = getResources().getDisplayMetrics().density;
        /**
         * Extra spacing added when the spacing type is SPACING_ACTIONS_WIDTH: 100 dp in pixels, e.g.
         * 150 px at density 1.5.
         */
        private final int mAdditionaSpacingWidth = (int) (100 * mDensity);

        @Override
        public void onSettingChanged(int prefId, int value) {
            int spacingWidth;
            switch (prefId) {
                // Example at density 2: a value of 50 becomes 100 px, or 100 + 200 = 300 px when
                // the type is SPACING_ACTIONS_WIDTH.
                case R.id.prefSpacingWidth:
                    int spacingType = viewActionsContentView.getSpacingType();
                    if (spacingType == ActionsContentView.SPACING_ACTIONS_WIDTH) {
                        value = (int) (value * mDensity) + mAdditionaSpacingWidth;
                    } else {
                        value = (int) (value * mDensity);
                    }
                    viewActionsContentView.setSpacingWidth(value);
                    break;
                case R.id.prefSpacingActionsWidth:
                    // Converted from dp without the extra spacing.
                    value = (int) (value * mDensity);
                    viewActionsContentView.setActionsSpacingWidth(value);
                    break;
                case R.id.prefSpacingType:
                    int oldType = viewActionsContentView.getSpacingType();
                    // Other values change the type without adjusting the width.
                    if (oldType != value) {
                        // Example at density 1.5, where the extra is 150 px: a width of 300 px
                        // becomes 450 px when switching to SPACING_ACTIONS_WIDTH, and 150 px when
                        // switching to SPACING_RIGHT_OFFSET.
                        spacingWidth = viewActionsContentView.getSpacingWidth();
                        // switching type keeps the visible width by adding or removing the extra spacing
                        if (value == ActionsContentView.SPACING_ACTIONS_WIDTH) {
                            spacingWidth += mAdditionaSpacingWidth;
                            viewActionsContentView.setSpacingWidth(spacingWidth);
                        } else if (value == ActionsContentView.SPACING_RIGHT_OFFSET) {
                            spacingWidth -= mAdditionaSpacingWidth;
                            viewActionsContentView.setSpacingWidth(spacingWidth);
                        }
                        viewActionsContentView.setSpacingType(value);
                    }
                    break;
                case R.id.prefShowShadow:
                    // 1 means visible; any other value hides the shadow.
                    viewActionsContentView.setShadowVisible(value == 1);
                    break;
                case R.id.prefFadeType:
                    // This and the cases below pass the value to the view unchanged, with no dp
                    // conversion.
                    viewActionsContentView.setFadeType(value);
                    break;
                case R.id.prefFadeMaxValue:
                    viewActionsContentView.setFadeValue(value);
                    break;
                case R.id.prefFlingDuration:
                    viewActionsContentView.setFlingDuration(value);
                    break;
                case R.id.prefSwipingType:
                    viewActionsContentView.setSwipingType(value);
                    break;
                case R.id.prefSwipingEdgeWidth:
                    viewActionsContentView.setSwipingEdgeWidth(value);
                    break;
                default:
                    break;
            }
        }
    }

}
