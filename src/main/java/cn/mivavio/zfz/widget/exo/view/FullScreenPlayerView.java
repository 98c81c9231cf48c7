/*
 * List video cell that shows a cover image and borrows its tag's shared PlayerView from
 * PageListPlayManager while it is active. bindData stores the tag and URL and loads the cover.
 * onActive moves the shared PlayerView into this cell, deactivating whichever cell held it, then
 * starts playback. inActive pauses the shared player and shows the cover again.
 */
package cn.mivavio.zfz.widget.exo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.widget.exo.PageListPlayManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenreren.libcommon.image.JkImageLoader;

/**
 * 全屏视频: 封面 + 同一 tag 共用的播放器(PageListPlayManager), 由 PageListPlayDetector 决定播放哪一个
 */
public class FullScreenPlayerView extends FrameLayout {
    public String mCategory;
    public String mVideoUrl;
    /**
     * Means "chosen to play", and is set even before a URL exists, so bindData can start playback
     * once the URL arrives.
     */
    public boolean isPlaying;
    public ImageView cover;

    public FullScreenPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true);
        cover = findViewById(R.id.cover);
    }

    public void bindData(String category, int widthPx, int heightPx, String coverUrl, String videoUrl) {
        mCategory = category;
        mVideoUrl = videoUrl;
        JkImageLoader.getInstance().loadImageNetBitmap(cover, coverUrl);
        // A cell already activated by the detector starts playing as soon as its data is bound.
        if (isPlaying) {
            //滑到这里时地址还没返回
            onActive();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void onActive() {
        isPlaying = true;
        // With no URL yet, only the flag is set; bindData calls back into onActive later.
        if (mVideoUrl == null) {
            return;
        }
        PageListPlayManager.PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
        PlayerView playerView = pageListPlay.playerView;
        if (playerView.getParent() != this) {
            // The previous owner cell is deactivated first: its flag clears, its cover returns and
            // the shared player is paused, then playback is resumed further down.
            if (playerView.getParent() instanceof FullScreenPlayerView) {
                ((FullScreenPlayerView) playerView.getParent()).inActive();
            }
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            // Added at index 0, so the video sits beneath the cell's other children, such as the
            // cover.
            addView(playerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The player is reloaded only when the URL changes, so reactivating the same video resumes
        // it instead of starting it over.
        if (!TextUtils.equals(pageListPlay.playUrl, mVideoUrl)) {
            pageListPlay.exoPlayer.setMediaItem(MediaItem.fromUri(mVideoUrl));
            pageListPlay.exoPlayer.prepare();
            pageListPlay.playUrl = mVideoUrl;
        }
        pageListPlay.exoPlayer.setPlayWhenReady(true);
        // The cover is hidden only after playback has been requested.
        cover.setVisibility(GONE);
    }

    public void inActive() {
        isPlaying = false;
        cover.setVisibility(VISIBLE);
        // Before bindData no tag is set, so there is no shared player to pause.
        if (mCategory != null) {
            PageListPlayManager.get(mCategory).exoPlayer.setPlayWhenReady(false);
        }
    }
}
