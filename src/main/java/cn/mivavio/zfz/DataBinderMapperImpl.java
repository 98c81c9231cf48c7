/*
 * Turns a bound layout's root view into its generated binding: getDataBinder takes the layout id
 * and the root's tag, checks that the tag names that same layout and builds the matching Impl
 * class. TAGS runs the other way, from tag text to layout id, for getLayoutId, and BR_NAMES turns
 * BR variable ids back into their names for convertBrIdToString. Both maps are filled once in the
 * static block and only read afterwards. The three lookups are independent of each other, so a
 * layout added to TAGS but not to the switch would resolve to its id yet bind to null.
 */
package cn.mivavio.zfz;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.databinding.ActivityFeedBackBindingImpl;
import cn.mivavio.zfz.databinding.ActivityFeedBackDetailBindingImpl;
import cn.mivavio.zfz.databinding.ActivityFeedBackPublishBindingImpl;
import cn.mivavio.zfz.databinding.FragmentArticleContentBindingImpl;
import cn.mivavio.zfz.databinding.FragmentShoutuBindingImpl;
import cn.mivavio.zfz.databinding.FragmentZhuanfaBindingImpl;
import cn.mivavio.zfz.databinding.ItemArticleSmallBigFontLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemArticleSmallLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemFeedBackCategoryLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemFeedBackInfoReplyKefuLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemFeedBackInfoReplyUserLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemFeedBackLayoutBindingImpl;
import cn.mivavio.zfz.databinding.ItemZhanweiLayoutBindingImpl;
import cn.mivavio.zfz.databinding.LayoutBaseToolBarViewBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding mapper, as the data-binding compiler writes it: a bound layout's root carries the
 * tag "layout/&lt;name&gt;_0", and the layout is bound by its binding's Impl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Tag text to layout id; each key is the root tag "layout/<name>_0" that the switch in
     * getDataBinder expects for that same layout.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<>();
    /**
     * BR variable id to its name; only ids declared in BR have an entry, so gaps such as 2, 5, 7
     * and 9 have none.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
            // These keys must match the tag strings compared in getDataBinder character for
            // character, or getLayoutId and getDataBinder would disagree about a layout.
            TAGS.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
            TAGS.put("layout/activity_feed_back_detail_0", R.layout.activity_feed_back_detail);
            TAGS.put("layout/activity_feed_back_publish_0", R.layout.activity_feed_back_publish);
            TAGS.put("layout/fragment_article_content_0", R.layout.fragment_article_content);
            TAGS.put("layout/fragment_shoutu_0", R.layout.fragment_shoutu);
            TAGS.put("layout/fragment_zhuanfa_0", R.layout.fragment_zhuanfa);
            TAGS.put("layout/item_article_small_big_font_layout_0", R.layout.item_article_small_big_font_layout);
            TAGS.put("layout/item_article_small_layout_0", R.layout.item_article_small_layout);
            TAGS.put("layout/item_feed_back_category_layout_0", R.layout.item_feed_back_category_layout);
            TAGS.put("layout/item_feed_back_info_reply_kefu_layout_0", R.layout.item_feed_back_info_reply_kefu_layout);
            TAGS.put("layout/item_feed_back_info_reply_user_layout_0", R.layout.item_feed_back_info_reply_user_layout);
            TAGS.put("layout/item_feed_back_layout_0", R.layout.item_feed_back_layout);
            TAGS.put("layout/item_zhanwei_layout_0", R.layout.item_zhanwei_layout);
            TAGS.put("layout/layout_base_tool_bar_view_0", R.layout.layout_base_tool_bar_view);
        // Each BR constant is stored with its own field name, so convertBrIdToString(BR.title)
        // gives "title".
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.content, "content");
        BR_NAMES.put(BR.createTime, "createTime");
        BR_NAMES.put(BR.title, "title");
        BR_NAMES.put(BR.status, "status");
        BR_NAMES.put(BR.article, "article");
        BR_NAMES.put(BR.category, "category");
        BR_NAMES.put(BR.feedback, "feedback");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Builds the binding for a single-root layout; each Impl constructor receives the caller's
        // component and this root view as they are.
        Object tag = view.getTag();
        // The tag is checked before the layout id, so a view with no tag throws even for a layout
        // id this mapper does not know.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the tag built for that same layout: R.layout.fragment_shoutu with
        // tag "layout/fragment_shoutu_0" yields a FragmentShoutuBindingImpl, while the same id
        // with any other tag throws an IllegalArgumentException that names the layout and echoes
        // the received tag.
        switch (layoutId) {
            case R.layout.activity_feed_back:
                if ("layout/activity_feed_back_0".equals(tag)) {
                    return new ActivityFeedBackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
            case R.layout.activity_feed_back_detail:
                if ("layout/activity_feed_back_detail_0".equals(tag)) {
                    return new ActivityFeedBackDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feed_back_detail is invalid. Received: " + tag);
            case R.layout.activity_feed_back_publish:
                if ("layout/activity_feed_back_publish_0".equals(tag)) {
                    return new ActivityFeedBackPublishBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feed_back_publish is invalid. Received: " + tag);
            case R.layout.fragment_article_content:
                if ("layout/fragment_article_content_0".equals(tag)) {
                    return new FragmentArticleContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_content is invalid. Received: " + tag);
            case R.layout.fragment_shoutu:
                if ("layout/fragment_shoutu_0".equals(tag)) {
                    return new FragmentShoutuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shoutu is invalid. Received: " + tag);
            case R.layout.fragment_zhuanfa:
                if ("layout/fragment_zhuanfa_0".equals(tag)) {
                    return new FragmentZhuanfaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_zhuanfa is invalid. Received: " + tag);
            case R.layout.item_article_small_big_font_layout:
                if ("layout/item_article_small_big_font_layout_0".equals(tag)) {
                    return new ItemArticleSmallBigFontLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_article_small_big_font_layout is invalid. Received: " + tag);
            case R.layout.item_article_small_layout:
                if ("layout/item_article_small_layout_0".equals(tag)) {
                    return new ItemArticleSmallLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_article_small_layout is invalid. Received: " + tag);
            case R.layout.item_feed_back_category_layout:
                if ("layout/item_feed_back_category_layout_0".equals(tag)) {
                    return new ItemFeedBackCategoryLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_back_category_layout is invalid. Received: " + tag);
            case R.layout.item_feed_back_info_reply_kefu_layout:
                if ("layout/item_feed_back_info_reply_kefu_layout_0".equals(tag)) {
                    return new ItemFeedBackInfoReplyKefuLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_back_info_reply_kefu_layout is invalid. Received: " + tag);
            case R.layout.item_feed_back_info_reply_user_layout:
                if ("layout/item_feed_back_info_reply_user_layout_0".equals(tag)) {
                    return new ItemFeedBackInfoReplyUserLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_back_info_reply_user_layout is invalid. Received: " + tag);
            case R.layout.item_feed_back_layout:
                if ("layout/item_feed_back_layout_0".equals(tag)) {
                    return new ItemFeedBackLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_back_layout is invalid. Received: " + tag);
            case R.layout.item_zhanwei_layout:
                if ("layout/item_zhanwei_layout_0".equals(tag)) {
                    return new ItemZhanweiLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_zhanwei_layout is invalid. Received: " + tag);
            case R.layout.layout_base_tool_bar_view:
                if ("layout/layout_base_tool_bar_view_0".equals(tag)) {
                    return new LayoutBaseToolBarViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_base_tool_bar_view is invalid. Received: " + tag);
        }
        // Reached only for a layout id with no case above; a tagged view of such a layout gets
        // null rather than an exception.
        return null;
    }

    /**
     * Layouts with several root views get no binding here: this overload returns null for every
     * layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or a tag absent from TAGS gives 0; "layout/item_feed_back_layout_0" gives
        // R.layout.item_feed_back_layout.
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id without an entry, so an id such as 2 gives null,
        // while BR.feedback (11) gives "feedback".
        return BR_NAMES.get(localId);
    }
}
