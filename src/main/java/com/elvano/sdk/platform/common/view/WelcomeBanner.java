/*
 * Shows a white rounded banner with an icon and a one-line greeting built from a token. Every
 * dimension is scaled as value × screen width / 625 with integer division, so the layout keeps its
 * proportions across screens. The text sits right of the icon through the fixed id, and its size
 * shrinks until it fits. updateContent later swaps the icon and text in place.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.bcore.module.ai.util.RoundCorner;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

import java.io.IOException;

public class WelcomeBanner extends RelativeLayout
{

	/**
	 * The welcome text's RIGHT_OF rule refers to this id, so the icon must carry it.
	 */
	private static final int iconId = 2;
	private int baseWidth = 0;

	private ImageView iconView = null;
	private TextView welcomeText = null;

	public WelcomeBanner(Context context, String token, int iconType)
	{
		super(context);

		// Must be set before initLayout and the create methods, which all scale by it.
		baseWidth = DisplayUtil.getScreenWidth(context);

		initLayout(context);
		iconView = createIcon(context, CommonUtils.getIconPath(token, iconType));
		welcomeText = createWelcomeText(context, token, iconType);

		addView(iconView);
		addView(welcomeText);
	}

	private ImageView createIcon(Context ctx, String path)
	{
		ImageView imageView1 = new ImageView(ctx);
		try
		{
			// Example: a screen width of 1080 gives 50 × 1080 / 625 = 86 in integer math, so the
			// icon loads at 86×86. A load failure is only printed and leaves the view without an
			// image.
			float w = 50 * baseWidth / 625;
			float h = 50 * baseWidth / 625;
			imageView1.setImageDrawable(DrawableUtils2.loadScaledDrawable(ctx, path, w, h));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		imageView1.setId(iconId);
		imageView1.setPadding(0, 0, 10 * baseWidth / 625, 0);
		return imageView1;
	}

	private void initLayout(Context context)
	{
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams RL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(RL);
		int paddingHorizontal = 40 * baseWidth / 625;
		int paddingVertical = 20 * baseWidth / 625;
		setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

		RoundCorner bg = new RoundCorner(context, Color.WHITE);
		setBackgroundDrawable(bg);
	}

	// Shrinks the text size until the text fits into maxWidth.
	private void fitTextSize(TextView textView, int maxWidth)
	{
		Paint textPaint = new TextPaint();
		String s = (String) textView.getText();
		float size = textView.getTextSize();
		// Measures with a separate TextPaint in pixels and steps down 1px until the width is
		// strictly below maxWidth; the result is applied in px to match getTextSize.
		while (true)
		{
			textPaint.setTextSize(size);
			if (textPaint.measureText(s) < maxWidth)
				break;
			size -= 1;
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private TextView createWelcomeText(Context ctx, String token, int iconType)
	{
		TextView welcomeText = new TextView(ctx);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(530 * baseWidth / 625, 60 * baseWidth / 625);
		textParams.addRule(RelativeLayout.RIGHT_OF, iconId);
		welcomeText.setLayoutParams(textParams);
		welcomeText.setGravity(Gravity.CENTER);
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * baseWidth / 625);
		welcomeText.setTextColor(Color.rgb(89, 86, 86));
		
		// For icon types 11 and 0, every occurrence of the first matching prefix (qquser, then
		// tapuser) is removed from the token; otherwise wxuser is removed.
		if (iconType == 11 || iconType == 0) {
			String prefix;
			if (token.contains("qquser")){
				prefix = "qquser";
			} else if (token.contains("tapuser")) {
				prefix = "tapuser";
			} else {
				prefix = "wxuser";
	         }
			token = token.replace(prefix, "");
		}
		String text = token;
		// A comma separates a non-empty name from the greeting; an empty token gives the greeting
		// alone.
		if (!TextUtils.isEmpty(text)) {
			text = text + ",";
		}
		welcomeText.setText(text + "欢迎进入游戏!");
		welcomeText.setSingleLine();

		fitTextSize(welcomeText, 530 * baseWidth / 625);
		return welcomeText;
	}

	public void updateContent(Context context, String token, int iconType)
	{
		try
		{
			// Scales the new icon to 60 units of the 625 grid, and puts the token directly before
			// the greeting with no prefix stripping, comma or refit.
			int iconSize = 60 * baseWidth / 625;
			if (iconView != null)
				iconView.setImageDrawable(DrawableUtils2.loadScaledDrawable(context, CommonUtils.getIconPath(token, iconType), iconSize, iconSize));
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		if (welcomeText != null)
			welcomeText.setText(token + "欢迎进入游戏!");
		
	}

}
