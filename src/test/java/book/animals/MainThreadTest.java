/*
 * Drives the scenes' frame loops as a device would. The first test fires surface-created and
 * surface-destroyed callbacks on each scene's fake holder and watches the live MainThread threads.
 * The second runs each loop on the test thread against a proxy holder that stops it after one
 * posted frame, then compares the pixels drawn.
 */
package book.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {

	@Test
	public void eachSurfaceStartsALoopThatItsEndStopsAndJoins() throws Exception {
		// Gives media info for any source, so the scenes' media players can be set up under the
		// shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ViewPager pager = Scenes.launch();
		for (int i = 0; i < 4; i++) {
			SurfaceView scene = (SurfaceView) Scenes.page(pager, i);
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scene).getFakeSurfaceHolder();
			
			// This relies on the previous scene's loop having been stopped and joined; a loop
			// still alive would make the count 1.
			assertEquals(0, loops().size());
			surface(holder, true);
			assertEquals(1, loops().size());
			Thread loop = loops().get(0);
			
			// After a down touch the scene's mp field must be set, and after the surface is
			// destroyed it must be null again.
			Scenes.touch(scene, MotionEvent.ACTION_DOWN, 5, 5);
			assertTrue(scene.getClass().getDeclaredField("mp").get(scene) != null);
			surface(holder, false);
			// This is checked right after the callback returns, so surfaceDestroyed must have
			// joined the loop, not just asked it to stop.
			assertEquals(Thread.State.TERMINATED, loop.getState());
			assertNull(scene.getClass().getDeclaredField("mp").get(scene));
			
			surface(holder, true);
			// A finished Thread cannot be started again, so each surface creation must make a new
			// loop object.
			assertNotSame(loop, loops().get(0));
			surface(holder, false);
		}
	}

	@Test
	public void aLoopFrameUpdatesAndDrawsOnTheLockedCanvasThenPostsIt() throws Exception {
		ViewPager pager = Scenes.launch();
		// One-element arrays let the proxy's lambda read and write these values while the
		// variables stay effectively final.
		MainThread[] loop = new MainThread[1];
		Canvas[] posted = new Canvas[1];
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// a device's holder: hands out the canvas, and ends the loop once the frame is posted
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return canvas;
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						posted[0] = (Canvas) args[0];
						// Stopping here makes run() below return after exactly one frame.
						loop[0].setRunning(false);
					}
					return null;
				});
		MainThread[] loops = {new MainThread(holder, (MainGamePanel) Scenes.page(pager, 0)),
				new MainSecondThread(holder, (MainGameSecondPanel) Scenes.page(pager, 1)),
				new MainThirdThread(holder, (MainGameThirdPanel) Scenes.page(pager, 2)),
				new MainFourthThread(holder, (MainGameFourthPanel) Scenes.page(pager, 3))};
		Set<Integer> backgrounds = new HashSet<>();
		for (MainThread each : loops) {
			loop[0] = each;
			posted[0] = null;
			// The screen is cleared to 0, so a pixel of 0 after the frame means the scene drew
			// nothing there.
			screen.eraseColor(0);
			each.setRunning(true);
			// run is called, not start: the loop runs on the test thread, so its frame is done
			// when the call returns.
			each.run();
			assertEquals(canvas, posted[0]);
			backgrounds.add(screen.getPixel(5, 5));
		}
		// Each scene must paint a different, non-transparent colour at (5,5), which shows that
		// each loop drew its own panel.
		assertEquals(4, backgrounds.size());
		assertFalse(backgrounds.contains(0));
	}

	// plays the device: tells the holder's callbacks that the surface is created or destroyed
	private static void surface(ShadowSurfaceView.FakeSurfaceHolder holder, boolean created) {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	// the scene loops that are running now
	private static List<Thread> loops() {
		List<Thread> loops = new ArrayList<>();
		// getAllStackTraces has a key for every live thread, and instanceof also matches the three
		// subclasses.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MainThread && thread.isAlive()) {
				loops.add(thread);
			}
		}
		return loops;
	}
}
