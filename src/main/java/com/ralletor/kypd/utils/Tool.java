/*
 * Selects and reads spinner items whether the adapter holds plain texts or Map rows, resolving
 * both kinds through itemValue.
 */
package com.ralletor.kypd.utils;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.Map;

/**
 * Spinner helpers. An item is either text (a String array adapter) or a Map row (MySpinnerAdapter),
 * whose shown text is its "name" value.
 */
public final class Tool {

    private Tool() {
    }

    /** Selects the first item whose text equals text; nothing changes when none does. */
    public static void setSpinnerSelection(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null || text == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Map rows are matched by their "name" value; with duplicate texts the first match
            // wins.
            if (text.equals(itemValue(adapter.getItem(i), "name"))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * The selected item's value under key for a Map row, or its text otherwise; "" when nothing
     * is selected, never null.
     */
    public static String getSpinnerValue(Spinner spinner, String key) {
        return itemValue(spinner.getSelectedItem(), key);
    }

    /**
     * Any non-Map item is turned to text and key is ignored; e.g. for the row {id=7, name=Shop},
     * key "id" gives "7" and key "name" gives "Shop".
     */
    private static String itemValue(Object item, String key) {
        if (item instanceof Map) {
            return Logic.toSafeString(((Map<?, ?>) item).get(key));
        }
        return Logic.toSafeString(item);
    }
}
