/*
 * Default handler for the left arrow: it switches the owning terms view to page one, and the right
 * arrow becomes visible.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.view.View;

class PageLeftClickListener implements View.OnClickListener {
    final NoticeTermsView outer;

    PageLeftClickListener(NoticeTermsView noticeTermsView) {
        outer = noticeTermsView;
    }

    @Override
    public void onClick(View v) {
        outer.showFirstPage(true);
    }
}
