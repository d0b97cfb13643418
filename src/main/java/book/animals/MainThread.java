/*
 * Runs one scene's frames on its own thread. While running is true it locks the holder's canvas,
 * runs frame on it under the holder's monitor, and posts the canvas back. setRunning(false) from
 * another thread ends the loop after the current pass.
 */
package book.animals;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop of scene 1: while running, it updates the panel and draws it on the locked canvas.
 */
public class MainThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private MainGamePanel gamePanel;
	/**
	 * Volatile, so a false written by another thread is seen at the loop's next check.
	 */
	private volatile boolean running;
	
	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	// one frame of the panel; the other scenes' loops draw their own panel here
	protected void frame(Canvas canvas) {
		gamePanel.update();
		gamePanel.onDraw(canvas);
	}
	
	@Override
	public void run() {
		Canvas canvas;
		while (running) {
			// Reset on each pass so the finally block never posts the previous pass's canvas a
			// second time.
			canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				// Holding the holder's monitor keeps a frame from overlapping other code that
				// synchronizes on the same holder.
				synchronized (surfaceHolder) {
					frame(canvas);
				}
			} finally {
				// the canvas is posted even if the frame failed, so the surface is not left locked
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
