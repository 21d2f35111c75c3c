/*
 * Holds one xml identifier, assigned in the static initializer.
 */
package com.calnerix.beautymirror;

public final class R$xml {
    public static int file_paths = 0;

    private R$xml() {
    }

    static {
        file_paths = 2132017153;
    }
}
