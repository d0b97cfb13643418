/*
 * Scene 4's loop keeps the base run loop as it is; frame updates and draws the fourth panel
 * instead of the first.
 */
package book.animals;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop of scene 4: MainThread's loop, drawing MainGameFourthPanel.
 */
public class MainFourthThread extends MainThread {

	private MainGameFourthPanel gamePanel;
	
	public MainFourthThread(SurfaceHolder surfaceHolder, MainGameFourthPanel gamePanel) {
		// No MainGamePanel is passed, so the base field stays null. That holds only because frame
		// is overridden and the base frame is never reached.
		super(surfaceHolder, null);
		this.gamePanel = gamePanel;
	}
	
	@Override
	protected void frame(Canvas canvas) {
		gamePanel.update();
		gamePanel.onDraw(canvas);
	}
}
