/*
 * Caches child views of a reused list row in a SparseArray kept as the row's tag, so each id is
 * looked up with findViewById only once per row.
 */
package com.v1.newlinephone.im.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表复用视图的控件缓存：第一次按 id 查找后存进 convertView 的 tag，之后直接取。
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unset or this cache; any other tag object makes this cast fail.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
