// Replacement of BGABanner (cn.bingoogolapple:bga-banner), whose one served version is built on the old
// support library's ViewPager and so does not fit this AndroidX build: a pager of ImageViews, one per model
// of setData, each filled by the Adapter; a tap on one calls the Delegate; the tip of the shown page is
// written under it; with auto play on and more than one page it turns to the next page every few seconds.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a ViewPager with one CENTER_CROP ImageView per model, filled through the Adapter, and the
 * tip of the current page in a text strip at the bottom. Unlike the library, it shows no indicator
 * dots, and the pager has only as many pages as there are models.
 */
public class BGABanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager pager;
    private final TextView tip;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    @SuppressWarnings("rawtypes")
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // After the last page, the modulo sends the pager back to page 0 with a scroll back
            // over every page. With auto play on, the library instead counts pages without end and
            // keeps moving forward.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip = new TextView(context);
        tip.setTextColor(0xffffffff);
        tip.setBackgroundColor(0x44000000);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    /** One page per model, with its tip (tips may be null). */
    @SuppressWarnings("unchecked")
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        this.tips = tips;
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, (ImageView) v, this.models.get(position), position);
                }
            });
            views.add(view);
        }
        fillItems();
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        showTip(0);
        startAutoPlay();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillItems();
    }

    @SuppressWarnings("rawtypes")
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    private void fillItems() {
        if (adapter != null) {
            for (int i = 0; i < views.size(); i++) {
                adapter.fillBannerItem(this, views.get(i), models.get(i), i);
            }
        }
    }

    private void showTip(int position) {
        String text = tips != null && position < tips.size() ? tips.get(position) : null;
        tip.setText(text);
        tip.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void startAutoPlay() {
        removeCallbacks(autoPlay);
        if (autoPlayAble && views.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
