/*
 * Adapter for the notice list. It keeps only the notices that carry the content their tag needs,
 * and it always ends the list with one shared sentinel notice (tag 0) whose type tells whether
 * more pages may follow. replaceNotices starts a fresh list; appendNotices removes the old
 * sentinel, adds the next page and puts the sentinel back. Both then notify the ListView. getView
 * picks an item view class by tag, reuses recycled views through their view tag, and binds the
 * notice; the sentinel row only receives its type. count tracks every notice received, including
 * filtered-out ones.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.item.ButtonNoticeItem;
import com.elvano.sdk.platform.module.notice.view.item.DefaultNoticeItem;
import com.elvano.sdk.platform.module.notice.view.item.ImageNoticeItem;
import com.elvano.sdk.platform.module.notice.view.item.LinkNoticeItem;
import com.elvano.sdk.platform.module.notice.view.item.NoticeFooterView;
import com.elvano.sdk.platform.module.notice.view.item.NoticeItemView;
import com.elvano.sdk.platform.module.notice.view.item.NoticeReporter;
import com.elvano.sdk.platform.module.notice.view.item.SystemNoticeItem;
import com.elvano.sdk.platform.module.notice.view.item.TextNoticeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NoticeDetailView extends BaseAdapter {


    /**
     * Passed to every item view so that link clicks inside a row reach the owner.
     */
    public interface NoticeDetailViewListener {
        void onLinkClick(String url);
    }

    private List<Notice> notices;
    private Context context;
    private NoticeDetailViewListener linkListener;

    /**
     * Notice bound by the most recent getView call; it is only read within that call.
     */
    private Notice currentNotice;
    /**
     * Single sentinel reused at the end of the list: type 1 means the last page was full (10 or
     * more), type 2 means it was short, and 0 is the value before any load.
     */
    private Notice defaultNotice;
    /**
     * Raw number of notices received across replace and append, counted before filtering.
     */
    private int count = 0;

    public NoticeDetailView(Context context) {
        this(context, new ArrayList<Notice>());
    }

    public NoticeDetailView(Context context, List<Notice> notices) {
        this.context = context;
        // A null list is swapped for an empty one, so notices is never null after construction.
        if (notices == null) notices = new ArrayList<Notice>();
        if (defaultNotice == null) {
            defaultNotice = new Notice();
            defaultNotice.setTags(0);
            defaultNotice.setType(0);
        }
        this.notices = notices;
    }

    /**
     * Appends to this.notices, keeping its existing rows, only those notices whose tag has the
     * content it needs; any other tag, including 0, is dropped. Callers must clear the list or
     * remove the sentinel first, otherwise new rows would land after it.
     */
    private void filterNotices(List<Notice> notices) {
        for (Notice notice : notices) {
            boolean neveMind = false;
            switch (notice.getTags()) {
                case 1:
                    if (!TextUtils.isEmpty(notice.getThumb()) && !TextUtils.isEmpty(notice.getSummary()) && !TextUtils.isEmpty(notice.getTitle())) {
                        neveMind = true;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(notice.getSummary())) {
                        neveMind = true;
                    }
                    break;
                case 3:
                    try {
                        if (!TextUtils.isEmpty(notice.getThumb())) {
                            // thumb must hold a JSON array with at least two entries; text that
                            // cannot be parsed is logged and the notice is left out, and the loop
                            // carries on.
                            JSONArray array = new JSONArray(notice.getThumb());
                            if (array.length() >= 2) {
                                neveMind = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 5:
                    if (!TextUtils.isEmpty(notice.getUrl())) {
                        neveMind = true;
                    }
                    break;
                case 6:
                    if (!TextUtils.isEmpty(notice.getUrl())) {
                        // The check is case-sensitive, so only names ending in "mp3" or "MP3"
                        // pass, and a mixed-case ending such as "Mp3" is dropped.
                        if (notice.getUrl().endsWith("mp3") || notice.getUrl().endsWith("MP3")) neveMind = true;
                    }
                    break;
                default:
                    break;
            }
            if (neveMind) {
                this.notices.add(notice);
            }
        }
    }

    public int getFirstNoticeId() {
        // A size of at least 2 means there is at least one real notice before the sentinel, so row
        // 0 is a notice. A list holding only the sentinel gives 0.
        return notices != null ? (notices.size() >= 2 ? getNotice(0).getId() : 0) : 0;
    }

    public Notice getNotice(int position) {
        return notices.get(position);
    }

    public void setLinkListener(NoticeDetailViewListener linkListener) {
        this.linkListener = linkListener;
    }

    public void replaceNotices(List<Notice> notices) {
        // Example: 7 notices arrive and 5 pass the filter. The list becomes 5 rows plus the
        // sentinel, count is 7, and the type is 2 because 7 < 10, so hasMore() turns false.
        if (notices != null && notices.size() >= 1) {
            this.notices.clear();
            count = notices.size();
            filterNotices(notices);
            // The page-size test uses the raw input size, so a full page of 10 keeps hasMore true
            // even if the filter dropped some rows.
            defaultNotice.setType(notices.size() < 10 ? 2 : 1);
            this.notices.add(defaultNotice);
            this.notifyDataSetChanged();
        } else if (this.notices.size() < 1) {
            this.notices.add(defaultNotice);
            this.notifyDataSetChanged();
        }
    }

    public int getTotalCount() {
        return count;
    }

    public void appendNotices(List<Notice> notices) {
        // An empty page still counts when more was expected (type 1): it goes through as an empty
        // list, and the sentinel's type becomes 2, which ends paging. Otherwise nothing changes.
        if (notices == null || notices.size() < 1) {
            if (defaultNotice.getType() == 1) {
                notices = new ArrayList<Notice>();
            } else {
                return;
            }
        }
        // Requires at least one row, as there is after replaceNotices. The trailing sentinel is
        // removed here so that it is re-appended after the new page and stays last.
        if (getNotice(getCount() - 1).getTags() == 0) {
            this.notices.remove(this.notices.size() - 1);
        }
        // count grows by the raw page size. For example, 7 after the first load plus a page of 10
        // gives 17.
        count += notices.size();
        filterNotices(notices);
        defaultNotice.setType(notices.size() < 10 ? 2 : 1);
        this.notices.add(defaultNotice);
        this.notifyDataSetChanged();
    }

    public boolean hasMore() {
        // True for type 0 or 1, so before any load the list still reports that more may come.
        return !(defaultNotice.getType() == 2);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the notice tag. Only tags 0 to 6 survive filtering, and that matches
        // the 7 types reported below, which ListView needs for recycling.
        return notices.get(position).getTags();
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentNotice = getNotice(position);
        NoticeItemView noticeItemView;
        // A view is created only when nothing is recycled. Tag 2 has no case of its own and uses
        // the default item.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 1:
                    noticeItemView = new TextNoticeItem(context, linkListener);
                    break;
                case 3:
                    noticeItemView = new ImageNoticeItem(context, linkListener);
                    break;
                case 4:
                    noticeItemView = new LinkNoticeItem(context, linkListener);
                    break;
                case 5:
                    noticeItemView = new ButtonNoticeItem(context, linkListener);
                    break;
                case 6:
                    noticeItemView = new NoticeReporter(context, linkListener);
                    break;
                case 0:
                    // the trailing item only shows the loading state, it is not bound to a notice
                    SystemNoticeItem systemNoticeItem = new SystemNoticeItem(context);
                    convertView = systemNoticeItem;
                    convertView.setTag(systemNoticeItem);
                    systemNoticeItem.setType(currentNotice.getType());
                    return convertView;
                default:
                    noticeItemView = new DefaultNoticeItem(context, linkListener);
                    break;
            }
            convertView = noticeItemView;
            // The view stores itself as its tag so that a recycled view can be cast back to
            // NoticeItemView later.
            convertView.setTag(convertView);
        } else {
            // A recycled sentinel row only needs its type refreshed, because it is never bound to
            // a notice.
            if (getItemViewType(position) == 0) {
                NoticeFooterView footerView = (NoticeFooterView) convertView.getTag();
                footerView.setType(currentNotice.getType());
                return convertView;
            }
            noticeItemView = (NoticeItemView) convertView.getTag();
        }
        // New or recycled, the row is always rebound here, so it never shows the previous row's
        // notice.
        noticeItemView.setNotice(currentNotice);
        return convertView;
    }
}
