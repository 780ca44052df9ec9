/*
 * Builds an edited photo and lets the user rotate, save, share or set it as wallpaper. onCreate
 * sets up two QuickAction menus, one for output and one for picking a new source, then calls
 * onEffect. On a worker thread, onEffect either tones PhotoPickScreen.bmp in one colour or draws
 * EffectsScreen.selectedBMP over it. It stores the result in the static bmp and posts it to the
 * ImageView through handler. Rotating, saving, sharing and the wallpaper all read that same bmp,
 * and a new pick arrives in onActivityResult, which downsizes it into PhotoPickScreen.bmp and
 * reruns onEffect.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalremex.studio.photo.wonders.R;
import com.lanvedor.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoScreen extends Activity
{
	private static final String TAG = "KM";
	private ImageView result = null;
	private RelativeLayout relativeLayout = null;
	private RelativeLayout settingsLayout = null;
	
	private QuickAction saveAction = null;
	private QuickAction srcAction = null;
	/**
	 * Action ids for the output menu; its listener compares each tapped item's id with these, so
	 * they must differ within the menu.
	 */
	private static final int ID_SAVE = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_WALLPAPER = 3;
	/**
	 * Action ids for the source menu, checked the same way by its listener.
	 */
	private static final int ID_GALLERY=11;
	private static final int ID_CAMERA=12;
	private static final int ID_FACEBOOK=13;
	public static final int MIRROR	 = 0;
	public static final int NEGATIVE = 1;
	public static final int GRAY	 = 2;	
	public static final int WEAVE	 = 3;
	public static final int ART		 = 4;
	public static final int NEON	 = 5;
	public static final int BUMP	 = 6;
	public static final int GOD		 = 7;
	public static final int MARBLE	 = 8;
	public static final int OIL		 = 9;
	public static final int BEND	 = 10;
	public static final int STAMP	 = 11;
	public static final int DITHERING= 12;
	public static final int TWIRL	 = 13;
	public static final int WATER	 = 14;	
	public static final int BLOCK	 = 15;
	public static final int SUN		 = 16;
	public static final int TV		 = 17;
	public static final int OLD		 = 18;
	public static final int ROUND	 = 19;
	public static final int SEPIA	 = 20;
	public static final int SNOW	 = 21;
	public static final int ENGRAVE	 = 22;
	public static final int FLIP	 = 23;
	public static final int DISPLACE = 24;
	public static final int DIFFUSE  = 25;
	public static final int KALEIDOSCOPE  = 26;
	
	public static final int POLAR	 = 27;
	public static final int RIPPLE	 = 28;
	public static final int OFFSET	 = 29;
	/**
	 * The range check in onEffect relies on SEPIA_RED through SEPIA_NOBLUE being the consecutive
	 * values 30 to 35.
	 */
	public static final int SEPIA_RED	= 30;
	public static final int SEPIA_GREEN	= 31;	
	public static final int SEPIA_BLUE	= 32;	
	
	public static final int SEPIA_NORED	= 33;
	public static final int SEPIA_NOGREEN	= 34;	
	public static final int SEPIA_NOBLUE	= 35;	
	
	
    public static int currentGhost =-1;
    public static int [] [] rgbValues;
    /**
     * The current result, static and so shared by every instance. onEffect, onLeft and onRight
     * recycle the old bitmap before replacing it, so a reference taken earlier must not be drawn
     * after that.
     */
    public static Bitmap bmp;
    public static int effect = 0;
    /**
     * The colour code this screen was opened with (SEPIA_RED to SEPIA_NOBLUE), or another value
     * for an overlay. It is taken from effect in onCreate, which then clears effect.
     */
    private int colourEffect = 0;
    /**
     * Created in onCreate on the main thread, so runnables posted from worker threads run there,
     * where views and toasts may be touched.
     */
    private Handler handler = null;
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		colourEffect = effect;
		effect = 0;
		setContentView(R.layout.ghoster);
		// The two button rows, which onEffect makes visible once a result is shown.
		relativeLayout = (RelativeLayout)findViewById(R.id.ctrbuttons);
		settingsLayout = (RelativeLayout)findViewById(R.id.settingsButtons);
		
	    ActionItem save	   	= new ActionItem(ID_SAVE, "Save Photo", getResources().getDrawable(R.drawable.save));
	    ActionItem share 	= new ActionItem(ID_SHARE, "Share Photo", getResources().getDrawable(R.drawable.share));
	    ActionItem wp 		= new ActionItem(ID_WALLPAPER, "Set as Wallpaper", getResources().getDrawable(R.drawable.wallpaper));
	    // save action
	    saveAction	= new QuickAction(this, 1);

	    saveAction.addActionItem(save);
	    saveAction.addActionItem(share);
	    saveAction.addActionItem(wp);
	    // click the quickaction item to do something..
	    saveAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Looks up the tapped item by position and then dispatches on its id, so the
				// branches don't depend on the order the items were added.
				ActionItem actionItem = saveAction.getActionItem(pos);
				if (actionItem.getActionId() == ID_SAVE) {
					onSave();
				}
				else if (actionItem.getActionId() == ID_SHARE) {
					onShare();
				}
				else if (actionItem.getActionId() == ID_WALLPAPER) {
					onWallpaper();
				}
			}
	    });
	    
	    // Src action
	    ActionItem gallery 	= new ActionItem(ID_GALLERY, "From Gallery", getResources().getDrawable(R.drawable.icon_gallery));
	    ActionItem camera 	= new ActionItem(ID_CAMERA, "Use Camera", getResources().getDrawable(R.drawable.icon_camera));

	    srcAction = new QuickAction(this, 1);

	    srcAction.addActionItem(gallery);
	    srcAction.addActionItem(camera);
	    srcAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				ActionItem actionItem = srcAction.getActionItem(pos);
				if (actionItem.getActionId() == ID_GALLERY) {
					selectPhoto();
				}
				else if (actionItem.getActionId() == ID_CAMERA) {
					newPhoto();
				}
			}
	    });
       result = (ImageView) findViewById(R.id.resultBMP);
       // Must exist before onEffect runs, because the worker thread posts its result through it.
       handler = new Handler();
       // Starts generation at once, so PhotoPickScreen.bmp and, for an overlay,
       // EffectsScreen.selectedBMP must already be set when this screen opens.
       onEffect();
	}
	/**
	 * Click handler from the layout; finishing returns to the previous activity and leaves the
	 * static bmp as it is.
	 */
	public void onBack(View view)
	{
		finish();
	}
	/**
	 * Generation runs off the main thread because tone visits every pixel. The new bitmap is
	 * stored in bmp before the post, so the UI runnable shows it.
	 */
	public void onEffect()
	{
		new Thread(new Runnable() {
		    public void run() {
		    	try
		    	{
			    	Log.v(TAG,"started image generation:"+PhotoPickScreen.bmp);
			    	if(bmp != null)
			    	{
			    		// Frees the pixel memory of the previous result before a new one is
			    		// allocated.
			    		bmp.recycle();
			    	}
			    	// Codes 30 to 35 select a tone. Anything else, including the default 0, draws
			    	// the chosen overlay.
			    	if(colourEffect >= SEPIA_RED && colourEffect <= SEPIA_NOBLUE)
			    	{
			    		bmp = tone(PhotoPickScreen.bmp,colourEffect);
			    	}
			    	else
			    	{
			    		bmp = overlay(PhotoPickScreen.bmp,EffectsScreen.selectedBMP);
			    	}
			    	
			    	// Views may only be changed on the main thread, so the result is handed over
			    	// through handler.
			    	handler.post(new Runnable()
			    	{
			    	    public void run()
			    	    {
			    	        relativeLayout.setVisibility(View.VISIBLE);
			    	        settingsLayout.setVisibility(View.VISIBLE);
			    			result.setImageBitmap(bmp);
			    			result.invalidate();
			    	    }
			    	});
			    	Log.v(TAG,"Completed image generation");
		    	}catch(Exception e)
		    	{
		    		// Any failure, such as a null source bitmap, is only logged and no post is
		    		// made, so the views are not updated.
		    		Log.v(TAG,"error image generation",e);
		    	}
		    }
		  }).start();

	}
	/**
	 * Rotates the result by +90 degrees on the main thread. createBitmap with the matrix swaps the
	 * sides, so 480x640 becomes 640x480, and the filter flag smooths the resampling.
	 */
	public void onLeft(View view)
	{
		Matrix matrix = new Matrix();
		  matrix.postRotate(90);
		  
		  Bitmap bmp1 = Bitmap.createBitmap(bmp, 0, 0, 
				  bmp.getWidth(), bmp.getHeight(), matrix, true);
		  // The old bitmap is recycled only after the rotated copy exists, since createBitmap
		  // reads from it.
		  bmp.recycle();
		  bmp = bmp1;
		  result.setImageBitmap(bmp);
		  result.invalidate();
	}
	/**
	 * Same as onLeft, but by -90 degrees.
	 */
	public void onRight(View view)
	{
		Matrix matrix = new Matrix();
		  matrix.postRotate(-90);
		  
		  Bitmap bmp1 = Bitmap.createBitmap(bmp, 0, 0, 
				  bmp.getWidth(), bmp.getHeight(), matrix, true);
		  bmp.recycle();
		  bmp = bmp1;
		  result.setImageBitmap(bmp);
		  result.invalidate();		
	}
	/**
	 * Shows a progress dialog, then writes the JPEG and registers it in the media store on a
	 * worker thread; the toast is posted back through handler.
	 */
	public void onSave()
	{
		try
		{
			final ProgressDialog show = ProgressDialog.show(this, "", "Saving. Please wait...",
		                true);
			show.show();
		    new Thread(new Runnable()
		    {
				public void run() 
				{
					try 
					{
						File file = saveFile();
						// Registering the entry lets gallery apps list the file under its folder.
						saveMediaEntry(file,"Photo Effects","Photo Effects");
				        PhotoScreen.this.handler.post(new Runnable()
				    	{
				    	    public void run()
				    	    {
				    	        Toast.makeText(PhotoScreen.this, "Photo saved as to Picture Gallery.",Toast.LENGTH_LONG).show();
				    	    }
				    	});
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached after an IOException, so the dialog never stays open
					// after a failed save.
					show.dismiss();
				}
		     }).start();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Writes the same JPEG as onSave, but instead of registering it offers it to other apps
	 * through an ACTION_SEND chooser with a file Uri.
	 */
	public void onShare()
	{
		try
		{
			final ProgressDialog show = ProgressDialog.show(this, "", "Saving. Please wait...",
		                true);
			show.show();
		    new Thread(new Runnable()
		    {
				public void run() 
				{
					try 
					{
						File file = saveFile();
						
						/* Create the Intent */
						final Intent share = new Intent(android.content.Intent.ACTION_SEND);
	
						/* Set the MIME type */
						share.setType("image/jpeg");
	
						/* Attach the saved file */
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	
						startActivity(Intent.createChooser(share, "Photo Effects"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached when the file can't be written, so the dialog never stays open.
					show.dismiss();
				}
		     }).start();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the result as the wallpaper on a worker thread and confirms with a short toast.
	 */
	public void onWallpaper()
	{
	    new Thread(new Runnable()
	    {
			public void run() 
			{
				try 
				{
					// An IOException from setBitmap is only printed, and in that case no toast
					// appears.
					WallpaperManager.getInstance(PhotoScreen.this).setBitmap(bmp);
			        PhotoScreen.this.handler.post(new Runnable()
			    	{
			    	    public void run()
			    	    {
			    	        Toast.makeText(PhotoScreen.this, "Wallpaper set.",Toast.LENGTH_SHORT).show();
			    	    }
			    	});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	     }).start();
	}
	
	/*****************************************************************************************************************************
	 * 										START SAVE PHOTO
	 ***************************************************************************************************************************/
	private File saveFile()
	throws IOException
	{
		// The path is the external storage root, then the image_path string resource, then a name
		// from FileUtil. They are joined as plain strings, so any separators must come from the
		// resource.
		String fPath = Environment.getExternalStorageDirectory().toString()+getString(R.string.image_path)+FileUtil.getCurrentImageName();
		Log.v(TAG, "File Path:"+fPath);
		File file = new File(fPath);
		File fp = file.getParentFile();
		// Creates any missing folders on the path before the stream opens the file.
		fp.mkdirs();
		FileOutputStream output = new FileOutputStream(file);	       
        // Draws bmp onto a fresh bitmap of the same size and config and compresses that copy as
        // JPEG at quality 90 of 100.
        Bitmap bmap	= Bitmap.createBitmap( bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
	    Canvas imgCanvas = new Canvas(bmap);
	    imgCanvas.drawBitmap(bmp, 0, 0, new Paint());
        bmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        output.close();
        return file;
	}
	/**
	 * Builds a MediaStore row describing the written file and returns the Uri of the inserted row.
	 */
	private Uri saveMediaEntry(File file, String title, String description)
	{

	    ContentValues v = new ContentValues();
	    v.put(MediaStore.Images.Media.TITLE, title);
	    v.put(MediaStore.Images.Media.DISPLAY_NAME, title);
	    v.put(MediaStore.Images.Media.DESCRIPTION, description);
	    v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	    File parent = file.getParentFile();
	    String path = parent.toString().toLowerCase();
	    String name = parent.getName().toLowerCase();
	    // BUCKET_ID is the hash of the lowercased folder path and BUCKET_DISPLAY_NAME is the
	    // lowercased folder name, so images saved to the same folder are grouped together.
	    v.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
	    v.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
	    v.put(MediaStore.Images.Media.SIZE, file.length());
	    // The "_data" column holds the absolute path, which ties the row to the file just written.
	    v.put("_data", file.getAbsolutePath());

	    return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}
	/*****************************************************************************************************************************
	 END SAVE PHOTO
	 *******************************************************************************************************************************/
	
	public void onSave(View view)
	{
		// Layout click handlers that open the output and source menus anchored on the tapped view.
		saveAction.show(view);
	}
	public void onSrc(View view)
	{
		srcAction.show(view);
	}
	
	
	 /**
	  * Returns a new bitmap the size of bmp1. bmp1 is drawn first, and bmp2, stretched to the same
	  * width and height, is drawn on top, so transparent parts of bmp2 show the photo. For
	  * example, a 300x300 frame over a 480x640 photo is stretched to 480x640.
	  */
	 private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
	        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
	        Bitmap scaled = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
	        Matrix matrix = new Matrix();
	        matrix.postScale(bmp1.getWidth(), bmp1.getHeight());
	        Canvas canvas = new Canvas(bmOverlay);
	        canvas.drawBitmap(bmp1, new Matrix(), null);
	        canvas.drawBitmap(scaled, new Matrix(), null);
	        // The scaled copy is no longer needed once it has been drawn. When the sizes already
	        // match, createScaledBitmap returns bmp2 itself, the shared overlay, which stays.
	        if (scaled != bmp2) {
	            scaled.recycle();
	        }
	        return bmOverlay;
	    }
	 /**
	  * Returns a copy of bmp1 toned in one colour: each pixel's grey level (the mean of red, green
	  * and blue) goes into the named channel alone for SEPIA_RED, SEPIA_GREEN and SEPIA_BLUE, or
	  * into both other channels for SEPIA_NORED, SEPIA_NOGREEN and SEPIA_NOBLUE. Alpha is kept.
	  */
	 private static Bitmap tone(Bitmap bmp1, int code) {
	        int w = bmp1.getWidth();
	        int h = bmp1.getHeight();
	        int[] pixels = new int[w * h];
	        bmp1.getPixels(pixels, 0, w, 0, 0, w, h);
	        for (int i = 0; i < pixels.length; i++) {
	            int p = pixels[i];
	            // The grey level is the integer mean: red 200, green 100 and blue 30 give 110.
	            // SEPIA_RED turns that into (110, 0, 0) and SEPIA_NORED into (0, 110, 110).
	            int grey = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
	            int r = 0, g = 0, b = 0;
	            switch (code) {
	                case SEPIA_RED: r = grey; break;
	                case SEPIA_GREEN: g = grey; break;
	                case SEPIA_BLUE: b = grey; break;
	                case SEPIA_NORED: g = grey; b = grey; break;
	                case SEPIA_NOGREEN: r = grey; b = grey; break;
	                // The default also catches any code outside the five cases above; onEffect
	                // only calls tone with 30 to 35.
	                default: r = grey; g = grey; break; // SEPIA_NOBLUE
	            }
	            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
	        }
	        // The output is ARGB_8888 whatever the source config.
	        Bitmap toned = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	        toned.setPixels(pixels, 0, w, 0, 0, w, h);
	        return toned;
	 }
	//***************************************************************************************************************************
	// START PICK PHOTO
	//***************************************************************************************************************************
	
	  
	@Override
	protected void onStop() {
		  // Only logs before the default stop handling.
		  Log.v(TAG,"On unload");
	  super.onStop();
	}	    

    /**
     * A fixed temporary file shared by newPhoto and onActivityResult: the camera writes here and
     * the result handler reads it back. mkdir creates only the last folder, beneath the storage
     * root.
     */
    private File getFile(Context con)
	{
    	File folder = new File(Environment.getExternalStorageDirectory(), "drawonphoto");
    	if( !folder.exists() ) 
    	{
    		folder.mkdir();
    	}	    	
		return new File(folder,"image.tmp");
	}

    public void newPhoto()
    {
		// Asks a camera app to write its picture to the temp file. The request code lets
		// onActivityResult tell this apart from a gallery pick.
		Log.v(TAG,"New Photo");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(this)));
        startActivityForResult(intent, PhotoPickScreen.CAMERA_PIC_REQUEST);
    }    
    public void selectPhoto()
    {
		Log.v(TAG,"Select Photo");
		// A gallery pick uses request code 1, which onActivityResult checks as a literal.
		startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),1); 
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	Log.v(TAG,"Result Code = "+resultCode+" ,requestCode="+requestCode);
    	Bitmap bmp1 = null;
        try 
        {
            // Cancelled picks are ignored.
            if ( resultCode == RESULT_OK) 
            {
            	if(requestCode==1 || requestCode == PhotoPickScreen.CAMERA_PIC_REQUEST) // gallery || camera
            	{
                	
                    // A gallery pick returns the image Uri in data. A camera that was told where
                    // to write may return no data at all.
                    Uri imageUri = data != null ? data.getData() : null;
                    // the camera writes its picture to the file passed as output
                    if(imageUri == null && requestCode == PhotoPickScreen.CAMERA_PIC_REQUEST)
                    {
                    	imageUri = Uri.fromFile(getFile(this));
                    }
                    bmp1=decodeUri(imageUri);
                    // Landscape pictures are turned +90 degrees, so the stored picture is portrait
                    // or square.
                    if(bmp1.getHeight()<bmp1.getWidth())
                    {
                    	Matrix matrix = new Matrix();
                		  matrix.postRotate(90);
                		  
                		  PhotoPickScreen.bmp = Bitmap.createBitmap(bmp1, 0, 0, 
                				  bmp1.getWidth(), bmp1.getHeight(), matrix, true); 
                		  bmp1.recycle();                		  
                    }
                    else
                    {
                    	PhotoPickScreen.bmp=bmp1;
                    }

                    // Scales down to the screen width while keeping the aspect ratio. For example,
                    // 750x1000 with width 480 gives 480x640, since 1000*480/750 = 640. The height
                    // step then runs only if the picture is still too tall; with a height of 800
                    // it does not run.
                    if(PhotoPickScreen.bmp.getWidth()>PhotoPickScreen.width)
                    {
	                    double targetH = 1.0*PhotoPickScreen.bmp.getHeight()*PhotoPickScreen.width/PhotoPickScreen.bmp.getWidth();
	                    Bitmap bmp2 = Bitmap.createScaledBitmap(PhotoPickScreen.bmp,PhotoPickScreen.width,(int)targetH,true);
                    	PhotoPickScreen.bmp.recycle();
                    	PhotoPickScreen.bmp=bmp2;
                    }
                    if(PhotoPickScreen.bmp.getHeight()>PhotoPickScreen.height)
                    {
	                    double targetW = 1.0*PhotoPickScreen.bmp.getWidth()*PhotoPickScreen.height/PhotoPickScreen.bmp.getHeight();
	                    Bitmap bmp2 = Bitmap.createScaledBitmap(PhotoPickScreen.bmp,(int)targetW,PhotoPickScreen.height,true);
                    	PhotoPickScreen.bmp.recycle();
                    	PhotoPickScreen.bmp=bmp2;
                    }
                    Log.v(TAG, "Result Bitmap width ="+PhotoPickScreen.bmp.getWidth()+"height ="+PhotoPickScreen.bmp.getHeight());
                    // Shows a placeholder while onEffect rebuilds the result from the new picture.
                    result.setImageResource(R.drawable.effect);
                    onEffect();
            	}
            }
        } catch (Exception e) {
            // Any failure, such as a null Uri or an unreadable stream, is only printed.
            e.printStackTrace();
        }

    }
    /**
     * Decodes at a power-of-two sample size chosen from the shorter screen side. It first reads
     * only the bounds and then the pixels, and opens the stream twice because the first pass
     * consumes it.
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException 
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream input = getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(input, null, o);
        input.close();
        int minSide;
        if(PhotoPickScreen.width<PhotoPickScreen.height)
        {
        	minSide = PhotoPickScreen.width;
        }
        else
        {
        	minSide = PhotoPickScreen.height;
        }
        int level = 1;

        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        while (true) {
            // Halves while both halves stay at least minSide. For example, 4000x3000 with minSide
            // 480 goes to 2000x1500, then 1000x750, then stops because 375 < 480, giving level 4
            // and a decode of about 1000x750. A picture under twice minSide on either side keeps
            // level 1.
            if (width_tmp / 2 < minSide || height_tmp / 2 < minSide) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            level *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = level;
        input = getContentResolver().openInputStream(selectedImage);
        Bitmap decoded = BitmapFactory.decodeStream(input, null, o2);
        input.close();
        return decoded;
    }

    
	//***************************************************************************************************************************
	// END PICK PHOTO
	//***************************************************************************************************************************
}
