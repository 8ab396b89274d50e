/*
 * Forwards a tapped dropdown position, with the owner's own adapter, to
 * AccountSelectView.selectAccount, which updates the selection and closes the list.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	final AccountSelectView owner;

	DropdownItemClickListener(AccountSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectAccount(owner.adapter, position);
	}
}
