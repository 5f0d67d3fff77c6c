// Plain stand-in for the Swrve engagement SDK (not served): the lifecycle calls do nothing.
package com.swrve.sdk;

import android.app.Activity;

public final class SwrveSDK {
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onLowMemory() {
    }
}
