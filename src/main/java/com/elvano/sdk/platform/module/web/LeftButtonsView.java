/*
 * Horizontal strip that sits at the left of TitleBarView and holds a back icon and a close icon,
 * both hidden until a caller shows them. Each setter stores its listener as well as attaching it,
 * so performBack can run the same handler a tap would, preferring back over close.
 */
package com.elvano.sdk.platform.module.web;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class LeftButtonsView extends LinearLayout{

    private ImageView backButton;

    private ImageView closeButton;

    private OnClickListener backClickListener;
    private OnClickListener closeClickListener;

    private int unit;

    public LeftButtonsView(Context context) {
        super(context);
        initButtons(context);
    }

    private ImageView createIcon(Context context, String curImageName, String tarImageName) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(DrawableUtils2.createImageSelector(context, curImageName, tarImageName));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        // Sizes are the unit scaled over a base of 600. With a unit of 1080, padding is
        // 12*1080/600 = 21 (21.6 truncated by integer division) and the icon box is 60*1080/600 =
        // 108 pixels square.
        int padding = 12 * unit / 600;
        icon.setPadding(padding, padding, padding, padding);
        LayoutParams lp = new LayoutParams(60 * unit / 600, 60 * unit / 600);
        lp.leftMargin = padding;
        icon.setLayoutParams(lp);

        // Starts GONE, so neither button takes any space until setBackVisible or setCloseVisible
        // shows it.
        icon.setVisibility(GONE);
        return icon;
    }

    private void initButtons(Context context) {
        // Must be assigned before createIcon runs, because every size in it is computed from this
        // value.
        unit = DisplayUtil.getScreenSize(context);
        backButton = createIcon(context, "yzsdk_icon/web_back", "yzsdk_icon/web_back");
        closeButton = createIcon(context, "yzsdk_icon/web_close", "yzsdk_icon/web_close");

        addView(backButton);
        addView(closeButton);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setCloseClickListener(OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        closeButton.setOnClickListener(closeClickListener);
    }

    public void setBackVisible(boolean show){
        backButton.setVisibility(show?VISIBLE:GONE);
    }

    public void setCloseVisible(boolean show){
        closeButton.setVisibility(show?VISIBLE:GONE);
    }

    /**
     * isShown is true only when the button and all its ancestors are visible and attached to a
     * window. Back wins when it is shown and has a listener; otherwise a shown close button gets
     * its stored listener. Returns false when neither applies, so the caller can handle the back
     * key itself.
     */
    public boolean performBack(){
        OnClickListener listener = null;
        ImageView button = null;
        if(backButton.isShown()&&backClickListener!=null){
            listener = backClickListener;
            button = backButton;
        }else if(closeButton.isShown()){

            listener = closeClickListener;
            button = closeButton;
        }else return false;
        listener.onClick(button);
        return true;
    }

    public void setBackClickListener(OnClickListener backButtonListener) {
        backClickListener = backButtonListener;
        backButton.setOnClickListener(backButtonListener);
    }
}
