// Stand-in for the AdMost ad SDK's banner: no ad network is reachable, so a load answers through
// the callback's onFail and nothing is shown.
package admost.sdk;

import android.app.Activity;

import admost.sdk.listener.AdMostBannerCallBack;

public class AdMostView {
    private final AdMostBannerCallBack callBack;

    public AdMostView(Activity activity, String zoneId, AdMostBannerCallBack callBack, boolean binder) {
        this.callBack = callBack;
    }

    public void load() {
        callBack.onFail(0);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
