// Stand-in for Slidr's com.r0adkll.slidr.model.SlidrPosition (Slidr is not served here).
package com.r0adkll.slidr.model;

/**
 * The edge a swipe-back drag starts from; the stand-in knows the left edge only.
 */
public enum SlidrPosition {
    LEFT
}
