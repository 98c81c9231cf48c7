/*
 * Hosts a five-tab bottom bar that swaps fragments inside one container. It keeps the selected tab
 * across recreation, refreshes a cached list of installed share apps, and shows a chain of
 * server-supplied popups. A tab tap, a saved "curIndex" or a "tabName" intent extra sets
 * currentIndex and then calls switchFragment with a fragment class name and updateTabs with that
 * index, using the mapping 0 ZF, 1 ShouTu, 2 Mine, 3 Active, 4 VideoList. Popups start when
 * requestPopupList's callback shows position 1 after a delay. Each later position arrives through
 * the view model's popupIndexData, which the dialog's dismiss listener advances while
 * currentPopupIndex is below popupCount.
 */
package cn.mivavio.zfz

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.share.core.log.logInfo
import app.share.util.AesUtil
import app.share.util.RequestSigner
import app.share.util.AppPreferences
import app.base.common.listener.ClickListener
import cn.mivavio.zfz.base.BaseActivity
import cn.mivavio.zfz.base.MyApplication
import cn.mivavio.zfz.dialog.TaskUserPopDialog
import cn.mivavio.zfz.fragment.ActiveFragment
import cn.mivavio.zfz.fragment.VideoListFragment
import cn.mivavio.zfz.fragment.ZFFragment
import cn.mivavio.zfz.model.event.EventCancelGuideShow
import cn.mivavio.zfz.model.event.EventGuideShow
import cn.mivavio.zfz.model.event.EventRefreshBottomBar
import cn.mivavio.zfz.net.AppUrl
import cn.mivavio.zfz.net.NetActionHelper
import cn.mivavio.zfz.net.request.BaseRequestData
import cn.mivavio.zfz.net.response.MineInfoResponse
import cn.mivavio.zfz.net.response.TaskUserPopResponse
import cn.mivavio.zfz.ui.mine.MineJavaFragment
import cn.mivavio.zfz.ui.shoutu.ShouTuFragment
import com.google.gson.Gson
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkLogUtils
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import java.util.WeakHashMap

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always shows the toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Fragment now visible in main_container, or null before the first switchFragment.
     * switchFragment hides it before showing the next one.
     */
    private var currentFragment: Fragment? = null
    /**
     * Selected tab index from 0 to 4 in the mapping above. It is not the on-screen position, since
     * the first tab layout is index 2 and the second is index 0. It is saved under "curIndex".
     */
    private var currentIndex: Int = 0

    /**
     * Size of the popup list from the last successful popup request. The dismiss listener compares
     * the view model's index against it to decide whether another popup follows.
     */
    private var popupCount = 0
    /**
     * Popup entries indexed from 0, while showTaskDialog takes positions from 1, so position p
     * reads entry p - 1.
     */
    private var activeList: List<MineInfoResponse.ActiveBean?>? = null
    lateinit var viewModel: MainViewModel

    /**
     * Two presses within 2000 ms end the process through System.exit without calling super. For
     * example, a press at 10000 shows the toast, and a press at 11500 exits because the gap of
     * 1500 is at most 2000. A press at 12500 would instead show the toast again and become the new
     * reference time.
     */
    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastBackPressTime <= 2000) {
            System.exit(0)
        } else {
            JkToastUtils.showCenterToast("再按一次退出程序")
            lastBackPressTime = nowTime
        }
    }

    /**
     * The layout must contain every id bound in onCreateAfter and the main_container that
     * switchFragment fills.
     */
    override fun onLayoutView(): Int = R.layout.activity_main

    override fun onCreateAfter(savedInstanceState: Bundle?) {

        // 侵入状态栏
        initStatusBar(android.R.color.transparent)
        // The view model is scoped to this activity, so it survives recreation. Registering it as
        // a lifecycle observer lets it receive this activity's lifecycle events.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        lifecycle.addObserver(viewModel)

        // Views are bound here before any click handler or updateTabs call runs, because the
        // lateinit fields throw if they are read unassigned.
        tab1Layout = findViewById(R.id.main_ll_tab1)
        tab2Layout = findViewById(R.id.main_ll_tab2)
        tab3Layout = findViewById(R.id.main_ll_tab3)
        tab4Layout = findViewById(R.id.main_ll_tab4)
        tab5Layout = findViewById(R.id.main_ll_tab5)

        tab1Image = findViewById(R.id.main_image_tab1)
        findViewById<ImageView>(R.id.main_image_tab2)
        tab3Image = findViewById(R.id.main_image_tab3)
        tab4Image = findViewById(R.id.main_image_tab4)
        tab5Image = findViewById(R.id.main_image_tab5)

        tab1Text = findViewById(R.id.main_text_tab1)
        tab2Text = findViewById(R.id.main_text_tab2)
        tab3Text = findViewById(R.id.main_text_tab3)
        tab4Text = findViewById(R.id.main_text_tab4)
        tab5Text = findViewById(R.id.main_text_tab5)

        // The first layout selects index 2, the Mine fragment. Tapping the tab that is already
        // selected posts EventRefreshBottomBar with that fragment's class name instead of
        // switching. When the article-list guide flag is 1, moving to any tab except ZF posts
        // EventCancelGuideShow.
        tab1Layout.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                if (currentIndex != 2) {
                    currentIndex = 2
                    switchFragment(MineJavaFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }

                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(MineJavaFragment::class.java.name))
                }
            }
        })
        // The second layout selects index 0, the ZF fragment. It is the only tab that posts
        // EventGuideShow(2) when the guide flag is 1.
        tab2Layout.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                if (currentIndex != 0) {
                    currentIndex = 0
                    switchFragment(ZFFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventGuideShow(2))
                    }

                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(ZFFragment::class.java.name))
                }
            }
        })
        // The third layout selects index 1, the ShouTu fragment.
        tab3Layout.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                if (currentIndex != 1) {
                    currentIndex = 1
                    switchFragment(ShouTuFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }

                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(ShouTuFragment::class.java.name))
                }
            }
        })
        // The fourth layout selects index 3, the Active fragment.
        tab4Layout.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                if (currentIndex != 3) {
                    currentIndex = 3
                    switchFragment(ActiveFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }

                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(ActiveFragment::class.java.name))
                }
            }
        })
        // The fifth layout selects index 4, the VideoList fragment.
        tab5Layout.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                if (currentIndex != 4) {
                    currentIndex = 4
                    switchFragment(VideoListFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventCancelGuideShow())
                    }

                } else {
                    JkEventBus.get().postEvent(EventRefreshBottomBar(VideoListFragment::class.java.name))
                }
            }
        })

        // On recreation the saved index picks the fragment again. Fragments the FragmentManager
        // restored keep their class-name tags, so switchFragment finds them instead of creating
        // duplicates. An index outside 0 to 4 falls back to Mine, but updateTabs has no branch for
        // it and leaves the bar's colours unchanged.
        if (null != savedInstanceState) {
            currentIndex = savedInstanceState.getInt("curIndex")
            when (currentIndex) {
                0 -> {
                    switchFragment(ZFFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                1 -> {
                    switchFragment(ShouTuFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                4 -> {
                    switchFragment(VideoListFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                3 -> {
                    switchFragment(ActiveFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                2 -> {
                    switchFragment(MineJavaFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                else -> {
                    switchFragment(MineJavaFragment::class.java.name)
                    updateTabs(currentIndex)
                }
            }

        } else {
            // A fresh launch always starts on index 0, the ZF tab.
            currentIndex = 0
            switchFragment(ZFFragment::class.java.name)
            updateTabs(currentIndex)
        }

        //更新本地的分享包名信息
        refreshSharedPackages()

        // Each position the view model emits is shown as a popup. The `!!` throws if a null is
        // emitted.
        viewModel.popupIndexData().observe(this, Observer<Int> { position ->
            logInfo("TAG", "当前显示的是第" + position + " 个弹框，总共" + popupCount + " 个")
            showTaskDialog(position!!)
        })
        //请求取弹窗列表
        requestPopupList()

        viewModel.requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Routes an incoming "tabName" extra to a tab. A missing or unrecognised value leaves the
     * current tab as it is. Only the zhuanfa route posts the guide event, and no route cancels it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent) {
            val tabName = intent.getStringExtra("tabName")
            if (null == tabName) return
            when (tabName) {
                "main/tabs/zhuanfa" -> {
                    currentIndex = 0
                    switchFragment(ZFFragment::class.java.name)
                    updateTabs(currentIndex)
                    if (1 == MyApplication.showArticleListGuide) {
                        JkEventBus.get().postEvent(EventGuideShow(2))
                    }
                }
                "main/tabs/shoutu" -> {
                    currentIndex = 1
                    switchFragment(ShouTuFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                "main/tabs/active" -> {
                    currentIndex = 3
                    switchFragment(ActiveFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                "main/tabs/video" -> {
                    currentIndex = 4
                    switchFragment(VideoListFragment::class.java.name)
                    updateTabs(currentIndex)
                }
                "main/tabs/mine" -> {
                    currentIndex = 2
                    switchFragment(MineJavaFragment::class.java.name)
                    updateTabs(currentIndex)
                }
            }
        }
    }

    /**
     * Stores the index that onCreateAfter reads back under the same "curIndex" key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("curIndex", currentIndex)
    }

    /**
     * Shows the fragment tagged with clsName, creating it on first use, so each tab keeps a single
     * instance that is hidden and shown. A new instance is built by reflection through its
     * no-argument constructor and added under its class name as the tag. Any exception prints its
     * stack trace, and the transaction is not committed. commitAllowingStateLoss lets the switch
     * happen even after state has been saved, at the risk that the change is not kept across
     * recreation.
     */
    fun switchFragment(clsName: String?) {
        try {
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            if (currentFragment != null) {
                ft.hide(currentFragment!!)
            }
            currentFragment = fragmentManager.findFragmentByTag(clsName)
            if (currentFragment != null) {
                ft.show(currentFragment!!)
                // updateTabs reads currentIndex, so callers set the index before calling this
                // method.
                updateTabs(currentIndex)
            } else {
                // If the class is not a Fragment, `as?` yields null, and the toast appears instead
                // of an add.
                currentFragment = Class.forName(clsName!!).newInstance() as? Fragment
                if (null != currentFragment) {
                    //页面容器
                    ft.add(R.id.main_container, currentFragment!!, clsName)
                } else {
                    JkToastUtils.showCenterToast("获取页面失败...请重新打开app")
                }
            }
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取弹框列表
     */
    fun requestPopupList() {
        // The request body is the JSON of a default BaseRequestData, sent as the only form
        // parameter. The signature of the same object goes in the "sppid" header.
        val requestData = BaseRequestData()
        val requestJson = Gson().toJson(requestData)

        val sign = RequestSigner.sign(requestData)

        val headers = WeakHashMap<String, String>()
        headers["sppid"] = sign

        val params = WeakHashMap<String, String>()
        params[""] = requestJson

        // A failure is only logged. On success, a null body is ignored. A ret_code of "1" with a
        // non-empty list stores the count and list, then shows position 1 after 1000 ms. Any other
        // ret_code is handed to NetActionHelper.
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_USER_POPS_URL, headers, params, object : JkHttpCallback<TaskUserPopResponse>() {
            override fun onReqFail(msg: String) {
                this@MainActivity.logInfo("TAG", "弹框请求失败: $msg")
            }

            override fun onReqSuc(data: TaskUserPopResponse?) {
                this@MainActivity.logInfo("TAG", "弹框请求成功: " + (data?.active?.size))
                if (null == data) {
                    return
                }
                if ("1" == data.ret_code) {

                    val activeList = data.active
                    if (activeList != null && activeList.size > 0) {
                        popupCount = data.active.size
                        this@MainActivity.activeList = data.active

                        Handler().postDelayed(
                                Runnable {
                                    showTaskDialog(1)
                                },
                                1000
                        )
                    }
                } else {
                    //其他返回
                    NetActionHelper.getInstance().action(this@MainActivity, data)
                }
            }
        })
    }

    /**
     * 刷新本地(保存在本地的)已安装的分享应用cache
     */
    fun refreshSharedPackages() {
        //从缓存中解析得到的
        val sharePackageName = AppPreferences.getSharePackage()
        JkLogUtils.i("TAG", "sharePackageName = $sharePackageName")
        if (!TextUtils.isEmpty(sharePackageName)) {
            try {
                //解析AES加密的
                val decryptedString = AesUtil.decryptToString(sharePackageName, AppPreferences.getAesKey())
                if (!TextUtils.isEmpty(decryptedString)) {
                    val stringBuffer = StringBuffer()
                    if (decryptedString.contains(",")) {
                        //包名之间是以 "xx.xx.xx,oo.oo.oo,qq.qq.qq" , 这种形式的，然后以 "," 作为分割
                        val packageArray = decryptedString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (str in packageArray) {
                            //判断是否已经安装了。
                            if (JkPackageUtils.checkApkExits(str)) {
                                stringBuffer.append(str)
                                stringBuffer.append(",")
                            }

                        }
                    } else {
                        if (JkPackageUtils.checkApkExits(decryptedString)) {
                            stringBuffer.append(decryptedString)
                        }
                    }
                    val localSharePackName = stringBuffer.toString()
                    // A result of length 0 or 1 is saved as an empty string. Otherwise the
                    // trailing comma added after each kept name is removed.
                    if (localSharePackName.length > 1) {
                        var packageStr = localSharePackName
                        if (localSharePackName.endsWith(",")) {
                            packageStr = localSharePackName.substring(0, localSharePackName.length - 1)
                        }
                        AppPreferences.setLocalSharePackageName(packageStr)
                    } else {
                        AppPreferences.setLocalSharePackageName("")
                    }
                } else {
                    AppPreferences.setLocalSharePackageName("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppPreferences.setLocalSharePackageName("")
            }
        } else {
            AppPreferences.setLocalSharePackageName("")
        }
    }

    /**
     * 显示弹框
     */
    fun showTaskDialog(pos: Int) {
        // Shows the popup at a position counted from 1. Nothing is shown when the activity is
        // finishing, the position is 0 or below, the list is missing, the position exceeds the
        // list size, or the entry is null. For example, with three entries, position 3 reads index
        // 2. Position 4 returns early, because a size of 3 is at most 4 - 1.
        logInfo("TAG", "当前显示的是:" + pos + "个弹框")
        if (isFinishing) return
        if (pos <= 0) return
        if (null == activeList) return
        if (activeList?.size!! <= pos - 1) return
        val activeBean = activeList?.get(pos - 1) ?: return
        val taskUserPopDialog = TaskUserPopDialog()
        // The values are held as `Any?` so the string template turns each into text whatever its
        // type, and a null becomes "".
        val title: Any? = activeBean.activeName
        val desc: Any? = activeBean.activeDes
        val opt: Any? = activeBean.openType
        val uri: Any? = activeBean.url
        val args = Bundle()
        args.putString("title", "${title ?: ""}")
        args.putString("desc", "${desc ?: ""}")
        args.putString("opt", "${opt ?: ""}")
        args.putString("url", "${uri ?: ""}")
        taskUserPopDialog.arguments = args
        // On dismissal, the next popup is requested only while the view model's index is below
        // popupCount. Its position then comes back through the popupIndexData observer set in
        // onCreateAfter.
        taskUserPopDialog.setDismissListener(object : TaskUserPopDialog.DismissListener {
            override fun dismiss() {
                if (viewModel.currentPopupIndex() < popupCount) {//是否还有下一个
                    //请求下一个弹框
                    viewModel.showNextPopup()
                }
            }

        })

        // The dialog is added through a transaction with commitAllowingStateLoss rather than shown
        // directly, so it still opens if state has already been saved.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(taskUserPopDialog, "mTaskUserPopDialog")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Bound in onCreateAfter. Tab 2 has no ImageView field, so its icon is never changed.
     */
    private lateinit var tab1Layout: LinearLayout
    private lateinit var tab3Layout: LinearLayout
    private lateinit var tab4Layout: LinearLayout
    private lateinit var tab5Layout: LinearLayout
    private lateinit var tab2Layout: LinearLayout

    private lateinit var tab1Image: ImageView
    private lateinit var tab3Image: ImageView
    private lateinit var tab4Image: ImageView
    private lateinit var tab5Image: ImageView

    private lateinit var tab1Text: TextView
    private lateinit var tab3Text: TextView
    private lateinit var tab4Text: TextView
    private lateinit var tab5Text: TextView
    private lateinit var tab2Text: TextView

    // 更新底部栏的图标和文字颜色
    fun updateTabs(selectedIndex: Int) {
        // Gives the selected tab "#333333" text and its selected icon, and gives the others
        // "#999999" and normal icons. Index 0 highlights the second layout and index 2 the first,
        // following the tab mapping. Any other index changes nothing.
        when (selectedIndex) {
            0 -> {
                tab1Image.setImageResource(R.mipmap.tab_mine_normal)
                tab3Image.setImageResource(R.mipmap.tab_shoutu_normal)
                tab4Image.setImageResource(R.mipmap.tab_active_normal)
                tab5Image.setImageResource(R.mipmap.tab_video_normal)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#333333"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
                tab4Text.setTextColor(Color.parseColor("#999999"))
                tab5Text.setTextColor(Color.parseColor("#999999"))
            }
            1 -> {
                tab1Image.setImageResource(R.mipmap.tab_mine_normal)
                tab3Image.setImageResource(R.mipmap.tab_shoutu_selected)
                tab4Image.setImageResource(R.mipmap.tab_active_normal)
                tab5Image.setImageResource(R.mipmap.tab_video_normal)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#333333"))
                tab4Text.setTextColor(Color.parseColor("#999999"))
                tab5Text.setTextColor(Color.parseColor("#999999"))
            }
            2 -> {
                tab1Image.setImageResource(R.mipmap.tab_mine_selected)
                tab3Image.setImageResource(R.mipmap.tab_shoutu_normal)
                tab4Image.setImageResource(R.mipmap.tab_active_normal)
                tab5Image.setImageResource(R.mipmap.tab_video_normal)
                tab1Text.setTextColor(Color.parseColor("#333333"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
                tab4Text.setTextColor(Color.parseColor("#999999"))
                tab5Text.setTextColor(Color.parseColor("#999999"))
            }
            3 -> {
                tab1Image.setImageResource(R.mipmap.tab_mine_normal)
                tab3Image.setImageResource(R.mipmap.tab_shoutu_normal)
                tab4Image.setImageResource(R.mipmap.tab_active_selected)
                tab5Image.setImageResource(R.mipmap.tab_video_normal)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
                tab4Text.setTextColor(Color.parseColor("#333333"))
                tab5Text.setTextColor(Color.parseColor("#999999"))
            }
            4 -> {
                tab1Image.setImageResource(R.mipmap.tab_mine_normal)
                tab3Image.setImageResource(R.mipmap.tab_shoutu_normal)
                tab4Image.setImageResource(R.mipmap.tab_active_normal)
                tab5Image.setImageResource(R.mipmap.tab_video_selected)
                tab1Text.setTextColor(Color.parseColor("#999999"))
                tab2Text.setTextColor(Color.parseColor("#999999"))
                tab3Text.setTextColor(Color.parseColor("#999999"))
                tab4Text.setTextColor(Color.parseColor("#999999"))
                tab5Text.setTextColor(Color.parseColor("#333333"))
            }
        }
    }


    /**
     * Tab taps go through the ClickListener objects set in onCreateAfter, not through this method.
     */
    override fun onClick(v: View) {

    }
}
