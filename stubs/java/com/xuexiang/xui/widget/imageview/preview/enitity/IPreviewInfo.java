// Stand-in for XUI's IPreviewInfo (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** An image to preview: its url, the bounds of its thumbnail, and an optional video url. */
public interface IPreviewInfo extends Parcelable {

    /** The image url. */
    String d();

    /** The bounds of the thumbnail on screen. */
    Rect e();

    /** The video url, or null. */
    String f();
}
