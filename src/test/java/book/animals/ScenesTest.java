/*
 * Plays each of the four scenes by touch on a 480x800 canvas. Taps check which sound each spot
 * logs. Drags check that a released animal stays where it was let go and that one brought below
 * the runner hides on the next frame. On the swamp scene, the runner's menu is used to reset the
 * animals and to change the background.
 */
package book.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import book.animals.model.Item;

import com.norrinor.mob.safari.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	// on a 480x800 canvas: the three start spots, the runner's spot and a spot with nobody on it
	static final int[][] SPOTS = {{160, 200}, {320, 400}, {360, 200}};
	static final int[] RUNNER = {160, 600}, NOBODY = {440, 760};

	@Before
	public void deviceKnowsTheSounds() {
		// Gives the shadow MediaPlayer info for any source, so setting a sound does not fail.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void swampAnimalsPlayTheirSoundsAndDrag() throws Exception {
		MainGamePanel scene = (MainGamePanel) Scenes.page(Scenes.launch(), 0);
		// The expected sounds are read from animalList in its current order. The next assertion
		// only checks that the three named animals carry the three swamp sounds in some order.
		play(scene, R.raw.helpnati, scene.animalList.get(0).sound, scene.animalList.get(1).sound, scene.animalList.get(2).sound);
		assertEquals(new HashSet<>(Arrays.asList(R.raw.helpseagull, R.raw.helpbee, R.raw.helpbug)),
				new HashSet<>(Arrays.asList(scene.seagull.sound, scene.bee.sound, scene.bug.sound)));
		dragAndHide(scene, scene.animalList.get(0), scene.animalList.get(1));
	}

	@Test
	public void runnerMenuPlaysAgainAndChangesTheBackground() throws Exception {
		MainGamePanel scene = (MainGamePanel) Scenes.page(Scenes.launch(), 0);
		// A frame is drawn first, as play also does, so the animals stand at their spots before
		// any touch.
		Scenes.frame(scene);
		dragAndHide(scene, scene.animalList.get(0), scene.animalList.get(1));
		
		// Item 1 is Play Again. After the next frame, all three animals must be shown again and
		// back at their start spots.
		menu(scene).clickOnItem(1);
		Scenes.frame(scene);
		for (int i = 0; i < 3; i++) {
			Item animal = scene.animalList.get(i);
			assertTrue(animal.show);
			assertEquals(SPOTS[i][0], animal.getX());
			assertEquals(SPOTS[i][1], animal.getY());
		}
		
		int swamp = Scenes.frame(scene).getPixel(5, 5);
		// Change Background is clicked up to 50 times until the first background is no longer
		// swamp, so a click that leaves swamp in front does not fail the test.
		for (int i = 0; i < 50 && scene.bgList.get(0) == R.drawable.swamp; i++) {
			menu(scene).clickOnItem(0);
		}
		// The clicks only reorder bgList: compared as a set, it still holds the same four
		// backgrounds.
		assertEquals(new HashSet<>(Arrays.asList(R.drawable.swamp, R.drawable.desert_bg, R.drawable.meadow,
				R.drawable.fossil_cave)), new HashSet<>(scene.bgList));
		// The new first background is what shows at (5,5).
		assertTrue(Scenes.frame(scene).getPixel(5, 5) != swamp);
	}

	@Test
	public void desertAnimalsPlayTheirSoundsAndDrag() throws Exception {
		MainGameSecondPanel scene = (MainGameSecondPanel) Scenes.page(Scenes.launch(), 1);
		play(scene, R.raw.helpnati, R.raw.helpdonkey, R.raw.helpsheep, R.raw.helppanda);
		dragAndHide(scene, scene.ghost, scene.bee);
	}

	@Test
	public void sunsetAnimalsPlayTheirSoundsAndDrag() throws Exception {
		MainGameThirdPanel scene = (MainGameThirdPanel) Scenes.page(Scenes.launch(), 2);
		play(scene, R.raw.helpnati_dark, R.raw.helpcamel, R.raw.helprat, R.raw.helpgoat);
		dragAndHide(scene, scene.ghost, scene.bee);
	}

	@Test
	public void towerLizardsPlayTheirSoundsAndDrag() throws Exception {
		MainGameFourthPanel scene = (MainGameFourthPanel) Scenes.page(Scenes.launch(), 3);
		// All three tower animals share one sound.
		play(scene, R.raw.helpnati_grass, R.raw.helplizard, R.raw.helplizard, R.raw.helplizard);
		dragAndHide(scene, scene.ghost, scene.bee);
	}

	// taps the three start spots, the runner and a spot with nobody on it: each plays its sound
	private static void play(View scene, int runner, int... animals) throws Exception {
		Scenes.frame(scene);
		int[][] spots = {SPOTS[0], SPOTS[1], SPOTS[2], RUNNER, NOBODY};
		// Tapping where no animal stands plays the runner's sound, the same as tapping the runner.
		int[] sounds = {animals[0], animals[1], animals[2], runner, runner};
		for (int i = 0; i < spots.length; i++) {
			tap(scene, spots[i]);
			assertEquals(sounds[i], Scenes.lastSound());
		}
	}

	// drags the first animal and lets it go, then brings the second to the runner's row, where it hides
	private static void dragAndHide(View scene, Item first, Item second) throws Exception {
		Scenes.touch(scene, MotionEvent.ACTION_DOWN, SPOTS[0][0], SPOTS[0][1]);
		Scenes.touch(scene, MotionEvent.ACTION_MOVE, 100, 300);
		Scenes.touch(scene, MotionEvent.ACTION_UP, 100, 300);
		// A move after the up must not drag the animal, so it stays at (100,300) and is no longer
		// touched.
		Scenes.touch(scene, MotionEvent.ACTION_MOVE, 200, 350);
		assertEquals(100, first.getX());
		assertEquals(300, first.getY());
		assertFalse(first.isTouched());
		
		Scenes.touch(scene, MotionEvent.ACTION_DOWN, SPOTS[1][0], SPOTS[1][1]);
		// y 620 is below the runner at y 600, so the second animal hides when the next frame draws
		// it.
		Scenes.touch(scene, MotionEvent.ACTION_MOVE, 300, 620);
		Scenes.touch(scene, MotionEvent.ACTION_UP, 300, 620);
		// Hiding is decided in Item.draw, so a frame must be drawn before show is checked.
		Scenes.frame(scene);
		assertFalse(second.show);
		assertTrue(first.show);
	}

	private static void tap(View scene, int[] spot) {
		Scenes.touch(scene, MotionEvent.ACTION_DOWN, spot[0], spot[1]);
		Scenes.touch(scene, MotionEvent.ACTION_UP, spot[0], spot[1]);
	}

	// touches the runner: its menu opens
	private static ShadowAlertDialog menu(MainGamePanel scene) {
		// Tapping the runner on the swamp scene opens a dialog, and the latest dialog is taken as
		// its menu.
		tap(scene, RUNNER);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("What to do?", menu.getTitle().toString());
		assertEquals("[Change Background, Play Again]", Arrays.toString(menu.getItems()));
		return menu;
	}
}
