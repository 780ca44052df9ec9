/*
 * Has no screen of its own. onCreate hands a view intent for the store search to whatever app
 * handles it, starts it in a new task, and then finishes at once.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * More apps from the publisher: opens the same store search as PhotoPickScreen's store handlers,
 * then finishes.
 */
public class MoreApps extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
