package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.strings.UrlConstants;

/**
 * The picture-code row a form shows once the server asks for one (hidden until then): an input
 * for the code and the picture for the captcha key, which a tap (or refresh) loads anew. The key
 * goes back to the server with the typed code.
 */
public class CaptchaField extends InputField {

    private final ImageView imageView;

    private final BitmapUtils bitmapUtils;

    private String captchaKey;

    public CaptchaField(Context context) {
        super(context, DisplayUtil.dpToPx(context, 10), 1);
        setHint("请输入验证码");
        bitmapUtils = new BitmapUtils(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        addRightView(imageView);
        imageView.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 90), LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setType(int type) {
        setInputType(type);
    }

    /**
     * Shows the row with the picture for this key; a URL is taken as the picture's address.
     */
    public void show(String key) {
        captchaKey = key;
        setVisibility(VISIBLE);
        getEditText().setText("");
        load(key != null && key.startsWith("http") ? key : UrlConstants.SHOW_CAPTCHA_URL + "?captcha_key=" + key);
    }

    public void showCaptcha(String key) {
        show(key);
    }

    public void refresh() {
        getEditText().setText("");
        load(UrlConstants.REFRESH_CAPTCHA_URL + "?captcha_key=" + captchaKey + "&t=" + System.currentTimeMillis());
    }

    private void load(String url) {
        bitmapUtils.display(imageView, url);
    }

    public void hide() {
        setVisibility(GONE);
        captchaKey = null;
    }

    public String getCode() {
        return getText();
    }

    public String getCaptchaCode() {
        return getCode();
    }

    public String getToken() {
        return captchaKey;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public String getCaptchaId() {
        return captchaKey;
    }

    /**
     * True when no code is asked for, or one is typed; else tells the player.
     */
    public boolean check() {
        if (getVisibility() == VISIBLE && TextUtils.isEmpty(getCode())) {
            ToastUtil.show(getContext(), "请输入验证码");
            return false;
        }
        return true;
    }

    public boolean checkInput() {
        return check();
    }

    public boolean isValid() {
        return check();
    }
}
