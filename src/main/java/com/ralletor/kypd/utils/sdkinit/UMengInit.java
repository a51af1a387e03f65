/*
 * Gives start-up code an analytics hook whose body is empty, so calling it once or many times
 * changes nothing.
 */
package com.ralletor.kypd.utils.sdkinit;

/**
 * 统计初始化。Analytics (UMeng) is not part of this build: initialising it does nothing.
 */
public final class UMengInit {

    private UMengInit() {
    }

    /** Called once the user has agreed to the privacy terms. */
    public static void initSdk() {
        // No analytics service here.
    }
}
