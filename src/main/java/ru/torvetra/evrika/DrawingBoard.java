/*
 * Draws black 6 px finger strokes into the shared Play1 bitmap and paints that bitmap over white
 * on each redraw. The bitmap exists only after a non-zero size arrives, and until then touches
 * return false, so nothing is drawn into a missing canvas.
 */
package ru.torvetra.evrika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing for Play1.brush(). Strokes go into Play1.mBitmap through Play1.mCanvas, so the
 * drawing stays while the puzzle is open; both are created when null.
 */
public class DrawingBoard extends View {
	private final Paint paint = new Paint();
	private float lastX, lastY;

	public DrawingBoard(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(6);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (Play1.mBitmap == null && w > 0 && h > 0) {
			Play1.mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Play1.mCanvas = new Canvas(Play1.mBitmap);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (Play1.mBitmap != null) canvas.drawBitmap(Play1.mBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (Play1.mCanvas == null) return false;
		// A down event marks a single dot, and any other action joins the last point to the new
		// one, so a down at (10,10) then a move to (60,60) draws a line through (35,35).
		if (event.getAction() == MotionEvent.ACTION_DOWN) Play1.mCanvas.drawPoint(event.getX(), event.getY(), paint);
		else Play1.mCanvas.drawLine(lastX, lastY, event.getX(), event.getY(), paint);
		lastX = event.getX();
		lastY = event.getY();
		invalidate();
		return true;
	}
}
