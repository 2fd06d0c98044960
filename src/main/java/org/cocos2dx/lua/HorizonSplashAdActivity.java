/*
 * Shows a splash ad through MMAdSplash and closes itself when the ad ends or fails. onCreate reads
 * an optional "timeout" extra and creates the splash object, then requests the ad into the splash
 * container. The canJump flag is shared by the lifecycle callbacks and the ad listener. It stops
 * finish() from running while the activity is paused or not yet resumed: a dismiss or skip in that
 * window only sets the flag, and the next onResume then finishes.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cmge.n.klxzdd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.cocos2dx.thirdsdk.XiaomiConfigs;

public class HorizonSplashAdActivity extends Activity 
{
    private static final String POSITION_ID = XiaomiConfigs.VIVO_SPLASH_ID;
    private MMAdSplash mAdSplash;

    /**
     * True while the activity is resumed, or after an ad ended while it was not. It starts false
     * and onPause resets it.
     */
    private boolean canJump;
    /**
     * Passed to MMAdConfig.splashAdTimeOut. The constructor default of 1000 is replaced by the
     * intent extra, which also falls back to 1000.
     */
    private int timeout;

    public HorizonSplashAdActivity()
    {
        canJump = false;
        timeout = 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, POSITION_ID);
        mAdSplash.onCreate();
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
        requestAd();
    }

    @Override
    public void onBackPressed() 
    {
        // Back is ignored while the splash ad is showing
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        // On the first resume canJump is still false, so the activity stays. If a dismiss or skip
        // arrived while paused, the flag is already true and the activity finishes here.
        if (canJump) 
        {
            goDummyHomePage();
        }
        canJump = true;
    }

    private void requestAd() 
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        ViewGroup container = findViewById(R.id.splash_container);
        adConfig.setSplashContainer(container);
        // Dismiss and skip are handled identically: finish now if resumed, otherwise arm canJump
        // so the next onResume finishes.
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError error) {
                // Errors finish at once without checking canJump, so a failed load closes the
                // splash even while the activity is paused.
                goDummyHomePage();
            }

            @Override
            public void onAdSkip() {
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdShow() {
            }
        });
    }

    private void goDummyHomePage() 
    {
         // Only finishes this activity; no next screen is started here.
         finish();
    }
}
