/*
 * Shows the effect picker as five tabs and, when an option is tapped, prepares state for
 * PhotoScreen and starts it. Handlers from onGray to onArt recycle the image held in the static
 * selectedBMP, decode a bundled drawable into it and launch PhotoScreen. Handlers from onRed to
 * onNoBlue instead store a constant in the static PhotoScreen.effect and launch it, leaving
 * selectedBMP as it was. Both kinds pass their choice through static fields, written before
 * startActivity, rather than through Intent extras.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.zalremex.studio.photo.wonders.R;

public class EffectsScreen extends TabActivity {
    /**
     * Log tag used only by onRed.
     */
    private static final String TAG = "KM";
    /**
     * Static so the decoded image outlives this activity and can be reached by class name; it
     * holds at most one decoded drawable at a time, and the image handlers replace it.
     */
    static Bitmap selectedBMP = null;
    /**
     * Filled in onCreate from getTabHost, so it is null before onCreate runs.
     */
    TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the TabHost and the views with ids tab0 to tab4, since each
        // tab's content is looked up by those ids.
        setContentView(R.layout.effectstabs);
        this.tabHost = getTabHost();
        // Tab tags run tab0 to tab4 in the order the tabs are added; the strings in setIndicator
        // are the labels shown to the user.
        this.tabHost.addTab(this.tabHost.newTabSpec("tab0").setIndicator("Magic", getResources().getDrawable(R.drawable.ic_tab_fun)).setContent(R.id.tab0));
        this.tabHost.addTab(this.tabHost.newTabSpec("tab1").setIndicator("Shiny", getResources().getDrawable(R.drawable.ic_tab_adventure)).setContent(R.id.tab1));
        this.tabHost.addTab(this.tabHost.newTabSpec("tab2").setIndicator("Color", getResources().getDrawable(R.drawable.ic_tab_eye)).setContent(R.id.tab2));
        this.tabHost.addTab(this.tabHost.newTabSpec("tab3").setIndicator("Seasons", getResources().getDrawable(R.drawable.ic_tab_sun)).setContent(R.id.tab3));
        this.tabHost.addTab(this.tabHost.newTabSpec("tab4").setIndicator("Out", getResources().getDrawable(R.drawable.ic_tab_crazy)).setContent(R.id.tab4));
        // Opens on the first tab, labelled Magic.
        this.tabHost.setCurrentTab(0);
    }

    /**
     * Has the public void method(View) form that a layout's android:onClick attribute calls by
     * name; every handler in this class has that form.
     */
    public void onGray(View v) {
        // Recycling first frees the old image's pixel memory before the next decode, so two full
        // images are not held at once.
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        // If decoding yields null, selectedBMP ends up null rather than pointing at the recycled
        // image.
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_5);
        // The field is assigned before startActivity, so the new image is in place when
        // PhotoScreen is created.
        startActivity(new Intent(this, PhotoScreen.class));
    }

    /**
     * Same steps as onGray, differing only in the drawable decoded; this holds for every handler
     * down to onArt.
     */
    public void onEmboss(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_6);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onNegative(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_3);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onStampEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_21);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onBendItEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_20);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onMarbleEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_18);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onOilPaintEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_19);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onTwirlEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_24);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onDithering(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_23);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onWaterEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_25);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onBlockEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_26);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onWeave(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_27);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onTV(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_28);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onOld(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_29);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onSepia(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_30);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onRound(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_31);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onSnow(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_32);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onEngrave(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_33);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onSunEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_34);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onDiffuse(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_36);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    /**
     * Drawable numbers do not follow handler order (onDisplace uses 35 while onDiffuse uses 36),
     * so the mapping has to be read from each handler's own line.
     */
    public void onDisplace(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_35);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onKaleidoscope(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_37);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onOffset(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_40);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onPolar(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_38);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onRipple(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_39);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    /**
     * onNeon, onGodEffect, onBumpEffect, onMirror and onArt use lower-numbered drawables than the
     * handlers above, but follow the same recycle, decode and launch steps.
     */
    public void onNeon(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_9);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onGodEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_12);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onBumpEffect(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_11);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onMirror(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_1);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onArt(View v) {
        if (selectedBMP != null) {
            selectedBMP.recycle();
        }
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_8);
        startActivity(new Intent(this, PhotoScreen.class));
    }

    /**
     * The colour handlers from here down leave selectedBMP untouched, so PhotoScreen starts with
     * whatever image an earlier handler left there, or null.
     */
    public void onRed(View v) {
        // The only log call in the class.
        Log.v(TAG, "on Red");
        PhotoScreen.effect = PhotoScreen.SEPIA_RED;
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onGreen(View v) {
        // PhotoScreen.effect is static and is not reset in this class, so the last colour chosen
        // stays set after PhotoScreen closes, and the image handlers above do not change it.
        PhotoScreen.effect = PhotoScreen.SEPIA_GREEN;
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onBlue(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_BLUE;
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onNoRed(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_NORED;
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onNoGreen(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_NOGREEN;
        startActivity(new Intent(this, PhotoScreen.class));
    }

    public void onNoBlue(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_NOBLUE;
        startActivity(new Intent(this, PhotoScreen.class));
    }
}
