/*
 * Sends an invite code typed by the user to the server and closes the screen when the server
 * accepts it. initView wires the back and submit views. onClick reads the trimmed code and calls
 * bindTeacher, which builds a BindTeacherRequest, signs it into a header and posts its JSON
 * through JkHttpProcessor.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BindTeacherRequest;
import cn.mivavio.zfz.net.response.BaseResponseData;

import com.google.gson.Gson;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.RequestSigner;

import java.util.Map;
import java.util.WeakHashMap;

public class BindTeacherActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView,submitButton;
    public EditText inviteCodeEdit;

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_teacher;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        initStatusBar(android.R.color.transparent);

        initView();
    }

    public final void initView() {

        backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.nav_center_title);
        titleView.setText("填写邀请码");

        inviteCodeEdit = findViewById(R.id.inviteCodeEdit);

        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.submitButton:
                String upUserCode = inviteCodeEdit.getText().toString().trim();
                // An empty or all-space code is ignored without a message, and no request is sent.
                if (!TextUtils.isEmpty(upUserCode)){
                    bindTeacher(upUserCode);
                }
                break;

        }
    }

    /**
     * Only the invite code is set on the request; no token or user id is added here.
     */
    public final void bindTeacher(String upUserCode) {
        BindTeacherRequest request = new BindTeacherRequest();
        request.setUpUsercode(upUserCode);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        // The signature is taken from the same request object whose JSON forms the body, after
        // upUsercode is set.
        String value = RequestSigner.sign(request);

        final Map<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", value);

        final Map<String, String> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_BIND_TEACHER, headers, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                BaseResponseData responseData = new Gson().fromJson(response, BaseResponseData.class);
                // A null parse result, as from an empty body, shows a toast. A ret_code of "1"
                // shows a success toast and closes the screen. Any other code goes to
                // NetActionHelper with this activity.
                if (responseData == null) {
                    JkToastUtils.showCenterToast("绑定失败:获取数据为空");
                } else if ("1".equals(responseData.getRet_code())){
                    JkToastUtils.showCenterToast("绑定成功");
                    finish();
                }else{
                    NetActionHelper.getInstance().action(BindTeacherActivity.this,responseData);
                }
            }

            // A network failure shows nothing and leaves the screen open, so the user can tap
            // submit again.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }
}
