/*
 * Supplies one ToolbarItemView per InitConfig entry to a list view. Entries are copied into the
 * adapter's own list, so structural changes to the caller's list are not seen until setItems
 * replaces them and notifies observers. getView loads each icon from its URL, picks the title from
 * the entry and the current account, and shows a dot for new notices.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;

import java.util.ArrayList;
import java.util.List;

public class ToolbarItemAdapter extends BaseAdapter {
    private List<InitConfig> items = new ArrayList<InitConfig>();

    private Context context;

    public ToolbarItemAdapter(Context context, List<InitConfig> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    public InitConfig getItemAt(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return items.get(position);
    }

    public List<InitConfig> getItems() {
        return items;
    }

    public void setItems(List<InitConfig> ts) {
        this.items.clear();
        if (ts != null) {
            this.items.addAll(ts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	// Builds a new item view only when none is recycled. The cast below assumes every
        	// recycled view came from this adapter.
        	convertView=new ToolbarItemView(context);
            }
        
        ToolbarItemView item= (ToolbarItemView) convertView;
        
        InitConfig initconfig=getItemAt(position);
        
        BitmapUtils bitmapUtils = new BitmapUtils(context);
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		// The same default asset shows while the icon loads and when loading fails.
		config.setLoadFailedDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/toolbar_item_default"));
		config.setLoadingDrawable(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/toolbar_item_default"));
		bitmapUtils.display(item.getIcon(), initconfig.getIconUrl(), config);
		
		item.setTitle(initconfig.getName());

		Accounts currentAccount = SdkConfigManager.getInstance().getAccounts();
		// Login entries override the configured name: the switch-account label when an account is
		// stored, the login label otherwise.
		if (initconfig.isLoginItem()) {
			item.setTitle(currentAccount != null ? "切换账号" : "登录");
		}

		if (initconfig.isAccountProtect()) {
			String title = "账号保护";
			if (currentAccount != null) {
				// Guest accounts get the upgrade label. Every other account, whatever its type,
				// and the no-account case keep the protection label.
				if (currentAccount.isGuest()) {
					title = "账号升级";
				} else {
					if (currentAccount.getType() == 2) {
						title = "账号保护";
					} else {
						title = "账号保护";
					}
				}
			}
			item.setTitle(title);
		}
		
		Logger.debug("HorizontalListAdapter getView: " + initconfig.getKey());
		
		boolean checked = false;
		// The dot is set on every row, so a reused view never keeps a stale dot.
		if (initconfig.isUlinkMenu() && NewNoticeManager.getInstance().hasNewNotice()) {
			checked = true;
			Logger.debug("HorizontalListAdapter ===========123======: " + initconfig.getKey());
		} else {
			checked = false;
		}
		item.setChecked(checked);
        return convertView;
    }

}
