/*
 * Callbacks from PhotoEditor and BrushDrawingView. The count passed with add and remove is the
 * number of layers left after the change, and a tap on text reports its size in sp.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

import android.view.View;

/**
 * What the editor reports: a tap on a text layer, layers added and removed with their count, and
 * the start and stop of a stroke or a drag.
 */
public interface OnPhotoEditorListener {

    void onEditTextChangeListener(View rootView, String text, int colorCode, int size);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
