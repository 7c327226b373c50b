// Stand-in for the AdMost ad SDK's interstitial: no ad network is reachable, so a load answers
// through the callback's onFail.
package admost.sdk;

import android.app.Activity;

import admost.sdk.listener.AdMostFullScreenCallBack;

public class AdMostInterstitial {
    private final AdMostFullScreenCallBack callBack;

    public AdMostInterstitial(Activity activity, String zoneId, AdMostFullScreenCallBack callBack) {
        this.callBack = callBack;
    }

    public void refreshAd(boolean autoShow) {
        callBack.onFail(0);
    }
}
