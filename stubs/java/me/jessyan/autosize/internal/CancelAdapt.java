// Stand-in for AutoSize's CancelAdapt (me.jessyan.autosize; not served here): the marker an activity implements to opt out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
