/*
 * Binds each activity notice bean to a list row: a marker view shows only when the bean has an
 * open type, the name is set as plain text and the description is parsed as HTML.
 */
package cn.mivavio.zfz.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.net.response.ActiveNoticeResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ActiveRecyclerAdapter extends BaseQuickAdapter<ActiveNoticeResponse.ActiveBean, BaseViewHolder> {

    public ActiveRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ActiveNoticeResponse.ActiveBean bean) {

        TextView tvIcon = helper.getView(R.id.text_uc_newtost);

        TextView tvName = helper.getView(R.id.tvActiveName);

        TextView tvContent = helper.getView(R.id.tvActiveMsg);


        // An empty or null open type hides the marker; both branches set visibility so a recycled
        // row never keeps the previous bean's state.
        if (TextUtils.isEmpty(bean.getOpenType())) {

            tvIcon.setVisibility(View.GONE);
        } else {

            tvIcon.setVisibility(View.VISIBLE);

        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        tvName.setText("" + bean.getActiveName());
        tvContent.setText(Html.fromHtml("" + bean.getActiveDes()));


    }
}
