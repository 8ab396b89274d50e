/*
 * Builds one horizontal form row in code: a hidden 20dp icon, a hidden label, and an edit box that
 * takes all remaining width. Optional clear buttons, eye toggles or caller views are appended on
 * the right, in the order they are added. Each alias method forwards to a single implementation
 * (getText, setText, setHint, setPassword, setPhoneMode, setAccountMode, setLabel, setClearable,
 * setToggleIcons, setMargins). Behaviour changes therefore belong in those targets. The clear
 * button follows the text only after init, initInput or initView has attached the text watcher.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.InputBackground;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.strings.ColorConstants;

/**
 * One input row of a form: an optional icon and label or prefix (e.g. "+86"), the edit box, and
 * optional parts on the right (clear button, show/hide toggle for passwords, a caller's view).
 * Mode 0 draws no box; any other mode the boxed input background. The pages use several names for
 * the same settings; they all end in one place here.
 */
public class InputField extends LinearLayout {

    /**
     * Told 1 when the text is to be shown, 0 when hidden. Pages implement either name.
     */
    public interface ToggleListener {
        /**
         * This is the method the field calls. Its default forwards to onVisibilityChanged, so a
         * listener that overrides either method receives the state. One that overrides onToggle
         * without calling through never reaches onVisibilityChanged.
         */
        default void onToggle(int state) {
            onVisibilityChanged(state);
        }

        default void onVisibilityChanged(int state) {
        }
    }

    /**
     * The only holder of the text. Every getter and setter here reads or writes this view, and
     * getEditText hands it out for anything not wrapped.
     */
    private final EditText editText;

    private final TextView labelView;

    private final ImageView iconView;

    /**
     * Stays null until addClearButton runs. The text watcher and setClearable both check for null,
     * so they do nothing before a button exists.
     */
    private ImageView clearButton;

    public InputField(Context context, int topMargin) {
        this(context, topMargin, 1);
    }

