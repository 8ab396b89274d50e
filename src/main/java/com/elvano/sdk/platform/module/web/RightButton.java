package com.elvano.sdk.platform.module.web;

/**
 * Right side of a page's title bar. style: 0 none, 1 more, 2 text, 3 remote image, 4 dollar,
 * 5 share; null means the page gave none.
 */
public class RightButton {

    private Integer style;
    private String text;
    private String image;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
