/*
 * Runs the floating toolbar icon's timed behaviour on a Handler. Delayed messages trigger
 * auto-hide (what 1) and chat hiding (what 2). Four runnables repost themselves every 10 ms,
 * moving the icon's window x by mMoveDistance until it passes a target. Hide slides park the icon
 * half of mToolbarHeight past the screen edge and mark it pressed; docking slides snap it to 0 or
 * to screenWidth minus mToolbarHeight and may save the position. setScreenWidth has to be called
 * first, because mScreenWidth starts at 0 and the side choice and right-hand targets use it.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.supersdk.framework.constant.PreferenceTools;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.AIHandler;

public class ToolbarHandler extends Handler {

    private ToolBar mToolBar;
    private int mScreenWidth;
    private WindowManager.LayoutParams mImageParams;
    private int mToolbarHeight;
    private int mMoveDistance;
    /**
     * Delay in ms before the first slide step and between later steps.
     */
    private final int MOVE_TIMESTAPS=10;

    ToolbarHandler(ToolBar toolBar,int toolbarHeigth,int moveDistance){
        this.mToolBar=toolBar;
        this.mImageParams=mToolBar.getImageParms();
        this.mToolbarHeight=toolbarHeigth;
        this.mMoveDistance=moveDistance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Auto-hide is skipped while the toolbar's view is shown or while the AI is not
            // asleep.
            case 1:
                if (mToolBar.isViewShown()){
                    return;
                }
                BCoreLog.d("收到隐藏回调 isSleep== "+AIHandler.getInstance().isSleep());
                if (!AIHandler.getInstance().isSleep()) {
                    return;
                }
                mImageParams.flags = 552;
                // The side is chosen by comparing x with half the screen width, e.g. with width
                // 1080, x 540 hides left and x 541 hides right.
                if (mImageParams.x <= (mScreenWidth / 2)) {
                    leftHide();
                } else {
                    rightHide();
                }
                break;
            case 2:
                mToolBar.hideChat();
                break;
            default:
                break;
        }
    }

    void setScreenWidth(int width){
        this.mScreenWidth=width;
    }

    void setToolbarHeight(int height){
        this.mToolbarHeight=height;
    }

    void leftHide() {
        postDelayed(mLeftHideRunnable,MOVE_TIMESTAPS);
    }

    void rightHide() {
        postDelayed(mRightHideRunnable,MOVE_TIMESTAPS);
    }


    /**
     * Cancelling the opposite runnable stops two docking slides from pulling x back and forth in
     * turns.
     */
    void moveToLeft() {
        removeCallbacks(mToRightRunnable);
        postDelayed(mToLeftRunnable,MOVE_TIMESTAPS);
    }

    void moveToRight() {
        removeCallbacks(mToLeftRunnable);
        postDelayed(mToRightRunnable,MOVE_TIMESTAPS);
    }


    private Runnable mLeftHideRunnable=new Runnable() {
        @Override
        public void run() {
            BCoreLog.d("test mLeftHideRunnable:"+mImageParams.x+"|"+(-mToolbarHeight / 2));
            // Steps while x is still at or right of the target, so the last step overshoots and
            // the else branch clamps. Example: height 100, step 20, start x 0 gives 0, -20, -40,
            // -60, and then x is set to -50.
            if (mImageParams.x >= (-mToolbarHeight / 2)) {
                mImageParams.x -= mMoveDistance;
                mToolBar.updateImageLayout();
                postDelayed(this,MOVE_TIMESTAPS);
            }else{
                mImageParams.x = -mToolbarHeight / 2;
                mToolBar.setImagePressed();
            }
        }
    };

    private Runnable mRightHideRunnable=new Runnable() {
        @Override
        public void run() {
            // Mirror of the left hide: with width 1080 and height 100 the target x is 1030.
            if (mImageParams.x <= (mScreenWidth - mToolbarHeight / 2)) {
                mImageParams.x += mMoveDistance;
                mToolBar.updateImageLayout();
                postDelayed(this,MOVE_TIMESTAPS);
            }else{
                mImageParams.x = mScreenWidth - mToolbarHeight / 2;
                mToolBar.setImagePressed();
            }
        }
    };

    private Runnable mToLeftRunnable=new Runnable() {
        @Override
        public void run() {
            // x can overshoot below 0 by up to one step; the else branch then clamps it to 0 and
            // lays the icon out again before saving.
            if (mImageParams.x >= (0)) {
                mImageParams.x -= mMoveDistance;
                mToolBar.updateImageLayout();
                postDelayed(this, MOVE_TIMESTAPS);
            } else {
                mImageParams.x = 0;
                mToolBar.updateImageLayout();
                // The position is saved only when the toolbar reports that position memory is on,
                // under the keys toolbar_x and toolbar_y.
                if (mToolBar != null
                        && mToolBar.getContext() != null
                        && mToolBar.isToolbarMemory()) {
                    PreferenceTools.saveInt(
                            mToolBar.getContext(),
                            "toolbar_x",
                            mImageParams.x
                    );
                    PreferenceTools.saveInt(
                            mToolBar.getContext(),
                            "toolbar_y",
                            mImageParams.y
                    );
                }
            }
        }
    };

    private Runnable mToRightRunnable=new Runnable() {
        @Override
        public void run() {
            // The right dock target is screenWidth - mToolbarHeight, e.g. 1080 - 100 = 980.
            if (mImageParams.x <= (mScreenWidth - mToolbarHeight)) {
                mImageParams.x += mMoveDistance;
                mToolBar.updateImageLayout();
                postDelayed(this, MOVE_TIMESTAPS);
            } else {
                mImageParams.x = mScreenWidth - mToolbarHeight;
                mToolBar.updateImageLayout();
                if (mToolBar != null
                        && mToolBar.getContext() != null
                        && mToolBar.isToolbarMemory()) {
                    PreferenceTools.saveInt(
                            mToolBar.getContext(),
                            "toolbar_x",
                            mImageParams.x
                    );
                    PreferenceTools.saveInt(
                            mToolBar.getContext(),
                            "toolbar_y",
                            mImageParams.y
                    );
                }
            }
        }
    };

    /**
     * Cancels both pending messages and all four slides; a slide already under way stops at its
     * current x.
     */
    public void removeAllCallbacks(){
        removeHideMessage();
        removeHideChat();
        removeCallbacks(mLeftHideRunnable);
        removeCallbacks(mRightHideRunnable);
        removeCallbacks(mToLeftRunnable);
        removeCallbacks(mToRightRunnable);
    }

    /**
     * Removing first keeps only one hide pending, so each call restarts the 5 s countdown;
     * sendHideChat does the same for message 2.
     */
    public void sendHideMessage(){
        removeHideMessage();
        sendEmptyMessageDelayed(1, 1000 * 5);
    }

    public void sendHideChat(){
        removeHideChat();
        sendEmptyMessageDelayed(2, 1000 * 5);
    }

    public void removeHideChat(){
        removeMessages(2);
    }

    public void removeHideMessage(){
        removeMessages(1);
    }

}
