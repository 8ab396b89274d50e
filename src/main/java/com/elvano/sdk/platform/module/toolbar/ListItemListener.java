/*
 * Reacts to the toolbar list's visibility changes: showing does nothing, and hiding clears the
 * background behind the toolbar icon.
 */
package com.elvano.sdk.platform.module.toolbar;

/**
 * 列表视图显示状态的监听器
 */
class ListItemListener implements ToolbarListView.ListListener {

    final ToolBar toolBar;

    ListItemListener(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onShow() {
        // do nothing
    }

    @Override
    public void onHide() {
        this.toolBar.mImageLayout.setIconBackground(null);
    }
}
