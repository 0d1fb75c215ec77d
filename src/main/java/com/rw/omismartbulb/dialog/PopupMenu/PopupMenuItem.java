/*
 * Holds a menu row's title and its icon, which is loaded once from the resource id through the
 * given context.
 */
package com.rw.omismartbulb.dialog.PopupMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PopupMenuItem {

    public final String title;
    public final Drawable icon;

    public PopupMenuItem(Context context, String title, int iconRes) {
        this.title = title;
        this.icon = context.getDrawable(iconRes);
    }
}
