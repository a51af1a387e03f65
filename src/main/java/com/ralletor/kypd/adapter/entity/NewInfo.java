package com.ralletor.kypd.adapter.entity;

/**
 * One news card: author, tag, title, summary, image, link and its counts. The getters keep the
 * short names their caller (NewsFragment) uses.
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
    public int a() {
        return comment;
    }

    /** Link of the full article. */
    public String b() {
        return detailUrl;
    }

    /** Image to show (a URL or path). */
    public Object c() {
        return imageUrl;
    }

    /** Praise count. */
    public int d() {
        return praise;
    }

    /** Read count. */
    public int e() {
        return read;
    }

    public String f() {
        return summary;
    }

    public String g() {
        return tag;
    }

    public String h() {
        return title;
    }

    public String i() {
        return userName;
    }
}
