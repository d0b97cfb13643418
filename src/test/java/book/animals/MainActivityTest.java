/*
 * Checks that the launched pager holds exactly four pages and that paging to each index shows the
 * scene class in launcher order.
 */
package book.animals;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pagerPagesThroughTheFourScenesInOrder() {
		ViewPager pager = Scenes.launch();
		Class<?>[] scenes = {MainGamePanel.class, MainGameSecondPanel.class, MainGameThirdPanel.class,
				MainGameFourthPanel.class};
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(scenes[i], Scenes.page(pager, i).getClass());
		}
	}
}
