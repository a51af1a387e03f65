/*
 * Checks every generated view-binding class by reflection: it lists the class files in the
 * databinding package folder, calls each static inflate(LayoutInflater, ViewGroup, boolean)
 * against a Robolectric activity, and gathers every failure before asserting, so one run names all
 * broken layouts.
 */
package com.ralletor.kypd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates through its binding class, and each binding finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is applied so layouts that use its attributes can resolve them when
        // inflated.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup parent = new FrameLayout(activity);
        // Turning the resource into a File works only when the compiled classes sit in a folder,
        // not in a jar.
        File dir = new File(BindingsTest.class.getResource("/com/ralletor/kypd/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            // Skips inner and other class files; e.g. FooBinding$1.class does not end in
            // Binding.class.
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.ralletor.kypd.databinding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // a binding the code never inflates
            }
            try {
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                assertTrue(binding.getRoot() != null);
                count++;
            } catch (Exception e) {
                // Method.invoke wraps the layout's error in InvocationTargetException, so its
                // cause is reported instead.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Guards against a scan that found few or no classes, which would let the empty failure
        // list pass.
        assertTrue(count > 40);
    }
}
