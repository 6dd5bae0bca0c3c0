/*
 * EditingToolsAdapter maps row positions to these constants by ordinal, so reordering them changes
 * what each row reports.
 */
package com.brivotro.write_nepali_text_on_photoes.tools;

/**
 * The editor's tools, in the order of the tools row.
 */
public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    EMOJI,
    STICKER,
    QUOTES,
    BG_COLOR,
    IMAGES
}
