package com.elvano.sdk.platform.module.web;

/**
 * Title bar settings of one page, as a page gives them (Base64 JSON in its extend_params query
 * parameter). Two titles are equal when their URLs are.
 */
public class WebTitle {

    private String url;
    private String title;
    /**
     * 0 hides the title bar; a page that says nothing keeps it.
     */
    private int head = 1;
    private String headBgColor;
    private LeftButton leftButton = new LeftButton();
    private RightButton rightButton;

    public WebTitle() {
    }

    public WebTitle(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHead() {
        return head;
    }

    public String getHeadBgColor() {
        return headBgColor;
    }

    public LeftButton getLeftButton() {
        return leftButton;
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    public void setRightButton(RightButton rightButton) {
        this.rightButton = rightButton;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WebTitle)) {
            return false;
        }
        String other = ((WebTitle) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
