/*
 * Gathers small app-wide helpers that pages call directly: two consent dialogs built with
 * MaterialDialog, navigation to ServiceProtocolFragment with its two argument flags, factories for
 * a web view and an image picker, a brightness test for colours, and opening a link in another
 * app. None of them keeps state between calls.
 */
package com.ralletor.kypd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.just.agentweb.core.AgentWeb;
import com.luck.picture.lib.PictureSelectionModel;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.main.ServiceProtocolFragment;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * App-wide helpers: consent dialogs, the protocol page, colours and links.
 */
public final class Utils {

    /** Most pictures a customer or an order keeps (columns img1 to img8). */
    public static final int MAX_PICTURES = 8;

    private Utils() {
    }

    /**
     * The first-start agreement dialog. "Agree" calls callback (which closes the dialog and
     * stores the consent); "Disagree" closes the activity, as the app cannot be used without it.
     */
    public static MaterialDialog showAgreementDialog(Activity activity, MaterialDialog.SingleButtonCallback callback) {
        // cancelable(false) keeps back presses and outside taps from closing the dialog, so one of
        // the two buttons must be pressed.
        return new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.title_reminder))
                .content(activity.getString(R.string.content_agreement))
                .positiveText(activity.getString(R.string.lab_agree))
                .onPositive(callback)
                .negativeText(activity.getString(R.string.lab_disagree))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the activity finishes, so it does not outlive
                    // the window it belongs to.
                    activity.finish();
                })
                .cancelable(false)
                .show();
    }

    /**
     * The privacy policy dialog of the login page. "Agree" calls callback; "Disagree" only closes
     * the dialog.
     */
    public static MaterialDialog showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        // Same settings as the agreement dialog; the context must be able to host a dialog window,
        // which normally means an activity.
        return new MaterialDialog.Builder(context)
                .title(context.getString(R.string.title_privacy_protocol))
                .content(context.getString(R.string.content_privacy_dialog))
                .positiveText(context.getString(R.string.lab_agree))
                .onPositive(callback)
                .negativeText(context.getString(R.string.lab_disagree))
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }

    /**
     * Opens the protocol page: the privacy policy when isPrivacy, else the user agreement.
     * isImmersive: the page's title bar reaches under a see-through status bar.
     */
    public static void gotoProtocol(XPageFragment fragment, boolean isPrivacy, boolean isImmersive) {
        // Both flags are always written, so ServiceProtocolFragment never falls back to its
        // defaults when opened from here.
        Bundle bundle = new Bundle();
        bundle.putBoolean(ServiceProtocolFragment.KEY_IS_PRIVACY, isPrivacy);
        bundle.putBoolean(ServiceProtocolFragment.KEY_IS_IMMERSIVE, isImmersive);
        fragment.openPage(ServiceProtocolFragment.class, bundle);
    }

    /**
     * A web view filling container that loads url (the fragment hosts it; the caller passes the
     * fragment's pause/resume/destroy on to the returned AgentWeb).
     */
    public static AgentWeb createAgentWeb(Fragment fragment, ViewGroup container, String url) {
        return AgentWeb.create(container, url);
    }

    /**
     * An image picker for the fragment, up to MAX_PICTURES images (the img1..img8 columns); its
     * result comes to the fragment's onActivityResult.
     */
    public static PictureSelectionModel getPictureSelector(Fragment fragment) {
        return new PictureSelectionModel(fragment, MAX_PICTURES);
    }

    /** Whether the colour is dark (light text reads better on it), by its perceived brightness. */
    public static boolean isColorDark(int color) {
        // Each channel runs 0 to 255 and the weights add up to 1: pure red gives 0.299 × 255 ≈ 76
        // and counts as dark, pure green gives about 150 and counts as light.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // The cut is strict, so only sums below 128 count as dark; white gives 255 and counts as
        // light.
        return brightness < 128;
    }

    /** Opens the link in the browser; an empty link does nothing. */
    public static void openLink(Context context, String url) {
        // Logic.isEmpty decides what counts as empty; such a link returns before any intent is
        // built.
        if (Logic.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
