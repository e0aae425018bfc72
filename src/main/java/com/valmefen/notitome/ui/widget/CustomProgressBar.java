/*
 * Animates a loading icon by drawing it repeatedly at an increasing angle into an ImageView. Each
 * frame is an AsyncTask that waits in the background and advances the angle. On the UI thread it
 * renders a rotated copy, and the listener then starts the next task. The loop runs until
 * finishDrawCircle cancels the current task. The activity's layout must contain the progressBar
 * and container_retry views.
 */
package com.valmefen.notitome.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmefen.notitome.R;

public class CustomProgressBar {
	
	private Bitmap mBitmap;
	private ImageView mImage;
	private RelativeLayout mProgressBar;
	
	/**
	 * The angle advances by 20 each frame: 0 → 20 → … → 360 → (360 % 360) + 20 = 20. After the
	 * first frame it stays in 20..360.
	 */
	private int mRotate = 0;
	private SquareOne mSquareOne;
	
	private Canvas mOutCanvas;
	private Bitmap mOutBitmap;
	private rotateFinishListener mListener;
	private AnsyTaskUI mDrawAnsy;
	
	public CustomProgressBar(Activity context){
		mBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.noti_ico_loading)).getBitmap();
		
		// Holds the icon's size and the centre that the canvas rotates around.
		mSquareOne = new SquareOne(mBitmap.getWidth(),mBitmap.getHeight());
		
		mImage =(ImageView)context.findViewById(R.id.progressBar);
		mProgressBar = (RelativeLayout)context.findViewById(R.id.container_retry);
		// Calling drawCircle from onFinish is what chains one frame's task into the next.
		mListener = new rotateFinishListener() {
			
			@Override
			public void onFinish() {
				drawCircle();
			}
		};

	}
	
	public void drawCircle(){
        
		// The 50 ms pause between frames runs in the task's background thread.
		if (mProgressBar.getVisibility() == View.INVISIBLE) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		mDrawAnsy = new AnsyTaskUI();
		mDrawAnsy.execute();
	}
	
	public void finishDrawCircle(){
    	// cancel(true) interrupts the sleeping task, and a cancelled AsyncTask does not reach
    	// onPostExecute, so onFinish never starts another frame.
    	if (mDrawAnsy != null)
    		mDrawAnsy.cancel(true);
    	
    	if (mProgressBar != null)
    		mProgressBar.setVisibility(View.INVISIBLE);
    }
	
	private interface rotateFinishListener{
		public void onFinish();
	}
	
	private class AnsyTaskUI extends AsyncTask<Integer, Void, Void> {
        
        @Override
        protected Void doInBackground(Integer... params) {
        	try {
        		Thread.sleep(50);
        	} catch (InterruptedException e) {
        		return null;
        	}
        	mRotate=(mRotate%360)+20;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            // A new bitmap of the icon's size is allocated for every frame and replaces the
            // previous one in the ImageView.
            mOutBitmap = Bitmap.createBitmap(mSquareOne.width,mSquareOne.height, Bitmap.Config.ARGB_8888);
            mOutCanvas = new Canvas(mOutBitmap);
            mOutCanvas.save();
            mOutCanvas.rotate(mRotate,mSquareOne.x,mSquareOne.y);
            mOutCanvas.drawBitmap(mBitmap, 0, 0, null);
            mOutCanvas.restore();   
            mImage.setImageBitmap(mOutBitmap);
            mListener.onFinish();
        }
    }
	
	private class SquareOne {
        public int width;              
        public int height;              
        public int x;                 
        public int y;
        /**
         * The centre uses integer halves, so a 45 × 45 icon rotates about (22, 22).
         */
        public SquareOne(int width2, int height2){
            width = width2;
            height = height2;
            x = width/2;
            y = height/2;
        }
    }
}
