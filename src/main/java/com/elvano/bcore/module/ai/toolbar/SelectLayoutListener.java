/*
 * Receives taps from SelectLayout's icons, one callback per icon.
 */
package com.elvano.bcore.module.ai.toolbar;

public interface SelectLayoutListener {

    void onChat();

    void onOpenH5();

    void onModelSelect();
}
