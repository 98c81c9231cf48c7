/*
 * Shows a centered popup with no window title. Its title, subtitle and body come from fragment
 * arguments and are rendered as HTML. It has one button whose action depends on the option
 * argument. onCreate copies the arguments into fields, onCreateView inflates the layout, onStart
 * sizes and centers the window, and onViewCreated fills the views and wires the button. For the
 * "inWeb" option the button opens a web page and sets dismissPending, so the popup closes later in
 * onResume; any other option closes it at once.
 */
package cn.mivavio.zfz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.base.common.listener.ClickListener;
import app.log.LogUtilsKt;
import app.share.util.Navigator;
import app.share.util.SizeTagHandler;

import cn.mivavio.zfz.R;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

/**
 * 用户任务弹窗
 */

public final class TaskUserPopDialog extends DialogFragment {

    /**
     * Taken from getDialog() in onCreateView and reused in onStart to style the window; it stays
     * null if the fragment has no dialog.
     */
    public Dialog dialog;

    public String title = "";
    public String description = "";

    public String option = "";

    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, so any of these fields can become null
        // here despite their empty-string defaults.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("desc");
            option = getArguments().getString("opt");
            url = getArguments().getString("url");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        if (getDialog() != null) {
            // A window feature must be requested before the dialog receives its content view,
            // which is why this runs here rather than in onStart.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return inflater.inflate(R.layout.pop_task_dialog_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dismissListener != null) {
            // Runs on every view teardown, which follows both a direct dismissal from the button
            // and the delayed dismissal in onResume.
            dismissListener.dismiss();
        }

        _$_clearFindViewByIdCache();
    }

    //在fragment onResume里加dismiss处理
    public boolean dismissPending = false;

    @Override
    public void onResume() {
        super.onResume();
        LogUtilsKt.logInfo(this, "TAG", "??onResume了。。。pop");
        // True only after the inWeb button opened a web page, so coming back to this screen closes
        // the popup; the state-loss variant avoids failing if state was already saved.
        if (dismissPending) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Centers the window and lets its width follow the content; the transparent
                // background below leaves only the layout's own drawing visible.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER; // 设置位置
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // 设置背景
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView contentView = view.findViewById(R.id.dialog_task_pop_desTxt);
        final Button yesButton = (MaterialButton) view.findViewById(R.id.dialog_task_pop_btn);
        final TextView titleView = view.findViewById(R.id.dialog_task_pop_title);
        final TextView subTitleView = view.findViewById(R.id.dialog_task_pop_title_sub);

        if (title != null) {
            // Text before the first "</br>" becomes the title and text after it the subtitle; e.g.
            // "Done</br>+10" gives title "Done" and subtitle "+10", while a third part after
            // another "</br>" is not shown.
            if (title.contains("</br>")) {
                final List<String> titles = StringsKt.split(title, new String[]{"</br>"}, false, 0);
                if (titles.size() >= 2) {
                    titleView.setText(Html.fromHtml(titles.get(0), null, new SizeTagHandler()));
                    subTitleView.setVisibility(View.VISIBLE);
                    subTitleView.setText(Html.fromHtml(titles.get(1), null, new SizeTagHandler()));
                } else {
                    subTitleView.setVisibility(View.GONE);
                    titleView.setText(Html.fromHtml(titles.get(0), null, new SizeTagHandler()));
                }

            } else {
                // Without the separator the whole title is shown and the subtitle keeps whatever
                // visibility the layout gives it.
                titleView.setText(Html.fromHtml(String.valueOf(title), null, new SizeTagHandler()));
            }

        }


        contentView.setText(Html.fromHtml(String.valueOf(description), null, new SizeTagHandler()));
        yesButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A null or empty option, or any value other than "inWeb", simply closes the
                // popup.
                if (!TextUtils.isEmpty(option)) {
                    switch (option) {
                        case "inWeb":
                            //当满足跳转条件的时候，在此情况下现在不适合关闭掉页面，需要等跳转完成后关闭页面
                            if (!TextUtils.isEmpty(url) && getActivity() != null && !getActivity().isFinishing()) {
                                // Set before navigating so onResume closes the popup once the web
                                // page is left; if url is empty or the activity is finishing,
                                // nothing happens and the popup stays open.
                                dismissPending = true;
                                Navigator.getInstance().openWebView(getActivity(), String.valueOf(url));
                            }

                            break;
                        default:
                            dismissAllowingStateLoss();
                            break;
                    }
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });


    }

    /**
     * Set through setDismissListener; while it is null, onDestroyView skips the callback.
     */
    public DismissListener dismissListener;

    /**
     * 关闭之后回调监听接口
     *
     * @param listener 监听者
     */
    public final void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 回调监听
     */
    public interface DismissListener {
        void dismiss();
    }

    public HashMap viewCache;

    /**
     * Empties viewCache when one exists and leaves a null cache as it is.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
