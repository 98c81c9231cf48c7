/*
 * Provides the screen for posting a new feedback entry or a reply to an existing one, with text,
 * up to three images and, for new entries, a category. Picked images are stored per slot in
 * tempSelectImageMap. Publishing first checks the text, then uploads each image on its own. The
 * upload results pass through UploadHandler into onImageUploaded, which builds a comma-separated
 * path list. Once every image has reported back, postFeedback sends the signed request. The
 * category arrives from FeedbackCategoryDialog through the event bus, which is registered in
 * onCreateAfter and unregistered in onDestroy.
 */
package cn.mivavio.zfz.ui.feedback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import cn.mivavio.zfz.R
import cn.mivavio.zfz.base.BaseActivity
import cn.mivavio.zfz.databinding.ActivityFeedBackPublishBinding
import cn.mivavio.zfz.dialog.FeedbackCategoryDialog
import cn.mivavio.zfz.model.event.EventFeedbackCategorySelectResult
import cn.mivavio.zfz.net.AppUrl
import cn.mivavio.zfz.net.NetActionHelper
import cn.mivavio.zfz.net.request.BaseRequestData
import cn.mivavio.zfz.net.request.FeedbackAddRequest
import cn.mivavio.zfz.net.response.BaseResponseData
import cn.mivavio.zfz.net.response.FeedbackUploadImageResponse
import cn.mivavio.zfz.ui.feedback.viewmodel.FeedbackPublishViewModel
import cn.mivavio.zfz.widget.JkImageView

import com.google.android.material.button.MaterialButton
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor

import app.base.common.listener.ClickListener
import app.share.core.log.logInfo
import app.share.util.ImageLoaderAdapter
import app.share.util.Navigator
import app.share.util.RequestSigner

import lib.media.picker.core.ImagePicker

import java.io.File
import java.io.FileInputStream
import java.util.WeakHashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The pid extra picks the mode: "-1" (also used when the extra is absent) is a new feedback entry,
 * and any other value is a reply to that pid.
 */
class FeedBackPublishActivity : BaseActivity() {
    /**
     * The layout is inflated by DataBindingUtil.setContentView in onCreateAfter, not through this
     * return value.
     */
    override fun onLayoutView(): Int {
        return -1
    }

    private lateinit var binding: ActivityFeedBackPublishBinding
    private lateinit var viewModel: FeedbackPublishViewModel
    private lateinit var navBackView:LinearLayout
    private lateinit var navTitleView:TextView
    private lateinit var navMenuView:TextView

    private lateinit var image01: JkImageView
    private lateinit var image01Add: JkImageView
    private lateinit var image02: JkImageView
    private lateinit var image02Add: JkImageView
    private lateinit var image03: JkImageView
    private lateinit var image03Add: JkImageView
    private lateinit var editContent: EditText
    private lateinit var publishBtn: MaterialButton
    /**
     * -1 means no category has been chosen. While it is -1 a new entry cannot be published. It is
     * sent as typevalue and passed to the dialog as selectPos.
     */
    private var categoryId = -1

    private lateinit var publishCategoryLayout: LinearLayout
    private lateinit var publishCategoryContent: TextView

    /**
     * Set by openImagePicker before the picker opens, so onActivityResult knows which of slots 0–2
     * the returned image belongs to.
     */
    private var currentImageIndex = 0 // 当前图片的索引
    /**
     * Overwritten in onCreateAfter from the intent, so "0" is never read after creation.
     */
    private var pid:String = "0"

    /**
     * The event bus calls this on the main thread when the category dialog posts a selection. It
     * only arrives between the registration in onCreateAfter and the unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFeedbackCategorySelect(categoryInfo: EventFeedbackCategorySelectResult?) {
        if (categoryInfo != null){
            categoryId = categoryInfo.id
            publishCategoryContent.text = categoryInfo.title.toString()
        }
    }


    // 保存数据列表
    private lateinit var tempSelectImageMap: MutableMap<Int, String> // 当前选择的图片集合

    /**
     * Filled as "path," per successful upload, so it always ends in a comma until postFeedback
     * drops the last character.
     */
    private var imagePaths = "" // 保存上传返回的图片路径链接  上传图片完毕之后再把路径填写进去

