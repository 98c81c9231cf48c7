/*
 * Keeps one ExoPlayer and one PlayerView per page name in a static map, so every list view using
 * the same tag shares them. get creates the pair on first use, and release removes it and frees
 * the player; a later get for that tag builds a new one.
 */
package cn.mivavio.zfz.widget.exo;

import android.app.Application;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenreren.libcommon.AppGlobals;

import java.util.HashMap;

/**
 * 列表播放管理: 同一个 tag 的列表共用一个播放器, release(tag) 时释放
 */
public class PageListPlayManager {

    /**
     * Static, so the players outlive any single screen until release is called for their tag.
     */
    private static final HashMap<String, PageListPlay> sPageListPlayHashMap = new HashMap<>();

    public static PageListPlay get(String pageName) {
        PageListPlay pageListPlay = sPageListPlayHashMap.get(pageName);
        if (pageListPlay == null) {
            pageListPlay = new PageListPlay();
            sPageListPlayHashMap.put(pageName, pageListPlay);
        }
        return pageListPlay;
    }

    public static void release(String pageName) {
        PageListPlay pageListPlay = sPageListPlayHashMap.remove(pageName);
        if (pageListPlay != null) {
            pageListPlay.release();
        }
    }

    public static class PageListPlay {
        public SimpleExoPlayer exoPlayer;
        public PlayerView playerView;
        public String playUrl;

        public PageListPlay() {
            // Built on the application context rather than an activity, which matches the static
            // lifetime of the map.
            Application application = AppGlobals.Companion.getApplication();
            exoPlayer = new SimpleExoPlayer.Builder(application).build();
            // Each video loops on its own until something pauses it.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            playerView = new PlayerView(application);
            playerView.setPlayer(exoPlayer);
        }

        public void release() {
            // The view is detached from the player and from its parent before the player is
            // released.
            playerView.setPlayer(null);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            exoPlayer.release();
        }
    }
}
