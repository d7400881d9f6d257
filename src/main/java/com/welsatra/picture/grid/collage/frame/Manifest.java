/*
 * Holds one permission name whose prefix is the same application id as BuildConfig.APPLICATION_ID.
 */
package com.welsatra.picture.grid.collage.frame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.amazingapp.picture.grid.collage.permission.C2D_MESSAGE";
    }
}
