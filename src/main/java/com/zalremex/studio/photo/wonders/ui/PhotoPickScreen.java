/*
 * Lets the user take a camera photo or pick one from the gallery, decodes it downsampled, turns
 * landscape images upright, fits it to the screen, stores it in the static bmp and opens
 * EffectsScreen. newPhoto or selectPhoto has to run first: both record the display size in the
 * static width and height and clear the previous bmp, and onActivityResult and decodeUri size the
 * image from those values. The activity also sets up ads, passes lifecycle calls on to the banner,
 * and holds handlers that open a store search.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.zalremex.studio.photo.wonders.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.update.StatusChecker;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PhotoPickScreen extends Activity {
    /**
     * Request code for the camera; the gallery uses the literal 1, and onActivityResult accepts
     * only these two values.
     */
    public static final int CAMERA_PIC_REQUEST = 0;
    private static final String TAG = "KM";
    /**
     * Public and static so the chosen image outlives this activity; it is null from the start of a
     * new capture or pick until a result has been processed.
     */
    public static Bitmap bmp = null;
    private AdView adView;
    /**
     * Display size in pixels, written by newPhoto and selectPhoto; it caps the decode in decodeUri
     * and the final fit in onActivityResult.
     */
    static int height = 0;
    static int width = 0;

    class ExitCallback implements CallbackResponse {
        /**
         * Finishes the activity whatever TYPE the offer wall reports, so closing the wall exits.
         */
        @Override
        public void onConfirmation(CallbackResponse.TYPE type) {
            PhotoPickScreen.this.finish();
        }
    }

    public void newPhoto(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        Log.v(TAG, "New Photo");
        // The previous image is recycled and cleared before the camera app opens, so a cancelled
        // capture leaves bmp null.
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is asked to write the full image to the scratch file rather than return
        // only a thumbnail in the result.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(this)));
        startActivityForResult(i, CAMERA_PIC_REQUEST);
    }

    private File getFile(Context context) {
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "drawonphoto");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdir();
        }
        // Each call gives the same path, so every capture overwrites the last one.
        return new File(imagesFolder, "image.tmp");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "Result Code = " + resultCode + " ,requestCode=" + requestCode);
        try {
            // Request 1 comes from selectPhoto and 0 from newPhoto. Any other result, such as a
            // cancel, leaves bmp null.
            if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == CAMERA_PIC_REQUEST)) {
                // A camera that wrote to the output file may answer with no data, so the scratch
                // file is read instead.
                Uri imageUri = data != null ? data.getData() : null;
                if (imageUri == null && requestCode == CAMERA_PIC_REQUEST) {
                    imageUri = Uri.fromFile(getFile(this));
                }
                Bitmap bm = decodeUri(imageUri);
                // Only strictly landscape images are rotated, and square ones pass unchanged; the
                // rotation makes a second bitmap, so the decoded one is recycled.
                if (bm.getHeight() < bm.getWidth()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                    bm.recycle();
                } else {
                    bmp = bm;
                }
                // Width is fitted first, then height. On a 720x1280 display, 1000x750 decoded and
                // rotated to 750x1000 is scaled to 720 wide and 1000*720/750 = 960 high; 960 fits
                // within 1280, so the second step is skipped.
                if (bmp.getWidth() > width) {
                    // Multiplying by 1.0d does the arithmetic in double, so the height-times-width
                    // product does not overflow int before the division.
                    int targetH = (int) (1.0d * bmp.getHeight() * width / bmp.getWidth());
                    Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, targetH, true);
                    bmp.recycle();
                    bmp = scaled;
                }
                if (bmp.getHeight() > height) {
                    int targetW = (int) (1.0d * bmp.getWidth() * height / bmp.getHeight());
                    Bitmap scaled = Bitmap.createScaledBitmap(bmp, targetW, height, true);
                    bmp.recycle();
                    bmp = scaled;
                }
                Log.v(TAG, "Result Bitmap width =" + bmp.getWidth() + "height =" + bmp.getHeight());
                // EffectsScreen starts only after bmp holds the final, fitted image.
                startActivity(new Intent(this, EffectsScreen.class));
            }
        } catch (Exception e) {
            // A null URI, a stream that cannot be opened or a null decode all land here; the trace
            // is printed and no screen is started.
            e.printStackTrace();
        }
    }

    // Decodes the image downsampled by powers of two so it stays no smaller than the shorter screen side.
    private Bitmap decodeUri(Uri selectedImage) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode reads only the size into outWidth and outHeight
        // and returns no pixels.
        o.inJustDecodeBounds = true;
        InputStream input = getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(input, null, o);
        input.close();
        int minSide;
        // minSide is the shorter screen side, for example 720 on a 720x1280 display.
        if (width < height) {
            minSide = width;
        } else {
            minSide = height;
        }
        int scale = 1;
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        // Example: a 4000x3000 image with minSide 720 halves to 2000x1500, then 1000x750.
        // Halving again would give 500, below 720, so scale ends at 4.
        while (width_tmp / 2 >= minSide && height_tmp / 2 >= minSide) {
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction, a sixteenth of the pixel
        // count.
        o2.inSampleSize = scale;
        // The first pass consumed the stream, so it is opened again for the real decode.
        input = getContentResolver().openInputStream(selectedImage);
        Bitmap decoded = BitmapFactory.decodeStream(input, null, o2);
        input.close();
        return decoded;
    }

    public void selectPhoto(View view) {
        try {
            Log.v(TAG, "Select Photo");
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            if (bmp != null) {
                bmp.recycle();
                bmp = null;
            }
            // Request code 1 is the value onActivityResult treats as a gallery result.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } catch (Exception e) {
            // Reached if starting the pick fails, for example when no app handles the intent; bmp
            // stays cleared.
            Toast.makeText(getApplicationContext(), "Your smarphone do not support, Sorry!", Toast.LENGTH_LONG).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);
        // The ad SDK is set up with three ad units before the banner loads; onResume and
        // onBackPressed later ask whether the sticky and offer-wall units are ready.
        MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.OFFERWALL, MobileCore.AD_UNITS.SLIDER);
        this.adView = (AdView) findViewById(R.id.myAdView);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    protected void onResume() {
        super.onResume();
        new StatusChecker(getApplicationContext()).execute();
        if (MobileCore.isStickeeReady()) {
            MobileCore.showStickee(this);
        }
        // The banner gets resume, pause and destroy passed on from the matching activity
        // callbacks, each guarded against a null AdView.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * With an offer wall ready, the activity stays open until ExitCallback finishes it; otherwise
     * back closes it at once.
     */
    public void onBackPressed() {
        if (MobileCore.isOfferwallReady()) {
            MobileCore.showOfferWall(this, new ExitCallback());
        } else {
            finish();
        }
    }

    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Finishing right after the start takes this screen off the back stack, so going back from
     * MoreApps does not return here.
     */
    public void onMore() {
        startActivity(new Intent(this, MoreApps.class));
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the browser or store app in its own task instead of on top of
     * this one.
     */
    public void onWallpaper(View view) {
        // Every store handler below opens this same search.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Handlers with no View parameter lack the form a layout's onClick attribute calls, so only
     * code can call them.
     */
    public void onScreenFilters() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onColorTouch() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onCheetah() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onZombieRun() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onPaperArtist() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void oniPhone(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onPandaRun() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void selectFacebook() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Apps")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
