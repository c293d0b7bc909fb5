/*
 * Holds the app's GCM C2D_MESSAGE permission name as a compile-time constant.
 */
package com.prirerio.sharess.trraading;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prirerio.sharess.trraading.permission.C2D_MESSAGE";
    }
}
