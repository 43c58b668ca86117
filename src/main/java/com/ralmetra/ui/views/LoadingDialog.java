/*
 * Wraps one lazily built Dialog. The public methods pass this and their arguments to
 * JniLib1628582523, and showDialog builds, shows and fills a loading dialog for an activity.
 */
package com.ralmetra.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.R;

/**
 * 加载等待动画
 */
public class LoadingDialog {


  /**
   * 等待对话框
   */
  private Dialog dialog;


  /**
   * log
   */
  private static final String TAG = "cobp_isfxdf";

  public LoadingDialog() {
    JniLib1628582523.cV(this, 233);
  }

  public void show(Activity activity) {
    JniLib1628582523.cV(this, activity, 232);
  }

  public boolean isShowing() {
    return JniLib1628582523.cZ(this, 230);
  }

  public void release() {
    JniLib1628582523.cV(this, 231);
  }

  /**
   * 展示等待对话框
   */
  private void showDialog(Activity mContext) {


    // The dialog is reused once built, and show is skipped for a null or finishing activity.
    if (null == this.dialog) {
      dialog = new AlertDialog.Builder(mContext, R.style._cobp_Ccb_Theme_Dialog).create();
    }
    if (mContext != null && !mContext.isFinishing()) {
      dialog.show();
    }
    View view = LayoutInflater.from(mContext).inflate(R.layout.cobp_kfpt_loading_dialog, null);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    // The view is set after show because AlertDialog installs its own layout when it is first
    // shown and would replace a view set earlier.
    dialog.getWindow().setContentView(view);
  }

  private void hideDialog() {
    JniLib1628582523.cV(this, 234);
  }

}
