/*
 * Hands out ResourceGuid values whose last four bytes carry a static counter shared by every
 * caller, most significant byte first; each call advances the counter by one, and the other bytes
 * stay as constructed.
 */
package com.lornevex.tools.console.entitymodel.simulation.routing3;

import RTI.Service.Monitoring.ResourceGuid;

public class ResourceGuidGenerator {

    private static int nextId = 1;

    private static final int LENGTH = new ResourceGuid().value.length;

    public static ResourceGuid generate() {
        ResourceGuid guid = new ResourceGuid();
        guid.value[LENGTH - 4] = (byte) ((nextId++ & ~0x00FFFFFF) >> 24);
        guid.value[LENGTH - 3] = (byte) ((nextId & 0x00FF0000) >> 16);
        guid.value[LENGTH - 2] = (byte) ((nextId & 0x0000FF00) >> 8);
        guid.value[LENGTH - 1] = (byte) ((nextId & 0x000000FF));
        return guid;
    }

}