    /**
     * Counts finished uploads, whether they succeeded or failed. It is compared against
     * tempSelectImageMap.size to decide when to post.
     */
    private var uploadedCount:Int = 0

    /**
     * Kept in a field so onDestroy can detach the same instance.
     */
    private var contentWatcher:TextWatcher?=null

    @SuppressLint("SetTextI18n")
    override fun onCreateAfter(savedInstanceState: Bundle?) {
        initStatusBar(android.R.color.transparent)
        // Registered before any dialog can be shown, so a category selection is never missed.
        JkEventBus.get().registerEvent(this)
        viewModel = ViewModelProvider(this)[FeedbackPublishViewModel::class.java]
        tempSelectImageMap = mutableMapOf()
        val savePathList = ArrayList<String>()

        // A missing extra becomes "-1", which puts the screen in new-feedback mode.
        pid = intent?.getStringExtra("pid")?:"-1"
        // DataBinding相关
        binding = DataBindingUtil.setContentView(this,R.layout.activity_feed_back_publish)
        navBackView = binding.root.findViewById(R.id.ll_backLayout)
        navTitleView = binding.root.findViewById(R.id.tv_tool_bar_title)
        navMenuView = binding.root.findViewById(R.id.text_tool_bar_menu2)
        navMenuView.text = "常见问题"
        navMenuView.visibility = View.VISIBLE
        navTitleView.text = "发表客服反馈"
        navBackView.visibility = View.VISIBLE
        navBackView.setOnClickListener { finish() }
        navMenuView.setOnClickListener { Navigator.getInstance().openWebView(this, "${AppUrl.getHOST()}/agreement/problem") }

        image01 = binding.feedPublishImage01
        image01Add = binding.feedPublishAddImage01
        image02 = binding.feedPublishImage02
        image02Add = binding.feedPublishAddImage02
        image03 = binding.feedPublishImage03
        image03Add = binding.feedPublishAddImage03
        editContent = binding.feedBackPublishEditContent
        publishBtn = binding.feedBackPublishCommitBtn
        publishCategoryLayout = binding.feedBackPublishCategoryLayout
        publishCategoryContent = binding.feedBackPublishCategoryContent
        // Only new feedback shows the category row; replies never set categoryId.
        if ("-1" != pid){
            publishCategoryLayout.visibility = View.GONE
        } else{
            publishCategoryLayout.visibility = View.VISIBLE
        }
        // stepLiveData counts filled image slots, shown as "n/3".
        viewModel.stepLiveData.observe(this){
            binding.feedBackPublishImageNum.text = "$it/3"
        }

        viewModel.contentLength.observe(this){
            binding.feedBackPublishContentNum.text = "$it/200"
        }

        contentWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit reports the new length to the view model, which drives the "n/200"
                // counter.
                viewModel.setContentLength(s!!.length)
            }

