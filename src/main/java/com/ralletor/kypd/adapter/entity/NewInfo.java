/*
 * An immutable value holding one news card's texts, image and three counts, all set once by the
 * constructor and only read through getters.
 */
package com.ralletor.kypd.adapter.entity;

/**
 * One news card: author, tag, title, summary, image, link and its counts.
 */
public class NewInfo {

    private final String userName;
    private final String tag;
    private final String title;
    private final String summary;
    private final String imageUrl;
    private final String detailUrl;
    private final int praise;
    private final int comment;
    private final int read;

    /**
     * Takes the nine values in this order; the three counts come last, as praise, comment and
     * read.
     */
    public NewInfo(String userName, String tag, String title, String summary, String imageUrl,
                   String detailUrl, int praise, int comment, int read) {
        this.userName = userName;
        this.tag = tag;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.detailUrl = detailUrl;
        this.praise = praise;
        this.comment = comment;
        this.read = read;
    }

    /** Comment count. */
    public int getComment() {
        return comment;
    }

    /** Link of the full article. */
    public String getDetailUrl() {
        return detailUrl;
    }

    /** Image to show (a URL or path). */
    public Object getImageUrl() {
        return imageUrl;
    }

    /** Praise count. */
    public int getPraise() {
        return praise;
    }

    /** Read count. */
    public int getRead() {
        return read;
    }

    public String getSummary() {
        // Returned as given, possibly null, since the constructor checks nothing.
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }
}
