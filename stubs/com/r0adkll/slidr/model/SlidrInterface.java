// Stand-in for Slidr's com.r0adkll.slidr.model.SlidrInterface (Slidr is not served here).
package com.r0adkll.slidr.model;

/**
 * Returned by Slidr.attach: turns the swipe-back off (lock) and on again (unlock).
 */
public interface SlidrInterface {
    void lock();

    void unlock();
}
