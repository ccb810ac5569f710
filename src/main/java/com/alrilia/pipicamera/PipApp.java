/*
 * Application setup that runs once per process before any activity is created. It stores the
 * application context in a static field, initialises the toast and resource helpers and Umeng
 * analytics with logging off, then builds Facebook and AdMob ad platform configurations. Both go
 * to AdManager.init together with CpxWelcomeActivity and the two PipActivity classes.
 */
package com.alrilia.pipicamera;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.alrilia.pipicamera.actpcp.CpxWelcomeActivity;
import com.plait.ipky.PipActivity;
import com.plait.ipky.PipNextActivity;
import com.umeng.commonsdk.UMConfigure;

import lib.ads.core.AdManager;
import lib.ads.core.AdPlatform;
import app.core.AdInitializer;
import app.core.util.ResourceUtils;
import app.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PipApp extends MultiDexApplication {
    public static Context appContext;

    public int getAdCounter() {
        return adCounter;
    }

    public int adCounter;

    @Override
    public void onCreate() {
        super.onCreate();

        // appContext is assigned before any helper init, so it is non-null from this point on for
        // the rest of the process.
        appContext = this;

        ToastUtils.init(this);
        ResourceUtils.init(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);

        AdInitializer.initialize(this);
        if (getAdCounter()> 4) adCounter = 5;
        List<AdPlatform> ads = new ArrayList<AdPlatform>();
        // Facebook gets three primary, three secondary and three tertiary ids, and closePrimaryIds
        // sits between the primaries and the rest; the AdMob builder below follows the same order
        // but has no secondary ids.
        AdPlatform.Builder adBuilder = AdPlatform.forFacebook("FACEBOOK_APP_ID");
        adBuilder.addPrimaryId("FACEBOOK_PLACEMENT_ID_1");
        adBuilder.addPrimaryId("FACEBOOK_PLACEMENT_ID_2");
        adBuilder.addPrimaryId("FACEBOOK_PLACEMENT_ID_3");
        adBuilder.closePrimaryIds();
        adBuilder.addSecondaryId("FACEBOOK_PLACEMENT_ID_4");
        adBuilder.addSecondaryId("FACEBOOK_PLACEMENT_ID_5");
        adBuilder.addSecondaryId("FACEBOOK_PLACEMENT_ID_6");
        adBuilder.addTertiaryId("FACEBOOK_PLACEMENT_ID_7");
        adBuilder.addTertiaryId("FACEBOOK_PLACEMENT_ID_8");
        adBuilder.addTertiaryId("FACEBOOK_PLACEMENT_ID_9");
        AdPlatform fb = adBuilder.build();
        AdPlatform.Builder ab = AdPlatform.forAdmob("ADMOB_APP_ID");
        ab.addPrimaryId("ADMOB_UNIT_ID_1");
        ab.addPrimaryId("ADMOB_UNIT_ID_2");
        ab.addPrimaryId("ADMOB_UNIT_ID_3");
        ab.closePrimaryIds();
        ab.addTertiaryId("ADMOB_UNIT_ID_4");
        ab.addTertiaryId("ADMOB_UNIT_ID_5");
        AdPlatform admob = ab.build();
        ads.add(fb);
        ads.add(admob);
        // Both platforms are passed as one list with Facebook first, along with the welcome
        // activity class, one integer resource value and the two PipActivity classes.
        AdManager.init(this, "FACEBOOK_APP_ID", CpxWelcomeActivity.class, ads,
                new Integer[] { 2131492896 }, new Class[] { PipActivity.class, PipNextActivity.class });
    }
}
