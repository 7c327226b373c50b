// Stand-in for the StartApp ad SDK's ad, handed to its listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
