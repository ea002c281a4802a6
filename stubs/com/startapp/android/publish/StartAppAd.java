/*
 * Stand-in for the StartApp ad service's StartAppAd, which is not rebuilt here: it holds the
 * members this app calls and shows no ad and no splash.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
