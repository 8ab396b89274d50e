/*
 * Default handler for the right arrow: showFirstPage(false) hides page one, shows page two and
 * flips which arrow is visible.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.view.View;

class PageRightClickListener implements View.OnClickListener {
    final NoticeTermsView outer;

    PageRightClickListener(NoticeTermsView noticeTermsView) {
        outer = noticeTermsView;
    }

    @Override
    public void onClick(View v) {
        outer.showFirstPage(false);
    }
}
