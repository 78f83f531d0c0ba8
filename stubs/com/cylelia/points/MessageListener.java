/*
 * Stand-in for the outside points service (an offer wall, an ad service that is not rebuilt
 * here): the listener that its answers come back to.
 */
package com.cylelia.points;

public interface MessageListener {
    void onMessage(String cmd);

    void onResult(String cmd, int result);
}
