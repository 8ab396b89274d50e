/*
 * Builds the user center panel in code. It has a title bar with a close icon, an account row
 * showing the username and ID with a switch-account button, and a menu list whose taps go to
 * UserCenterItemClickListener. The constructor builds the layout once and fills the idText,
 * closeButton and switchAccountButton fields that the public setters and getIdText use later. The
 * class also assembles URL query strings from GameConfig and the stored account.
 * buildAccountRequest is the one the item listener calls, and a successful call writes an
 * incremented sequence number back to the local database.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.adapter.InitConfigAdapter;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserCenterView extends LinearLayout {

    /**
     * View id given to idText so the copy icon can be placed RIGHT_OF it inside the same
     * RelativeLayout; no other view in that layout may use it.
     */
    private static final int ID_TEXT_VIEW = 2;
    private XButton switchAccountButton;
    private TextView idText;
    private ImageView closeButton;

    /**
     * Context the view was built with. CloseClickListener finishes it only when it is an Activity,
     * and buildAccountRequest opens the database through its application context.
     */
    private Context context;

    public UserCenterView(Context context) {
        super(context);
        this.context = context;
        initLayout(this.context);
    }

    private void initLayout(Context context) {
        RelativeLayout titleRl = createTitleBar(context);

        LinearLayout accountLayout = createAccountLayout(context);

        ListView listView = createListView(context);

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(0xfff8f8f8);

        parentLayout.addView(titleRl);
        parentLayout.addView(accountLayout);
        parentLayout.addView(listView);

        // The 310dp height is shared by the 45dp title bar, the 77dp account row and the list. The
        // column's 0xfff8f8f8 background shows through the 1dp gap above the white account row.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp(context, 310));
        layoutParams.setMargins(DisplayUtil.dp(context, 24), 0, DisplayUtil.dp(context, 24), 0);
        addView(parentLayout, layoutParams);
    }

    /**
     * Sorts the menu entries from SdkConfigManager by InitConfig's natural ordering, so that
     * ordering decides the row positions. Each row tap goes to UserCenterItemClickListener with
     * this view as owner, so the listener can call buildAccountRequest.
     */
    private ListView createListView(Context context) {
        ListView listView = new ListView(context);
        List<InitConfig> list = SdkConfigManager.getInstance().getMenuList();
        Collections.sort(list);
        listView.setAdapter(new InitConfigAdapter(context, list));
        listView.setOnItemClickListener(new UserCenterItemClickListener(this, context));
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParams.topMargin = DisplayUtil.dp(context, 10);
        listView.setBackgroundColor(0xffffffff);
        listView.setLayoutParams(listViewParams);
        return listView;
    }

    /**
     * The title bar is 45dp tall. The bold title is centred, and a 19dp close icon is pinned to
     * the right, 13dp in from the top and right edges.
     */
    private RelativeLayout createTitleBar(Context context) {
        RelativeLayout titleRl = new RelativeLayout(context);
        TextView titleText = new TextView(context);
        titleText.setText("用户中心");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(0xff323232);

        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);

        closeButton = new ImageView(context);
        closeButton.setBackground(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/personal_center_close_btn"));


        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DisplayUtil.dp(context, 19), DisplayUtil.dp(context, 19));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, DisplayUtil.dp(context, 13), DisplayUtil.dp(context, 13), 0);

        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // This default listener finishes the hosting Activity. setCloseClickListener replaces it,
        // because a view keeps only one click listener.
        closeButton.setOnClickListener(new CloseClickListener(this,context));

        RelativeLayout.LayoutParams titleRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(context, 45));

        titleRl.addView(titleText, titleTextParams);
        titleRl.addView(closeButton, closeParams);
        titleRl.setLayoutParams(titleRlParams);
        titleRl.setBackgroundColor(0xffffffff);
        return titleRl;
    }

    /**
     * When SdkConfigManager has no account, both the name and the ID show the literal "test", so
     * the row still renders.
     */
    private LinearLayout createAccountLayout(Context context) {
        LinearLayout accountLayout = new LinearLayout(context);
        ImageView avatarIv = new ImageView(context);
        avatarIv.setBackground(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/personal_center_account_icon"));
        RelativeLayout.LayoutParams avatarIvParams = new RelativeLayout.LayoutParams(DisplayUtil.dp(context, 55), DisplayUtil.dp(context, 55));
        avatarIvParams.leftMargin = DisplayUtil.dp(context, 15);

        Accounts accounts = SdkConfigManager.getInstance().getAccounts();

        String accountsUuid = "test";
        String accountName = "test";

        if (accounts != null) {
            accountsUuid = accounts.getUuid();
            accountName = accounts.getUsername();
        }

        RelativeLayout topRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams topRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(context, 40));
        topRlParams.leftMargin = DisplayUtil.dp(context, 10);
        topRlParams.rightMargin = DisplayUtil.dp(context, 13);
        switchAccountButton = new XButton(context, Color.BLACK, Color.WHITE, "切换账号", Color.BLACK);
        RelativeLayout.LayoutParams accountButtonParams = new RelativeLayout.LayoutParams(DisplayUtil.dp(context, 62), DisplayUtil.dp(context, 25));
        accountButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView userNameText = new TextView(context);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        userNameText.setTextColor(0xff000000);
        userNameText.setText(accountName);
        RelativeLayout.LayoutParams userNameTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userNameTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        idText = new TextView(context);
        idText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        idText.setTextColor(0xff000000);
        idText.setText("ID:" + accountsUuid);
        idText.setId(ID_TEXT_VIEW);
        RelativeLayout.LayoutParams idTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        idTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        ImageView id_copyIv = new ImageView(context);
        RelativeLayout.LayoutParams id_copyIvParams = new RelativeLayout.LayoutParams(DisplayUtil.dp(context, 15), DisplayUtil.dp(context, 15));
        id_copyIvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The copy icon sits just right of the ID text and shares its bottom alignment, so a
        // longer ID pushes the icon further right.
        id_copyIvParams.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_VIEW);
        id_copyIvParams.leftMargin = DisplayUtil.dp(context, 2);
        id_copyIv.setBackground(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/personal_center_copy_btn"));


        topRl.addView(userNameText, userNameTextParams);
        topRl.addView(idText, idTextParams);
        topRl.addView(switchAccountButton, accountButtonParams);
        topRl.addView(id_copyIv, id_copyIvParams);

        accountLayout.addView(avatarIv, avatarIvParams);
        accountLayout.addView(topRl, topRlParams);
        LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp(context, 77));
        accountLayoutParams.topMargin = DisplayUtil.dp(context, 1);

        accountLayout.setBackgroundColor(Color.WHITE);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);

        return accountLayout;
    }

    /**
     * Starts with the fixed pair yzsdk=1, then adds each GameConfig field that is not null or
     * empty (ticket, server, role, op, game, grade, VIP grade), URL-encoded. Empty fields are left
     * out entirely rather than sent blank.
     */
    private String buildGameRequest(String flag) {
        RequestParams requestParams = new RequestParams();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        requestParams.addBodyParameter("yzsdk", "1");
        String ticket = gameConfig.getTicket();
        if (!TextUtils.isEmpty(ticket)) {
            requestParams.addBodyParameter("ticket", urlEncode(ticket));
        }
        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            requestParams.addBodyParameter("serverName", urlEncode(serverName));
        }
        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            requestParams.addBodyParameter("roleName", urlEncode(roleName));
        }

        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            requestParams.addBodyParameter("serverId", urlEncode(serverId));
        }
        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            requestParams.addBodyParameter("roleId", urlEncode(roleId));
        }
        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            requestParams.addBodyParameter("opId", urlEncode(opId));
        }
        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            requestParams.addBodyParameter("gameId", urlEncode(gameId));
        }
        String grade = gameConfig.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            requestParams.addBodyParameter("grade", urlEncode(grade));
        }
        String vipGrade = gameConfig.getVipGrade();
        if (!TextUtils.isEmpty(vipGrade)) {
            requestParams.addBodyParameter("vipGrade", urlEncode(vipGrade));
        }
        return requestParams.toString(flag);

    }

    /**
     * Builds the signed account query that the menu web pages receive. flag is the separator the
     * caller picked ("?" or "&") and is passed to RequestParams.toString to join the parameters.
     * When no stored account can be read, it shows a toast and returns "", so the caller's URL
     * stays unchanged.
     */
    String buildAccountRequest(String flag) {
        DbUtils dbUtils = DbUtils.create(context.getApplicationContext(), "yzsdk.db");

        Accounts accounts = null;
        try {
            // Reads the account from the local yzsdk.db rather than from the one held in memory,
            // taking the first row the selector returns when ordered on login_time. A DbException
            // is only printed and leads to the empty-result branch below.
            accounts = dbUtils.findFirst(Selector.from(Accounts.class).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (accounts == null) {
            ToastUtil.show(context, "获取数据异常");
            return "";
        }
        RequestParams requestParams = new RequestParams();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        // Sends the stored sequence plus one. A stored 7 goes out as 8, and the update at the end
        // writes 8 back, so the next request sends 9.
        requestParams.addBodyParameter("sequence", String.valueOf(accounts.getSequence()+1));
        requestParams.addBodyParameter("app_id", gameConfig.getAppId());
        requestParams.addBodyParameter("sessionId", accounts.getSessionId());
        // The ticket is computed here with the account's session key, after sequence, app_id and
        // sessionId are added and before the rest. Moving this line changes which parameters exist
        // when the signature is built.
        requestParams.addBodyParameter("ticket", CommonUtils.computeSign(requestParams,accounts.getSessionKey()));
        requestParams.addBodyParameter("os", urlEncode(CommonUtils.getAndroidVersion()));
        requestParams.addBodyParameter("device_name", urlEncode(CommonUtils.getDeviceModel()));
        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            requestParams.addBodyParameter("server_name", urlEncode(serverName));
        }
        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            requestParams.addBodyParameter("role_name", urlEncode(roleName));
        }
        requestParams.addBodyParameter("version", SdkConfigManager.getInstance().getSdkVersion());

        // These ids and grades are added as they are. Only os, device_name, server_name and
        // role_name above go through urlEncode.
        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            requestParams.addBodyParameter("server_id", serverId);
        }
        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            requestParams.addBodyParameter("role_id", roleId);
        }
        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            requestParams.addBodyParameter("op_id", opId);
        }
        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            requestParams.addBodyParameter("game_id", gameId);
        }
        String grade = gameConfig.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            requestParams.addBodyParameter("grade", grade);
        }
        String vipGrade = gameConfig.getVipGrade();
        if (!TextUtils.isEmpty(vipGrade)) {
            requestParams.addBodyParameter("vip_grade", vipGrade);
        }
        // The incremented sequence is saved only after the query is built. If the update throws,
        // the error is printed and the query is still returned, so the stored sequence keeps its
        // old value for the next call.
        try {
            accounts.setSequence(accounts.getSequence()+1);
            dbUtils.update(accounts);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return requestParams.toString(flag);
    }

    /**
     * Puts the account uuid and game ids into a TreeMap, so they are iterated in sorted key order,
     * and adds entries from params only when they are not empty. Each value in params is cast to
     * String, so any other type throws ClassCastException. The MD5 of the parameter string plus
     * the literal "service" is appended as sign. The base URL is the value from getServiceSdkUrl,
     * or empty when that config or its value is missing.
     */
    private String buildServicesUrl(Map<String, Object> params) {
        Map<String, String> map = new TreeMap<>();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        map.put("account", SdkConfigManager.getInstance().getAccounts().getUuid());
        map.put("game_id", gameConfig.getGameId());
        map.put("op_id", gameConfig.getOpId());
        map.put("role_id", gameConfig.getRoleId());
        map.put("server_id", gameConfig.getServerId());

        if (params != null) {
            String clientVersion = (String) params.get("clientVersion");
            if (!TextUtils.isEmpty(clientVersion)) {
                map.put("clientVersion", clientVersion);
            }

            String serverVersion = (String) params.get("serverVersion");
            if (!TextUtils.isEmpty(serverVersion)) {
                map.put("serverVersion", serverVersion);
            }

            String expand = (String) params.get("expand");
            if (!TextUtils.isEmpty(expand)) {
                map.put("expand", expand);
            }

            String phoneModel = (String) params.get("phoneModel");
            if (!TextUtils.isEmpty(phoneModel)) {
                map.put("phoneModel", phoneModel);
            }

            String netWorkType = (String) params.get("netWorkType");
            if (!TextUtils.isEmpty(netWorkType)) {
                map.put("netWorkType", netWorkType);
            }
        }

        RequestParams requestParams = new RequestParams();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        // Sign the sorted parameters with an MD5 hash
        String paramsString = "";
        if (requestParams.toString().contains("?")) {
            paramsString = requestParams.toString().replace("?", "");
        }
        String key = "service";
        String md5 = CryptUtils.getMD5(paramsString + key);

        Logger.d("Url params = " + "paramsString:" + paramsString + "\n md5:" + md5);

        requestParams.addBodyParameter("sign", md5);

        String serviceUrl = "";
        InitConfig initConfig = SdkConfigManager.getInstance().getServiceSdkUrl();
        if (initConfig != null) {

            serviceUrl = initConfig.getValue();
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = "";
            }
        }
        String url = serviceUrl + requestParams.toString();
        Logger.d("getServicesUrl: url:" + url + "\n serviceUrl:" + serviceUrl + "\n params:" + requestParams.toString());
        return url;
    }

    /**
     * Encodes as UTF-8, so spaces become "+": "Role 1" gives "Role+1". If the encoding is
     * unsupported, the raw value is returned instead.
     */
    private String urlEncode(String value) {
        String encodedValue = null;
        try {
            encodedValue = java.net.URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedValue = value;
        }
        return encodedValue;

    }


    /**
     * Returns "" when idText is missing. Otherwise it returns the text as shown, prefix included:
     * uuid "abc123" gives "ID:abc123".
     */
    public String getIdText() {
        if (idText == null) {
            return "";
        }
        return idText.getText().toString();
    }

    /**
     * Only the ID text gets this listener, not the copy icon beside it.
     */
    public void setIdClickListener(OnClickListener listener) {
        if (idText == null) {
            return;
        }
        idText.setOnClickListener(listener);
    }

    /**
     * Replaces the CloseClickListener that createTitleBar installs.
     */
    public void setCloseClickListener(OnClickListener listener) {
        if (closeButton == null) {
            return;
        }
        closeButton.setOnClickListener(listener);
    }

    /**
     * The null checks in these setters only matter before initLayout has run. The only constructor
     * runs it, so after construction each listener is installed.
     */
    public void setSwitchAccountClickListener(OnClickListener listener) {
        if (switchAccountButton == null) {
            return;
        }
        switchAccountButton.setOnClickListener(listener);
    }
}
