/*
 * Stand-in for TopOn's ad SDK (com.anythink), written for this project: no SDK code in it. It
 * declares only what TopOnAdapter uses and makes its ads on the device, with no network.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
