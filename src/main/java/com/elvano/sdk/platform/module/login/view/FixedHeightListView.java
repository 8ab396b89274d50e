/*
 * ListView whose measured height is capped at fixedHeight pixels; AccountSelectView uses it to
 * keep the account dropdown to two rows.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.widget.ListView;

class FixedHeightListView extends ListView {
	final AccountSelectView owner;
	final int fixedHeight;

	FixedHeightListView(AccountSelectView owner, Context context, int fixedHeight) {
		super(context);
		this.owner = owner;
		this.fixedHeight = fixedHeight;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A non-negative fixedHeight becomes an AT_MOST limit, so short lists shrink to their
		// content; a negative value keeps the parent's height spec.
		int expandSpec = fixedHeight > -1 ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
