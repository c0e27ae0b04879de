/*
 * Stand-in for TopOn's ad SDK (com.anythink), written for this project: no SDK code in it. It
 * declares only what TopOnAdapter uses and makes its ads on the device, with no network.
 */
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
