package dorlefen.dev.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lms.dev_en_russian.R;

import shared.ui.actionscontentview.ActionsContentView;

/**
 * An example of the sliding menu with its actions fading and the content's shadow; a button
 * toggles it.
 */
public class EffectsExampleActivity extends Activity {
	private static final String EFFECTS_SCHEME = "effects";
	private static final String EFFECTS_AUTHORITY = "effects";
	public static final Uri URI = new Uri.Builder().scheme(EFFECTS_SCHEME)
			.authority(EFFECTS_AUTHORITY).build();
	private ActionsContentView viewActionsContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effects);
		viewActionsContentView = (ActionsContentView) findViewById(R.id.actionsContentView);
		// The effects are set on the view found in this layout, so setContentView must run first
		// or the lookup returns null.
		viewActionsContentView.setFadeType(ActionsContentView.FADE_ACTIONS);
		viewActionsContentView.setFadeValue(200);
		viewActionsContentView.setShadowVisible(true);
	}

	public void onActionsButtonClick(View view) {
		// Reads the current state, so the same button both opens and closes the actions panel.
		if (viewActionsContentView.isActionsShown()) {
			viewActionsContentView.showContent();
		} else {
			viewActionsContentView.showActions();
		}
	}
}
