/*
 * Exposes one custom permission name, prefixed with this package, as a constant.
 */
package com.ralnorix.ttqxz.mi;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ralnorix.ttqxz.mi.permission.MIPUSH_RECEIVE";
    }
}
