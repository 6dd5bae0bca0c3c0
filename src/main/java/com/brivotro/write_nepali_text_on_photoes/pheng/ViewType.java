/*
 * Passed with each listener call and stored as each layer's tag.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

/**
 * The kinds of change that the editor reports.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
