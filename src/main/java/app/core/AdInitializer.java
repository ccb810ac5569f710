/*
 * Starts Audience Network SDK initialization only when the SDK reports it is not yet initialized,
 * with an instance of this class as the completion listener and a shared counter reset to 4.
 */
package app.core;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AdInitializer implements AudienceNetworkAds.InitListener {
    public static int initAttempts;
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            initAttempts=4;
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Caps the shared counter at 4, the same value initialize stores before starting.
        if(initAttempts>4){
            initAttempts=4;
        }
    }
}
