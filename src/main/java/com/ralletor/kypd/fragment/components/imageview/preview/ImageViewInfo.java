/*
 * Carries one preview image's url, screen bounds, caption text and video url, and moves them
 * across a Parcel through CREATOR and writeToParcel. The three interface getters return url,
 * bounds and videoUrl as they stand.
 */
package com.ralletor.kypd.fragment.components.imageview.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * 图片的封装对象
 */
public class ImageViewInfo implements IPreviewInfo {

    /**
     * Rebuilds instances through the Parcel constructor and makes typed arrays of the requested
     * size.
     */
    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
    /**
     * 图片的url
     */
    private String url;

    /**
     * 图片的尺寸
     */
    private Rect bounds;

    /**
     * 图片下面的描述信息
     */
    private String description = "描述信息";

    /**
     * 视频播放地址
     */
    private String videoUrl;

    /**
     * Reads the fields in the exact order writeToParcel writes them: url, bounds, description,
     * videoUrl. Changing either side alone shifts every later field.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
        description = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public String d() {
        return url;
    }

    @Override
    public Rect e() {
        return bounds;
    }

    @Nullable
    @Override
    public String f() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; description is sent even
        // though no getter here returns it.
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
        dest.writeString(description);
        dest.writeString(videoUrl);
    }
}
