package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.common.util.DisplayUtil;

/**
 * Base of the SDK's dialog pages: a white card with the title bar (RealNameTitleBar: back, logo,
 * close, and the tracking done on their clicks) above the page's content. The constructor builds
 * the content at once through the content hook, so a page's fields are set when it returns. The
 * pages name the hook differently; each default hands on to the next (createContentView,
 * createView, buildContent, createView(String...)), so a page overrides the one it uses. Sizes
 * given to scale are 600ths of the screen's shorter side.
 */
public abstract class BaseLoginView extends LinearLayout {

    protected RealNameTitleBar titleBar;

    private View contentView;

    private int unit;

    public BaseLoginView(Context context) {
        super(context);
        init(context, new RealNameTitleBar(context));
    }

    public BaseLoginView(Context context, String... args) {
        super(context);
        init(context, new RealNameTitleBar(context), args);
    }

    public BaseLoginView(Context context, boolean showClose) {
        super(context);
        init(context, new RealNameTitleBar(context));
        setCloseVisible(showClose);
    }

    public BaseLoginView(Context context, boolean showClose, String closeTitle, String... args) {
        super(context);
        init(context, new RealNameTitleBar(context, closeTitle), args);
        setCloseVisible(showClose);
    }

    public BaseLoginView(Context context, int closeAction, String closeArg1, String closeArg2) {
        this(context, 0, "", "", closeAction, closeArg1, closeArg2);
    }

    public BaseLoginView(Context context, int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2) {
        super(context);
        init(context, new RealNameTitleBar(context, backAction, backArg1, backArg2, closeAction, closeArg1, closeArg2));
    }

    private void init(Context context, RealNameTitleBar bar, String... args) {
        unit = DisplayUtil.getScreenSize(context);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        setPadding(0, 0, 0, scale(30));
        titleBar = bar;
        addView(titleBar);
        contentView = createContentView(context, args);
        if (contentView != null) {
            addView(contentView);
        }
        setLayoutParams(new LayoutParams(scale(560), LayoutParams.WRAP_CONTENT));
    }

    public View createContentView(Context context, String... args) {
        return createView(context, args);
    }

    public View createView(Context context, String... args) {
        return buildContent(context, args);
    }

    public View buildContent(Context context, String... args) {
        return createView(args);
    }

    public View createView(String... args) {
        return null;
    }

    public int scale(int size) {
        return size * unit / 600;
    }

    public int scaleSize(int size) {
        return scale(size);
    }

    public int scaledSize(int size) {
        return scale(size);
    }

    public int dp(int dp) {
        return DisplayUtil.dpToPx(getContext(), dp);
    }

    public int dpToPx(int dp) {
        return dp(dp);
    }

    public int toPx(int dp) {
        return dp(dp);
    }

    /**
     * Space above the content, under the title bar.
     */
    public void setContentOffset(int offset) {
        if (contentView != null) {
            ((MarginLayoutParams) contentView.getLayoutParams()).topMargin = offset;
            contentView.requestLayout();
        }
    }

    public void setTitleVisible(boolean visible) {
        titleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeaderVisible(boolean visible) {
        setTitleVisible(visible);
    }

    public void setBackVisible(boolean visible) {
        titleBar.setBackVisible(visible);
    }

    public void setFirstButtonVisible(boolean visible) {
        setBackVisible(visible);
    }

    public void setVisible(boolean visible) {
        setBackVisible(visible);
    }

    public void setCloseVisible(boolean visible) {
        titleBar.setCloseVisible(visible);
    }

    public void setSecondButtonVisible(boolean visible) {
        setCloseVisible(visible);
    }

    public void showCloseButton(boolean visible) {
        setCloseVisible(visible);
    }

    public void setLogoVisible(boolean visible) {
        titleBar.setLogoVisible(visible);
    }

    public void setTipVisible(boolean visible) {
        setLogoVisible(visible);
    }

    public void setCloseClickListener(OnClickListener listener) {
        titleBar.setCloseClickListener(listener);
    }

    /**
     * Told (false) when the page is closed by its close button.
     */
    public void setResultCallback(RealNameCallback callback) {
        titleBar.setCallback(callback);
    }

    /**
     * Shown as a toast when the page is closed.
     */
    public void setGuestTip(String tip) {
        titleBar.setCopyText(tip);
    }

    /**
     * The tracking the close button does; the back button's is cleared.
     */
    public void setHint(int closeAction, String closeArg1, String closeArg2) {
        titleBar.setCloseAction(closeAction, closeArg1, closeArg2);
    }

    public void addTitleOption(int closeAction, String closeArg1, String closeArg2) {
        setHint(closeAction, closeArg1, closeArg2);
    }

    public void updateHint(int backAction, String backArg1, String backArg2, int closeAction, String closeArg1, String closeArg2) {
        titleBar.setActions(backAction, backArg1, backArg2, closeAction, closeArg1, closeArg2);
    }
}
