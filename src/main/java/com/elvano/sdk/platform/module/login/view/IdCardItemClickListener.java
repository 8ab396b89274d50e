/*
 * Forwards a tapped row's position from the dropdown to IdCardInputView.updateSelection, with the
 * view's own adapter, so the label updates and the list closes.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;
import android.widget.AdapterView;

class IdCardItemClickListener implements AdapterView.OnItemClickListener {
    final IdCardInputView outer;
    IdCardItemClickListener(IdCardInputView o){
        this.outer=o;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.updateSelection(outer.typeAdapter, position);
    }
}
