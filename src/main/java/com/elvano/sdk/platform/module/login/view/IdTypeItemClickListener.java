/*
 * Forwards a tapped row's position from the dropdown to IdTypeSelector.updateSelection, together
 * with the selector's own adapter, so the label updates and the list closes.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;
import android.widget.AdapterView;

class IdTypeItemClickListener implements AdapterView.OnItemClickListener {
    final IdTypeSelector outer;
    IdTypeItemClickListener(IdTypeSelector o)
    {
        this.outer=o;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.updateSelection(outer.typeAdapter, position);
    }
}
