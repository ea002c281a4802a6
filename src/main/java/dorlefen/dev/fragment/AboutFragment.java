/*
 * Declares a SandboxFragment subclass that only adds a tag string and a constant URI built from
 * two fixed parts.
 */
package dorlefen.dev.fragment;

import android.net.Uri;

/**
 * The Settings screen of the menu.
 */
public class AboutFragment extends SandboxFragment {
	/**
	 * Holds the simple class name, "AboutFragment", so renaming the class changes this value.
	 */
	public static final String TAG = AboutFragment.class.getSimpleName();
	private static final String ABOUT_SCHEME = "settings";
	private static final String ABOUT_AUTHORITY = "about";
	public static final Uri ABOUT_URI = new Uri.Builder().scheme(ABOUT_SCHEME)
			.authority(ABOUT_AUTHORITY).build();
}
