/*
 * Shows and hides the MuMaYi floating user-center window with the activity lifecycle. Each hook
 * first runs the base class behaviour, then fetches the user-center API from PaymentCenterInstance
 * for that activity. On pause it closes the floating window, and on resume it shows it again.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;

/**
 * MuMaYi sdk 的生命周期回调
 *
 */
public class MuMaYiActivityCallBack extends BaseActivityCallBack {
    @Override
    protected String getTag() {
        return "MuMaYiActivityCallBack";
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        //暂停时隐藏悬浮窗
        PaymentCenterInstance.getInstance(activity).getUsercenterApi(activity).closeFloat();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        //恢复游戏后显示悬浮窗
        PaymentCenterInstance.getInstance(activity).getUsercenterApi(activity).showFloat();
    }
}
