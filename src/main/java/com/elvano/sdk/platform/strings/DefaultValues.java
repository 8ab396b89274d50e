/*
 * Shared defaults that are not final, so any code may reassign them at runtime.
 */
package com.elvano.sdk.platform.strings;

public final class DefaultValues {
    public static int sessionCode = -2;
    public static int defaultInvalid = -1;
}
