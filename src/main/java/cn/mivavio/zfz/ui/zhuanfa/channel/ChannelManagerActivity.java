/*
 * Lets the user edit the channel list. The top grid holds the channels in use, loaded from the
 * ZhuanFaViewModel article-type cache, and the bottom grid holds channels that can be added,
 * loaded from the add-type cache. Tapping a delete badge moves a channel down, tapping an item
 * below moves it up, and a child-view click on a top item starts an ItemTouchHelper drag. Back and
 * the close view both compare the top list with a snapshot taken at startup and return the lists
 * in a result intent. Tapping a channel name instead posts a jump event and finishes without a
 * result.
 */
package cn.mivavio.zfz.ui.zhuanfa.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.share.listener.ChannelItemListener;
import app.log.LogUtilsKt;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.callback.ItemTouchCallBack;
import cn.mivavio.zfz.model.ChannelBean;
import cn.mivavio.zfz.model.event.EventClickChannelJump;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;
import cn.mivavio.zfz.ui.zhuanfa.ZhuanFaViewModel;
import cn.mivavio.zfz.ui.zhuanfa.channel.adapter.MyChannelAddAdapter;
import cn.mivavio.zfz.ui.zhuanfa.channel.adapter.MyChannelListAdapter;

import com.zenreren.libcommon.utils.JkEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 频道编辑管理
 */
public final class ChannelManagerActivity extends BaseActivity implements View.OnClickListener {

    public TextView mCloseView;    //关闭并保存
    public TextView mEditView;     //编辑我的频道，切换状态
    public RecyclerView mMyListView;  //我的频道列表
    public RecyclerView mAddListView; //添加频道列表

    public List<ChannelBean> mChannelList;  //当前已有频道
    public MyChannelListAdapter mChannelAdapter;//频道列表适配器

    public List<ChannelBean> mAddList;     //添加列表数据
    public MyChannelAddAdapter mAddAdapter;//添加列表适配器

    /**
     * Only finishWithResult changes it, and only ever to true; it starts false for each activity
     * instance.
     */
    public boolean isEdit = false;
    public ZhuanFaViewModel mZhuanFaViewModel; //ViewModel
    /**
     * Holds the same ChannelBean objects as mChannelList had at startup, so finishWithResult
     * compares positions and type beans rather than list identity.
     */
    public List<ChannelBean> mOldList;        //原有的数据
    /**
     * Null when no article-type cache exists, in which case the lists are never wired up.
     */
    public ArticleTypeResponse mTabConfig;

