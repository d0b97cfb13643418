package book.animals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import book.animals.model.Item;
import book.animals.model.Puzzle;

import com.norrinor.mob.safari.R;

import java.util.ArrayList;

public class MainGameThirdPanel extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = MainGameThirdPanel.class.getSimpleName();
	private MainThirdThread thread;
	Item runner;
	Item ghost;
	Item bug;
	Item bee;
	ArrayList<Puzzle> newList; 
	MediaPlayer mp;
	
	public MainGameThirdPanel(Context context) {
		super(context);
		getHolder().addCallback(this);
		runner= new Item (BitmapFactory.decodeResource(
	            getResources(), R.drawable.female_runner), 0, 0,R.raw.helpnati_dark);
		ghost = new Item (BitmapFactory.decodeResource(
	            getResources(), R.drawable.camelhead), 0, 0,R.raw.helpcamel);
		bee = new Item (BitmapFactory.decodeResource(
	            getResources(), R.drawable.greedyrat), 0, 0,R.raw.helprat);
		bug = new Item (BitmapFactory.decodeResource(
	            getResources(), R.drawable.goat), 0, 0,R.raw.helpgoat);
		// create the game loop thread
		thread = new MainThirdThread(getHolder(), this);

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}
	/**
	 * A surface change needs no work here because onDraw sizes everything from the canvas on each
	 * call.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, 
			int height) {
		
	}
	public void surfaceCreated(SurfaceHolder holder) {
		// at this point the surface is created and
		// we can safely start the game loop
		Log.d(TAG, "The Surface is being created " +thread.getState());
		
		  // A Thread can be started only once, so after the surface is destroyed and recreated the
		  // stopped loop is replaced by a fresh one.
		  if (thread.getState() == Thread.State.NEW) 
		  { // NEW– a Thread that has not yet started is in this state.
			  thread.setRunning(true); 
			  thread.start();
		  	} 
		  else 
		  { 
			  thread = new MainThirdThread(getHolder(), this); 
			  thread.setRunning(true); 
			  thread.start(); 
		  }
		
		
		
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "The Surface is being destroyed");
		destroyDrawingCache();
		boolean retry = true;
		 // The sound player is released here so that no playback outlives the surface.
		 if (mp != null ){
		    	mp.release();
		    	mp = null;        
		       }		
		thread.setRunning(false);
		// Keep joining until the loop thread has really ended, so it never draws on a surface that
		// is gone.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {				
				//If this thread was interrupted by another thread
			}
		}
		Log.d(TAG, "Thread was shut down cleanly");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The runner's sound is the default. The later checks override the earlier ones, so if
		// several items are hit, bug wins over bee, and bee wins over ghost.
		int r = R.raw.helpnati_dark;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
						
			// find out which items the pointer is on
			runner.handleActionDown((int) event.getX(), (int) event.getY());
			ghost.handleActionDown((int) event.getX(), (int) event.getY());
			bee.handleActionDown((int) event.getX(), (int) event.getY());
			bug.handleActionDown((int) event.getX(), (int) event.getY());				
				
				if (ghost.isTouched()) {
					r=ghost.sound;
					      }
				
				if (bee.isTouched()) {
					r=bee.sound;
				}
				
				if (bug.isTouched()) {
					r=bug.sound;
				}				
									
				// Release the previous player before creating a new one, so only one clip plays at
				// a time.
				if (mp != null ){
		    	mp.release();
				}
				Log.d(TAG, "Res: r="+r);
					mp = MediaPlayer.create(getContext(),r);
					mp.start();
			}

			// Every item still marked touched jumps to the finger, so overlapping items hit
			// together move as one.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// touched items follow the finger
				if (runner.isTouched()) {
					runner.setX((int) event.getX());
					runner.setY((int) event.getY());
				}
				if (ghost.isTouched()) {
					ghost.setX((int) event.getX());
					ghost.setY((int) event.getY());
				}
				if (bee.isTouched()) {
					bee.setX((int) event.getX());
					bee.setY((int) event.getY());
				}
				if (bug.isTouched()) {
					bug.setX((int) event.getX());
					bug.setY((int) event.getY());
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
					// once an item gets released we simply undo its touch state
				if (ghost.isTouched()) ghost.setTouched(false);
				if (runner.isTouched()) runner.setTouched(false);
				if (bee.isTouched()) bee.setTouched(false);
				if (bug.isTouched()) bug.setTouched(false);				
				}

			// Consuming the event keeps the MOVE and UP events of this gesture coming to this
			// view.
			return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			// The background is decoded and scaled to the full canvas on every frame.
			Bitmap myBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
		            getResources(), R.drawable.sunsetintheswamp), canvas.getWidth(), canvas.getHeight(), false);
			if (!myBitmap.isRecycled()) {
			canvas.drawBitmap(myBitmap, 0, 0, null);
			}
			ghost.hideY = 3*canvas.getHeight()/4;
			bee.hideY = 3*canvas.getHeight()/4;
			bug.hideY = 3*canvas.getHeight()/4;
			
			// An item at (0,0) counts as not yet placed and is drawn at its start slot. On a
			// 900x1600 canvas the runner's slot is (300,1200). An item dragged exactly to (0,0)
			// goes back to its slot.
			if (runner.getX()== 0 && runner.getY()==0) {
			runner.draw(canvas, (canvas.getWidth()/3), 3*canvas.getHeight()/4);	
			}
				else runner.draw(canvas);
			if (ghost.getX()== 0 && ghost.getY()==0) {
				ghost.draw(canvas, canvas.getWidth()/3, canvas.getHeight()/4);
			}
			else ghost.draw(canvas);
			if (bee.getX()== 0 && bee.getY()==0) {
				bee.draw(canvas, 2*canvas.getWidth()/3, 2*canvas.getHeight()/4);
			}
					else bee.draw(canvas);
			
			if (bug.getX()== 0 && bug.getY()==0) {
				bug.draw(canvas, 3*canvas.getWidth()/4, canvas.getHeight()/4);	
			}
				else bug.draw(canvas);
			
			}
	}

	public void update() {
	}
	



	
}
