/*
 * Contract for objects advanced once per client tick through tick().
 */
package com.dalnenex.sculk.dragon;

public interface ClientTickableAnimator {
    void tick();
}
