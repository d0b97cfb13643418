/*
 * Renders one frame of every scene to a PNG file and prints which scene class went to which file.
 * It uses the same launch, paging and frame helpers as the tests.
 */
package book.animals;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, mvn -B test -Dtest=Start: launches the game as the launcher does, pages to
 * each scene and writes one frame of it to target/start/scene-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ViewPager pager = Scenes.launch();
		// mkdirs creates target/start if it is missing. Its result is not checked, so a failure
		// only shows when a file is opened.
		new File("target/start").mkdirs();
		for (int i = 0; i < 4; i++) {
			View scene = Scenes.page(pager, i);
			// Files are numbered from 1, so page 0 goes to scene-1.png.
			File file = new File("target/start/scene-" + (i + 1) + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality of 100 has no effect.
				Scenes.frame(scene).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("scene " + (i + 1) + ": " + scene.getClass().getSimpleName() + " -> " + file);
		}
	}
}
