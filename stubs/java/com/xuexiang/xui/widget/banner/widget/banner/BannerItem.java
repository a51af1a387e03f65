// Stand-in for XUI's BannerItem (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.banner.widget.banner;

/** One banner page: an image (a uri or file path, as ImageLoader takes it) and a caption. */
public class BannerItem {

    public String imgUrl;
    public String title;
}
