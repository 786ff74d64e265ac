/*
 * Holds the package-scoped permission name as a constant for code references.
 */
package com.telvimex.jobmobile;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.telvimex.jobmobile.permission.C2D_MESSAGE";
    }
}
