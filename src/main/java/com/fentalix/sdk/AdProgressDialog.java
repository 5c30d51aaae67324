/*
 * Wraps a cancellable progress Dialog, with the background dimmed, that is tied to an Activity
 * taken from a soft reference. The constructor builds the dialog once. showDialog and
 * dismissDialog check the dialog's state and the activity's, so calls made at the wrong time do
 * nothing, and each step catches and prints its own exceptions.
 */
package com.fentalix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.SoftReference;

public final class AdProgressDialog {
    private Activity activity;
    private Dialog dialog;
    ProgressDialogCallback callback;

    private DialogInterface.OnKeyListener keyListener = new DialogBackKeyListener(
            this);// 按键监听事件

    public AdProgressDialog(SoftReference<Context> contextRef,
            ProgressDialogCallback callback) {
        this.callback = callback;
        try {
            // If the referent is gone, or is not an Activity so the cast throws, the dialog stays
            // null and both showDialog and dismissDialog do nothing.
            if (contextRef.get() != null) {
                activity = (Activity) contextRef.get();

                dialog = new Dialog(contextRef.get(), R.style.a);
                // 创建一个Dialog
                dialog.setTitle("");
                // 左上角标题
                dialog.setContentView(R.layout.a);
                // 自定义显示的内容
                dialog.setCancelable(true);
                // 可以按“返回键”取消进度对话框
                dialog.setCanceledOnTouchOutside(true);
                // 点击对话框以外区域取消对话框显示
                dialog.setOnKeyListener(keyListener);// 监听取消按钮

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
                    // Dims what lies behind the dialog to 68 percent; the platform range runs from
                    // 0 for no dimming to 1 for fully dark.
                    lp.dimAmount = 0.68f;
                    dialogWindow.setAttributes(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                // Showing a dialog on a finishing activity would fail because its window is going
                // away, so the call is skipped then.
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // Dismiss runs while the activity is finishing too, so its window is not leaked.
                if (activity != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
