/*
 * Builds a popup menu. Each addActionItem call appends an ActionItem to items and a matching
 * TextView to the rows layout, so a list index and a row index always point to the same item. show
 * drops the popup below the anchor view. A tap on a row closes the popup and reports that row's
 * position and id to whichever listener is set at that moment. Items can only be added, never
 * removed.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu shown by an anchor view, one row (icon and title) per ActionItem, laid out in the
 * LinearLayout orientation given. A tap on a row calls the listener with its position and id and
 * closes the popup.
 */
public class QuickAction {
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final LinearLayout rows;
    private final PopupWindow window;
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private OnActionItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        rows = new LinearLayout(context);
        rows.setOrientation(orientation);
        rows.setBackgroundColor(Color.DKGRAY);
        // Passing true makes the window focusable, so it takes key input while it is shown.
        window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void addActionItem(final ActionItem item) {
        // pos is taken before the add, so the third item added gets 2, which is its index in items
        // for getActionItem.
        final int pos = items.size();
        items.add(item);
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(Color.WHITE);
        row.setPadding(16, 16, 16, 16);
        row.setCompoundDrawablePadding(16);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs, so a listener that opens a new
                // screen or popup starts with this one already gone. The listener field is read at
                // tap time, so it may be set before or after items are added.
                window.dismiss();
                listener.onItemClick(QuickAction.this, pos, item.getActionId());
            }
        });
        rows.addView(row);
    }

    public ActionItem getActionItem(int pos) {
        return items.get(pos);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
