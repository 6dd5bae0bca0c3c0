/*
 * Immutable options made with Builder and read only by PhotoEditor.saveAsFile, which is in the
 * same package.
 */
package com.brivotro.write_nepali_text_on_photoes.pheng;

/**
 * How a save treats the editor: whether its layers and strokes are cleared afterwards, and whether
 * unpainted parts stay transparent instead of white.
 */
public class SaveSettings {

    private final boolean clearViewsEnabled;
    private final boolean transparencyEnabled;

    private SaveSettings(Builder builder) {
        this.clearViewsEnabled = builder.clearViewsEnabled;
        this.transparencyEnabled = builder.transparencyEnabled;
    }

    boolean isClearViewsEnabled() {
        return clearViewsEnabled;
    }

    boolean isTransparencyEnabled() {
        return transparencyEnabled;
    }

    public static class Builder {

        /**
         * Both options default to true, so a plain build clears the editor after saving and skips
         * the white fill.
         */
        private boolean clearViewsEnabled = true;
        private boolean transparencyEnabled = true;

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        /**
         * Each build copies the builder's current values, so one builder can make several settings
         * objects.
         */
        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
