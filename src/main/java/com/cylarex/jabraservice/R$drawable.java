/*
 * Holds one integer identifier for the launcher icon drawable resource.
 */
package com.cylarex.jabraservice;

public final class R$drawable {
    public static final int ic_launcher = 2130837623;
}
