/*
 * Scene 3's loop keeps the base run loop as it is; frame updates and draws the third panel instead
 * of the first.
 */
package book.animals;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop of scene 3: MainThread's loop, drawing MainGameThirdPanel.
 */
public class MainThirdThread extends MainThread {

	private MainGameThirdPanel gamePanel;
	
	public MainThirdThread(SurfaceHolder surfaceHolder, MainGameThirdPanel gamePanel) {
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
