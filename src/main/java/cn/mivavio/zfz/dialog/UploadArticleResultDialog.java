/*
 * Shows a centered popup reporting an upload result. A status argument of 1 picks the success
 * image and any other value a failure image, with the msg argument shown as text. onCreate reads
 * the arguments and substitutes a fixed failure text when msg is missing or empty. onCreateView
 * inflates the layout without a window title, and onStart centers the window on a transparent
 * background. onViewCreated picks the image, sets the text and makes the button close the dialog.
 */
package cn.mivavio.zfz.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.mivavio.zfz.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * 上传文章结果弹窗
 * 1-上传成功，0-上传失败
 */
public final class UploadArticleResultDialog extends DialogFragment {
    /**
     * 弹窗默认状态 0失败  1成功
     */
    public int status;
    /**
     * Captured in onCreateView and used by onStart; null if the fragment has no dialog.
     */
    public Dialog dialog;
    public String message = "";
    public ImageView mTopImage;

    public TextView mContentTextView;
    public TextView mYesBtn;

    @Override
    public void dismissAllowingStateLoss() {
        // Adds nothing to the inherited behaviour; the button's click handler calls this to close
        // the popup.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle argument = getArguments();
        if (argument != null) {
            // A missing status key yields 0, so the popup defaults to the failure look.
            status = argument.getInt("status", 0);
            message = argument.getString("msg");
        }

        // Also catches a null from getString, so message is non-null by the time onViewCreated
        // runs.
        if (TextUtils.isEmpty(message)) {
            message = "上传失败，数据异常";
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        if (getDialog() != null) {
            // Requested here because the feature must be set before the dialog receives its
            // content view.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_upload_result_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        _$_clearFindViewByIdCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Centered window with content width; the transparent background lets the layout
                // supply its own shape.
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
        mTopImage = view.findViewById(R.id.dialog_upload_image);
        mContentTextView = view.findViewById(R.id.dialog_upload_content);
        mYesBtn = view.findViewById(R.id.dialog_upload_button);


        //弹窗状态处理
        if (1 == status) {
            mTopImage.setImageResource(R.drawable.iv_upload_success);
        } else {
            //根据不同的错误显示不同样式和内容
            if (Objects.requireNonNull(message).contains("上传链接为原创文章不支持上传")) {
                // Reached when a failure message contains the fixed phrase about original
                // articles; e.g. status 0 with that text shows this image, and status 0 with any
                // other text shows the generic failure image. requireNonNull cannot throw because
                // onCreate already replaced a null message.
                mTopImage.setImageResource(R.drawable.iv_upload_fail_original);
            } else {
                mTopImage.setImageResource(R.drawable.iv_upload_fail);
            }

        }
        // Shows either the argument text or the fallback set in onCreate.
        mContentTextView.setText(String.valueOf(message));
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    public HashMap viewCache;

    /**
     * Empties viewCache when present; onDestroyView calls it after the view is torn down.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
