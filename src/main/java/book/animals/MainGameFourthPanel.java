/*
 * Shows a background scaled to the canvas with four sprites that the user can press and drag, and
 * plays a clip on each press. Touch handling writes sprite positions and touched flags, and onDraw
 * reads them to place each sprite. The panel builds a MainFourthThread from its holder and itself,
 * starts it once the surface exists, and stops and joins it when the surface goes away. The mp
 * field holds the one clip that is playing.
 */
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

public class MainGameFourthPanel extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = MainGameFourthPanel.class.getSimpleName();
	/**
	 * Replaced in surfaceCreated once a previous loop has already run, because a Java Thread
	 * object can be started only once.
	 */
	private MainFourthThread thread;
	/**
	 * At most one player is kept; it is released before a new one is created and again when the
	 * surface is destroyed.
	 */
	MediaPlayer mp;
	ArrayList<Puzzle>newList;
		
	/**
	 * Each sprite starts at (0,0), which onDraw reads as "not yet placed".
	 */
	Item runner,ghost, bee, bug;
			
			
	public MainGameFourthPanel(Context context) {
		super(context);
		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);
		// create the sprites
		runner = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.female_runner),0,0, R.raw.helpnati_grass);
		// Ghost, bee and bug share one drawable and one sound here, so a press on any of them
		// plays the same clip.
		ghost = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.lizard),0,0, R.raw.helplizard);
		bee = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.lizard),0,0, R.raw.helplizard);
		bug = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.lizard),0,0, R.raw.helplizard);
		
		// create the game thread
		thread = new MainFourthThread(getHolder(), this);
		
		// make the panel focusable for events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
	     Log.d(TAG, "The Surface is being created " + thread.getState());
		// at this point the surface is created and
		// we can safely start the game loop
		if (thread.getState() == Thread.State.NEW) {
			thread.setRunning(true);
			// Only a thread still in the NEW state can be started.
			thread.start();
			

		}
		else
		{
			// the old thread has already run, so a new one is needed
			
			thread = new MainFourthThread(getHolder(), this);
			thread.setRunning(true);
			thread.start();
			
			 

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		Log.d(TAG, "The Surface is being destroyed");

		
		
		
		 this.destroyDrawingCache();
		boolean retry = true;
		
		// Releasing here stops any clip that is still playing once the surface is gone.
		if(mp!=null){
			mp.release();
			mp = null;
		}
	
		// The flag is cleared before join so the loop can end. The join is retried after each
		// interrupt, which blocks this thread until the loop has finished.
		thread.setRunning(false);
		while (retry) {
			try 
			{
				thread.join();
				retry = false;
				
			} 
			catch (InterruptedException e) {}
		}
		
		 Log.d(TAG, "Thread was shut down cleanly");
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// The default is the runner's own sound, so a press on the runner, or on empty space, also
		// plays it.
		int r= R.raw.helpnati_grass;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{	
				// Every sprite gets the same press point. The isTouched checks below then choose
				// the sound.
				runner.handleActionDown((int) event.getX(), (int) event.getY());
				ghost.handleActionDown((int) event.getX(), (int) event.getY());
				bee.handleActionDown((int) event.getX(), (int) event.getY());
				bug.handleActionDown((int) event.getX(), (int) event.getY());
			
				// Later checks win: if sprites overlap, bug's sound beats bee's, and bee's beats
				// ghost's.
				if (ghost.isTouched()){
					r=ghost.sound;
				}
				if (bee.isTouched()){
					r=bee.sound;
				}
				if (bug.isTouched()){
					r=bug.sound;
				}
				if(mp!=null){
					mp.release();
				}
			Log.d(TAG, "Res: r="+r);
			mp=MediaPlayer.create(getContext(),r);
			mp.start();
				
		}
		
		
		if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{	
				// Every touched sprite jumps to the finger, so overlapping sprites that were
				// pressed together move as a stack.
				if (runner.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						runner.setX((int)event.getX());
						runner.setY((int)event.getY());
			  
				}
				if (ghost.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						ghost.setX((int)event.getX());
						ghost.setY((int)event.getY());
			  
				}
				if (bee.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						bee.setX((int)event.getX());
						bee.setY((int)event.getY());
			  
				}
				if (bug.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						bug.setX((int)event.getX());
						bug.setY((int)event.getY());
			  
				}
			
					
		}
		
		// Clearing the flags stops later move events from dragging these sprites.
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// touch was released
			
				if (ghost.isTouched()) 
				{
		                ghost.setTouched(false);
			            }
				if (runner.isTouched()) 
				{
		                runner.setTouched(false);
			            }
				if (bee.isTouched()) 
				{
		                bee.setTouched(false);
			            }
				if (bug.isTouched()) 
				{
		                bug.setTouched(false);
			            }
															
					
		}
		// Returning true claims the gesture, so the move and up events keep coming to this view.
		return true;
	}
	

	@Override
	protected void onDraw(Canvas canvas) 
	{
       
		if (canvas != null) 
		{
			
			// The background is decoded and scaled to the full canvas size on every call.
			Bitmap myBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.wizardtower),canvas.getWidth(), canvas.getHeight(), false);
			
			    // scale arguments in order: DesiredWidth, DesiredHeight
				
				if(!myBitmap.isRecycled()){
					canvas.drawBitmap(myBitmap, 0,0, null);
				}
						
			// For example, an 800-pixel-high canvas gives hideY = 600.
			ghost.hideY=canvas.getHeight()*3/4;
			bee.hideY=canvas.getHeight()*3/4;
			bug.hideY=canvas.getHeight()*3/4;
			
			
						
			// A sprite still at (0,0) is drawn at its default spot. On a 480x800 canvas the runner
			// goes to (160,600). A sprite dragged to exactly (0,0) also falls back to this spot.
			if (runner.getX()==0 && runner.getY()==0){
				runner.draw(canvas, canvas.getWidth()/3, canvas.getHeight()*3/4);
			}
			else{	
				runner.draw(canvas);
				}
			
			if (ghost.getX()==0 && ghost.getY()==0){
				// On a 480x800 canvas this is (160,200).
				ghost.draw(canvas, canvas.getWidth()/3, canvas.getHeight()/4);
			}
			else{	
				ghost.draw(canvas);
				}
			
			if (bee.getX()==0 && bee.getY()==0){
				// On a 480x800 canvas this is (320,400).
				bee.draw(canvas, canvas.getWidth()*2/3, canvas.getHeight()*2/4);
			}
			else{	
				bee.draw(canvas);
				}
				
			if (bug.getX()==0 && bug.getY()==0){
				// On a 480x800 canvas this is (360,200).
				bug.draw(canvas, canvas.getWidth()*3/4, canvas.getHeight()/4);
			}
			else{	
				bug.draw(canvas);
				}	
		}
		
	}
	
	/**
	 * Holds no per-frame logic; sprites move only through touch events.
	 */
	public void update() {
		
		
	}

	
}
