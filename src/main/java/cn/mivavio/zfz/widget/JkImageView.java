/*
 * Image view that hands URL loading to JkImageLoader, either from code or from a layout through
 * data binding.
 */
package cn.mivavio.zfz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;

import com.zenreren.libcommon.image.JkImageLoader;

public class JkImageView extends AppCompatImageView {
    public JkImageView(Context context) {
        super(context);
    }

    public JkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets a data-binding layout set jk_image_url on a JkImageView. The instance setter below goes
     * through this same static path.
     */
    @BindingAdapter("jk_image_url")
    public static void setImageUrl(JkImageView imageView, String url){
        JkImageLoader.getInstance().loadImageNetBitmap(imageView, url);
    }

    public void setImageUrl(String url) {
        setImageUrl(this, url);
    }

}
