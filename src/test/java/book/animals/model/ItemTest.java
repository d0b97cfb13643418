/*
 * Draws a 64x64 red item on a 480x800 canvas. It checks the centred drawing box, the inclusive
 * touch box, and that the item hides once drawn at or below hideY.
 */
package book.animals.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

	@Test
	public void drawnAndTouchedAroundItsSpotUntilItReachesTheRunnersRow() {
		Bitmap sprite = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		sprite.eraseColor(Color.RED);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		Item item = new Item(sprite, 0, 0, 7);
		
		item.draw(canvas, 100, 200);
		// Centred at (100,200), the sprite covers 68..131 by 168..231. So (69,169) and (131,231)
		// are red, and x 133 is outside.
		assertEquals(Color.RED, screen.getPixel(69, 169));
		assertEquals(Color.RED, screen.getPixel(131, 231));
		assertEquals(0, screen.getPixel(133, 200));
		// 131 is 31 from the centre, within half the width (32), so it touches; 140 is 40 away, so
		// it does not.
		item.handleActionDown(131, 231);
		assertTrue(item.isTouched());
		item.handleActionDown(140, 200);
		assertFalse(item.isTouched());
		
		// with hideY 0 (the runner) it never hides
		item.draw(canvas, 100, 790);
		assertTrue(item.show);
		item.hideY = 600;
		// y 599 is above hideY 600, so the item is still shown. At 600 it hides and draws nothing.
		item.draw(canvas, 100, 599);
		assertTrue(item.show);
		item.setY(600);
		screen.eraseColor(0);
		item.draw(canvas);
		assertFalse(item.show);
		assertEquals(0, screen.getPixel(100, 600));
		// A hidden item is never touched, even at its own centre.
		item.handleActionDown(100, 600);
		assertFalse(item.isTouched());
		
		// hideXY only resets the position; show stays false.
		item.hideXY();
		assertEquals(0, item.getX());
		assertEquals(0, item.getY());
	}
}
