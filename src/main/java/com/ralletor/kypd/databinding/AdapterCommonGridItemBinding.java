/*
 * View binding whose getRoot hands back the XUIAlphaLinearLayout stored in root, the top view of
 * this layout.
 */
package com.ralletor.kypd.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;

public final class AdapterCommonGridItemBinding implements ViewBinding {
    @NonNull
    private XUIAlphaLinearLayout root;

    @NonNull
    @Override
    public XUIAlphaLinearLayout getRoot() {
        return root;
    }

}
