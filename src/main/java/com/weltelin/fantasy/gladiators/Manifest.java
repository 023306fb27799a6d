/*
 * Exposes one app-specific permission name as a string constant.
 */
package com.weltelin.fantasy.gladiators;

public final class Manifest {

    public static final class permission {
        /**
         * The value is prefixed with this app's own package name.
         */
        public static final String C2D_MESSAGE = "com.weltelin.fantasy.gladiators.permission.C2D_MESSAGE";
    }
}
