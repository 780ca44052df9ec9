/*
 * A LinearLayout that turns its own drawing on with setWillNotDraw(false), so onDraw is called.
 * createContent is empty, and the drawing and layout overrides only defer to the superclass.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotoView extends LinearLayout
{
	private Context mContext;
	public PhotoView(Context context) 
	{
        super(context);
		mContext = context;
		setWillNotDraw(false);
		createContent(context);
	}
    public PhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
    		mContext = context;
    		setWillNotDraw(false);

    		createContent(context);
    	}
	private void createContent(Context context)
	{

	}
	/**
	 * Returns the context passed to the constructor.
	 */
	public Context getContex()
	{
		return mContext;
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
	    super.onDraw(canvas);
	}	


    @Override
      protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);        
      }
}
