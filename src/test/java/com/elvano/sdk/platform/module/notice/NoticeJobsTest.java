/*
 * Exercises the notice features through shared SdkJobs helpers: startGame for each test, open to
 * build an SdkActivity from the next started Intent, find to locate views by type and optional
 * text, and await to poll a condition. The paging test follows the list adapter's row count as
 * pages arrive, the terms test walks the two-checkbox flow and checks the stored privacy version,
 * and the last test feeds NoticeDetailView hand-built notices to see which are dropped.
 * NoticeManager is used through getInstance, so its unread flag outlives a single test and is
 * reset first.
 */
package com.elvano.sdk.platform.module.notice;

import static com.elvano.sdk.platform.SdkJobs.await;
import static com.elvano.sdk.platform.SdkJobs.find;
import static com.elvano.sdk.platform.SdkJobs.nextScreen;
import static com.elvano.sdk.platform.SdkJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkJobs;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.module.notice.view.NoticeLayout;
import com.elvano.sdk.platform.module.notice.view.NoticeTermsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Notices as the SDK shows them after login: the unread check, the notice page, the terms page, polling. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private Activity game;

    @Before
    public void startGame() {
        game = SdkJobs.startGame(new GameConfig());
    }

    private static void waitFor(NoticeDetailView list, int count) {
        // Waits for an exact row count, not a minimum, so a page that adds too many rows also
        // keeps it waiting.
        await(() -> list.getCount() == count);
    }

    @Test
    public void newestNoticeIsUnreadUntilTheNoticePageShowsItsPagesAndDetails() {
        // The flag is cleared first so that only checkLatestNotice can have set it.
        NoticeManager.getInstance().setUnread(false);
        NoticeManager.getInstance().checkLatestNotice(game);
        await(() -> NoticeManager.getInstance().hasUnread());

        NoticeManager.getInstance().openNoticeActivity(game);
        SdkActivity page = open(nextScreen(game));
        NoticeLayout layout = find(page.getWindow().getDecorView(), NoticeLayout.class, null);
        NoticeDetailView list = layout.getListView().getAdapter();
        // getCount counts one row beyond the notices (the last test turns 5 kept notices into 6),
        // so 11 rows means a first page of 10 notices.
        waitFor(list, 11);
        assertFalse(NoticeManager.getInstance().hasUnread());
        // Showing the page clears unread and stores "23" under notice_read_id.
        assertEquals("23", SpUtils.getString(game, "notice_read_id"));

        // scrolling to the end brings the next pages; the last one is short and ends the list
        ListView listView = find(layout, ListView.class, null);
        // Selecting the last row is what asks for the next page.
        listView.setSelection(list.getCount() - 1);
        waitFor(list, 21);
        listView.setSelection(list.getCount() - 1);
        // 21 rows are 20 notices; 24 rows are 23, so the third page held only 3, fewer than 10,
        // and hasMore turns false.
        waitFor(list, 24);
        assertFalse(list.hasMore());

        // pulling down starts again from the first page
        layout.getListView().onRefresh();
        // Refresh replaces the rows instead of appending, back to 10 notices plus the extra row.
        waitFor(list, 11);

        // a notice's link opens its page over the list; back returns to the list
        listView.setSelection(0);
        // Lets pending main-looper work run after the selection, so the first rows' views exist
        // before find searches them.
        SdkJobs.idle(0);
        // find takes the first link found, which the url check below ties to notice 2.
        find(listView, TextView.class, "查看详情 >").performClick();
        assertEquals(View.VISIBLE, layout.getFooter().getVisibility());
        assertEquals(list.getNotice(2).getUrl(), shadowOf(layout.getFooter()).getLastLoadedUrl());
        // Back is taken by hiding the footer page, so the activity must stay open.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, layout.getFooter().getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void termsPageTurnsToTheTermsAndKeepsTheAgreementOnceBothAreChecked() {
        SdkManager.getInstance().showPrivacyPolicyView(game);
        SdkActivity page = open(nextScreen(game));
        NoticeTermsView terms = find(page.getWindow().getDecorView(), NoticeTermsView.class, null);
        assertEquals("https://sdk.gameplatform.example/page/privacy",
                shadowOf(find(terms.pageOne, WebView.class, null)).getLastLoadedUrl());
        // The first check only turns to page two and shows the left arrow; the page must not
        // finish yet.
        find(terms.pageOne, CheckBox.class, null).performClick();
        assertEquals(View.VISIBLE, terms.pageTwo.getVisibility());
        assertEquals(View.VISIBLE, terms.leftArrow.getVisibility());
        assertFalse(page.isFinishing());
        find(terms.pageTwo, CheckBox.class, null).performClick();
        // The second check finishes the page and stores privacyVersion "1".
        assertTrue(page.isFinishing());
        assertEquals("1", SpUtils.getString(game, "privacyVersion"));
    }

    @Test
    public void newMessagesArePolledForAfterLogin() {
        // With a stored guest, login opens a screen whose opening completes the login, after which
        // polling must report a new notice.
        SdkJobs.loginGuest(game);
        SdkManager.getInstance().login(game, null);
        open(nextScreen(game));
        await(() -> NewNoticeManager.getInstance().hasNewNotice());
    }

    @Test
    public void noticesLackingWhatTheirKindShowsAreLeftOut() {
        // Notices are built locally by notice(), so this test needs no server answer.
        NoticeDetailView list = new NoticeDetailView(game);
        // Eleven notices with tags 1 to 7; pairs of the same tag differ in one field, so which one
        // is kept shows what that tag needs.
        list.replaceNotices(Arrays.asList(notice("1,'title':'t','summary':'s','thumb':'p.png'"), notice("1,'title':'t','summary':'s'"),
                notice("2,'summary':'s'"), notice("2,'title':'t'"), notice("3,'thumb':'[\\'a\\',\\'b\\']'"),
                notice("3,'thumb':'[\\'a\\']'"), notice("4,'url':'u'"), notice("5"), notice("6,'url':'v.mp3'"),
                notice("6,'url':'v.Mp3'"), notice("7,'summary':'s'")));
        assertEquals(5 + 1, list.getCount());
        // getTotalCount counts the notices received before filtering, here all 11.
        assertEquals(11, list.getTotalCount());
        // a full page (10 or more before filtering) may be followed by more
        assertTrue(list.hasMore());
        // An appended page of 1 notice is kept and, being below 10, ends paging.
        list.appendNotices(Arrays.asList(notice("2,'summary':'s'")));
        assertEquals(6 + 1, list.getCount());
        assertFalse(list.hasMore());
    }

    private static Notice notice(String tagsAndFields) {
        // JSON is written with single quotes and swapped to double quotes; an escaped \' becomes
        // \", so a thumb like '[\'a\']' ends up as a JSON string holding ["a"].
        return JsonUtils.parseObject(("{'tags':" + tagsAndFields + "}").replace('\'', '"'), Notice.class);
    }
}
