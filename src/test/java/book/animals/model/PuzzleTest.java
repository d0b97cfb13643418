/*
 * Tests Puzzle through its public calls and its private currentFrame: the frame counter's cycle
 * and timing, and the size, hit box and hidden look of what it draws. Native graphics mode makes
 * the drawn pixels and their alpha real.
 */
package book.animals.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

	@Test
	public void framesCycleFromOneAndWaitForTheirPeriod() throws Exception {
		Puzzle puzzle = new Puzzle(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888), 0, 0, 40, 10, 25, 4, 7);
		// currentFrame is private, so it is read by reflection.
		Field currentFrame = Puzzle.class.getDeclaredField("currentFrame");
		currentFrame.setAccessible(true);
		int[] frames = new int[6];
		for (int i = 0; i < 6; i++) {
			frames[i] = currentFrame.getInt(puzzle);
			// On each pass, a call 41 ms after the previous pass must move on one frame, and a
			// call 39 ms after that must not.
			puzzle.update(1000 + 41 * i);
			puzzle.update(1000 + 41 * i + 39);
		}
		// The first value is read before any update, so the counter starts at 1 and, with four
		// frames, wraps to 0 after 3.
		assertArrayEquals(new int[] {1, 2, 3, 0, 1, 2}, frames);
	}

	@Test
	public void drawnCanvasOverFrameNrInSizeFaintWhenHiddenAndTouchedInside() {
		Bitmap sheet = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		sheet.eraseColor(Color.RED);
		Puzzle puzzle = new Puzzle(sheet, 0, 0, 30, 10, 25, 3, 7);
		Bitmap screen = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
		
		puzzle.draw(new Canvas(screen));
		// The expected box is 900/3 by 600/3, a third of the canvas each way with three frames. So
		// it is red up to (299,199), with nothing at x 301 or y 201.
		assertEquals(Color.RED, screen.getPixel(299, 199));
		assertEquals(0, screen.getPixel(301, 100));
		assertEquals(0, screen.getPixel(100, 201));
		puzzle.handleActionDown(150, 100);
		assertTrue(puzzle.touched);
		puzzle.handleActionDown(400, 100);
		assertFalse(puzzle.touched);
		
		// Moved to (100,50), the box spans x 100..399 and y 50..249. So (399,249) is inside, and x
		// 450 and y 280 are outside.
		Puzzle moved = new Puzzle(sheet, 100, 50, 30, 10, 25, 3, 7);
		moved.draw(new Canvas(screen));
		moved.handleActionDown(399, 249);
		assertTrue(moved.touched);
		moved.handleActionDown(450, 100);
		assertFalse(moved.touched);
		moved.handleActionDown(200, 280);
		assertFalse(moved.touched);
		
		puzzle.hide();
		screen.eraseColor(0);
		puzzle.draw(new Canvas(screen));
		// A hidden puzzle is drawn faint, with alpha 5 of 255 at its centre, and still nothing
		// outside its box.
		assertEquals(5, Color.alpha(screen.getPixel(150, 100)));
		assertEquals(0, screen.getPixel(301, 100));
	}
}
