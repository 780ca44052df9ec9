/*
 * Holds one immutable menu row: QuickAction reads the title and icon directly when it builds the
 * row, and passes getActionId to its listener when the row is tapped.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.graphics.drawable.Drawable;

/**
 * One row of a QuickAction menu: the id the listener compares, and the title and icon it shows.
 */
public class ActionItem {
    private final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }
}
