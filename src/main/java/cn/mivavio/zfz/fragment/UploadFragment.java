/*
 * Lets the user paste an article link and submit it for upload, and shows the upload rules with
 * highlighted parts plus the daily limit. The fragment-scoped UploadArticleViewModel does the
 * work: onViewCreated registers observers on its limit and result LiveData and then calls
 * fetchUploadLimit, and the submit click calls uploadArticle. The progress bar doubles as the busy
 * flag: submit shows it and disables the button, the result observer hides it and re-enables the
 * button, and the text watcher keeps the button disabled while the bar is visible.
 */
package cn.mivavio.zfz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.dialog.UploadArticleResultDialog;
import cn.mivavio.zfz.fragment.viewmodel.UploadArticleViewModel;

import com.zenreren.libcommon.utils.JkClipboardUtils;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libcommon.widget.ClearEditText;

public class UploadFragment extends BaseFragment {
    public UploadArticleViewModel viewModel;
    public TextView pasteHint;
    public ProgressBar progressBar;
    public ClearEditText urlInput;
    public TextView submitButton;
    public TextView sourceRuleText;
    public TextView originalRuleText;
    public TextView dailyLimitText;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_gridpager, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained with the fragment as owner, so the same instance is returned while the fragment
        // lives, including when its view is recreated.
        viewModel = new ViewModelProvider(this).get(UploadArticleViewModel.class);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pasteHint = view.findViewById(R.id.pasteHintText);
        progressBar = view.findViewById(R.id.progressBar);
        urlInput = view.findViewById(R.id.urlInput);
        submitButton = view.findViewById(R.id.submitButton);
        sourceRuleText = view.findViewById(R.id.sourceRuleText);
        originalRuleText = view.findViewById(R.id.originalRuleText);
        dailyLimitText = view.findViewById(R.id.dailyLimitText);

        setupViews();

        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again for the next one. A null limit is shown as the text null because of the string
        // concatenation.
        viewModel.getUploadLimitData().observe(getViewLifecycleOwner(), dailyLimit -> {
            JkLogUtils.i("TAG", "观察到值变化了 :" + dailyLimit);
            dailyLimitText.setText(buildDailyLimitText(dailyLimit+""));
        });

        viewModel.getUploadResultData().observe(getViewLifecycleOwner(), uploadArticleResult -> {
            JkLogUtils.i("TAG", "观察到上传结果值变化了 :" + uploadArticleResult);
            try {
                // Ends the busy state that the submit click started, whatever the result says.
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
                submitButton.setEnabled(true);
                // The dialog gets the result's status and msg through its arguments and is added
                // through the child fragment manager. commitAllowingStateLoss keeps the commit
                // from throwing if the result arrives after state was saved; any exception here,
                // including one from a null result, is only printed.
                Bundle bundle = new Bundle();
                bundle.putInt("status", uploadArticleResult.getStatus());
                bundle.putString("msg", uploadArticleResult.getMsg());
                UploadArticleResultDialog uploadArticleResultDialog = new UploadArticleResultDialog();
                uploadArticleResultDialog.setArguments(bundle);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(uploadArticleResultDialog, "uploadArticleResultDialog");
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

        viewModel.fetchUploadLimit();
    }

    public final void setupViews() {
        pasteHint.setText(buildPasteHintText());
        sourceRuleText.setText(buildSourceRuleText());
        originalRuleText.setText(buildOriginalRuleText());

        // An empty clipboard leaves the input as it was. Setting the text also fires the watcher
        // below, which may enable submit.
        pasteHint.setOnClickListener(view -> {
            String clipboardContent = JkClipboardUtils.get().getClipboardContent();
            if (!TextUtils.isEmpty(clipboardContent)) {
                urlInput.requestFocus();
                urlInput.setText(clipboardContent+"");
            }
        });

        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable url) {
                // Enabled only when there is text and no upload is in progress, judged by whether
                // the progress bar is visible.
                submitButton.setEnabled(!TextUtils.isEmpty(url) && progressBar.getVisibility() != View.VISIBLE);
            }
        });

        submitButton.setOnClickListener(view -> {
            // Trimming means input made only of spaces counts as empty and is rejected with a
            // toast before any busy state starts.
            String articleUrl = urlInput.getText().toString().trim();

            if (TextUtils.isEmpty(articleUrl)) {
                JkToastUtils.showCenterToast("文章地址不能是空,请重新粘贴要上传的文章地址");
                return;
            }
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            submitButton.setEnabled(false);

            viewModel.uploadArticle(articleUrl);
        });

    }

    /**
     * "请将公众号文章地址复制并粘贴在这里(点我粘贴)", with "(点我粘贴)" highlighted.
     */
    public final SpannableString buildPasteHintText() {
        // The text before the parenthesis is 17 characters and the parenthesised part 6, so the
        // span 17 to 23 ends at the end of the string.
        String raw = "请将公众号文章地址复制并粘贴在这里(点我粘贴)";
        SpannableString spannableString = new SpannableString(raw);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA464F")), 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public final SpannableString buildSourceRuleText() {
        String rule1 = "①.只能传微信公众号正式发布的文章，不能上传“预览”状态的公众号文章;";
        SpannableString spannableString = new SpannableString(rule1);
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            ForegroundColorSpan colorSpanEn = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            // Offsets are fixed indices into rule1: 10 to 14 covers 正式发布 and 22 to 28 covers
            // “预览”状态, so any edit to the text needs them recounted. Each range needs its own span
            // object, because setting the same object again would move it instead of adding a
            // second range.
            spannableString.setSpan(colorSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpanEn, 22, 28, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    public final SpannableString buildOriginalRuleText() {
        String rule2 = "②.不支持上传被公众号标记为【原创】的文章；";
        SpannableString spannableString = new SpannableString(rule2);
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            // 14 to 18 covers 【原创】 including its brackets; changing rule2 means recounting these
            // indices.
            spannableString.setSpan(colorSpan, 14, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    public final SpannableString buildDailyLimitText(String dailyLimit) {
        String dailyLimitText = "③.每天最多上传%s篇文章。";
        // With a limit of 5 the text reads ③.每天最多上传5篇文章。 and indexOf finds the 5 at index 8, so
        // the span is 8 to 9. indexOf returns the first match, and the text before the placeholder
        // contains no ASCII digit, so a numeric limit is found where it was substituted.
        dailyLimitText = dailyLimitText.replace("%s", dailyLimit);
        SpannableString spannableString = new SpannableString(dailyLimitText);
        try {
            int start = dailyLimitText.indexOf(dailyLimit);
            int end = start + dailyLimit.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
