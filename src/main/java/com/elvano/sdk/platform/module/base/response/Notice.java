/*
 * Data holder for one parsed notice. Only tags and type have setters, so code can change how a
 * notice is shown, or mark it as a footer, after parsing. id, title, summary, thumb and url stay
 * as received.
 */
package com.elvano.sdk.platform.module.base.response;

/**
 * One notice of the notice list: tags says how it is shown (1..6), type marks list footers.
 */
public class Notice {

    private int id;

    private int tags;

    private int type;

    private String title;

    private String summary;

    private String thumb;

    private String url;

    public int getId() {
        return id;
    }

    public int getTags() {
        return tags;
    }

    /**
     * Overwrites the parsed display style, for example to force one layout for a notice.
     */
    public void setTags(int tags) {
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
