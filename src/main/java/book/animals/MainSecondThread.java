/*
 * Scene 2's loop keeps the base run loop as it is; frame updates and draws the second panel
 * instead of the first.
 */
package book.animals;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop of scene 2: MainThread's loop, drawing MainGameSecondPanel.
 */
public class MainSecondThread extends MainThread {

	private MainGameSecondPanel gamePanel;
	
	public MainSecondThread(SurfaceHolder surfaceHolder, MainGameSecondPanel gamePanel) {
		// The base panel stays null, which holds only because frame below replaces the base frame.
		super(surfaceHolder, null);
		this.gamePanel = gamePanel;
	}
	
	@Override
	protected void frame(Canvas canvas) {
		gamePanel.update();
		gamePanel.onDraw(canvas);
	}
}
