/*
 * A single input row that combines an ID type chooser with a text field. A type label and an arrow
 * on the left open a dropdown list beneath the row, and an EditText on the right takes the number.
 * Clicks on the label or arrow toggle the list, and picking an item goes through
 * IdCardItemClickListener to updateSelection, which sets the label and closes the list. Callers
 * read the type code from getIdType and the trimmed text from getInputText, and can reach the
 * field through getInputField. By default only the first name is offered, and setIdTypes swaps the
 * array the adapter reads.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.DropdownBackground;
import com.elvano.sdk.platform.common.drawable.InputBackground;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

import java.lang.reflect.Field;

public class IdCardInputView extends RelativeLayout
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * The default list holds one name, so the dropdown shows a single row.
     */
    private String[] idTypes = {
            "身份证"
    };

    /**
     * Multiplies the 30dp row height, so the list is capped at three and a half rows.
     */
    private float scaleFactor = 3.5F;
    private ListView dropdownList;

    private TextView selectedText;
    private ImageView arrowIcon;
    private EditText inputField;

    private int screenWidth;
    private Context context;
    private int itemHeight;
    /**
     * Kept package-private so IdCardItemClickListener can hand it back to updateSelection.
     */
    IdCardTypeAdapter typeAdapter;

    /**
     * itemHeight is assigned before buildLayout because createSelectedText sizes the label with
     * it.
     */
    public IdCardInputView(Context context, int topMargin, int screenHeight) {
        super(context);
        this.context = context;
        this.itemHeight = DisplayUtil.dpToPx(context, 40);
        buildLayout(context, topMargin);
    }

    private ListView createDropdownList(int containerHeight) {
        // If dpToPx returns 90 px for 30dp, the cap is 90*3.5 = 315 px. Fewer rows give a shorter
        // list.
        int height = (int) (DisplayUtil.dpToPx(getContext(), 30) * scaleFactor);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The container is the first child with no rules, so it sits at the top and is 40dp tall.
        // A 38dp top margin starts the list 2dp inside the bottom edge of that row.
        lp.topMargin = DisplayUtil.dpToPx(getContext(), 38);
        lp.leftMargin = DisplayUtil.dpToPx(getContext(), 23);
        lp.rightMargin = DisplayUtil.dpToPx(getContext(), 25);
        FixedHeightIdCardList list = new FixedHeightIdCardList(this, getContext(), height);
        list.setDivider(new ColorDrawable(0xFFD3D3D3));
        list.setDividerHeight(2 * screenWidth / 600);

        typeAdapter = new IdCardTypeAdapter();
        list.setAdapter(typeAdapter);
        list.setCacheColorHint(0);
        list.setVisibility(GONE);
        list.setVerticalScrollBarEnabled(false);
        list.setOverScrollMode(OVER_SCROLL_NEVER);
        list.setPadding(30 * screenWidth / 625, 90 * screenWidth / 625, 30 * screenWidth / 625, 4 * screenWidth / 625);
        list.setBackgroundDrawable(new DropdownBackground(context));
        list.setLayoutParams(lp);
        list.setOnItemClickListener(new IdCardItemClickListener(this));
        return list;
    }

    /**
     * The label is 95dp wide, single-line and cut with an ellipsis at the end. Longer names
     * therefore never wrap or push the input field aside. Its 15dp left padding lines up with the
     * dropdown rows.
     */
    private TextView createSelectedText(Context context) {
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(context, 95), itemHeight);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DisplayUtil.dpToPx(context, 15), 0, 0, 0);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xFF595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(layoutParams);
        textView.setText(idTypes[0]);
        return textView;
    }

    /**
     * The caller's topMargin goes on this view itself. The inner 40dp row lays out label, arrow
     * and field from left to right with 24dp side margins.
     */
    private void buildLayout(Context context, int topMargin) {
        LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLp.topMargin = topMargin;
        setLayoutParams(rootLp);

        LinearLayout containerLayout = new LinearLayout(context);
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40));
        containerLp.leftMargin = DisplayUtil.dpToPx(context, 24);
        containerLp.rightMargin = DisplayUtil.dpToPx(context, 24);
        containerLayout.setLayoutParams(containerLp);
        containerLayout.setBackgroundDrawable(new InputBackground(context));
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);

        selectedText = createSelectedText(context);
        // Only the label and the arrow get the click and focus listeners, so tapping or typing in
        // the field does not open the list.
        selectedText.setOnClickListener(this);
        selectedText.setOnFocusChangeListener(this);

        arrowIcon = createArrowIcon(context);
        arrowIcon.setOnClickListener(this);
        arrowIcon.setOnFocusChangeListener(this);

        inputField = createInputField(context);

        containerLayout.addView(selectedText);
        containerLayout.addView(arrowIcon);
        containerLayout.addView(inputField);

        // Added after the container, so the list draws over the row when it becomes visible.
        dropdownList = createDropdownList(topMargin);

        addView(containerLayout);
        addView(dropdownList);
    }

    // Tints the cursor through TextView's hidden fields; failures are ignored.
    private void tintCursor(EditText edit, int color) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int resId = field.getInt(edit);
            Field field2 = TextView.class.getDeclaredField("mEditor");
            field2.setAccessible(true);
            Object editor = field2.get(edit);
            Field field3 = editor.getClass().getDeclaredField("mCursorDrawable");
            field3.setAccessible(true);
            // Two drawables are loaded from the same cursor resource so each gets its own filter.
            // SRC_IN keeps the cursor's shape and paints it in the given colour.
            Drawable[] drawables = new Drawable[]{edit.getContext().getResources().getDrawable(resId),
                    edit.getContext().getResources().getDrawable(resId)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            field3.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * position indexes the current idTypes array. The method then restores the down arrow and
     * hides the list.
     */
    void updateSelection(IdCardTypeAdapter adapter, int position) {
        String selectedType = adapter.getIdTypeName(position);
        selectedText.setText(selectedType);
        Drawable down = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        arrowIcon.setImageDrawable(down);
        dropdownList.setVisibility(GONE);
    }

    /**
     * A 25dp-wide arrow that fills the row's height, with 5dp padding on each side. FIT_CENTER
     * keeps the asset centred inside that padding.
     */
    private ImageView createArrowIcon(Context context) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(context, 25), LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_LEFT);

        imageView.setPadding(DisplayUtil.dpToPx(context, 5), 0, DisplayUtil.dpToPx(context, 5), 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(lp);
        Drawable d = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        imageView.setImageDrawable(d);
        return imageView;
    }

    /**
     * The field comes after the fixed-width label and arrow, so MATCH_PARENT takes the rest of the
     * horizontal row, minus a 10dp left margin. Input is limited to 20 characters.
     */
    private EditText createInputField(Context context) {
        RelativeLayout.LayoutParams elp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        elp.leftMargin = DisplayUtil.dpToPx(context, 10);

        EditText edit = new EditText(context);

        edit.setBackgroundColor(Color.TRANSPARENT);
        edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        edit.setGravity(Gravity.CENTER_VERTICAL);
        edit.setPadding(0, 0, 0, 0);
        edit.setSingleLine();
        edit.setTextColor(Color.BLACK);
        edit.setHintTextColor(0xFFCDCCCE);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edit.setLayoutParams(elp);
        edit.setCursorVisible(true);
        // The cursor is tinted to the same colour as the hint text.
        tintCursor(edit, 0xFFCDCCCE);
        // IME_FLAG_NO_EXTRACT_UI stops the soft keyboard from switching to full-screen extract
        // mode, so the row stays visible while typing.
        edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        return edit;
    }

    private void toggleDropdown() {
        if (dropdownList != null && dropdownList.getVisibility() == VISIBLE) {
            hideDropdown();
        } else {
            showDropdown();
        }
    }

    private void showDropdown() {
        Drawable upImage = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_up");
        arrowIcon.setImageDrawable(upImage);
        dropdownList.setVisibility(VISIBLE);
    }

    private void hideDropdown() {
        Drawable downImage = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        arrowIcon.setImageDrawable(downImage);
        dropdownList.setVisibility(GONE);
    }

    /**
     * Matches the label against the five fixed names, not against idTypes. A name set through
     * setIdTypes that is not one of these returns 1.
     */
    public int getIdType() {
        String typeName = selectedText.getText().toString();
        if ("身份证".equals(typeName)) {
            return 1;
        } else if ("港澳台居民往来内地通行证".equals(typeName)) {
            return 2;
        } else if ("港澳台身份证".equals(typeName)) {
            return 3;
        } else if ("护照".equals(typeName)) {
            return 4;
        } else if ("军人/警察身份证".equals(typeName)) {
            return 5;
        }
        return 1;
    }

    /**
     * The adapter reads idTypes on every call, so new names appear the next time the list lays out
     * its rows. The label's current text is not changed here.
     */
    public void setIdTypes(String[] types) {
        idTypes = types;
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the field's text with leading and trailing whitespace removed.
     */
    public String getInputText() {
        return inputField.getText().toString().trim();
    }

    public EditText getInputField() {
        return inputField;
    }

    @Override
    public void onClick(View v) {
        toggleDropdown();
    }

    @Override
    public void onFocusChange(View v, boolean isFocused) {
        if (isFocused) {
            showDropdown();
        } else {
            hideDropdown();
        }
    }

    class IdCardTypeAdapter extends BaseAdapter {

        private IdCardTypeAdapter() {
        }

        public String getIdTypeName(int position) {
            return idTypes[position];
        }

        @Override
        public int getCount() {
            return idTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return getIdTypeName(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Builds a new 30dp TextView on every call. Its 15dp left padding lines up the row text
         * with the label above.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 30));
            TextView itemView = new TextView(context);
            itemView.setLayoutParams(layoutParams);
            int padding = DisplayUtil.dpToPx(getContext(), 4);
            itemView.setPadding(DisplayUtil.dpToPx(getContext(), 15), padding, padding, padding);
            itemView.setText(idTypes[position]);
            itemView.setTextColor(0xFF595656);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return itemView;
        }
    }
}
