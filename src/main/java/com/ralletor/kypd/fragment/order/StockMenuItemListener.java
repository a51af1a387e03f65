/*
 * Forwards the text of the item picked in a simple-list dialog to
 * StockFragment.onMenuItemSelected, closing the dialog first.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;

/**
 * Passes the chosen item's text to onMenuItemSelected. outer must be set before any item is
 * selected.
 */
class StockMenuItemListener implements MaterialSimpleListAdapter.OnItemClickListener {

    /**
     * Package-private so StockFragment can set it; while it is null, a selection throws
     * NullPointerException.
     */
    StockFragment outer;

    @Override
    public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
        dialog.dismiss();
        String text = item.b().toString();
        outer.onMenuItemSelected(text);
    }
}
