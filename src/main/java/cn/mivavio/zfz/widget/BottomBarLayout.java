/*
 * Inflates a fixed four-slot bottom bar layout into this LinearLayout and keeps public references
 * to a background image and to each slot's container, icon, badge text and label. The fluent
 * setters only store per-tab drawables and text in fields and return this for chaining. None of
 * them writes into the inflated views, so changing them alone does not change what is displayed.
 */
package cn.mivavio.zfz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.mivavio.zfz.R;

public class BottomBarLayout extends LinearLayout {

    /**
     * Background image of the bar, bound from id_bottom_bar_bg.
     */
    public ImageView mTabLayoutView;

    /**
     * Per-slot containers, numbered 1 to 4 in the same order as the layout's tab ids. The icon,
     * badge and label fields below follow the same numbering.
     */
    public LinearLayout mTabLayoutView1;
    public LinearLayout mTabLayoutView2;
    public LinearLayout mTabLayoutView3;
    public LinearLayout mTabLayoutView4;

    public ImageView mTab01ImageView;
    public ImageView mTab02ImageView;
    public ImageView mTab03ImageView;
    public ImageView mTab04ImageView;

    /**
     * Badge text views, one per slot, bound from the id_tab_0N_barge ids.
     */
    public TextView mTab01BargeView;
    public TextView mTab02BargeView;
    public TextView mTab03BargeView;
    public TextView mTab04BargeView;

    public TextView mTab01TextView;
    public TextView mTab02TextView;
    public TextView mTab03TextView;
    public TextView mTab04TextView;


    /**
     * Normal-state icons stored by the setMenu0NNormalDrawable setters. They stay null until set.
     */
    public Drawable mTab01ImageNormal;
    public Drawable mTab02ImageNormal;
    public Drawable mTab03ImageNormal;
    public Drawable mTab04ImageNormal;

    /**
     * Pressed-state icons stored by the setMenu0NPressDrawable setters. They stay null until set.
     */
    public Drawable mTab01ImagePress;
    public Drawable mTab02ImagePress;
    public Drawable mTab03ImagePress;
    public Drawable mTab04ImagePress;


    /**
     * Label text stored by the setMenu0NText setters. It stays null until set.
     */
    public String mTab01Text;
    public String mTab02Text;
    public String mTab03Text;
    public String mTab04Text;

    /**
     * These color fields have no setter in this class. As ints they hold 0 until assigned, which
     * as a color is fully transparent.
     */
    public int mTab01TextNormalColor;
    public int mTab02TextNormalColor;
    public int mTab03TextNormalColor;
    public int mTab04TextNormalColor;

    public int mTab01TextPressColor;
    public int mTab02TextPressColor;
    public int mTab03TextPressColor;
    public int mTab04TextPressColor;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the constructor, so every view field is bound before any caller can
        // reach the object.
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, View.inflate attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search this view's own hierarchy.
        View view = inflate(context, R.layout.layout_bottom_bar, this);

        // findViewById returns null for an id absent from the layout, which leaves that field
        // null. A view of another type makes the cast throw ClassCastException.
        mTabLayoutView = (ImageView) view.findViewById(R.id.id_bottom_bar_bg);

        mTabLayoutView1 = (LinearLayout) view.findViewById(R.id.id_tab_01_layout);
        mTabLayoutView2 = (LinearLayout) view.findViewById(R.id.id_tab_02_layout);
        mTabLayoutView3 = (LinearLayout) view.findViewById(R.id.id_tab_03_layout);
        mTabLayoutView4 = (LinearLayout) view.findViewById(R.id.id_tab_04_layout);

        mTab01ImageView = (ImageView) view.findViewById(R.id.id_tab_01_icon);
        mTab02ImageView = (ImageView) view.findViewById(R.id.id_tab_02_icon);
        mTab03ImageView = (ImageView) view.findViewById(R.id.id_tab_03_icon);
        mTab04ImageView = (ImageView) view.findViewById(R.id.id_tab_04_icon);

        mTab01BargeView = (TextView) view.findViewById(R.id.id_tab_01_barge);
        mTab02BargeView = (TextView) view.findViewById(R.id.id_tab_02_barge);
        mTab03BargeView = (TextView) view.findViewById(R.id.id_tab_03_barge);
        mTab04BargeView = (TextView) view.findViewById(R.id.id_tab_04_barge);

        mTab01TextView = (TextView) view.findViewById(R.id.id_tab_01_text);
        mTab02TextView = (TextView) view.findViewById(R.id.id_tab_02_text);
        mTab03TextView = (TextView) view.findViewById(R.id.id_tab_03_text);
        mTab04TextView = (TextView) view.findViewById(R.id.id_tab_04_text);
    }


    /**
     * Each setter overwrites the stored value, accepts null, and returns this so calls can be
     * chained.
     */
    public BottomBarLayout setMenu01NormalDrawable(Drawable drawable) {
        mTab01ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMenu01PressDrawable(Drawable drawable) {
        mTab01ImagePress = drawable;
        return this;
    }

    public BottomBarLayout setMenu02NormalDrawable(Drawable drawable) {
        mTab02ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMenu02PressDrawable(Drawable drawable) {
        mTab02ImagePress = drawable;
        return this;
    }

    public BottomBarLayout setMenu03NormalDrawable(Drawable drawable) {
        mTab03ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMenu03PressDrawable(Drawable drawable) {
        mTab03ImagePress = drawable;
        return this;
    }


    public BottomBarLayout setMenu04NormalDrawable(Drawable drawable) {
        mTab04ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMenu04PressDrawable(Drawable drawable) {
        mTab04ImagePress = drawable;
        return this;
    }



    public BottomBarLayout setMenu01Text(String text) {
        mTab01Text = text;
        return this;
    }

    public BottomBarLayout setMenu02Text(String text) {
        mTab02Text = text;
        return this;
    }

    public BottomBarLayout setMenu03Text(String text) {
        mTab03Text = text;
        return this;
    }

    public BottomBarLayout setMenu04Text(String text) {
        mTab04Text = text;
        return this;
    }


}
