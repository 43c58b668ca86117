/*
 * Runs the app's start screen. Depending on a stored protocol flag, it either shows a
 * non-cancelable agreement dialog or goes straight to a two-second zoom of the background, after
 * which it moves to the guide or the main screen. Tapping agree stores false for the flag, runs
 * the zoom and posts an ACCEPT_PROTOCOL notification. Tapping cancel stores true and closes the
 * page, so the dialog appears again on the next start.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.animtion.itemanimator.BaseAnimationListener;

public class WelcomeActivity extends BaseActivity {

    /**
     * This is the background container the zoom runs on, so it must be bound before launch() is
     * called.
     */
    private RelativeLayout mIvBg ; //默认背景图片
    /**
     * Built once and reused while non-null; each button clears it after dismissing.
     */
    private AlertDialog viewDialog;  // 用户隐私和服务协议弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True here means the agreement is still pending, which is what the cancel button stores.
        if (AppContext.getInstance().getAppPref().isAcceptProtocol()) {
            showStartDialog();
        } else {
            launch();
        }
    }
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_welcome);
        mIvBg = view.findViewById(R.id.iv_welcome);
        return view;
    }

    /**
     * 背景图片放大动画，然后执行跳转逻辑
     */
    private void launch() {

        // Scales from 1.0 to 1.05 on both axes about the view's centre (0.5 of its own width and
        // height). For example, a 1080-wide background grows to 1134.
        ScaleAnimation animation=new ScaleAnimation(1f,1.05f,1f,1.05f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setFillAfter(true);//设置为true，动画转化结束后被应用
        animation.setDuration(2000);
        mIvBg.startAnimation(animation);
        animation.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The next screen is chosen only when the animation ends, so the welcome screen
                // stays up for the full 2000 ms.
                if (AppContext.getInstance().isFirst()){
                    readyGoThenKill(GuideActivity.class);
                }else{
                    readyGoThenKill(MainActivity.class);
                }
            }
        });
    }


    /**
     * 用户协议以及隐私条款弹窗
     */
    private void showStartDialog() {
        if (viewDialog == null) {
            // 协议对话框
            View dialogView = inflateContentView(R.layout.dialog_agreement);
            TextView mTvTitle = dialogView.findViewById(R.id.tv_title);
            TextView mTvContent = dialogView.findViewById(R.id.tv_content);
            TextView mTvCancel = dialogView.findViewById(R.id.tv_cancel);
            TextView mTvAgree = dialogView.findViewById(R.id.tv_agree);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String title = "    感谢您使用易达通App,在您使用本软件过程中，我们可能会对您的部分个人信息进行收集，使用和共享。请您仔细阅读《注册协议》与《隐私政策》，并确定完全了解我们对您个人信息的处理规则。如您同意服务协议与隐私政策，请点击同意开始使用易达通，我们会尽全力保护您的个人信息安全。";
            builder.append(title);
            // The first 《 starts 《注册协议》, six characters counting both brackets, hence the end
            // index indexOf + 6.
            int indexOf = title.indexOf("《");
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Both links open the same LAW_URL page with the same title.
                    JumpActivityManager.getInstance()
                            .jumpH5PushActivity(mContext, SeverUrl.LAW_URL, "隐私政策及注册协议");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Replaces the default link look with the color_ED2D32 colour and no
                    // underline.
                    ds.setColor(getResources().getColor(R.color.color_ED2D32));
                    ds.setUnderlineText(false);
                }
            }, indexOf, indexOf + 6, 0);
            // lastIndexOf finds the second 《, which starts 《隐私政策》, also six characters long.
            int lastIndexOf = title.lastIndexOf("《");
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    JumpActivityManager.getInstance()
                            .jumpH5PushActivity(mContext, SeverUrl.LAW_URL, "隐私政策及注册协议");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_ED2D32));
                    ds.setUnderlineText(false);
                }
            }, lastIndexOf, lastIndexOf + 6, 0);
            // Without LinkMovementMethod the ClickableSpans would draw but not receive taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.setText(builder, TextView.BufferType.SPANNABLE);
            mTvCancel.setOnClickListener(v -> {
                AppContext.getInstance().saveAcceptProtocol(true);
                viewDialog.dismiss();
                // Clearing the field makes a later showStartDialog call build a new dialog instead
                // of reusing this dismissed one.
                viewDialog = null;
                finish();
            });
            mTvAgree.setOnClickListener(v -> {
                AppContext.getInstance().saveAcceptProtocol(false);
                viewDialog.dismiss();
                viewDialog = null;
                launch();
                // Observers of "ACCEPT_PROTOCOL" on NotificationCenter are told only after the
                // flag is stored and the zoom has started.
                NotificationCenter.defaultCenter.postNotification("ACCEPT_PROTOCOL");
            });
            viewDialog = DialogHelper.getViewDialog(mContext, dialogView);
            viewDialog.setCanceledOnTouchOutside(false);
            // Neither outside taps nor the back key close the dialog, so the user has to press one
            // of the two buttons.
            viewDialog.setCancelable(false);
        }
        // Prevents a second show() of the same dialog if this method runs again while it is up.
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // Width is the screen width minus 200; a width of 1080 gives 880.
            DialogHelper.setDialogWindowAttr(viewDialog, mContext, screenWidth - 200);
        }
    }
}
