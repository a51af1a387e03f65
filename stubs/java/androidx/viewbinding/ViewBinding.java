// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact is not served here): the one interface.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
