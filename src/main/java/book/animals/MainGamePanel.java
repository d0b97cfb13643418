package book.animals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import book.animals.model.Item;

import com.norrinor.mob.safari.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Four draggable sprites over a switchable background; touching the runner opens a menu to
 * reshuffle the animals or the background.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = MainGamePanel.class.getSimpleName();
	private MainThread thread;
	MediaPlayer mp;
	ArrayList<Item>animalList;
	ArrayList<Integer>bgList;
	
	Item runner,seagull, bee, bug;
			
			
	public MainGamePanel(Context context) 
	{
		super(context);
		
		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);
		
		// create the sprites
		runner = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.female_runner),0,0, R.raw.helpnati);
		seagull = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.seagull),0,0, R.raw.helpseagull);
		bee = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.bee),0,0, R.raw.helpbee);
		bug = new Item(BitmapFactory.decodeResource(getResources(), R.drawable.bug),0,0, R.raw.helpbug);
		
		// background drawables; the first one is drawn
		bgList=new ArrayList<Integer>();
		bgList.add(R.drawable.swamp);
		bgList.add(R.drawable.desert_bg);
		bgList.add(R.drawable.meadow);
		bgList.add(R.drawable.fossil_cave);
		
		animalList = new ArrayList<Item>();
		animalList.add(seagull);
		animalList.add(bee);
		animalList.add(bug);
		
		// The shuffle decides which animal takes which of the three start spots in onDraw.
		Collections.shuffle(animalList);
		
		// create MainThread
		thread = new MainThread(getHolder(), this);
		
		// make MainGamePanel focusable for events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	
	     // A Java thread can be started only once, so a thread that already ran is replaced by a
	     // fresh one instead of being restarted.
	     Log.d(TAG, "The Surface is being created " + thread.getState());
		// at this point the surface is created and
		// we can safely start the game loop
		if (thread.getState() == Thread.State.NEW) 
		{
			thread.setRunning(true);
			thread.start();
						
		}
		else
		{
			// the old thread has already run, so a new one is needed
			
			thread = new MainThread(getHolder(), this);
			thread.setRunning(true);
			thread.start();
						
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		Log.d(TAG, "The Surface is being destroyed");

		this.destroyDrawingCache();
		boolean retry = true;
		// Releasing the player here stops any clip still playing when the surface goes away.
		if(mp!=null){
			mp.release();
			mp = null;
		}
		// The thread must stop drawing before this method returns, because the surface is gone
		// afterwards; join is retried until it completes without interruption.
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
	public boolean onTouchEvent(MotionEvent event) 
	{
		
		// This default plays when the touch hits no animal or only the runner, so the runner's
		// sound plays alongside the menu.
		int r= R.raw.helpnati;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{	
				runner.handleActionDown((int) event.getX(), (int) event.getY());
				seagull.handleActionDown((int) event.getX(), (int) event.getY());
				bee.handleActionDown((int) event.getX(), (int) event.getY());
				bug.handleActionDown((int) event.getX(), (int) event.getY());
			
				
				// The dialog shows while touch handling continues; the chosen action takes effect
				// on the next drawn frame.
				if (runner.isTouched()){
						final CharSequence[] items = {"Change Background", "Play Again"};

				        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				        builder.setTitle("What to do?");
				        
				        builder.setItems(items, new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int item) 
				            {
				            	// Index 1 is "Play Again": the animals get new start spots and
				            	// their hideXY and show are reset; index 0 reshuffles the
				            	// backgrounds, which may leave the same one first. The holder's lock keeps
				            	// the draw thread out of the lists meanwhile.
				            	synchronized (getHolder()) {
				            	if(item==1){
				            		
				            		Collections.shuffle(animalList);
				            		bee.hideXY();
				            		bug.hideXY();
				            		seagull.hideXY();
				            		bee.show=true;
				            		bug.show=true;	
				            		seagull.show=true;	
				            	}
				            	else
				            	{
				            		Collections.shuffle(bgList);
				            	}
				            	}
				            	
				            }
				        });
				        builder.create().show();
				}
			
				if (seagull.isTouched()){
					r=seagull.sound;
				}
				// Later checks win: if sprites overlap, bug's sound beats bee's, and bee's beats
				// seagull's.
				if (bee.isTouched()){
					r=bee.sound;
				}
				if (bug.isTouched()){
					r=bug.sound;
				}
				// Only one clip plays at a time; the previous player is released before a new one
				// is created.
				if(mp!=null){
					mp.release();
				}
			Log.d(TAG, "Res: r="+r);
			mp=MediaPlayer.create(getContext(),r);
			mp.start();
				
		}
		
		
		// Every sprite still flagged as touched follows the finger, so overlapping sprites that
		// were hit move together.
		if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{	
				if (runner.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						runner.setX((int)event.getX());
						runner.setY((int)event.getY());
			  
				}
				if (seagull.isTouched()) 
				{
		          	
		                // the gesture has started on the sprite
						seagull.setX((int)event.getX());
						seagull.setY((int)event.getY());
			  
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
		
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// touch was released
			
				if (seagull.isTouched()) 
				{
		                seagull.setTouched(false);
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
		// Returning true keeps the gesture, so the following MOVE and UP events are delivered
		// here.
		return true;
	}
	

	@Override
	protected void onDraw(Canvas canvas) 
	{
		
        
		if (canvas != null) 
		{
			
			
				// The background is decoded and scaled to the full canvas on every draw.
				Bitmap myBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),bgList.get(0)),canvas.getWidth(), canvas.getHeight(), false);
			
			    // scale arguments in order: DesiredWidth, DesiredHeight
				
			if(!myBitmap.isRecycled()){
					canvas.drawBitmap(myBitmap, 0,0, null);
				}
			
			// hideY is recomputed each frame from the canvas height, e.g. 800 px gives 600.
			seagull.hideY=canvas.getHeight()*3/4;
			bee.hideY=canvas.getHeight()*3/4;
			bug.hideY=canvas.getHeight()*3/4;
			
			
			if (runner.getX()==0 && runner.getY()==0){
				runner.draw(canvas, canvas.getWidth()/3, canvas.getHeight()*3/4);
			}
			else{	
				runner.draw(canvas);
				}
			// Start spots are assigned by list position, not by animal; (0,0) means not yet
			// dragged, and on a 480x800 canvas the first spot is (160, 200).
			if (animalList.get(0).getX()==0 && animalList.get(0).getY()==0){
				animalList.get(0).draw(canvas, canvas.getWidth()/3, canvas.getHeight()/4);
			}
			else{	
				animalList.get(0).draw(canvas);
				}
			
			if (animalList.get(1).getX()==0 && animalList.get(1).getY()==0){
				animalList.get(1).draw(canvas, canvas.getWidth()*2/3, canvas.getHeight()*2/4);
			}
			else{	
				animalList.get(1).draw(canvas);
				}
				
			if (animalList.get(2).getX()==0 && animalList.get(2).getY()==0){
				animalList.get(2).draw(canvas, canvas.getWidth()*3/4, canvas.getHeight()/4);
			}
			else{	
				animalList.get(2).draw(canvas);
				}	
		}
		
	}
	
	public void update() {
		
		
	}

}
