/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.EvveTo.Ballon.Bubble.Wallpaper.permission.C2D_MESSAGE";
    }
}
