/*
 * Decides which registered FullScreenPlayerView plays while a RecyclerView scrolls. A scroll
 * listener calls autoPlay when scrolling goes idle and after each layout pass. During a scroll it
 * pauses the playing view once its vertical center leaves the list's on-screen bounds. Views must
 * be added and removed by the caller as they bind and unbind, and onPause and onResume must be
 * forwarded from the host's lifecycle.
 */
package cn.mivavio.zfz.widget.exo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.widget.exo.view.FullScreenPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表自动播放: 滑动停下时播放中心在 RecyclerView 内的那个视频
 */
public class PageListPlayDetector {
    /**
     * Candidates checked in insertion order: the first one in bounds is the one picked.
     */
    private final List<FullScreenPlayerView> mTargets = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    /**
     * The view last started by autoPlay. It is kept after onPause so onResume can restart the same
     * one.
     */
    private FullScreenPlayerView playingTarget;

    public PageListPlayDetector(LifecycleOwner owner, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlay();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView reports a scroll of 0,0 after a layout pass; autoPlay is posted so
                // positions are read after that layout settles.
                if (dx == 0 && dy == 0) {
                    //布局完成后
                    recyclerView.post(PageListPlayDetector.this::autoPlay);
                } else if (playingTarget != null && playingTarget.isPlaying() && !isTargetInBounds(playingTarget)) {
                    // A playing view whose center has scrolled out of the list is paused at once,
                    // rather than waiting for scrolling to stop.
                    playingTarget.inActive();
                }
            }
        });
    }

    public void addTarget(FullScreenPlayerView target) {
        mTargets.add(target);
    }

    public void removeTarget(FullScreenPlayerView target) {
        mTargets.remove(target);
    }

    private void autoPlay() {
        // A view that is still playing and still in bounds keeps playing, even if an earlier
        // target is also in bounds.
        if (playingTarget != null && playingTarget.isPlaying() && isTargetInBounds(playingTarget)) {
            return;
        }
        for (FullScreenPlayerView target : mTargets) {
            if (isTargetInBounds(target)) {
                // The previous view is paused before the new one starts, so only one plays.
                if (playingTarget != null) {
                    playingTarget.inActive();
                }
                playingTarget = target;
                target.onActive();
                return;
            }
        }
    }

    private boolean isTargetInBounds(FullScreenPlayerView target) {
        // Hidden or detached views are never picked, whatever their coordinates.
        if (!target.isShown() || !target.isAttachedToWindow()) {
            return false;
        }
        int[] location = new int[2];
        int[] rvLocation = new int[2];
        target.getLocationOnScreen(location);
        mRecyclerView.getLocationOnScreen(rvLocation);
        // Compares the target's vertical center with the list's span on screen. With the list at y
        // 200 and height 1000, a 300-pixel view at y 1100 has its center at 1250, beyond 1200, so
        // it is out of bounds.
        int center = location[1] + target.getHeight() / 2;
        return center >= rvLocation[1] && center <= rvLocation[1] + mRecyclerView.getHeight();
    }

    public void onPause() {
        if (playingTarget != null) {
            playingTarget.inActive();
        }
    }

    public void onResume() {
        if (playingTarget != null) {
            playingTarget.onActive();
        }
    }
}
