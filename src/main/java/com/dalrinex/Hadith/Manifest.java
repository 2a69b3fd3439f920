/*
 * Holds a package-scoped permission name as a constant for code that refers to it.
 */
package com.dalrinex.Hadith;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalrinex.Hadith.permission.C2D_MESSAGE";
    }
}
