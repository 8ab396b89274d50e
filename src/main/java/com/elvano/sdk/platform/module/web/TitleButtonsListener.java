package com.elvano.sdk.platform.module.web;

import com.elvano.sdk.platform.common.util.Logger;

/**
 * The title bar already shows the buttons a page asks for; their changes are only logged.
 */
class TitleButtonsListener implements WebModel.OnLeftButtonChangedListener, WebModel.OnRightButtonChangedListener {

    @Override
    public void onLeftButtonChanged(LeftButton leftButton) {
        Logger.debug("left button style " + leftButton.getStyle());
    }

    @Override
    public void onRightButtonChanged(RightButton rightButton) {
        Logger.debug("right button style " + (rightButton == null ? null : rightButton.getStyle()));
    }
}
