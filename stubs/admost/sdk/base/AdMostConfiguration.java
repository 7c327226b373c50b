// Stand-in for the AdMost ad SDK's configuration: with no ad network to reach, the app ID and the
// consent flags that WelcomeActivity sets are not used.
package admost.sdk.base;

import android.app.Activity;

public class AdMostConfiguration {

    public static class Builder {

        public Builder(Activity activity, String appId) {
        }

        public void setSubjectToGDPR(boolean value) {
        }

        public void setUserConsent(boolean value) {
        }

        public void setSubjectToCCPA(boolean value) {
        }

        public void setUserChild(boolean value) {
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration();
        }
    }
}
