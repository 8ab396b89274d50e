/*
 * Shows the chosen local account as a tappable row with an avatar and an arrow. When the local
 * database holds accounts whose type is not 11, it also builds a hidden dropdown list of them.
 * Tapping the row toggles the list, and picking an item copies that account into currentAccount
 * and the row, then closes the list. The clear button on an item deletes that account from the
 * list, from the database and, for non-guest accounts, from the stored usernames. The row, the
 * list and the adapter share the db handle and the accountCount that is read once while the layout
 * is built.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.common.drawable.DropdownBackground;
import com.elvano.sdk.platform.common.drawable.ShadowUtils;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.util.UsernameUtils;
import com.elvano.sdk.platform.module.base.Accounts;

import java.util.List;

/**
 * 帐号选择View, 选择时出现帐号下拉菜单
 */
public class AccountSelectView extends RelativeLayout implements
		View.OnClickListener {
	private static final int DROPDOWN_VISIBLE_ITEMS = 2;
	/**
	 * 显示游戏用户名的输入框
	 */
	private TextView usernameView;
	/**
	 * 显示游戏头像的ImageView
	 */
	private ImageView avatarView;
	/**
	 * 显示下拉列表箭头的ImageView
	 */
	private ImageView arrowView;
	/**
	 * 帐号下拉列表
	 */
	private ListView dropdownList;

	/**
	 * Count of non-type-11 accounts, read once by hasStoredAccounts while the layout is built;
	 * onClick toggles the dropdown only when it is positive, which also means the dropdown was
	 * created.
	 */
	private long accountCount;
	/**
	 * 本地帐号数据库
	 */
	private DbUtils db;

	/**
	 * 下拉列表的数据源
	 */
	AccountAdapter adapter;
	/**
	 * 当前选中的帐号信息
	 */
	private Accounts currentAccount;
	/**
	 * 帐号数量为空的时候的回调
	 */
	private ChangeView.ChangeCallback emptyListener;
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;

	/**
	 * The constructor's context, kept for loading asset drawables and for UsernameUtils in
	 * removeAccount.
	 */
	private Context appContext;

	/**
	 * @param context
	 *            该组件将添加到Activity
	 * @param top
	 *            该组件距离顶部的高度
	 */
	public AccountSelectView(Context context, int top) {
		super(context);
		this.appContext = context;
		initView(context, top);
	}

	/**
	 * 初始化页面组件
	 */
	private void initView(Context context, int top) {
		screenWidth = DisplayUtil.getScreenWidth(context);
		// Opens the local account database; this same handle serves the count, list, delete and
		// guest queries below.
		db = DbUtils.create(context, "yzsdk.db");

		// LayoutParams here resolves to RelativeLayout.LayoutParams, inherited from the
		// superclass: full width, height wrapping the row plus the dropdown when it is visible,
		// pushed down by the caller's top offset.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = top;
		setLayoutParams(params);
		buildLayout(context);
	}
	/**
	 * 选择当前使用帐号
	 */
	void selectAccount(AccountAdapter adapter, int position) {
		// Reads from the adapter passed in, which DropdownItemClickListener supplies as this
		// view's own adapter.
		Accounts account = adapter.getAccount(position);
		// Only a non-null account replaces the current selection and the shown name and avatar.
		if (account != null && usernameView.getText() != null) {
			currentAccount = account;
			usernameView.setText(account.getUsername());
			Drawable drawable = DrawableUtils2.loadDrawableFromAssets(
					appContext,
					CommonUtils.getIconPath(account.getUsername(),
							account.getType()));
			avatarView.setImageDrawable(drawable);
		}
		// Runs whichever way the check above went, so any item tap closes the list and restores
		// the down arrow, keeping toggleDropdown's pairing of hidden with arrow_down.
		Drawable drawable = DrawableUtils2.loadDrawableFromAssets(appContext,
				"yzsdk_icon/arrow_down");
		arrowView.setImageDrawable(drawable);

		dropdownList.setVisibility(View.GONE);
	}

	/**
	 * 创建页面样式
	 */
	private void buildLayout(Context context) {
		// The arrow is created before hasStoredAccounts runs, because that check hides it when no
		// accounts are found.
		arrowView = createArrowIcon(context);
		avatarView = createGuestIcon(context);

		RelativeLayout input = createInputContainer(context);
		// Avatar and arrow are added after the full-size username text view, so they draw on top
		// of it; the text's 50dp left padding leaves room for the 26dp avatar at its 14dp margin
		// (14 + 26 = 40dp).
		input.addView(avatarView);
		input.addView(arrowView);
		input.setOnClickListener(this);
		addView(input);
		// With no stored accounts, neither the dropdown nor the adapter is built; onClick's
		// accountCount check keeps toggleDropdown from running in that case.
		if (hasStoredAccounts()) {
			dropdownList = createDropdownList();
			addView(dropdownList);
		}
	}

	private boolean hasStoredAccounts() {
		try {
			// Counts rows whose type is not 11, the same filter the list queries use. On
			// DbException the count keeps its earlier value, 0 on the first call, so the arrow is
			// hidden and false is returned.
			accountCount = db.count(Selector.from(Accounts.class).where(
					"type", "<>", 11));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (accountCount <= 0) {
			arrowView.setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	/**
	 * Builds the full-size, single-line text showing the selected username; the 20-character
	 * length filter also caps text set through setText, and the 16dp top padding with no bottom
	 * padding places the text inside the 58dp row.
	 */
	private TextView createInputView(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		TextView input = new TextView(context);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(20);
		input.setFilters(new InputFilter[] { filter });
		input.setPadding(DisplayUtil.dpToPx(context, 50), DisplayUtil.dpToPx(context, 16), 0,
				0);
		input.setSingleLine();

		input.setTextColor(0xff333333);
		input.setHintTextColor(0xffcdccce);
		input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		input.setLayoutParams(params);
		return input;
	}

	/**
	 * Flips between open (arrow_up, VISIBLE) and closed (arrow_down, GONE) based on the list's
	 * current visibility; the caller must ensure dropdownList exists, which onClick does through
	 * accountCount.
	 */
	private void toggleDropdown() {
		if (dropdownList != null
				&& dropdownList.getVisibility() == View.VISIBLE) {
			Drawable drawable = DrawableUtils2.loadDrawableFromAssets(
					appContext, "yzsdk_icon/arrow_down");
			arrowView.setImageDrawable(drawable);
			dropdownList.setVisibility(View.GONE);
		} else {
			Drawable drawable = DrawableUtils2.loadDrawableFromAssets(
					appContext, "yzsdk_icon/arrow_up");
			arrowView.setImageDrawable(drawable);
			dropdownList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 创建下拉的帐号列表
	 */
	private ListView createDropdownList() {
		// Caps the list at two 56dp rows; for example, if dpToPx(56) gives 112 px,
		// FixedHeightListView measures at most 224 px and further accounts are reached by
		// scrolling.
		int height = DisplayUtil.dpToPx(getContext(), 56) * 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		int leftMargin = (int) DisplayUtil.dpToPx(getContext(), 24);
		int rightMargin = DisplayUtil.dpToPx(getContext(), 24);
		// A 52dp top margin places the list over the lower part of the input row, whose bottom
		// sits at 2 + 58 = 60dp, so the two overlap by about 8dp.
		int topMargin = DisplayUtil.dpToPx(getContext(), 52);

		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		params.topMargin = topMargin;
		
		FixedHeightListView list = new FixedHeightListView(this, getContext(),height);
        List<Accounts> accountList = null;
        try {
			 // Same non-type-11 filter as the count, ordered by login_time; on DbException
			 // accountList stays null and the adapter reports zero rows.
			 accountList = db.findAll(Selector.from(Accounts.class).where("type", "<>", 11).orderBy("login_time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
        
		adapter = new AccountAdapter(accountList);
		list.setAdapter(adapter);
		list.setCacheColorHint(Color.TRANSPARENT);
		// Starts hidden, matching the arrow_down image that createArrowIcon sets.
		list.setVisibility(View.GONE);
		list.setVerticalScrollBarEnabled(false);
		list.setOverScrollMode(OVER_SCROLL_NEVER);
		list.setPadding(DisplayUtil.dpToPx(getContext(), 10), DisplayUtil.dpToPx(getContext(), 1),
				DisplayUtil.dpToPx(getContext(), 20), DisplayUtil.dpToPx(getContext(), 1));

		Drawable background = new DropdownBackground(appContext);
		list.setBackgroundDrawable(background);
		list.setLayoutParams(params);
		// Item taps go through DropdownItemClickListener to selectAccount.
		list.setOnItemClickListener(new DropdownItemClickListener(this));
		return list;
	}

	/**
	 * Builds the 58dp row with 20dp side margins and a shadowed background, and creates
	 * usernameView inside it; buildLayout then adds the avatar and arrow and makes the whole row
	 * the click target.
	 */
	protected RelativeLayout createInputContainer(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(context, 58)));

		int leftMargin = DisplayUtil.dpToPx(context, 20);
		int rightMargin = DisplayUtil.dpToPx(context, 20);
		int topMargin = DisplayUtil.dpToPx(context, 2);
		int bottomMargin = DisplayUtil.dpToPx(context, 5);
		((RelativeLayout.LayoutParams) layout.getLayoutParams()).leftMargin = leftMargin;
		((LayoutParams) layout.getLayoutParams()).rightMargin = rightMargin;
		((LayoutParams) layout.getLayoutParams()).topMargin = topMargin;
		((LayoutParams) layout.getLayoutParams()).bottomMargin = bottomMargin;
		ShadowUtils.setShadowBackground(layout, Color.parseColor("#00000000"),
				DisplayUtil.dpToPx(context, 3), Color.parseColor("#23000000"),
				DisplayUtil.dpToPx(context, 5), 0, DisplayUtil.dpToPx(context, 2.5f));

		usernameView = createInputView(context);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		layout.addView(usernameView);
		layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		return layout;
	}

	/**
	 * Re-runs the dropdown query and hands the fresh list to the adapter, which refreshes its
	 * rows; this uses adapter, so the dropdown must have been built.
	 */
	public void reloadAccounts() {
		List<Accounts> accountList = null;
        try {
			 accountList = db.findAll(Selector.from(Accounts.class).where("type", "<>", 11).orderBy("login_time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
        
		adapter.setAccounts(accountList);
	}

	/**
	 * Sets the shown and returned account without touching the dropdown. The account must be
	 * non-null, because its username and type are read directly. removeAccount also uses this
	 * method to fall back to the first remaining account.
	 */
	public void setAccount(Accounts account) {
		currentAccount = account;
		usernameView.setText(account.getUsername());
		Drawable drawable = DrawableUtils2.loadDrawableFromAssets(appContext,
				CommonUtils.getIconPath(account.getUsername(),
						account.getType()));
		avatarView.setImageDrawable(drawable);
	}

	/**
	 * Stored here and fired by removeAccount when the last account is deleted.
	 */
	public void setEmptyListener(ChangeView.ChangeCallback emptyListener) {
		this.emptyListener = emptyListener;
	}

	/**
	 * One of these exists per row view; getView rebinds it to the row's current account each time,
	 * so the clear button deletes whatever that row shows now.
	 */
	private class ClearClickListener implements View.OnClickListener {
		private Accounts account;

		public void setAccount(Accounts account) {
			this.account = account;
		}

		@Override
		public void onClick(View v) {
			if (account != null) {
				adapter.removeAccount(account);
			}
		}
	}
	
	/**
	 * Avatar slot, 26dp square and left-aligned in the row, showing the guest asset until
	 * setAccount or selectAccount loads the account's icon through CommonUtils.getIconPath.
	 */
	public ImageView createGuestIcon(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(context, 26), DisplayUtil.dpToPx(context, 26));
		params.leftMargin = DisplayUtil.dpToPx(context, 14);
		params.bottomMargin = DisplayUtil.dpToPx(context, 18);
		params.addRule(CENTER_VERTICAL);
		ImageView logo = new ImageView(context);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logo.setAdjustViewBounds(true);
		Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/guest");
		logo.setImageDrawable(drawable);
	    logo.setLayoutParams(params);
		return logo;
	}
	/**
	 * Adapter over the queried account list; it reaches the outer view's db, dropdownList,
	 * arrowView and emptyListener, so removing an item also updates the database and the row.
	 */
	class AccountAdapter extends BaseAdapter {
		private List<Accounts> accounts;

		public AccountAdapter(List<Accounts> accounts) {
			this.accounts = accounts;
		}

		/**
		 * Plain list access; throws if the index is out of range.
		 */
		public Accounts getAccount(int index) {
			return accounts.get(index);
		}

		public void removeAccount(Accounts account) {

			// Does nothing for a null list or an account not in it, which also ignores a repeated
			// tap on a row already removed.
			if(accounts != null && accounts.contains(account)){
				try {
					// The list entry is removed before the database delete, so if a DbException
					// occurs the account is already gone from the dropdown while its record may
					// remain stored.
					accounts.remove(account);
					db.delete(account);
					// 非游客帐号同时删除记录的用户名
					if ((!account.isGuest()) && appContext != null) {
						UsernameUtils.removeUsername(appContext, account.getUsername());
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// When the list is empty, the list and arrow are hidden and emptyListener is told.
				// Otherwise the first account in the queried login_time order becomes current and
				// the rows refresh.
				if(accounts.size() < 1){
					dropdownList.setVisibility(View.GONE);
					arrowView.setVisibility(View.GONE);
					if(emptyListener != null){
						emptyListener.onEmpty();
					}
				}else{
					setAccount(getAccount(0));
					notifyDataSetChanged();
				}
			}
		}

		/**
		 * Replaces the whole list; null is accepted and shows no rows.
		 */
		public void setAccounts(List<Accounts> accounts) {
			this.accounts = accounts;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (accounts == null) {
				return 0;
			}
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return getAccount(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only newly created row views get a ClearClickListener; recycled ones keep theirs and
			// are rebound below.
			if (convertView == null) {
				AccountItemView itemView = new AccountItemView(appContext);
				ClearClickListener listener = new ClearClickListener();
				itemView.setClearClickListener(listener);
				convertView = itemView;
			}
			AccountItemView item = (AccountItemView) convertView;
			Accounts account = getAccount(position);
			// Rebinds name and icon for this position; the type feeds the icon path chosen by
			// CommonUtils.
			item.bind(appContext, account.getUsername(), account.getType());
			((ClearClickListener) item.getClearClickListener())
					.setAccount(account);
			return item;
		}
	}
	/**
	 * 获取到需要使用的帐号
	 */
	public Accounts getAccount() {
		// Null until setAccount or an item tap sets it; the login button passes this value
		// unchanged to LoginListener.onLogin.
		return currentAccount;
	}

	/**
	 * Right-aligned 32dp arrow box; the 10dp left and right padding leaves the image about 12dp
	 * wide, and it starts as arrow_down to match the hidden dropdown.
	 */
	public ImageView createArrowIcon(Context context) {
		ImageView logo = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(context, 32), DisplayUtil.dpToPx(context, 32));
		params.rightMargin = DisplayUtil.dpToPx(context, 14);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		int padding = DisplayUtil.dpToPx(context, 10);
		logo.setPadding(padding, 0, padding, 0);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logo.setAdjustViewBounds(true);
	    logo.setLayoutParams(params);
		Drawable drawable = DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/arrow_down");
		logo.setImageDrawable(drawable);
		return logo;
	}
	/**
	 * Counts rows flagged is_guest, with no type filter, unlike the dropdown queries; a
	 * DbException yields false.
	 */
	public boolean hasGuestAccount() {
		try {
			long count = db.count(Selector.from(Accounts.class).where("is_guest", "=", true));
			if(count > 0){
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		// accountCount is positive only when buildLayout created dropdownList, so this check keeps
		// toggleDropdown from touching a null list.
		if (accountCount > 0) {
			toggleDropdown();
		}
	}

}
