/*
 * Shared helpers for the tests. launch builds the activity through its full start-up, and page
 * scrolls the pager to a scene. frame renders a scene into a fresh bitmap by calling its onDraw
 * directly, touch sends a synthetic event, and lastSound reads back the sound id the scene logged.
 */
package book.animals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.norrinor.mob.safari.R;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Plays the launcher, the finger and the device's canvas for the tests and the start command. */
final class Scenes {

	static ViewPager launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewPager);
	}

	// pages to a scene and returns the page on screen
	static View page(ViewPager pager, int index) {
		// There is no smooth scroll, and the looper is idled so the pager lays out the new page
		// before it is looked up.
		pager.setCurrentItem(index, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager also keeps neighbouring pages as children; the one on screen is the child
			// whose left edge equals the scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page on screen");
	}

	// one frame on a 480x800 canvas, as the scene's loop draws it on the device's
	static Bitmap frame(View scene) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// getDeclaredMethod sees only an onDraw declared by the scene's own class, not an
		// inherited one.
		Method onDraw = scene.getClass().getDeclaredMethod("onDraw", Canvas.class);
		onDraw.setAccessible(true);
		onDraw.invoke(scene, new Canvas(bitmap));
		return bitmap;
	}

	static void touch(View scene, int action, int x, int y) {
		scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	// the sound that the scene logged last ("Res: r=<id>"), or 0
	static int lastSound() {
		int r = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("Res: r=")) {
				// 7 is the length of "Res: r=", so "Res: r=42" gives 42. A later match overwrites
				// an earlier one.
				r = Integer.parseInt(item.msg.substring(7));
			}
		}
		return r;
	}
}
