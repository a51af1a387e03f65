/*
 * View binding whose getRoot hands back the XUIFrameLayout stored in root, the top view of this
 * list item layout.
 */
package com.ralletor.kypd.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterNewsCardViewListItemBinding implements ViewBinding {
    @NonNull
    private XUIFrameLayout root;

    @NonNull
    @Override
    public XUIFrameLayout getRoot() {
        return root;
    }

}
