package com.v1.newlinephone.im.modeldata;

import java.util.List;

public class Folder {
    public String path;
    public ImagePublish cover;
    public List<ImagePublish> images;
    public String name;
    /**
     * Folders are equal when their paths match ignoring case; a non-Folder falls back to identity.
     * This path must be non-null, and a null argument throws.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder)o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
