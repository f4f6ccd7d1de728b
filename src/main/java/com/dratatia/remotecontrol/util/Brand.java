package com.dratatia.remotecontrol.util;

/**
 * 
 * A list of possible brands/manufactures
 */
public enum Brand {
    /**
     * Names must equal the brand_id string resource, because getBrand parses it with valueOf.
     */
    DRATATIA,
    BELTONE,
    INTERTON,
    COCHLEAR,
    COSTCO
}
