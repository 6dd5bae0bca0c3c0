/*
 * Records finger strokes as pairs of Path and Paint, kept at matching indexes in paths and paints,
 * plus the stroke in progress. Touch down starts a path and freezes the current brush settings
 * into a new Paint. Moves extend the path, and touch up commits the path and paint to the lists.
 * onDraw replays all of them. PhotoEditor sets drawingMode, erasing, color, alpha and size
 * directly, and reads paths to tell whether anything was drawn.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroke surface over the photo. While drawing mode is on, touches draw strokes with the
 * current colour, opacity and size, or erase earlier strokes in eraser mode.
 */
class BrushDrawingView extends View {

    /**
     * paths and paints must stay the same length, because onDraw reads both at each index.
     */
    final List<Path> paths = new ArrayList<>();
    final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private Paint currentPaint;

    boolean drawingMode;
    boolean erasing;
    int color = Color.BLACK;
    int alpha = 255;
    float size = 25;
    OnPhotoEditorListener listener;

    BrushDrawingView(Context context) {
        super(context);
    }

    /**
     * Settings are copied when a stroke starts, so later changes to color or size leave finished
     * strokes as they were. In eraser mode the CLEAR mode makes the stroke wipe pixels of earlier
     * strokes instead of adding colour.
     */
    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        paint.setColor(color);
        paint.setAlpha(alpha);
        if (erasing) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes get a layer of their own, so that the eraser clears strokes and not the photo.
        int saveCount = canvas.saveLayer(null, null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views below while drawing is off.
        if (!drawingMode) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                currentPaint = newPaint();
                if (listener != null) {
                    listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(event.getX(), event.getY());
                paths.add(currentPath);
                paints.add(currentPaint);
                // Cleared so that onDraw does not draw the finished stroke twice, once from the
                // list and once as the current path.
                currentPath = null;
                if (listener != null) {
                    listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
        }
        invalidate();
        return true;
    }
}
