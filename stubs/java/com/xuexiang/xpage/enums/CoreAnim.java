// Stand-in for XPage's CoreAnim (com.xuexiang.xpage; no registry here serves XPage): page animations.
// The stand-in opens pages without animation whatever the value.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    /**
     * XPage's CoreAnim also has present, fade and zoom; this stub declares only none and slide,
     * and opens every page without animation.
     */
    none, slide
}
