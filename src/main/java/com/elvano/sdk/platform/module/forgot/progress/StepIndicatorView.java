/*
 * Draws a three-segment horizontal progress bar whose colour follows the current step. setStep
 * clamps and stores the step, sets the paint colour and invalidates the view. onDraw works out the
 * colour again and draws the segments along the top edge.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.elvano.sdk.platform.common.util.DisplayUtil;

/**
 * 找回密码步骤提示控件;
 * 
 */
public class StepIndicatorView extends View {

	private Paint paint = new Paint();

	private int step;

	public StepIndicatorView(Context context){
		super(context);

		paint.setColor(0xfff53d3d);
		paint.setStrokeWidth(DisplayUtil.dpToPx(context, 284));

		step = 1;
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		int segmentWidth = DisplayUtil.dpToPx(getContext(), 92);

		int margin = DisplayUtil.dpToPx(getContext(), 4);

		switch(step){
			case 1:
				paint.setColor(0xfff53d3d);
				break;
			case 2:
				paint.setColor(0xffffae12);
				break;
			case 3:
				paint.setColor(0xff24c58e);
				break;
		}

		// Segment i runs from i*(92+4) dp to i*(92+4)+92 dp, so i = 2 spans 192 to 284 dp. Once i
		// equals step, the paint turns grey and stays grey for that segment and each later one in
		// this pass.
		for(int i = 0;i < 3;i++){
			if(step == i){
				paint.setColor(0xffcdccce);
			}

			canvas.drawLine(i * segmentWidth + i * margin,
							0,
							(i + 1) * segmentWidth + i * margin,
							0,
							paint);
		}
	}

	public void setStep(int step){
		// Values above 3 become 3. Values below 1 are kept but match no case, so the paint keeps
		// its previous colour.
		step = step > 3 ? 3 : step;
		switch(step){
			case 1:
				paint.setColor(0xfff53d3d);
				break;
			case 2:
				paint.setColor(0xffffae12);
				break;
			case 3:
				paint.setColor(0xff24c58e);
				break;
		}
		this.step = step;

		this.invalidate();
	}

}
