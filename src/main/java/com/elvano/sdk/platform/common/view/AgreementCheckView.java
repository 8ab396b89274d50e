package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * The check box a player ticks to accept the terms, with "我已阅读并同意" and the links
 * 《用户协议》 (agreement) and 《隐私政策》 (policy); built with one link, it shows the policy link once a
 * page sets its listener.
 */
public class AgreementCheckView extends LinearLayout {

    private final CheckBox checkBox;

    private final TextView agreementLink;

    private TextView policyLink;

    private OnClickListener agreementListener;

    public AgreementCheckView(Context context) {
        this(context, 2);
    }

    public AgreementCheckView(Context context, int links) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        addView(createText(context, "我已阅读并同意", ColorConstants.COLOR_FF9B9B9B));
        agreementLink = createText(context, "《用户协议》", ColorConstants.COLOR_FFFF6815);
        addView(agreementLink);
        if (links > 1) {
            addPolicyLink(context);
        }
    }

    private void addPolicyLink(Context context) {
        addView(createText(context, "和", ColorConstants.COLOR_FF9B9B9B));
        policyLink = createText(context, "《隐私政策》", ColorConstants.COLOR_FFFF6815);
        addView(policyLink);
    }

    private static TextView createText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    /**
     * Back to the unticked state.
     */
    public void initView(Context context) {
        checkBox.setChecked(false);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public boolean isAgreed() {
        return isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setCheckClickListener(OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }

    public void setAgreementListener(OnClickListener listener) {
        agreementListener = listener;
        agreementLink.setOnClickListener(listener);
    }

    public void removeAgreementListener(OnClickListener listener) {
        if (agreementListener == listener) {
            setAgreementListener(null);
        }
    }

    public void setLinkClickListener(OnClickListener listener) {
        setAgreementListener(listener);
    }

    /**
     * Built with one link, the view shows the policy link from the moment a page hands it a listener.
     */
    public void setPolicyListener(OnClickListener listener) {
        if (policyLink == null) {
            addPolicyLink(getContext());
        }
        policyLink.setOnClickListener(listener);
    }
}
