// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib; no registry here serves it): only what the app calls.
package com.luck.picture.lib.entity;

/** One picked (or stored) image: the path of a local file. Nothing here compresses images. */
public class LocalMedia {

    private String path;

    /** Sets the file path. */
    public void w(String path) {
        this.path = path;
    }

    /** The file path. */
    public String j() {
        return path;
    }

    /** Whether a compressed copy exists: never, nothing here compresses. */
    public boolean a() {
        return false;
    }

    /** The compressed copy's path: none, nothing here compresses. */
    public String b() {
        return null;
    }
}
