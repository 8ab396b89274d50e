/*
 * Builds a transparent, initially hidden group of three tappable icons inside an inner
 * RelativeLayout that carries the animations, and passes each tap on to a SelectLayoutListener.
 * The three-argument constructor creates the icons with fixed pixel sizes, keeps their layout
 * params in fields and takes a side margin from the layout width. Callers then pick a side with
 * setOrientationParams, fill the icons through the set*Img methods, and show or animate the view.
 * setGone clears the icon images and setGuideClickable switches clickability on the same icon
 * fields.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.bcore.module.ai.util.DrawableUtils;
import com.elvano.bcore.module.ai.util.LayoutUtils;

public class SelectLayout extends RelativeLayout {

    /**
     * Inner container that holds all three icons; startAnimation is sent here, so the icons move
     * while this view itself stays in place.
     */
    private RelativeLayout mAnimLayout;
    private Context mContext;
    private ImageView chatText;
    private ImageView h5Text;
    private ImageView selectText;
    private LinearLayout charLayout;
    private SelectLayoutListener mSelectLayoutListener;
    /**
     * These params are kept as fields so setOrientationParams can change each icon's left margin
     * after the icons are created.
     */
    private LayoutParams h5Params;
    private LayoutParams chatParams;
    private LayoutParams modelParams;

    /**
     * Horizontal offset equal to 50/600 of the layout width, e.g. a width of 1200 gives 100 px.
     */
    private int margin;

    /**
     * Leaves every child field unset, so only the three-argument constructor produces a usable
     * layout.
     */
    public SelectLayout(Context context) {
        super(context);
    }

    /**
     * paddingLength and marginLength become each icon's width and height in pixels.
     */
    public SelectLayout(Context context, int paddingLength, int marginLength) {
        super(context);
        this.mContext = context;

        initView(context, paddingLength, marginLength);
    }

    @SuppressWarnings("deprecation")
	private void initView(Context context, int paddingLength, int marginLength) {
        int layoutWidth = LayoutUtils.getLayoutWidth(context);
        // Must be set before the create* calls below, because they copy margin into the leftMargin
        // of the chat and select icons.
        margin = layoutWidth * 50 / 600;

        chatText = createTextView(context, paddingLength, marginLength);
        h5Text = createH5View(context, paddingLength, marginLength);
        selectText = createSelectView(context, paddingLength, marginLength);

        mAnimLayout = createAnimationLayout(context, paddingLength, marginLength);

        // The three icons share one RelativeLayout and are placed by their own rules: chat at the
        // top-left, h5 vertically centered, select along the bottom.
        mAnimLayout.addView(chatText);
        mAnimLayout.addView(h5Text);
        mAnimLayout.addView(selectText);

        addView(mAnimLayout, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        // Starts hidden and see-through; the owner has to make it visible.
        setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private ImageView createTextView(Context context, int paddingLength, int marginLength) {
        ImageView textView = new ImageView(context);
        chatParams = new LayoutParams(
                paddingLength, marginLength);
        chatParams.leftMargin = margin;
        textView.setLayoutParams(chatParams);
        // The tap handlers call the listener without a check, so setSelectLayoutListener has to
        // run before the icons can be tapped.
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectLayoutListener.onChat();
            }
        });

        return textView;
    }

    private ImageView createH5View(Context context, int paddingLength, int marginLength) {
        ImageView imageView = new ImageView(context);
        h5Params = new LayoutParams(
                paddingLength, marginLength);
        // There is no leftMargin here, so the h5 icon starts flush left until
        // setOrientationParams(false) gives it the margin.
        h5Params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(h5Params);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectLayoutListener.onOpenH5();
            }
        });

        return imageView;
    }

    private ImageView createSelectView(Context context, int paddingLength, int marginLength) {
        ImageView imageView = new ImageView(context);
        modelParams = new LayoutParams(
                paddingLength, marginLength);
        modelParams.leftMargin = margin;
        modelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        imageView.setLayoutParams(modelParams);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectLayoutListener.onModelSelect();
            }
        });

        return imageView;
    }

    private RelativeLayout createAnimationLayout(Context context, int paddingLength, int marginLength) {
        RelativeLayout layout = new RelativeLayout(context);

        android.widget.LinearLayout.LayoutParams layoutParam=new android.widget.LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        layout.setPadding(0,0,0,0);

        layout.setLayoutParams(layoutParam);

        return layout;
    }

    @Override
    public void startAnimation(Animation mAnimation) {
        // Overrides View.startAnimation so the animation runs on the inner container instead of
        // this view.
        mAnimLayout.startAnimation(mAnimation);
    }

    public void setSelectLayoutListener(SelectLayoutListener listener) {
        this.mSelectLayoutListener = listener;
    }

    /**
     * Alternates the margin between icons. Left mode indents chat and select and leaves h5 at 0;
     * right mode does the opposite. With margin 100 that gives chat/h5/select margins of 100/0/100
     * or 0/100/0. Only the params objects change, so the new positions appear on the next layout
     * pass.
     */
    public void setOrientationParams(boolean isChatLeft) {
        if (isChatLeft) {
            chatParams.leftMargin = margin;
            h5Params.leftMargin = 0;
            modelParams.leftMargin = margin;

        } else {
            chatParams.leftMargin = 0;
            h5Params.leftMargin = margin;
            modelParams.leftMargin = 0;

        }
    }

    @SuppressWarnings("deprecation")
	public void setGone() {
        // Removes the image from all three icons; the views keep their size and click handlers.
        chatText.setBackgroundDrawable(null);
        h5Text.setBackgroundDrawable(null);
        selectText.setBackgroundDrawable(null);
    }

    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setChatImg(boolean state, boolean isOrientationLeft) {
        // state picks the chat art when true and the sleep art when false; a left orientation
        // loads the _right variant and a right orientation the _left variant.
        Drawable drawable;
        if (state) {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/chat_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/chat_left");
            }

        } else {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/sleep_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/sleep_left");
            }
        }
       chatText.setBackgroundDrawable(drawable);
    }

    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setWakeImg(boolean state, boolean isOrientationLeft) {
        Drawable drawable;
        // Here state true picks the gray wake images and false the normal ones, with the same
        // left/right swap as setChatImg.
        if (state) {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/wake_gray_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/wake_gray_left");
            }
        } else {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/wake_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/wake_left");
            }
        }
        h5Text.setBackgroundDrawable(drawable);
    }

    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setSelectImg(boolean state, boolean isOrientationLeft) {
        Drawable drawable;
        // Same mapping as setWakeImg: true loads the gray select art, false the normal art.
        if (state) {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/select_gray_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/select_gray_left");
            }
        } else {
            if (isOrientationLeft) {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/select_right");
            } else {
                drawable = DrawableUtils.getDrawable(mContext, "ai_icon/select_left");
            }
        }
        selectText.setBackgroundDrawable(drawable);
    }

    /**
     * Only the h5 and select icons are switched; the chat icon stays clickable.
     */
    public void setGuideClickable(boolean state) {
        h5Text.setClickable(state);
        selectText.setClickable(state);
    }
}
