/*
 * A draggable sprite. The panel draws it at a position, tests touches against its bitmap's box
 * around that position, and moves it with setX/setY. Once it is drawn at or below hideY it stops
 * showing and stops taking touches.
 */
package book.animals.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Item {
	private Bitmap bitmap;
	private int x;
	private int y;
	private boolean touched;
	public int sound;
	// the runner's row: an item brought to it hides; 0 means it never hides
	public int hideY;
	public boolean show;
	
	public Item(Bitmap bitmap, int x, int y, int sound) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.sound = sound;
		show = true;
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
	
	public boolean isTouched() {
		return touched;
	}
	
	public void setTouched(boolean touched) {
		this.touched = touched;
	}
	
	// back to (0,0), so that the panel draws the item at its start spot again
	public void hideXY() {
		x = 0;
		y = 0;
	}
	
	// puts the item at (x,y) and draws it there
	public void draw(Canvas canvas, int x, int y) {
		this.x = x;
		this.y = y;
		draw(canvas);
	}
	
	// the bitmap is centred on (x,y), so a dragged item stays under the finger
	public void draw(Canvas canvas) {
		// With hideY 600, drawing at y 599 still shows the item and drawing at y 600 clears show.
		// Nothing in this class sets it back to true.
		if (hideY > 0 && y >= hideY) {
			show = false;
		}
		if (show) {
			// A 64-pixel bitmap at (100,200) covers x from 68 to 131 and y from 168 to 231.
			canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
		}
	}
	
	// check if touched at first; each down replaces the earlier state
	public void handleActionDown(int eventX, int eventY) {
		// The box is inclusive at half the size. With a 64-pixel bitmap at x 100, eventX 132 still
		// touches and 133 does not. A hidden item never counts as touched.
		touched = show && Math.abs(eventX - x) <= bitmap.getWidth() / 2
				&& Math.abs(eventY - y) <= bitmap.getHeight() / 2;
	}
}
