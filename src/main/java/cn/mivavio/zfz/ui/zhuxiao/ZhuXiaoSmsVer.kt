/*
 * Runs account deletion behind an SMS check. On creation it binds the views, shows the masked
 * phone number and asks the server to send a code. The button opens a confirmation dialog, and
 * confirming posts the typed code to the deletion endpoint. Both requests are serialized with
 * Gson, signed by RequestSigner and the signature is sent in the "sppid" header. Every exit goes
 * through finishWithResult, so callers read the outcome from the "result" extra (1 or 0), not from
 * the result code.
 */
package cn.mivavio.zfz.ui.zhuxiao

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.mivavio.zfz.R
import cn.mivavio.zfz.base.BaseActivity
import cn.mivavio.zfz.net.AppUrl
import cn.mivavio.zfz.net.request.PhoneCodeRequest
import cn.mivavio.zfz.net.request.ZhuXiaoRequest
import cn.mivavio.zfz.net.response.BaseResponseData
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import app.base.common.listener.ClickListener
import app.share.common.dialog.ConfirmDialog
import app.share.core.log.logInfo
import app.share.util.RequestSigner
import app.share.util.UserManager
import java.util.WeakHashMap

class ZhuXiaoSmsVer : BaseActivity() {

    private lateinit var mNavBackView: LinearLayout
    private lateinit var mNavTitleView: TextView
    private lateinit var mText: TextView
    private lateinit var mInput: EditText
    private lateinit var mBtn: MaterialButton
    /**
     * Kept as a field so the dialog's own callbacks can dismiss it; a new dialog replaces it on
     * each button click.
     */
    private var confirmDialog: ConfirmDialog? = null


    /**
     * System back counts as "not deleted", so the caller gets result 0 instead of a cancelled
     * result.
     */
    override fun onBackPressed() {
        finishWithResult(0)
    }


    override fun onCreateAfter(savedInstanceState: Bundle?) {
        initStatusBar(android.R.color.transparent)

        mNavBackView = findViewById(R.id.ll_backLayout)
        mNavTitleView = findViewById(R.id.tv_tool_bar_title)

        mNavBackView.visibility = View.VISIBLE
        mNavTitleView.text = "账号注销"
        mText = findViewById(R.id.zhuxiao_sms_text)
        mInput = findViewById(R.id.zhuxiao_sms_input)
        mBtn = findViewById(R.id.zhuxiao_sms_btn)

        mNavBackView.setOnClickListener {
            finishWithResult(0)
        }
        mBtn.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View?) {
                // Nothing is sent until the user confirms; cancel only closes the dialog and
                // leaves the entered code in place.
                confirmDialog = ConfirmDialog(this@ZhuXiaoSmsVer, "是否确定注销账号?", "确定", "取消", object
                    : ConfirmDialog.ConfirmCallback() {
                    override fun onConfirm() {
                        confirmDialog?.dismiss()
                        submitUnsubscribe()
                    }

                    override fun onCancel() {
                        confirmDialog?.dismiss()
                    }

                })
                confirmDialog?.show()
            }
        })

        val userPhone = UserManager.getInstance().phone
        // The masking below needs exactly 11 characters, so any other phone value toasts and
        // closes without sending a code.
        if (userPhone != null && userPhone.length == 11) {
            // Characters 3 to 6 are replaced, so 13812345678 is shown as 138****5678.
            val phone = UserManager.getInstance().phone.replaceRange(3, 7, "****")
            mText.text = "验证码已发生至手机${phone}"
            requestSmsCode()
        } else {
            JkToastUtils.showCenterToast("获取手机号异常....")
            finish()
        }


    }

    /**
     * 提交注销
     */
    private fun submitUnsubscribe() {
        val smsCodeString = mInput.text.toString()

        // An empty input is rejected locally with a toast, and no request is made.
        if (TextUtils.isEmpty(smsCodeString)) {
            JkToastUtils.showCenterToast("验证码不能为空")
            return
        }

        val request = ZhuXiaoRequest()
        request.smscode = smsCodeString

        val requestJson = Gson().toJson(request)
        // The signature is computed from the request object, while the body carries its JSON.
        val sign = RequestSigner.sign(request)

        val headers = WeakHashMap<String, String>()
        headers.put("sppid", sign)
        val params = WeakHashMap<String, String>()
        params.put("", requestJson)

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.USER_UNSUBSCRIBE_URL, headers, params, object :
            JkHttpCallback<BaseResponseData>() {
            override fun onReqSuc(data: BaseResponseData?) {
                if (data != null){
                    // Only ret_code "1" reports success (result 1); any other code or a null body
                    // closes the screen with result 0.
                    if ("1" == data.ret_code){
                        finishWithResult(1)
                    }else{
                        finishWithResult(0)
                    }
                }else{
                    finishWithResult(0)
                }
            }

            // On transport failure the screen stays open, so the user can confirm again with the
            // same code.
            override fun onReqFail(error: String?) {
                this@ZhuXiaoSmsVer.logInfo("TAG", "error : $error")
                JkToastUtils.showCenterToast("注销失败:$error")
            }
        })
    }


    /**
     * 请求发送验证码
     */
    private fun requestSmsCode() {

        val request = PhoneCodeRequest()
        request.token = UserManager.getInstance().getToken()
        request.userid = UserManager.getInstance().userId
        // The code type is sent with the caller's token, user id and full unmasked number.
        request.codetype = "3"
        request.mobile = UserManager.getInstance().phone

        val requestJson = Gson().toJson(request)
        val sign = RequestSigner.sign(request)


        val headers = WeakHashMap<String, String>()
        headers.put("sppid", sign)
        val params = WeakHashMap<String, String>()
        params.put("", requestJson)

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_PHONE_CODE, headers, params,
            SmsCodeCallback()
        )

    }

    /**
     * A nested class with no reference to the activity, so it can only show toasts; any server
     * message is shown as msg_desc converted to text.
     */
    class SmsCodeCallback : JkHttpCallback<BaseResponseData>() {

        override fun onReqSuc(data: BaseResponseData?) {
            if (data != null) {
                if ("1" == data.ret_code) {
                    JkToastUtils.showCenterToast("发送验证码成功")
                } else {
                    JkToastUtils.showCenterToast(data.msg_desc.toString())
                }
            } else {
                JkToastUtils.showCenterToast("发送验证码失败,请退出重新打开!")
            }
        }

        override fun onReqFail(error: String?) {
            JkToastUtils.showCenterToast("发送验证码失败,请退出重新打开!")
        }

    }

    /**
     * Always sets RESULT_OK and carries the real outcome in the "result" extra, then closes the
     * activity.
     */
    private fun finishWithResult(result: Int) {
        val data = Intent()
        data.putExtra("result", result)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onLayoutView(): Int {
        return R.layout.activity_zhuxiao_sms_ver
    }
}
