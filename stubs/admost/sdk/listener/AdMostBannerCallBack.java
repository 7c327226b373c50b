// Stand-in for the AdMost ad SDK's banner callback.
package admost.sdk.listener;

import android.view.View;

public interface AdMostBannerCallBack {
    void onReady(String network, int adsType, View adView);

    void onFail(int error);

    void onClick(String network);

    void onAdRevenuePaid(AdMostFullScreenCallBack.AdMostImpressionData impressionData);
}
