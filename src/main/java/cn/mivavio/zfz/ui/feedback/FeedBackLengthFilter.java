/*
 * Limits feedback text to max characters through the platform LengthFilter.
 */
package cn.mivavio.zfz.ui.feedback;

import android.text.InputFilter;

/**
 * 反馈内容的字数限制
 */
public class FeedBackLengthFilter extends InputFilter.LengthFilter {
    public FeedBackLengthFilter(int max) {
        super(max);
    }
}
