/*
 * Holds a picture's path and optional name exactly as given. The one-argument constructor leaves
 * the name null, so getName returns null for such items.
 */
package com.brivotro.write_nepali_text_on_photoes.model;

/**
 * One picture in a list: its path (a file path, or a drawable id written as a decimal string) and
 * its file name.
 */
public class ContentItem {

    private String path;
    private String name;

    public ContentItem(String path) {
        this.path = path;
    }

    public ContentItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
