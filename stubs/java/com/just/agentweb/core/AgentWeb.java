// Stand-in for AgentWeb (com.just.agentweb; no registry here serves it): a real WebView, only what the app calls.
package com.just.agentweb.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView filling its parent, with JavaScript on and file access allowed. l() calls page
 * functions, m() exposes Java objects to the page; onPause/onResume/onDestroy pass the host's
 * lifecycle on to the WebView.
 */
public class AgentWeb {

    private final WebView webView;
    private final JsEntry jsEntry;
    private final JsInterfaces jsInterfaces;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.jsEntry = new JsEntry(webView);
        this.jsInterfaces = new JsInterfaces(webView);
    }

    /**
     * Puts a new WebView into {@code parent} (filling it) and loads {@code url} on the main
     * looper's next turn, so that JS interfaces added right after this call are there for the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static AgentWeb create(ViewGroup parent, final String url) {
        final WebView webView = new WebView(parent.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        parent.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        return new AgentWeb(webView);
    }

    /** The entry for calling JavaScript functions of the page. */
    public JsEntry l() {
        return jsEntry;
    }

    /** The holder of the Java objects exposed to the page. */
    public JsInterfaces m() {
        return jsInterfaces;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /** Calls page functions. */
    public static final class JsEntry {
        private final WebView webView;

        JsEntry(WebView webView) {
            this.webView = webView;
        }

        /**
         * Evaluates {@code function(args...)}. An argument that is a JSON object or array goes in
         * as that object or array (as AgentWeb does); any other one as a quoted string.
         */
        public void a(String function, String... args) {
            StringBuilder script = new StringBuilder(function).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                if (i > 0) {
                    script.append(',');
                }
                script.append(isJson(args[i]) ? args[i] : JSONObject.quote(args[i]));
            }
            script.append(");");
            webView.evaluateJavascript(script.toString(), null);
        }

        private static boolean isJson(String value) {
            if (value == null) {
                return false;
            }
            String text = value.trim();
            try {
                if (text.startsWith("{")) {
                    new JSONObject(text);
                    return true;
                }
                if (text.startsWith("[")) {
                    new JSONArray(text);
                    return true;
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
        }
    }

    /** Exposes Java objects to the page. */
    public static final class JsInterfaces {
        private final WebView webView;

        JsInterfaces(WebView webView) {
            this.webView = webView;
        }

        /** Exposes {@code object}'s @JavascriptInterface methods to the page as window.{@code name}. */
        public JsInterfaces a(String name, Object object) {
            // AgentWeb's interface holder checks that the object has @JavascriptInterface methods
            // and throws if it has none; this stub adds any object without that check.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }
}