    /**
     * A mode of 0 leaves the row without a background; any other value uses InputBackground.
     * Height is fixed at 44dp with 24dp side margins, while topMargin is used as raw pixels and is
     * not converted from dp.
     */
    public InputField(Context context, int topMargin, int mode) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dpToPx(context, 10);
        setPadding(padding, 0, padding, 0);
        if (mode != 0) {
            setBackgroundDrawable(new InputBackground(context));
        }
        // These LinearLayout params carry margins, which lets setMargins cast getLayoutParams to
        // MarginLayoutParams later.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 44));
        params.setMargins(DisplayUtil.dpToPx(context, 24), topMargin, DisplayUtil.dpToPx(context, 24), 0);
        setLayoutParams(params);

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        // The icon is added first so it stays leftmost. It starts GONE, so it takes no space until
        // setIcon shows it.
        addView(iconView, new LayoutParams(DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 20)));

        labelView = new TextView(context);
        labelView.setTextColor(ColorConstants.COLOR_FF414141);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setVisibility(GONE);
        addView(labelView);

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(ColorConstants.COLOR_FF414141);
        editText.setHintTextColor(ColorConstants.COLOR_FFCDCCCE);
        editText.setPadding(0, 0, 0, 0);
        // A width of 0 with weight 1 lets the edit box take whatever width is left. Views added
        // later on the right therefore shrink the box rather than push past the row's end.
        addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Shows the clear button only while there is text.
     */
    public void init(Context context) {
        // afterTextChanged also fires for setText, including the clear button's setText(""), so
        // the button hides itself after clearing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can be attached before any clear button exists, so it must skip the
                // update while the field is null. A button added later shows as soon as it is
                // added, and first follows the text on the next change.
                if (clearButton != null) {
                    clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            }
        });
    }

    public void initInput(Context context) {
        init(context);
    }

    public void initView(Context context) {
        init(context);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Leading and trailing spaces are dropped: "  abc " gives "abc". Callers that need the raw
     * text use getEditText.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public String getInputText() {
        return getText();
    }

    public String getValue() {
        return getText();
    }

    /**
     * When text is not null, the cursor moves to the end of the new content. For example, "abc"
     * leaves the cursor at 3, so typing continues after it.
     */
    public void setText(String text) {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void setInputText(String text) {
        setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    public void setInputType(int type) {
        // This replaces the whole input type. setPassword, setPhoneMode and setAccountMode also
        // set it, so the last of these calls decides the keyboard.
        editText.setInputType(type);
    }

    public void setPassword(boolean password) {
        // With false, the type becomes plain text with no variation and the transformation is
        // removed, so the text shows unmasked. This also drops a phone class set earlier.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        editText.setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : null);
    }

    public void setPasswordMode(boolean password) {
        setPassword(password);
    }

    /**
     * Phone numbers: digits only, at most 11.
     */
    public void setPhoneMode(boolean phone) {
        // Only true does anything; false leaves the type and filters unchanged. setFilters
        // replaces any earlier filters, so phone and account limits never stack. For example,
        // account then phone mode leaves a limit of 11.
        if (phone) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    public void setMobileStyle(boolean phone) {
        setPhoneMode(phone);
    }

    /**
     * Account names: letters and digits, at most 20.
     */
    public void setAccountMode(boolean account) {
        if (account) {
            // The visible-password variation keeps the text unmasked. The length filter, which
            // replaces any earlier filters, is the only limit applied here.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    public void setAccountStyle(boolean account) {
        setAccountMode(account);
    }

    public void setLabel(String label) {
        labelView.setText(label);
        // An empty or null label hides the view, so the edit box gains its width back.
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void setLabelWidth(int width) {
        // The width is in pixels and is fixed. Rows given the same width line their edit boxes up.
        labelView.setWidth(width);
    }

    public void setPrefix(String prefix) {
        setLabel(prefix);
    }

    /**
     * The context is unused. This overload, addPrefix and setAreaCode all end in setLabel.
     */
    public void setPrefix(Context context, String prefix) {
        setLabel(prefix);
    }

    public void addPrefix(Context context, String prefix) {
        setLabel(prefix);
    }

    public void setAreaCode(Context context, String areaCode) {
        setLabel(areaCode);
    }

    public void setIcon(Context context, String assetPath) {
        // An empty path returns early, so an icon set before stays shown.
        if (TextUtils.isEmpty(assetPath)) {
            return;
        }
        iconView.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, assetPath));
        iconView.setVisibility(VISIBLE);
    }

    public void addClearButton(Context context) {
        // Repeated calls return here, so the row never holds more than one clear button. The
        // button is appended after the current children, so its place depends on call order
        // relative to toggles and right views.
        if (clearButton != null) {
            return;
        }
        clearButton = new ImageView(context);
        clearButton.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/clear"));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        int size = DisplayUtil.dpToPx(context, 20);
        addView(clearButton, new LayoutParams(size, size));
    }

    public void setClearable(boolean clearable) {
        // false only hides the existing button and never removes it. A later true reaches
        // addClearButton, which returns early, so the watcher decides visibility again on the next
        // text change.
        if (clearable) {
            addClearButton(getContext());
        } else if (clearButton != null) {
            clearButton.setVisibility(GONE);
        }
    }

    public void setClearButtonVisible(boolean visible) {
        setClearable(visible);
    }

    public void setClearEnabled(boolean enabled) {
        setClearable(enabled);
    }

    /**
     * An eye icon that shows (state 1) or hides (0) the text; the listener applies it.
     */
    public void setToggleIcons(final Context context, final String showIcon, final String hideIcon, final ToggleListener listener) {
        // Every call adds another toggle view. Each toggle keeps its own state in its click
        // listener, starting at 0 with the hide icon.
        final ImageView toggle = new ImageView(context);
        toggle.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, hideIcon));
        toggle.setOnClickListener(new OnClickListener() {
            private int state;

            @Override
            public void onClick(View v) {
                // The state flips between 0 and 1: 0 becomes 1, and 1 becomes 0.
                state = 1 - state;
                toggle.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context, state == 1 ? showIcon : hideIcon));
                // The field itself never changes the masking; the listener has to apply it, for
                // example through setPassword.
                listener.onToggle(state);
                // The cursor goes back to the end, because masking changes done by the listener
                // can move it.
                editText.setSelection(editText.getText().length());
            }
        });
        int size = DisplayUtil.dpToPx(context, 20);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = DisplayUtil.dpToPx(context, 8);
        addView(toggle, params);
        // The initial state 0 is reported at once, so the page starts with hidden text matching
        // the hide icon. This call also means the listener must not be null.
        listener.onToggle(0);
    }

    public void addToggleIcon(Context context, String showIcon, String hideIcon, ToggleListener listener) {
        setToggleIcons(context, showIcon, hideIcon, listener);
    }

    public void enableToggle(Context context, String showIcon, String hideIcon, ToggleListener listener) {
        setToggleIcons(context, showIcon, hideIcon, listener);
    }

    public void addRightView(View view) {
        // Without params, LinearLayout supplies wrap_content for both sizes, and the view lands
        // after any buttons already added.
        addView(view);
    }

    public void setMargins(int top, int bottom) {
        // The cast relies on the margin-capable params set in the constructor. Only top and bottom
        // change, in pixels, and the 24dp side margins stay.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        requestLayout();
    }

    public void setVerticalMargins(int top, int bottom) {
        setMargins(top, bottom);
    }

    public void setTextPadding(int left, int right) {
        // Left and right are in pixels. Top and bottom keep their current values, which are 0 from
        // the constructor unless changed.
        editText.setPadding(left, editText.getPaddingTop(), right, editText.getPaddingBottom());
    }
}
