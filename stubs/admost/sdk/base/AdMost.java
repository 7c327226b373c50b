// Stand-in for the AdMost ad SDK, which no registry here serves: no ad network is reachable, so
// init answers through the listener's fail callback.
package admost.sdk.base;

import admost.sdk.listener.AdMostInitListener;

public class AdMost {
    private static final AdMost instance = new AdMost();

    public static AdMost getInstance() {
        return instance;
    }

    public void init(AdMostConfiguration configuration, AdMostInitListener listener) {
        listener.onInitFailed(0);
    }
}
