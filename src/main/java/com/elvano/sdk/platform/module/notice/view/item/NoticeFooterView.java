package com.elvano.sdk.platform.module.notice.view.item;

/**
 * The row after the last notice, showing the paging state: 0 nothing loaded yet, 1 more may
 * follow (loading), 2 no more.
 */
public interface NoticeFooterView {
    void setType(int type);
}
