/*
 * Callbacks for a model layout: selection change, back and choose.
 */
package com.elvano.bcore.module.ai.toolbar;

public interface onModelLayoutListener {
    void onSelectionChange(int selection);

    void onBack();

    void onChoose();
}