    @Override
    public void onBackPressed() {
        // Routing back through finishWithResult makes the back button report the same result as
        // the close view.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.channel_manager_edit) {

            // The button's text doubles as the mode flag: "删除" switches into delete mode and shows
            // every badge, while any other text switches back and hides them.
            if ("删除".equals(mEditView.getText())) {
                mEditView.setText("完成");
                for (ChannelBean channel : mChannelList) {
                    channel.setShowClose(true);
                }
                mChannelAdapter.notifyDataSetChanged();
            } else {
                mEditView.setText("删除");
                for (ChannelBean channel : mChannelList) {
                    channel.setShowClose(false);
                }
                mChannelAdapter.notifyDataSetChanged();
            }
        } else if (v != null && v.getId() == R.id.channel_manager_close) {
            finishWithResult();
        }
    }

    @Override
    public int onLayoutView() {
        return R.layout.activity_channel_manager;
    }

    @Override
    public void onCreateAfter(@Nullable Bundle savedInstanceState) {

        initStatusBar(android.R.color.transparent);

        mChannelList = new ArrayList<>();
        mAddList = new ArrayList<>();
        mOldList = new ArrayList<>();
        ZhuanFaViewModel.ZhuanFaViewModelFactory factory = new ZhuanFaViewModel.ZhuanFaViewModelFactory(this);
        // The factory hands this activity to the model, and building it starts its type request,
        // although this screen only reads the two caches.
        mZhuanFaViewModel = new ViewModelProvider(this, factory).get(ZhuanFaViewModel.class);
        //数据准备
        ArticleTypeResponse allArticleTypes = mZhuanFaViewModel.loadAddTypeCache();
        if (null != allArticleTypes) {
            for (ArticleTypeResponse.TypesBean type : allArticleTypes.getTypes()) {
                ChannelBean channel = new ChannelBean();
                channel.setTypeBean(type);
                mAddList.add(channel);
            }
        }
        mTabConfig = mZhuanFaViewModel.loadTypeCache();
        if (null != mTabConfig) {
            for (ArticleTypeResponse.TypesBean type : mTabConfig.getTypes()) {
                ChannelBean channel = new ChannelBean();
                channel.setTypeBean(type);
                // Badges start hidden to match the non-edit state of the edit button.
                channel.setShowClose(false);
                mChannelList.add(channel);
            }
        }

        LogUtilsKt.logDebug(this, "TAG", "查询本地：my = " + mChannelList.size() + " , noAdd = " + mAddList.size());
        //控件初始化
        mCloseView = findViewById(R.id.channel_manager_close);
        mEditView = findViewById(R.id.channel_manager_edit);
        mMyListView = findViewById(R.id.channel_manager_my_list);
        mAddListView = findViewById(R.id.channel_manager_add_list);
        GridLayoutManager channelLayoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager addLayoutManager = new GridLayoutManager(this, 3);
        mMyListView.setLayoutManager(channelLayoutManager);
        mAddListView.setLayoutManager(addLayoutManager);
        //本地没有缓存的文章分类数据时，不初始化列表
        if (mTabConfig == null) {
            LogUtilsKt.logInfo(this, "TAG", "mTabConfig = null");
            mCloseView.setOnClickListener(this);
            return;
        }
        //记录原有频道，用于判断是否编辑过
        mOldList.addAll(mChannelList);

        mChannelAdapter = new MyChannelListAdapter(this, mChannelList);
        //Item滑动支持
        ItemTouchCallBack callBack = new ItemTouchCallBack();
        callBack.setListener(mChannelAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callBack);
        touchHelper.attachToRecyclerView(mMyListView);
        // 设置频道列表监听器
        mChannelAdapter.setListener(new ChannelItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                if (view != null && view.getId() == R.id.item_modify_channel_delete) {
                    // The item is read before removal; removing first would shift the next item
                    // into this position. Its badge flag is left as it is here.
                    mAddList.add(mChannelList.get(position));
                    mAddAdapter.notifyDataSetChanged();
                    mChannelList.remove(position);
                    mChannelAdapter.notifyDataSetChanged();
                } else if (view != null && view.getId() == R.id.item_modify_channel_text) {
                    int typeid = mChannelList.get(position).getTypeBean().getTypeid();
                    String typename = mChannelList.get(position).getTypeBean().getTypename();
                    // Jumps to the tapped channel through the event bus and finishes directly,
                    // skipping finishWithResult, so no result intent is set on this path.
                    JkEventBus.get().postEvent(new EventClickChannelJump(typeid, typename));
                    finish();
                }
            }

            @Override
            public void onItemChildClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Position 0 is never passed to startDrag, so the first channel cannot be dragged
                // through this callback.
                if (position != 0) {
                    touchHelper.startDrag(holder);
                }
            }
        });
        mMyListView.setAdapter(mChannelAdapter);
        //未添加频道适配器
        mAddAdapter = new MyChannelAddAdapter(this, mAddList);
        mAddAdapter.setListener(new ChannelItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                ChannelBean bean = mAddList.get(position);
                // Clears the badge because a bean moved down in delete mode still has it set. The
                // bean is appended to the end of the top list and then removed from the add list
                // by identity.
                bean.setShowClose(false);
                mChannelList.add(bean);
                mChannelAdapter.notifyDataSetChanged();
                mAddList.remove(bean);
                mAddAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildClick(RecyclerView.ViewHolder holder, View view, int position) {

            }
        });

        mAddListView.setAdapter(mAddAdapter);

        mEditView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    /**
     * Finish with result code {@link android.app.Activity#RESULT_OK}.
     */
    public void finishWithResult() {

        // With old list [A,B,C], a drag to [B,A,C] differs at index 0 and sets isEdit, and
        // deleting one item changes the size. Removing C and re-adding it restores [A,B,C], which
        // counts as unedited.
        if (mChannelList.size() == mOldList.size()) {
            for (int i = 0, s = mChannelList.size(); i < s; i++) {
                if (!Objects.equals(mChannelList.get(i).getTypeBean(), mOldList.get(i).getTypeBean())) {
                    isEdit = true;
                    break;
                }
            }
        } else {
            isEdit = true;
        }

        // Both lists stay empty when nothing changed, so the caller receives empty "result" and
        // "add" extras alongside edit=false.
        ArrayList<ArticleTypeResponse.TypesBean> types = new ArrayList<>(mChannelList.size());
        ArrayList<ArticleTypeResponse.TypesBean> addTypes = new ArrayList<>(mAddList.size());
        if (isEdit) {
            for (ChannelBean channel : mChannelList) {
                types.add(channel.getTypeBean());
            }
            if (mAddList.size() != 0) {
                for (ChannelBean channel : mAddList) {
                    addTypes.add(channel.getTypeBean());
                }
            }
        } else {
            LogUtilsKt.logInfo(this, "TAG", "没编辑");
        }
        // The caller reads the outcome from the "edit", "result" and "add" extras; RESULT_OK is
        // sent whether or not anything changed.
        Intent intent = new Intent();
        intent.putExtra("edit", isEdit);
        intent.putExtra("result", types);
        intent.putExtra("add", addTypes);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
