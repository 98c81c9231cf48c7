/*
 * Renders an invite-code card: the image drawable is the background, and a model with nonzero
 * background size adds a QR bitmap and a code string drawn at positions the model gives.
 * setInvCodeModel stores the model, starts an asynchronous QR load and requests redraws. onMeasure
 * forces the view to the model's background size and centers it on the screen. draw clips, lets
 * the superclass draw the background, then calls drawInfo. The measured-size and weight fields
 * carry values from onMeasure into drawing.
 */
package cn.mivavio.zfz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.InvCodeModel;

import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPixUtils;

public class InvCodeImage extends AppCompatImageView {
    public int measuredWidth;
    public int measuredHeight;
    public int widthWeight;
    public int heightWeight;
    public Drawable mQrcode;

    public InvCodeImage(Context context) {
        this(context, null);
    }

    public InvCodeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public InvCodeImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // default_icon shows until another drawable is set.
        setImageDrawable(getResources().getDrawable(R.drawable.default_icon));
        mCodeTextPaint = new Paint();
        // The view renders on a software layer, which is where the clipPath in draw runs.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public InvCodeModel mInvCodeModel;
    public Paint mCodeTextPaint;

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setInvCodeModel(InvCodeModel invCodeModel) {
        // A null model is ignored, and the previous model, if any, stays in place.
        if (invCodeModel == null) {
            return;
        }
        mInvCodeModel = invCodeModel;
        if (!TextUtils.isEmpty(mInvCodeModel.getCodeImgUrl())){
            JkImageLoader.getInstance().loadImageToBitmap(mInvCodeModel.getCodeImgUrl(), new JkImageLoader.IImageLoaderCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    if (getContext() != null){
                        mQrcode = new BitmapDrawable(getContext().getResources(), resource);
                        postInvalidate();
                    } else {
                        JkLogUtils.i("TAG", "context - null");
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    JkLogUtils.i("TAG", "error");
                }
            });
        }
        // Redraws right away so the code text can appear without waiting for the QR. No layout is
        // requested, so a new background size applies only at the next measure pass.
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A nonzero model size replaces the measured size, so the view's pixel size equals the
        // model's background size.
        measuredHeight = mInvCodeModel == null || mInvCodeModel.getBgImgHeight() == 0 ? getMeasuredHeight() : mInvCodeModel.getBgImgHeight();
        measuredWidth = mInvCodeModel == null || mInvCodeModel.getBgImgWidth() == 0 ? getMeasuredWidth() : mInvCodeModel.getBgImgWidth();
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Centers the view horizontally: with a 1080 px screen and a width of 750, translationX is
        // 165.
        setTranslationX((getResources().getDisplayMetrics().widthPixels - measuredWidth) / 2);
        if (getDrawable() != null){
            getDrawable().setBounds(0, 0, measuredWidth, measuredHeight);
        }
    }

    private void drawInfo(Canvas canvas){
        // Integer division: 750 over 750 gives 1, 1080 over 540 gives 2, and 1000 over 750 also
        // gives 1. Both background sizes are nonzero here, since draw checks them first.
        widthWeight = measuredWidth / mInvCodeModel.getBgImgWidth();
        heightWeight = measuredHeight / mInvCodeModel.getBgImgHeight();
        Log.i("TAG", "widthWeight = " + widthWeight);
        Log.i("TAG", "heightWeight = " + heightWeight);
        if (mQrcode != null){
            // Margins and sizes scale by the weights: with weight 2, a left margin of 100 and a
            // width of 200, the QR spans x 200 to 600.
            mQrcode.setBounds(mInvCodeModel.getCodeImgMarginLeft() * widthWeight,
                    mInvCodeModel.getCodeImgMarginTop() * heightWeight,
                    (mInvCodeModel.getCodeImgMarginLeft() + mInvCodeModel.getCodeImgWidth()) * widthWeight,
                    (mInvCodeModel.getCodeImgMarginTop() + mInvCodeModel.getCodeImgHeigth()) * heightWeight);
            mQrcode.draw(canvas);
        }

        if (!TextUtils.isEmpty(mInvCodeModel.getCodeString())){
            try {
                // Any parse failure, including a null or malformed color string, falls back to
                // white.
                mCodeTextPaint.setColor(Color.parseColor(mInvCodeModel.getCodeColor()));
            } catch (Exception e) {
                mCodeTextPaint.setColor(Color.parseColor("#ffffff"));
            }
            mCodeTextPaint.setTextSize((float) mInvCodeModel.getCodeSize() * widthWeight);
            Paint.FontMetrics fontMetrics = mCodeTextPaint.getFontMetrics();
            // Ascent is negative, so ascent -30 and descent 8 give 22, placing the baseline 22 px
            // below the scaled top margin.
            float baseline = -(fontMetrics.ascent + fontMetrics.descent);
            canvas.drawText(mInvCodeModel.getCodeString(), mInvCodeModel.getCodeCenterHorizontalX() * widthWeight, mInvCodeModel.getCodeMarginTop() * heightWeight + baseline, mCodeTextPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        {
            Path path = new Path();
            // Both radii are dp2px(0), so the clip is the plain canvas rectangle.
            path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), JkPixUtils.dp2px(0), JkPixUtils.dp2px(0), Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);

            //设置绘制方式（抗锯齿）
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        super.draw(canvas);
        // The nonzero checks keep the divisions in drawInfo from dividing by zero.
        if (mInvCodeModel != null && mInvCodeModel.getBgImgWidth() != 0 && mInvCodeModel.getBgImgHeight() != 0){
            drawInfo(canvas);
        }
    }
}