            override fun afterTextChanged(s: Editable?) {}

        }
        editContent.addTextChangedListener(contentWatcher)
        // The same limit of 200 shown in the counter is passed to the length filter.
        editContent.filters = arrayOf(FeedBackLengthFilter(200))

        // 点击选中图片
        // 1
        image01.setOnClickListener {
            // Each slot passes its own index (0, 1 or 2) so a later pick replaces only that slot.
            openImagePicker(0)
        }
        // 2
        image02.setOnClickListener {
            openImagePicker(1)
        }
        // 3
        image03.setOnClickListener {
            openImagePicker(2)
        }

        // 点击选择反馈分类
        publishCategoryLayout.setOnClickListener(object :ClickListener(){
            override fun onSingleClick(v: View?) {
                showCategoryDialog()
            }
        })

        // 点击发表
        publishBtn.setOnClickListener(object : ClickListener(){
            override fun onSingleClick(v: View?) {
                // Replies skip the category check because the category row is hidden for them.
                if ("-1" != pid){
                    startPublish()
                }else{
                    this@FeedBackPublishActivity.logInfo("TAG", " 上传--> $categoryId")
                    if (-1 == categoryId){
                        JkToastUtils.showCenterToast("请先选择问题分类!")
                    }else{
                        // 提交内容
                        startPublish()
                    }
                }
            }

        })
    }

    /**
     * 1024 matches the request code given to forResult in openImagePicker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                // Single pick is enabled on the picker, so only the first entry is read.
                val selectItems: ArrayList<String>? = data?.getStringArrayListExtra("selectItems")

                if (selectItems != null) {
                    logInfo("TAG", "选择的图片地址:${selectItems[0]}")
                    val file = File(selectItems[0])
                    if (!file.exists()){
                        JkToastUtils.showCenterToast("选中的图片不存在...")
                    }else{
                        // 先使用选择图片进行显示，然后添加到待提交的list当中
                        val fis = FileInputStream(file)
                        // The bytes reported available on a fresh stream are taken as the file
                        // size.
                        val size = fis.available()
                        fis.close()
                        logInfo("TAG", "获取到选中的图片大小:$size")
                        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; larger files are
                        // rejected with a toast and the slot stays unchanged.
                        if (size < 5 * 1024 * 1024){
                            // 如果小于5M的话可用
                            val tempSelectList = mutableListOf<Int>()
                            // Checks whether the current slot already holds an image. Re-picking
                            // slot 1 replaces its path without calling nextStep, so picking slot 1
                            // twice leaves one map entry and a counter of 1/3.
                            tempSelectImageMap.forEach{
                                if (it.key == currentImageIndex){
                                    tempSelectList.add(it.key)
                                }
                            }
                            if (tempSelectList.size > 0){
                                // 如果检测到已存在就进行覆盖，不进行步数的添加
                                val index = tempSelectList[0]
                                tempSelectImageMap[index] = selectItems[0]
                            }else {

                                viewModel.nextStep()
                                // 不存在就直接添加
                                tempSelectImageMap[currentImageIndex] = selectItems[0]
                            }
                            // Hides the slot's add icon and previews the local file in that slot.
                            when(currentImageIndex){
                                0->{
                                    image01Add.visibility = View.GONE
                                    JkImageLoader.getInstance().loadImageNet(image01, selectItems[0])
                                }
                                1->{
                                    image02Add.visibility = View.GONE
                                    JkImageLoader.getInstance().loadImageNet(image02, selectItems[0])
                                }
                                2->{
                                    image03Add.visibility = View.GONE
                                    JkImageLoader.getInstance().loadImageNet(image03, selectItems[0])
                                }
                            }
                        }else{
                            JkToastUtils.showLongCenterToast("选中图片大于5M，请使用手机截图之后再上传!")
                        }
                    }

                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val uploadHandler:UploadHandler = UploadHandler()

    /**
     * Created with the no-argument Handler constructor during activity construction, so messages
     * run on the main thread. what 1 carries a successful image path in obj, and what 2 marks a
     * failed upload.
     */
    inner class UploadHandler: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                1->{
                    onImageUploaded(1, msg.obj as String)
                }
                2->{
                    // A failed upload still counts as finished but adds no path, so the feedback
                    // is posted without that image once all uploads have reported.
                    onImageUploaded(0, "")
                    JkToastUtils.showCenterToast("上传图片失败")
                }
                else -> {

                }
            }
        }

    }

    /**
     * 图片上传结果处理，全部完成后提交内容
     */
    private fun onImageUploaded(type: Int, path: String) {
        if (uploadedCount >= tempSelectImageMap.size){
            uploadedCount = tempSelectImageMap.size
            postFeedback()
            logInfo("TAG", "100图片全部上传完成需要进行下一步，提交内容了:${imagePaths.dropLast(1)}")
            return
        }
        // Only successes add to the list. For example, successes "a" then "b" give "a,b,", which
        // postFeedback trims to "a,b".
        if (1 == type){
            imagePaths += path
            imagePaths += ","
        }
        ++uploadedCount
        // With three selected images, the third callback raises the count to 3, equals the map
        // size and triggers postFeedback.
        if (uploadedCount >= tempSelectImageMap.size){
            uploadedCount = tempSelectImageMap.size
            postFeedback()
            logInfo("TAG", "109图片全部上传完成需要进行下一步，提交内容了:${imagePaths.dropLast(1)}")
        }
    }

    /**
     * 图片上传
     */
    private fun uploadImage(paramMap: WeakHashMap<String, String>, filePaths: WeakHashMap<String, File>){
        // Sends one file under the key "image" together with the "sppid" signature as a multipart
        // post.
        JkHttpProcessor.getInstance().poseWithFile(
            "${AppUrl.getHOST()}${AppUrl.FEED_BACK_ADD_IMAGE_URL}",
            paramMap,
            filePaths,
            object:JkHttpCallback<FeedbackUploadImageResponse>(){
                override fun onReqSuc(response: FeedbackUploadImageResponse?) {
                    if (response != null ) {
                        // Only ret_code "1" counts as success; any other code or a null response
                        // is reported as what 2.
                        if ("1" == response.ret_code){
                            val path = response.imagepath
                            val message = Message()
                            message.what = 1
                            message.obj = path
                            uploadHandler.sendMessage(message)
                        }else{
                            val message = Message()
                            message.what = 2
                            uploadHandler.sendMessage(message)
                        }
                    }else{
                        val message = Message()
                        message.what = 2
                        uploadHandler.sendMessage(message)
                    }
                }

                override fun onReqFail(reason: String?) {
                    this@FeedBackPublishActivity.logInfo("TAG", "上传文件失败:$reason")
                    val message = Message()
                    message.what = 2
                    uploadHandler.sendMessage(message)
                }
            }
        )
    }

    /**
     * 图片选择处理
     */
    private fun openImagePicker(index: Int) {
        try {
            // The index is stored before the picker launches because the result arrives later in
            // onActivityResult with no slot information.
            currentImageIndex = index
            ImagePicker.from()
                .title("选择图片") //标题
                .setCrop(false)
                .setReManager(true)
                .setAppTheme(false) //主题样式
                .setSingleType(1) //单一类型
                .setSinglePick(true) //单选按钮是否显示
                .setImageEngine(ImageLoaderAdapter())
                .forResult(this, 1024)
        }catch (ex:Exception){
        }
    }

    /**
     * 上传所有文件
     */
    private fun startPublish(){
        // Empty or whitespace-only text stops publishing before any image is uploaded.
        val text = editContent.text.toString()
        if (TextUtils.isEmpty(text.trim())){
            JkToastUtils.showCenterToast("内容不能为空")
            return
        }

        // 生成参数
        val dataRequestDataModel = BaseRequestData()
        // The signature is computed from a bare BaseRequestData and sent as "sppid" with every
        // image upload.
        val dataString = JsonConvertImpl<Any>().toJson(dataRequestDataModel)
        val sign = RequestSigner.sign(dataRequestDataModel)
        val paramMap = WeakHashMap<String, String>()
        paramMap["sppid"] = sign

        val jsonMap = WeakHashMap<String, String>()
        jsonMap[""] = dataString

        // 检测是否需要上传图片
        if (tempSelectImageMap.size > 0){
            // 重新上传时清空上次的计数和路径
            uploadedCount = 0
            // Clears the count and paths so a second press of publish does not carry over results
            // from an earlier attempt.
            imagePaths = ""
            // Starts one upload per selected image, all in flight at once. Paths are appended in
            // callback order, which may differ from slot order.
            for (viewSelected in tempSelectImageMap) {
                val filePaths : WeakHashMap<String, File> = WeakHashMap()
                filePaths.clear() // 清空其实并没有什么必要只需要使用[]赋值即可
                filePaths["image"] = File(viewSelected.value)
                uploadImage(paramMap, filePaths)
            }
        }else{
            logInfo("TAG", "220去发布")
            // With no images, the feedback is posted straight away with an empty imagePaths.
            postFeedback()
        }
    }

    /**
     * 提交意见反馈
     */
    private fun postFeedback(){
        // 执行提交内容
        val text = editContent.text.toString()
        // The text is checked again here because postFeedback runs after asynchronous uploads as
        // well as directly.
        val content = text.trim()
        // 表单校验
        if (TextUtils.isEmpty(content)){
            JkToastUtils.showCenterToast("内容不能为空")
            return
        }
        if (""!= imagePaths) {
            // Removes the trailing comma left by onImageUploaded.
            if (imagePaths.length > 1){
                // 去除最后的,
                imagePaths = imagePaths.dropLast(1)
            }
        }

        // 网络请求
        var httpUrl = ""
        // "-1" posts to the add URL and any other pid posts to the reply URL.
        if ("-1" == pid){
            httpUrl = "${AppUrl.getHOST()}${AppUrl.FEED_BACK_ADD_URL}"
        }else{
            httpUrl = "${AppUrl.getHOST()}${AppUrl.FEED_BACK_REPLY_URL}"
        }
        // A new entry puts the text in the second constructor argument and a reply puts it in the
        // third.
        val dataRequestDataModel : FeedbackAddRequest
        // 生成参数
        if ("-1" == pid){
            // 首发
            dataRequestDataModel = FeedbackAddRequest(pid, content, "", imagePaths)
        }else{
            // 回复
            dataRequestDataModel = FeedbackAddRequest(pid, "", content, imagePaths)
        }
        // In reply mode categoryId stays -1 because the category row is hidden.
        dataRequestDataModel.typevalue = categoryId
        val dataString = JsonConvertImpl<Any>().toJson(dataRequestDataModel)
        // The signature covers the full request model and is sent alongside the JSON body under
        // "sppid".
        val sign = RequestSigner.sign(dataRequestDataModel)
        val paramMap = WeakHashMap<String, String>()
        paramMap["sppid"] = sign

        val jsonMap = WeakHashMap<String, Any>()
        jsonMap[""] = dataString
        // 网络请求
        JkHttpProcessor.getInstance().post(httpUrl, paramMap, jsonMap, object: JkHttpCallback<BaseResponseData>() {
            override fun onReqSuc(t: BaseResponseData?) {
                // 退出
                this@FeedBackPublishActivity.logInfo("TAG", "发布成功 : ${t?.ret_code}")
                try{
                    if (t != null) {
                        if ("1" == t.ret_code){
                            if ("-1" == pid){
                                JkToastUtils.showCenterToast("提交反馈成功!")
                            }else{
                                JkToastUtils.showCenterToast("提交回复成功!")
                            }
                            // Waits 500 ms so the success toast is visible before closing. The
                            // isFinishing check avoids a second finish, and onDestroy removes this
                            // pending callback.
                            uploadHandler.postDelayed({
                                if (!isFinishing){
                                    finish()
                                }
                            }, 500L)
                        }else{
                            // Non-success codes are passed to NetActionHelper together with this
                            // activity.
                            NetActionHelper.getInstance().action(this@FeedBackPublishActivity, t)
                        }
                    }
                }catch (ex:Exception){
                }
            }

            override fun onReqFail(reason: String?) {
                this@FeedBackPublishActivity.logInfo("TAG", "发布失败: $reason")
                if ("-1" == pid){
                    JkToastUtils.showCenterToast("意见反馈提交失败:$reason")
                }else{
                    JkToastUtils.showCenterToast("回复反馈提交失败:$reason")
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            JkEventBus.get().unRegisterEvent(this)
            // Drops queued upload messages and the delayed finish so none of them run after
            // destruction.
            uploadHandler.removeCallbacksAndMessages(null)
            // Stops early if no watcher was ever attached.
            contentWatcher?:return
            editContent.removeTextChangedListener(contentWatcher)
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the current categoryId as selectPos. The choice returns through the event bus to
     * eventFeedbackCategorySelect, not as a return value.
     */
    private fun showCategoryDialog(){
        val feedbackCategoryDialog = FeedbackCategoryDialog()
        val feedbackCategoryArgs = Bundle()
        feedbackCategoryArgs.putInt("selectPos", categoryId)
        feedbackCategoryDialog.arguments = feedbackCategoryArgs
        supportFragmentManager.beginTransaction().apply {
            add(feedbackCategoryDialog, "categoryDialog")
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved.
            commitAllowingStateLoss()
        }
    }

}
