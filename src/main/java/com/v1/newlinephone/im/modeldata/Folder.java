/*
 * Describes an image folder by path, cover image, image list and name. Equality and hashing use
 * the path alone and ignore letter case.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

public class Folder {
    public String path;
    public ImagePublish cover;
    public List<ImagePublish> images;
    public String name;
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

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            // Folding each char to upper and then lower case makes "Ab" and "AB" hash alike: 97
            // for 'a', then 97*31+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
