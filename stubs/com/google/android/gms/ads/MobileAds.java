// Stand-in for the Google Mobile Ads SDK's entry point (an ad service, not served here): it only
// logs the initialisation.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
        Log.i("MobileAds", "initialized for " + applicationId);
    }
}
