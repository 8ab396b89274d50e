package com.elvano.sdk.platform.module.web;

/**
 * Left side of a page's title bar. style: -1 automatic, 0 none, 1 back, 2 close, 3 both; null
 * means the page gave none and inherits the previous page's.
 */
public class LeftButton {

    private Integer style;
    private boolean showBack;
    private boolean showClose;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
