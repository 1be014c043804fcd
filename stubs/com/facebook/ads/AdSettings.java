// Stand-in for the native ad service's settings: there is no ad server here. See README.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing; the real method marks the device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
