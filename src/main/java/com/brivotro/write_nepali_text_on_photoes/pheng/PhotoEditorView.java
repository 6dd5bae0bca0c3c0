/*
 * Stacks an ImageView for the photo and a BrushDrawingView over it, both filling the frame.
 * Children added later, such as PhotoEditor layers, draw above both. getSource gives callers the
 * ImageView to set the picture on.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The photo, the brush strokes drawn over it, and on top the layers that PhotoEditor adds.
 */
public class PhotoEditorView extends FrameLayout {

    private final ImageView source;
    final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }
}
