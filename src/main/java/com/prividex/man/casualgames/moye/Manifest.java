/*
 * Holds the package's custom permission name as a compile-time constant.
 */
package com.prividex.man.casualgames.moye;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN="com.prividex.man.casualgames.moye.openadsdk.permission.TT_PANGOLIN";
    }
}
