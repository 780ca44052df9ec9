// Stand-in for the banner ad SDK's AdView, which can't be had here: a plain grey bar that a layout
// can hold. It loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * The real AdView frees its ad resources here and must not be used after; this one holds none.
     */
    public void destroy() {
    }
}
