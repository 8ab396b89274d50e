/*
 * A dropdown picker for an ID document type. It shows a row with the current choice and an arrow,
 * and a ListView below that stays hidden until opened. Clicking the row toggles the list, and
 * gaining or losing focus opens or closes it. Picking an item goes through IdTypeItemClickListener
 * to updateSelection, which writes the name into the row, resets the arrow and closes the list.
 * The label text is the only record of the selection, and getSelectedType maps it back to a
 * numeric code. Sizes mix dp values with fractions of the screen width read in init.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.DropdownBackground;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class IdTypeSelector extends RelativeLayout
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * A name's position here is its list position. getSelectedType gives the same five names the
     * codes 1 to 5 in this order.
     */
    private String[] idTypes = {
            "身份证",
            "港澳台居民往来内地通行证",
            "港澳台身份证",
            "护照",
            "军人/警察身份证"
    };

    /**
     * Multiplies the proportional row height when computing the dropdown's height cap.
     */
    private float scaleFactor = 3.5F;
    private ListView dropdownList;

    private TextView selectedText;
    private ImageView arrowIcon;

    private int screenWidth;
    private Context context;
    private int itemHeight;
    /**
     * Kept package-private so IdTypeItemClickListener can hand it back to updateSelection.
     */
    IdTypeAdapter typeAdapter;

    /**
     * Builds a row of itemHeight with the caller's top margin. It is made focusable in touch mode
     * so that a tap can give it focus, which drives onFocusChange. It also assigns the
     * selectedText field as a side effect, so it must run before anything reads selectedText.
     */
    private RelativeLayout createContainer(Context ctx, int topMargin) {
        RelativeLayout c = new RelativeLayout(ctx);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        lp.topMargin = topMargin;
        c.setLayoutParams(lp);
        c.setBackgroundColor(Color.BLUE);
        selectedText = createSelectedText(ctx);
        c.setFocusable(true);
        c.setFocusableInTouchMode(true);
        c.addView(selectedText);
        return c;
    }

    /**
     * itemHeight is set before init because createContainer, createSelectedText and the adapter's
     * rows all read it.
     */
    public IdTypeSelector(Context context, int topMargin, int screenHeight) {
        super(context);
        this.context = context;
        this.itemHeight = DisplayUtil.dpToPx(context, 40);
        init(context, topMargin);
    }

    /**
     * The height cap is 90/625 of the screen width times scaleFactor. On a 1080 px wide screen,
     * 90*1080/625 is 155 after integer division, and 155*3.5 gives 542 px. The list can still be
     * shorter when its rows need less.
     */
    private ListView createDropdownList(int containerHeight) {
        int height = (int) (((90 * screenWidth / 625) * scaleFactor));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(getContext(), 48);
        lp.leftMargin = DisplayUtil.dpToPx(getContext(), 25);
        lp.rightMargin = DisplayUtil.dpToPx(getContext(), 25);
        FixedHeightIdTypeList list = new FixedHeightIdTypeList(this, getContext(), height);
        list.setDivider(new ColorDrawable(0xFFD3D3D3));
        // The divider is 2/600 of the screen width, so 1080 px gives 3 px.
        list.setDividerHeight(2 * screenWidth / 600);
        typeAdapter = new IdTypeAdapter();
        list.setAdapter(typeAdapter);
        // A zero (transparent) cache colour hint lets the DropdownBackground show through while
        // the list scrolls.
        list.setCacheColorHint(0);
        list.setVisibility(GONE);
        list.setVerticalScrollBarEnabled(false);
        list.setOverScrollMode(OVER_SCROLL_NEVER);
        // On a 1080 px wide screen this padding is 51 px left and right, 155 px top and 6 px
        // bottom.
        list.setPadding(30 * screenWidth / 625, 90 * screenWidth / 625, 30 * screenWidth / 625, 4 * screenWidth / 625);
        list.setBackgroundDrawable(new DropdownBackground(context));
        list.setLayoutParams(lp);
        list.setOnItemClickListener(new IdTypeItemClickListener(this));
        return list;
    }

    /**
     * Single-line label limited to 20 characters. It starts on the first name, so getSelectedType
     * returns 1 before any pick.
     */
    private TextView createSelectedText(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setTextColor(0xFF595656);
        textView.setHintTextColor(0xFFCDCCCE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(layoutParams);
        textView.setText(idTypes[0]);
        return textView;
    }

    /**
     * Called from the item click listener, and position indexes idTypes directly. It ends in the
     * same arrow and visibility state as hideDropdown, but also changes the label.
     */
    void updateSelection(IdTypeAdapter adapter, int position) {
        String selectedType = adapter.getIdTypeName(position);
        selectedText.setText(selectedType);
        Drawable down = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        arrowIcon.setImageDrawable(down);
        dropdownList.setVisibility(GONE);
    }

    /**
     * The arrow is a square of 55/625 of the screen width (95 px at 1080) with padding of 10/600
     * of the width (18 px) on every side. FIT_CENTER scales the asset inside that padding.
     */
    private ImageView createArrowIcon(Context context) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(55 * screenWidth / 625, 55 * screenWidth / 625);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        int padding = 10 * screenWidth / 600;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(lp);
        Drawable d = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        imageView.setImageDrawable(d);
        return imageView;
    }

    /**
     * The list's current visibility decides the action. Any state other than VISIBLE, including
     * GONE, leads to showDropdown.
     */
    private void toggleDropdown() {
        if (dropdownList != null && dropdownList.getVisibility() == VISIBLE) {
            hideDropdown();
        } else {
            showDropdown();
        }
    }

    /**
     * screenWidth must be read before buildLayout, because every proportional size is computed
     * from it. If it is read later, those sizes come out as zero. The selector itself is 120dp
     * wide.
     */
    private void init(Context context, int topMargin) {
        screenWidth = DisplayUtil.getScreenWidth(context);
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(context, 120), LayoutParams.WRAP_CONTENT);
        setBackgroundColor(Color.GREEN);
        setLayoutParams(layoutParams);
        buildLayout(context, topMargin);
    }

    /**
     * The arrow image is reloaded from assets on every show and hide rather than cached.
     */
    private void showDropdown() {
        Drawable upImage = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_up");
        arrowIcon.setImageDrawable(upImage);
        dropdownList.setVisibility(VISIBLE);
    }

    /**
     * arrowIcon is created first so the container can add it after selectedText, which places the
     * arrow above the label in drawing order. The list is added after the container so it draws
     * over it when visible. Only the container gets the click and focus listeners.
     */
    private void buildLayout(Context context, int topMargin) {
        arrowIcon = createArrowIcon(context);
        RelativeLayout container = createContainer(context, topMargin);
        container.addView(arrowIcon);
        container.setOnClickListener(this);
        container.setOnFocusChangeListener(this);
        dropdownList = createDropdownList(topMargin);
        addView(container);
        addView(dropdownList);
    }

    private void hideDropdown() {
        Drawable downImage = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
        arrowIcon.setImageDrawable(downImage);
        dropdownList.setVisibility(GONE);
    }

    /**
     * Compares the displayed text with the fixed names. Any text that matches none of them falls
     * back to 1.
     */
    public int getSelectedType() {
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

    @Override
    public void onClick(View v) {
        toggleDropdown();
    }

    /**
     * Focus sets visibility directly, whatever the toggle state. On a touch screen the first tap
     * on the focusable-in-touch-mode container only gives it focus, which opens the list. Later
     * taps go to onClick and toggle the list.
     */
    @Override
    public void onFocusChange(View v, boolean isFocused) {
        if (isFocused) {
            showDropdown();
        } else {
            hideDropdown();
        }
    }

    /**
     * Adapter over the outer idTypes array, where each item's id equals its position.
     */
    class IdTypeAdapter extends BaseAdapter {

        private IdTypeAdapter() {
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
         * Builds a new TextView on every call. Each row is itemHeight tall, padded by 5/625 of the
         * screen width, with 7 px more on the left.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            TextView itemView = new TextView(context);
            itemView.setLayoutParams(layoutParams);
            int padding = 5 * screenWidth / 625;
            itemView.setPadding(7 + padding, padding, padding, padding);
            itemView.setText(idTypes[position]);
            itemView.setTextColor(0xFF595656);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            return itemView;
        }
    }
}
