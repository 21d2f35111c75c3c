/*
 * An empty final class in this package with no fields, constructors or methods.
 */
package com.calnerix.beautymirror.utils;

public final class ImageUtilsCompat$$ExternalSyntheticApiModelOutline0 {
}
