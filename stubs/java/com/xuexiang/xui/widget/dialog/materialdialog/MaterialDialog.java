// Stand-in for XUI's MaterialDialog (com.xuexiang.xui; no registry here serves XUI): only what the
// app calls, on a plain android.app.AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;

/**
 * A dialog with an optional title, text content, list (any RecyclerView adapter) and
 * positive/negative buttons. A button calls its SingleButtonCallback and then closes the dialog;
 * a tap on a MaterialSimpleListAdapter row calls the adapter's listener and then closes it.
 */
public class MaterialDialog {

    /** Called when a button of the dialog is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;
    private final CharSequence content;

    private MaterialDialog(Builder builder) {
        content = builder.content;
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            b.setTitle(builder.title);
        }
        if (content != null) {
            b.setMessage(content);
        }
        if (builder.adapter != null) {
            RecyclerView list = new RecyclerView(builder.context);
            list.setLayoutManager(builder.layoutManager != null ? builder.layoutManager
                    : new LinearLayoutManager(builder.context));
            list.setAdapter(builder.adapter);
            if (builder.adapter instanceof MaterialSimpleListAdapter) {
                ((MaterialSimpleListAdapter) builder.adapter).attachDialog(this);
            }
            b.setView(list);
        }
        final SingleButtonCallback onPositive = builder.onPositive;
        final SingleButtonCallback onNegative = builder.onNegative;
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, (d, which) -> {
                if (onPositive != null) {
                    onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, (d, which) -> {
                if (onNegative != null) {
                    onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        b.setCancelable(builder.cancelable);
        dialog = b.create();
    }

    /** Shows the dialog; links in a Spanned content can be tapped. */
    public void show() {
        dialog.show();
        if (content instanceof Spanned) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Collects the dialog's parts; build() makes it, show() makes and shows it. */
    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean cancelable = true;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Whether back and a tap outside close the dialog (default true). */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A list of rows; a null layout manager means a vertical LinearLayoutManager. */
        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
