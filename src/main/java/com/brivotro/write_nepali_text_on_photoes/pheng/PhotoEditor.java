/*
 * Wraps a PhotoEditorView and its brush surface. It builds text, emoji and image views, adds each
 * one as a centered child of the parent, tracks it in addedViews, and passes brush settings
 * straight into the BrushDrawingView fields. Each layer gets a LayerTouchListener, which moves and
 * scales it, sends text taps back through the listener for editing, and removes the layer on a
 * long press. saveAsFile renders the parent, with photo, strokes and layers, into a bitmap of its
 * current size and writes it to a file. Set the listener before adding layers to receive their add
 * events.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.write_nepali_text_on_photoes.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor behind a PhotoEditorView: it adds text, emoji and image layers that can be dragged
 * and pinch-scaled, drives the brush, and saves the whole picture as a JPEG.
 */
public class PhotoEditor {

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    private final Context context;
    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    private final boolean isTextPinchScalable;
    /**
     * Layers in the order they were added. Its size is the count reported to the listener, and
     * together with the brush paths it decides isCacheEmpty.
     */
    private final ArrayList<View> addedViews = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.brushDrawingView = builder.parentView.brushDrawingView;
        this.isTextPinchScalable = builder.isTextPinchScalable;
    }

    public static ArrayList<String> getEmojis(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.photo_editor_emoji)));
    }

    /**
     * The same listener goes to the brush surface, so strokes also report their start and stop
     * through it.
     */
    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
        brushDrawingView.listener = listener;
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        addLayer(imageView, ViewType.IMAGE);
    }

    public void addText(Typeface typeface, String text, int colorCode, int size) {
        TextView textView = new TextView(context);
        setText(textView, typeface, text, colorCode, size);
        addLayer(textView, ViewType.TEXT);
    }

    /**
     * view must be a TextView layer, as the tap callback hands back. Any other view fails the
     * cast.
     */
    public void editText(View view, Typeface typeface, String text, int colorCode, int size) {
        setText((TextView) view, typeface, text, colorCode, size);
    }

    public void addEmoji(String emoji) {
        TextView emojiView = new TextView(context);
        emojiView.setText(emoji);
        // Size 56 in the default unit of setTextSize, which is sp.
        emojiView.setTextSize(56);
        addLayer(emojiView, ViewType.EMOJI);
    }

    private void setText(TextView textView, Typeface typeface, String text, int colorCode, int size) {
        textView.setTypeface(typeface);
        textView.setText(text);
        textView.setTextColor(colorCode);
        // Set in sp so that the tap callback, which divides the pixel size by scaledDensity,
        // reports the same number back.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void addLayer(View view, ViewType viewType) {
        // The tag holds the type, so removeLayer can report it without another lookup.
        view.setTag(viewType);
        view.setOnTouchListener(new LayerTouchListener(view, viewType));
        parentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addedViews.add(view);
        if (listener != null) {
            listener.onAddViewListener(viewType, addedViews.size());
        }
    }

    private void removeLayer(View view) {
        parentView.removeView(view);
        // Removed before the callback, so the count it receives already excludes this layer.
        addedViews.remove(view);
        if (listener != null) {
            listener.onRemoveViewListener((ViewType) view.getTag(), addedViews.size());
        }
    }

    /**
     * Turning drawing on or off also leaves eraser mode.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.drawingMode = brushDrawingMode;
        brushDrawingView.erasing = false;
    }

    public void brushEraser() {
        brushDrawingView.drawingMode = true;
        brushDrawingView.erasing = true;
    }

    public void setBrushColor(int color) {
        brushDrawingView.color = color;
    }

    /**
     * Takes the opacity bar's progress, 0 to 100.
     */
    public void setOpacity(int opacity) {
        // Example: 50 gives 50 * 255 / 100 = 127 after integer division, and 100 gives the full
        // 255.
        brushDrawingView.alpha = opacity * 255 / 100;
    }

    public void setBrushSize(float size) {
        brushDrawingView.size = size;
    }

    /**
     * True while no layer is on the photo and nothing was drawn.
     */
    public boolean isCacheEmpty() {
        return addedViews.isEmpty() && brushDrawingView.paths.isEmpty();
    }

    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        try {
            // The bitmap takes the parent's laid-out size. A save before layout has a width or
            // height of 0, so createBitmap throws and the error reaches onFailure.
            Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!saveSettings.isTransparencyEnabled()) {
                canvas.drawColor(Color.WHITE);
            }
            // Drawing the parent draws its children in order: the photo, then the strokes, then
            // the layers with their translation and scale.
            parentView.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                // compress reports failure by returning false, so the failure is turned into an
                // exception that reaches onFailure like other errors.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("The picture could not be written to " + imagePath);
                }
            }
            if (saveSettings.isClearViewsEnabled()) {
                // Iterates over a copy, because removeLayer removes from addedViews.
                for (View view : new ArrayList<>(addedViews)) {
                    removeLayer(view);
                }
                brushDrawingView.clear();
            }
            // Reached only after writing and any clearing succeed. Any exception before this point
            // goes to onFailure instead.
            onSaveListener.onSuccess(imagePath);
        } catch (Exception e) {
            onSaveListener.onFailure(e);
        }
    }

    public static class Builder {

        private final Context context;
        private final PhotoEditorView parentView;
        /**
         * Text layers scale with a pinch unless this is turned off. Other layers always scale.
         */
        private boolean isTextPinchScalable = true;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }

        public Builder setPinchTextScalable(boolean textPinchScalable) {
            this.isTextPinchScalable = textPinchScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Drags a layer with one finger and scales it with two. A tap on a text layer reports it for
     * editing, and a long press removes the layer.
     */
    private class LayerTouchListener implements View.OnTouchListener {

        private final ViewType viewType;
        private final GestureDetector gestureDetector;
        /**
         * Raw screen coordinates are kept for dragging, because the view's own coordinates shift
         * as the view is translated.
         */
        private float lastX, lastY, lastSpan;
        /**
         * Set when a second finger lands, and kept until the first single-finger move after the
         * pinch.
         */
        private boolean pinching;

        LayerTouchListener(final View layer, final ViewType viewType) {
            this.viewType = viewType;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (viewType == ViewType.TEXT && listener != null) {
                        TextView textView = (TextView) layer;
                        listener.onEditTextChangeListener(layer, textView.getText().toString(), textView.getCurrentTextColor(),
                                Math.round(textView.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    removeLayer(layer);
                }
            });
        }

        /**
         * The distance between the first two fingers in the parent's scale.
         */
        private float span(View view, MotionEvent event) {
            // Pointer coordinates are in the view's own unscaled space, so multiplying by scaleX
            // gives the distance on screen. At scale 2, fingers 200 px apart read 100 locally, and
            // 100 * 2 gives back 200.
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The gesture detector sees every event first, so taps and long presses are found
            // alongside drags.
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (listener != null) {
                        listener.onStartViewChangeListener(viewType);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinching = true;
                    lastSpan = span(view, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        float span = span(view, event);
                        // A lastSpan of 0, from two fingers at the same spot, would divide by
                        // zero, so that move only records the new span.
                        if ((viewType != ViewType.TEXT || isTextPinchScalable) && lastSpan > 0) {
                            // The scale changes by the ratio of the spans: spans of 200 then 220
                            // turn a scale of 1.5 into 1.5 * 220 / 200 = 1.65.
                            float scale = view.getScaleX() * span / lastSpan;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                        lastSpan = span;
                    } else if (pinching) {
                        // The finger left after a pinch may not be the one the drag started with.
                        pinching = false;
                    } else {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    // Updated on every move, including pinch moves, so a drag that resumes after a
                    // pinch starts from the latest finger position.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onStopViewChangeListener(viewType);
                    }
                    break;
            }
            // Always consumes the event, so the layer keeps receiving the whole gesture.
            return true;
        }
    }
}
