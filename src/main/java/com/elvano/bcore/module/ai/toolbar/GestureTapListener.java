/*
 * Callback contract with one method, invoked on a single tap.
 */
package com.elvano.bcore.module.ai.toolbar;

public interface GestureTapListener {
    public abstract void onSingleTap();
}
