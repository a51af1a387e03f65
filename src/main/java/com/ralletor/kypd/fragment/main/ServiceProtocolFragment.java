/*
 * Shows either the user agreement or the privacy policy from string resources, choosing title and
 * text by the same argument flag, and passes a second flag on to the title bar.
 */
package com.ralletor.kypd.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentServiceProtocolBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * The user agreement or the privacy policy, chosen by the KEY_IS_PRIVACY argument (opened by
 * Utils.gotoProtocol).
 */
@Page(name = "服务协议")
public class ServiceProtocolFragment extends BaseFragment<FragmentServiceProtocolBinding> {

    public static final String KEY_IS_PRIVACY = "key_is_privacy";
    /** The title bar reaches under a see-through status bar (the login page lays out so). */
    public static final String KEY_IS_IMMERSIVE = "key_is_immersive";

    /**
     * Missing arguments or a missing key read as false, so the page then shows the user agreement.
     */
    private boolean isPrivacy() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(KEY_IS_PRIVACY);
    }

    @NonNull
    @Override
    protected FragmentServiceProtocolBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentServiceProtocolBinding.inflate(inflater, container, false);
    }

    @Override
    protected String getPageTitle() {
        // Title and body both go through isPrivacy, so they always name the same document.
        return getString(isPrivacy() ? R.string.title_privacy_protocol : R.string.title_user_protocol);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        Bundle arguments = getArguments();
        // The flag is false unless the caller set it, as Utils.gotoProtocol always does.
        titleBar.l(arguments != null && arguments.getBoolean(KEY_IS_IMMERSIVE));
        return titleBar;
    }

    @Override
    protected void initViews() {
        binding.protocolText.setText(isPrivacy() ? R.string.content_privacy_protocol : R.string.content_user_protocol);
    }
}
