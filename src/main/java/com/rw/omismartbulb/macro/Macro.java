/*
 * Caches the display's pixel width and height once, when the class is first loaded.
 */
package com.rw.omismartbulb.macro;

import com.rw.omismartbulb.activitys.App;

public class Macro {

    public final static int SCREEN_WIDTH = App.getMetrics().widthPixels;
    public final static int SCREEN_HEIGHT = App.getMetrics().heightPixels;
}
