// Stand-in for the host's flip-state callback (not served by any registry): told when a device is flipped.
package com.mc.common.ensemble;

public interface FlipStateListener {
    void handleFlipState(boolean open);
}
