/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    final String codeId;
    final float expressWidth;
    final float expressHeight;

    private AdSlot(String codeId, float expressWidth, float expressHeight) {
        this.codeId = codeId;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }

    /** Only the code id and the express view size are kept; the rest is accepted and ignored. */
    public static class Builder {
        private String codeId;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, expressWidth, expressHeight);
        }
    }
}
