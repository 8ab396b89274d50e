/*
 * Styles the highlighted part of the real-name notice as red bold text without an underline.
 * Tapping it does nothing, and the owner reference is only stored.
 */
package com.elvano.sdk.platform.module.login.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 实名认证提示文本中高亮部分的样式
 * 
 * @see RealNameView
 * 
 */
class LinkSpan extends ClickableSpan {
	final RealNameView owner;

	LinkSpan(RealNameView owner) {
		this.owner = owner;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(0xffe53a40);
		ds.setFakeBoldText(true);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
	}
}
