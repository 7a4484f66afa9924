// Stand-in for Slidr's com.r0adkll.slidr.model.SlidrConfig (Slidr is not served here).
package com.r0adkll.slidr.model;

/**
 * How a swipe-back behaves: the edge it starts from, its sensitivity, whether only a drag that
 * starts near the edge counts, how wide that edge is (share of the width) and how far a drag must
 * go to close the activity (share of the width).
 */
public class SlidrConfig {
    private SlidrPosition position = SlidrPosition.LEFT;
    private float sensitivity = 1f;
    private boolean edgeOnly = false;
    private float edgeSize = 0.18f;
    private float distanceThreshold = 0.25f;

    public float getSensitivity() {
        return sensitivity;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    public float getEdgeSize(float size) {
        return edgeSize * size;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    /** Builds a SlidrConfig. */
    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        public Builder edge(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
