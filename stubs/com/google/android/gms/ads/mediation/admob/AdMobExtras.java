// Plain stand-in for Google Ads' AdMobExtras: the extras bundle of an ad request.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
    /**
     * The bundle is dropped here; Google Ads keeps it.
     */
    public AdMobExtras(Bundle extras) {
    }
}
