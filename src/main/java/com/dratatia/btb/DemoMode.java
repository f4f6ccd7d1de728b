/*
 * Int codes returned by PreferenceStore.isDemoMode; AppServices builds the demo session only when
 * the value is ENABLED.
 */
package com.dratatia.btb;

/**
 * Values of PreferenceStore.isDemoMode.
 */
public final class DemoMode {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int UNDEFINED = 2;
}
