// Stand-in for the ad SDK's loader, which is not rebuilt here: it loads and shows no ad, it only
// records each request so that the caller runs as it would with the SDK.
package com.androidx.mediation.shell;

import android.app.Activity;

public final class OProvider {
    public static int requests;

    private OProvider() {
    }

    public static void loadAd(Activity activity) {
        requests++;
    }
}
