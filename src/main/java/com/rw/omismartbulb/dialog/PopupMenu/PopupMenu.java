/*
 * Fills a PopupWindow's vertical LinearLayout with one TextView per added item. Each row's
 * position is fixed when the row is added. show drops the window below the anchor, aligned to the
 * anchor's end edge.
 */
package com.rw.omismartbulb.dialog.PopupMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup window of the given size listing the added items, icon and title, one under the other.
 * Tapping an item closes the popup and reports the item and its position.
 */
public class PopupMenu extends PopupWindow {

    private LinearLayout mItemsLayout;
    private OnItemOnClickListener mItemOnClickListener;

    public PopupMenu(Context context, int width, int height) {
        // true makes the window focusable, so it takes key input such as back while it is open.
        super(new LinearLayout(context), width, height, true);
        mItemsLayout = (LinearLayout) getContentView();
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#424242")));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public void addMenuItem(final PopupMenuItem item) {
        // This is the child count before adding, so the first item gets 0 and the second gets 1,
        // matching insertion order.
        final int position = mItemsLayout.getChildCount();
        TextView itemView = new TextView(mItemsLayout.getContext());
        itemView.setText(item.title);
        itemView.setTextColor(Color.WHITE);
        itemView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        // This padding and the padding below are raw pixels, not scaled for screen density.
        itemView.setCompoundDrawablePadding(16);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setPadding(24, 16, 24, 16);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                // Closing first means that a listener which opens a dialog does so with the menu
                // already gone.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(item, position);
                }
            }
        });
        mItemsLayout.addView(itemView);
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public interface OnItemOnClickListener {
        void onItemClick(PopupMenuItem item, int position);
    }
}
