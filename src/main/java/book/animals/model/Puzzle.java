/*
 * Holds one sprite for the game: its bitmap, position, sound resource id and touched/shown flags,
 * plus a frame counter driven by time. draw sizes the on-screen box from the canvas and stores it
 * in destRect, and handleActionDown tests touches against that stored box, so hit tests follow the
 * most recent draw.
 */
package book.animals.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class Puzzle {
	private static final String TAG = Puzzle.class.getSimpleName();
	public Bitmap bitmap; 
	private int x;
	private int y;
	private int spriteWidth;
	private int spriteHeight;
	public int sound;
	public boolean touched;
	public boolean show;
	
	// frames in the animation 
	public int frameNr; 
	
	// the current frame 
	private int currentFrame; 
	
	// the time of the last frame update 
	private long frameTicker; 
	
	// the milliseconds to wait for next frame
	private int framePeriod;  
	private Rect sourceRect; // the rectangle to be drawn from the sprite sheet 
	private Rect destRect; 
	
	public Puzzle(Bitmap bitmap, int x, int y, int width, 
			int height, int fps, int frameCount, int sound) { 
		
		this.bitmap = bitmap;
		this.sound = sound;
		this.x = x; 
		this.y = y; 
		currentFrame = 1; 
		frameNr = frameCount; 
		spriteWidth = this.bitmap.getWidth(); 
		spriteHeight = this.bitmap.getHeight(); 
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight); 
		destRect = new Rect (0,0, spriteWidth, spriteHeight);
		// For example, fps 10 gives 100 ms per frame; fps 0 throws ArithmeticException.
		framePeriod = 1000 / fps; 
		frameTicker = 0l; 
		show = true;
		touched = false;
	} 
	
	/**
	 * Keeps sourceRect's origin and stretches it to the new bitmap's full size; destRect is left
	 * as it is.
	 */
	public void setBitmap (Bitmap newBitmap){
		bitmap = newBitmap;
		spriteWidth = bitmap.getWidth(); 
		spriteHeight = bitmap.getHeight();
  		sourceRect.right = spriteWidth;
  		sourceRect.bottom = spriteHeight;
  	}
	
	public void update(long gameTime) { 
		// With framePeriod 100 and frameTicker 0, a gameTime of 150 advances the frame. With
		// frameNr 3 the frame then steps 1, 2, 0.
		if (gameTime > frameTicker + framePeriod) { 
			frameTicker = gameTime; 
			// increment the frame 
			currentFrame++; 
			if (currentFrame >= frameNr) { 
				currentFrame = 0; 
				} 
			} 
		}
	
	public int getX() { 
		return x; 
		} 
	
	public void setX(int x) { 
		this.x = x; 
		} 
	
	public int getY() { 
		return y; 
		} 
	
	public void setY(int y) { 
		this.y = y; 
	}
	
	public void hide () {
		show = false;
		Log.d(TAG, "Hide me");
		}
	
	public void draw(Canvas canvas) {
		if (canvas != null) {
		destRect.left = getX();
		destRect.top = getY();
		// The box size depends on the canvas, not on the bitmap: a 900x1600 canvas with frameNr 4
		// gives 225x400.
		destRect.right = getX() + canvas.getWidth()/frameNr;
		destRect.bottom = getY() + canvas.getHeight()/frameNr;
		if (show) {
		canvas.drawBitmap(bitmap, sourceRect, destRect, null);			
		}
			else {  // a hidden puzzle is drawn as a faint grey rectangle
				Paint paint = new Paint ();
				paint.setARGB(5, 20, 20, 20);
				canvas.drawRect(destRect, paint);
				
			}
		}
	}
	// check if touched at first
	public void handleActionDown(int eventX, int eventY) {
			// Edges count as hits. Before the first draw, destRect still spans the bitmap size
			// from (0,0).
			if (eventX >= (getX()) && (eventX <= destRect.right)) {
				if (eventY >= (getY()) && (eventY <= destRect.bottom)) {
						touched = true;
				} else {
					touched = false;
				}
			} else {
				touched = false;
			}
		
	}
}
