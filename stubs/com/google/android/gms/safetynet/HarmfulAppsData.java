// Stand-in for com.google.android.gms.safetynet.HarmfulAppsData (play-services-safetynet, not served at a
// fitting version): one potentially harmful app; the app only lists and logs these.
package com.google.android.gms.safetynet;

public class HarmfulAppsData {
    public final String apkPackageName;
    public final int apkCategory;

    public HarmfulAppsData(String apkPackageName, int apkCategory) {
        this.apkPackageName = apkPackageName;
        this.apkCategory = apkCategory;
    }

    @Override
    public String toString() {
        return apkPackageName;
    }
}
