package com.calvafen.mobile.consumer.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class ViewHierarchyUtil {
    private ViewHierarchyUtil() {}

    /**
     * Extract all of the views in this root layout view of the given type into a single list.
     *
     * @param root The root view of the layout tree.
     * @param type The type to match.
     * @param <V> The type to match.
     * @return A list of all of the views in the layout tree that match the given type.
     */
    @SuppressWarnings("unchecked")
    public static <V> List<V> getAllViewsOfType(ViewGroup root, Class<V> type) {
        List<V> result = new LinkedList<>();

        int count = root.getChildCount();

        for (int i=0; i < count; i++) {
            View child = root.getChildAt(i);
            // A matching ViewGroup is added and then also descended into, so nested matches follow
            // their parent.
            if (type.isAssignableFrom(child.getClass())) {
                result.add((V) child);
            }
            if (child instanceof ViewGroup) {
                result.addAll(getAllViewsOfType((ViewGroup) child, type));
            }
        }

        return result;
    }

    public static List<View> getAllViews(ViewGroup root) {
        // Every descendant matches View.class, so this returns the whole subtree apart from the
        // root.
        return getAllViewsOfType(root, View.class);
    }
}
