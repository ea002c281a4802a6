/*
 * Inflates the sandbox layout and wires every control listed in PREF_IDS to report its value
 * through settingChanged to the single listener. Seek bars report their progress, and checkable
 * controls report 1 when checked and 0 when not. Changes made while no listener is set are
 * dropped, so the listener should be set before the user touches the controls.
 */
package dorlefen.dev.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lms.dev_en_russian.R;

/**
 * The sliding menu's settings: each control reports its new value, by its id, to the listener
 * set on the fragment.
 */
public class SandboxFragment extends Fragment {
	/**
	 * Every id must exist in the sandbox layout and be either a SeekBar or a CompoundButton, or
	 * the cast in onCreateView fails.
	 */
	private static final int[] PREF_IDS = { R.id.prefSpacingWidth, R.id.prefSpacingActionsWidth,
			R.id.prefSpacingType, R.id.prefShowShadow, R.id.prefFadeType, R.id.prefFadeMaxValue,
			R.id.prefFlingDuration, R.id.prefSwipingType, R.id.prefSwipingEdgeWidth };

	public interface OnSettingsChangedListener {
		void onSettingChanged(int prefId, int value);
	}

	private OnSettingsChangedListener mSettingsChangedListener;

	public void setOnSettingsChangedListener(OnSettingsChangedListener listener) {
		mSettingsChangedListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sandbox, container, false);
		for (final int prefId : PREF_IDS) {
			View pref = v.findViewById(prefId);
			if (pref instanceof SeekBar) {
				((SeekBar) pref).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// fromUser is not checked, so progress set from code is reported as well.
						settingChanged(prefId, progress);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
			} else {
				((CompoundButton) pref).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Turns the boolean into 1 or 0, so the listener gets an int from every
						// kind of control.
						settingChanged(prefId, isChecked ? 1 : 0);
					}
				});
			}
		}
		return v;
	}

	private void settingChanged(int prefId, int value) {
		// With no listener the change is discarded, not queued.
		if (mSettingsChangedListener != null) {
			mSettingsChangedListener.onSettingChanged(prefId, value);
		}
	}
}
