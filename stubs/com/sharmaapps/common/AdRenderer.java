package com.sharmaapps.common;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

/**
 * Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad. Like a
 * network with no ad to show, showInterstitial runs the caller's callback at once.
 */
public class AdRenderer {

    public AdRenderer(String placement, Context context) {
    }

    public void loadInterstitial(int index, String tag) {
    }

    /** Leaves the container empty. */
    public void renderNativeBannerAd(int index, int type, View container, boolean large) {
    }

    public void showInterstitial(Callable callback, boolean always, boolean immediate) {
        try {
            callback.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
