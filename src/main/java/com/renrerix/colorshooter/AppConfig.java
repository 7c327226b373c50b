/*
 * Supplies the fixed app name and store listing address, and holds two static int slots that start
 * at zero.
 */
package com.renrerix.colorshooter;

public class AppConfig {

    public static int INTERSTITIAL_POSITION;
    public static int REWARDED_AD;
    public String getApplicationName() {
        return "Rabbi Bubbles Shooter";
    }

    public String getGooglePlayURL() {
        return "https://play.google.com/store/apps/details?id=com.renrerix.colorshooter";

    }
}
