/*
 * Builds log tags from a class's simple name, without the package.
 */
package com.dratatia.remotecontrol.util;

/**
 * Log tags.
 */
public final class LogTagUtil {
    public static String tagFor(Class<?> c) {
        return c.getSimpleName();
    }
}
