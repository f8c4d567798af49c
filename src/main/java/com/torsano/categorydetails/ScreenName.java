/*
 * Maps two screens to display labels. For example, ClipPagerScreen.screenName is "On Clip".
 */
package com.torsano.categorydetails;

public enum ScreenName {
   CategoryDetailsScreen("Category Screen"),
    ClipPagerScreen("On Clip");

    public final String screenName;

    ScreenName(String screenName) {
        this.screenName = screenName;
    }
}
