// Stand-in for the AdMost ad SDK's full-screen ad callback.
package admost.sdk.listener;

public interface AdMostFullScreenCallBack {
    void onStatusChanged(int status);

    void onFail(int error);

    void onReady(String network, int ecpm);

    void onShown(String network);

    void onClicked(String network);

    void onComplete(String network);

    void onDismiss(String network);

    void onAdRevenuePaid(AdMostImpressionData impressionData);

    class AdMostImpressionData {
    }
}
