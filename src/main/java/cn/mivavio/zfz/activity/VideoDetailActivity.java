/*
 * Shows small videos one per screen in a vertical list, using a list and a start position handed
 * over by another screen as a sticky event. receiveIntentData stores that list and position, and
 * initViews builds the adapter from them and scrolls to the position. Each holder's player view is
 * registered with a PageListPlayDetector while attached and removed when detached; onPause and
 * onResume pass through to the detector. On destroy the first visible position is posted back on
 * the bus before the "list" player is released and the activity unregisters.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.VideoDetailAdapter;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.model.event.EventScrollSmallVideoPosition;
import cn.mivavio.zfz.model.event.EventSmallVideoDetailListData;
import cn.mivavio.zfz.widget.exo.PageListPlayDetector;
import cn.mivavio.zfz.widget.exo.PageListPlayManager;

import com.zenreren.libcommon.utils.JkEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 小视频列表页面
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Stays null until receiveIntentData runs, and is handed to the adapter as it is.
     */
    public List<ArticleModel> dataList;
    /**
     * Adapter position that initViews scrolls to; it stays 0 if no event has set it.
     */
    public int selectPosition = 0;

    public TextView titleView;                //标题
    public LinearLayout backLayout;              //返回

    public RecyclerView recyclerView;
    public VideoDetailAdapter adapter;
    public PageListPlayDetector playDetector;


    @Override
    public int onLayoutView() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // Registering comes before initViews because initViews reads dataList and selectPosition,
        // which the sticky event fills.
        JkEventBus.get().registerEvent(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        playDetector.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playDetector.onResume();
    }

    @Override
    public void onDestroy() {
        // Reports the first item that is at least partly visible, so the previous screen can line
        // up with where the user stopped.
        JkEventBus.get().postEvent(new EventScrollSmallVideoPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()));
        PageListPlayManager.release("list");
        JkEventBus.get().unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout){
            finish();
        }
    }

    /**
     * Being sticky, the event reaches this screen even though it was posted before the screen
     * existed; MAIN keeps the field writes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveIntentData(EventSmallVideoDetailListData eventSmallVideoDetailListData){
        if (eventSmallVideoDetailListData != null) {
            dataList = eventSmallVideoDetailListData.getmListData();
            selectPosition = eventSmallVideoDetailListData.getSelectPosition();

            Log.e("TAG", "receiveIntentData: ===========" + selectPosition);
        }

        // Removed once read, so a later opening of this screen does not pick up this stale list.
        EventBus.getDefault().removeStickyEvent(eventSmallVideoDetailListData);
    }

    public final void initViews() {
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.title_text);
        titleView.setText("小视频");

        recyclerView = findViewById(R.id.recycler_view);

        // The subclass only adds the detector hookup. playDetector is assigned at the end of
        // initViews and is read only when these attach and detach callbacks fire.
        adapter = new VideoDetailAdapter(VideoDetailActivity.this, dataList){
            @Override
            public void onViewAttachedToWindow(@NonNull ExoSmallVideoDetailHolder holder) {
                super.onViewAttachedToWindow(holder);
                playDetector.addTarget(holder.playerView);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull ExoSmallVideoDetailHolder holder) {
                super.onViewDetachedFromWindow(holder);
                playDetector.removeTarget(holder.playerView);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(VideoDetailActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Jumps straight to the chosen video without a scroll animation.
        recyclerView.scrollToPosition(selectPosition);

        //每次只滚动一个Item
        PagerSnapHelper pagerSnapHelper=new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        //创建滚动播放逻辑处理对象
        playDetector = new PageListPlayDetector(VideoDetailActivity.this, recyclerView);
    }
}
