/*
 * Builds the four scene views once and gives them to a ViewPager through an inline adapter. Paging
 * only attaches and detaches these same views, so each scene keeps its state between visits.
 */
package book.animals;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norrinor.mob.safari.R;

/**
 * The launcher activity: a pager whose four pages are the four scenes, in order.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_layout);
		
		// These are created once for the activity's life. instantiateItem reuses the same
		// instances, so destroyItem must remove a view before the pager adds it again; addView
		// fails on a view that already has a parent.
		final View[] scenes = {new MainGamePanel(this), new MainGameSecondPanel(this),
				new MainGameThirdPanel(this), new MainGameFourthPanel(this)};
		
		ViewPager viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return scenes.length;
			}
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// This works because instantiateItem returns the page view itself as its key.
				return view == object;
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(scenes[position]);
				return scenes[position];
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
