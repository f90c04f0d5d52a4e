/*
 * Binds each contract row into a list item: price, delivery date, title, cover image and the
 * poster's name and avatar, then a state label and up to four action buttons. The buttons and
 * label depend on the row's status code, status description, the adapter's state field and the
 * row's status. convert applies these in a fixed order: the status-code chain, then the
 * description, then state 2 mode, then statuses 5, -1, 4 and 6. Each later layer overwrites the
 * text and visibility set by earlier ones. Button clicks read the label shown at click time and
 * pass the row position and an integer action code to the FragmentCallback given to
 * setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound through BaseRecyclerAdapter, which calls convert with a holder, the row's bean
 * and its position; the mContext used for image loading comes from that base class.
 */
public class MyTransactionHuoAdapter extends BaseRecyclerAdapter<WorkInfoContractResponse> {
    /**
     * Receives every click in a row as (position, action code). The click handlers call it without
     * a null check, so setItemListener must run before the user can tap any row.
     */
    FragmentCallback itemListener;
    public MyTransactionHuoAdapter(Context context, int layoutResId, List<WorkInfoContractResponse> data) {
        super(context, layoutResId, data);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }
    /**
     * Mode flag that convert reads on every bind. Only the value 2 is checked: it replaces the
     * buttons with a delete action, plus review or completed handling for codes 600, 601 and 611.
     * A change shows only on rows that are bound again.
     */
    public int state;
    @Override
    public void convert(final RecyclerViewHolder holder, final WorkInfoContractResponse bean, final int position) {
        // A null holder or bean returns before any view is touched, so a recycled holder keeps
        // whatever it showed for its previous row.
        if(null == holder || null == bean){
            return;
        }
        // A priceType of 1 labels the price as a unit price; any other value, including 0, labels
        // it as a total. For example, type 1 shows "单价：" + formatted price + "元".
        if(bean.getPriceType() == 1){
            holder.setText(R.id.tvBj,"单价：" + CommonUtils.formatPrice(bean.getPrice()) + "元");
        }else{
            holder.setText(R.id.tvBj, "总价：" + CommonUtils.formatPrice(bean.getPrice()) + "元");
        }
        // A delivery time of 0 or less clears tvJq.
        if(bean.getDeliveryTime() > 0){
            holder.setText(R.id.tvJq, "交期：" + CommonUtils.formatDeliveryDate(bean.getDeliveryTime()));
        }else{
            holder.setText(R.id.tvJq, "");
        }

        // When the nested release record is null, nothing here runs. The title, time, cover, user
        // fields and the contacted and top badges are not reset, so they keep the recycled
        // holder's previous values.
        ReleaseWorkSimpleResponse releaseWorkResponse = bean.getReleaseWorkResponse();
        if(null != releaseWorkResponse){
            holder.setVisible(R.id.tvYLX, releaseWorkResponse.isHasContacted());
            holder.setVisible(R.id.ivTop, releaseWorkResponse.getStick());
            // An update timestamp of 0 or less clears the label instead of being formatted.
            holder.setText(R.id.tvTime,releaseWorkResponse.getUpdateTimeStamp() > 0 ? CommonUtils.formatTimestamp(releaseWorkResponse.getUpdateTimeStamp()) : "");
            if(!TextUtils.isEmpty(releaseWorkResponse.getTitle())) {
                if (releaseWorkResponse.isHasContacted()) {
                    // When the contacted badge is visible, the three-character prefix is drawn in
                    // colour 0, which is fully transparent. It takes up space without showing and
                    // pushes the visible title to the right. The span covers indices 0 to 3, so
                    // the prefix must stay exactly three characters long.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("缩进3"+releaseWorkResponse.getTitle());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0); //颜色
                    ssb.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvTitle, ssb);
                } else {
                    holder.setText(R.id.tvTitle, releaseWorkResponse.getTitle());
                }
            }else{
                holder.setText(R.id.tvTitle,"");
            }

            // Only the first URL from the split list is shown. If the split yields null or an
            // empty list, the icon is not reloaded. Without an image list, debug mode loads a
            // configured sample URL and other builds load the bundled error drawable.
            if(CommonUtils.hasImageList(releaseWorkResponse.getImg())){
                ArrayList<String> cover = CommonUtils.splitImages(releaseWorkResponse.getImg());
                if(cover != null && !cover.isEmpty())
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, cover.get(0), (ImageView) holder.getView(R.id.ivIcon));
            }else {
                if(CommonUtils.isDebugMode()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getConfigUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                }else{
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                }
            }

            UserDetailsInfo userDetailsInfo = releaseWorkResponse.getUserDetailsInfo();
            // With no user details, the name, avatar and deposit badge keep the values from the
            // holder's previous row.
            if(null != userDetailsInfo){
                if(CommonUtils.isNotBlank(userDetailsInfo.getRealName())){
                    holder.setText(R.id.tvUserName,userDetailsInfo.getRealName());
                }else {
                    holder.setText(R.id.tvUserName,"");
                }
                if(CommonUtils.isNotBlank(userDetailsInfo.getAvatar())){
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, userDetailsInfo.getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                }else {
                    // The default avatar is loaded first. In debug mode a configured avatar URL is
                    // then requested into the same view as well.
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                    if(CommonUtils.isDebugMode()) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getConfigUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                    }
                }
                // The badge shows only when depositCount is non-null and above 0. The null check
                // comes first because comparing a null Integer with > would throw while unboxing.
                holder.setVisible(R.id.ivGuaranteeDeposit, userDetailsInfo.getDepositCount()!=null&&userDetailsInfo.getDepositCount()>0);
            }
        }
        // All four buttons are hidden first, so each branch below only has to switch on the ones
        // it uses. Without this, a recycled holder would keep buttons from another row.
        holder.setVisible(R.id.tvOne,false);
        holder.setVisible(R.id.tvTwo,false);
        holder.setVisible(R.id.tvThree,false);
        holder.setVisible(R.id.tvFour,false);
        // A blank status code skips both the button chain and the status description, so tvState
        // keeps whatever the holder last showed.
        if(CommonUtils.isNotBlank(bean.getStatusCode())){
            // Each three-digit code sets labels on tvOne to tvThree and makes them visible; a code
            // not listed leaves all buttons hidden. The click handlers below match on these exact
            // labels, so a renamed label also needs the matching handler string changed.
            if("010".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"查看合同");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方确认签约");
            }else if("001".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"查看合同");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"对方修改，等待我方确认签约");
            }else if("100".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"交保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待双方交保证金");
            }else if("101".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"催保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方交保证金");
            }else if("110".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"交保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方交保证金");
            }else if("201".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"样品发货");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方寄出样品");
            }else if("210".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"样品合格");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"催样品");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvThree,"取消");
                holder.setVisible(R.id.tvThree,true);
                holder.setText(R.id.tvState,"等待对方寄出样品");

            }else if("212".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"合格");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"不合格");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvThree,"取消");
                holder.setVisible(R.id.tvThree,true);
                holder.setText(R.id.tvState,"等待我方确认样品");

            }else if("221".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"催收样品");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方确认样品");
            }else if("301".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"材料发货");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方寄出材料");

            }else if("321".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"催收材料");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方确认材料");

            }else if("401".equals(bean.getStatusCode())){
                // Code 401 offers only one button, the acceptance action.
                holder.setText(R.id.tvOne,"确认验收");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方完成成品");

            }else if("410".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"催成品");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"申请延期");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方完成成品");

            }else if("411".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"成品合格");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"催成品");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvThree,"申请延期");
                holder.setVisible(R.id.tvThree,true);
                holder.setText(R.id.tvState,"等待对方寄出成品");

            }else if("412".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"合格");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"不合格");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方确认成品");

            }else if("501".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"支付凭证");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方付款");

            }else if("510".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"催收款");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方收款");

            }else if("600".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"评价");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待双方评价");
            }else if("601".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne,"评价");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方评价");
            }else if("610".equals(bean.getStatusCode())){
                // Codes 610 and 611 show no buttons, only a state text.
                holder.setText(R.id.tvState,"等待对方评价");
            }else if("611".equals(bean.getStatusCode())){
                holder.setText(R.id.tvState,"双方互评");
            }else if("710".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne, "取消原因");
                holder.setVisible(R.id.tvOne, true);
                holder.setText(R.id.tvState,"等待对方确认取消");
            }else if("701".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne, "取消原因");
                holder.setVisible(R.id.tvOne, true);
                holder.setText(R.id.tvState,"等待我方确认取消");
            }
            // This replaces whatever tvState text the chain above chose. For every non-blank code,
            // the shown label therefore comes from the description, not from the chain.
            holder.setText(R.id.tvState,bean.getStatusDesc());
            // The second replacement also applies the first, so a description holding both "甲方"
            // and "乙方" has both converted.
            if(bean.getStatusDesc().contains("甲方")){
                holder.setText(R.id.tvState,bean.getStatusDesc().replace("甲方","我方"));
            }
            if(bean.getStatusDesc().contains("乙方")){
                holder.setText(R.id.tvState,bean.getStatusDesc().replace("甲方","我方").replace("乙方","对方"));
            }
        }

        // This runs after the code chain and overrides its buttons. tvOne becomes delete (action
        // 12) and tvTwo to tvFour are hidden; codes 600 and 601 then add a review button on tvTwo.
        if(state == 2){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"删除");
            holder.setVisible(R.id.tvOne,true);
            if("600".equals(bean.getStatusCode())){
                holder.setText(R.id.tvTwo,"评价");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待双方评价");
            }else if("601".equals(bean.getStatusCode())){
                holder.setText(R.id.tvTwo,"评价");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方评价");
            }else if("611".equals(bean.getStatusCode())){
                holder.setText(R.id.tvState,"双方互评");
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"已完成");
            }
        }

        // The status checks run after the mode and code layers and after each other. A status of
        // 5, -1 or 4 therefore replaces all labels and buttons set earlier and leaves only tvOne
        // visible.
        if(bean.getStatus() == 5){
            holder.setText(R.id.tvState,"延期申请中");
            holder.setText(R.id.tvOne,"延期原因");
            holder.setVisible(R.id.tvOne,true);
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
        }

        if(bean.getStatus() == -1){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"删除");
            holder.setVisible(R.id.tvOne,true);
            holder.setText(R.id.tvState,"已取消");
        }

        if(bean.getStatus() == 4){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"仲裁原因");
            holder.setVisible(R.id.tvOne,true);
            holder.setText(R.id.tvState,"仲裁中");
        }

        // Status 6 sets tvOne, and tvTwo only for code 701, without hiding the other buttons
        // first. Buttons switched on by earlier layers stay visible. Codes other than 710 and 701
        // change nothing in this block.
        if(bean.getStatus() == 6){
            if("710".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne, "撤销取消");
                holder.setVisible(R.id.tvOne, true);
                holder.setText(R.id.tvState,"等待对方确认取消");
            }else if("701".equals(bean.getStatusCode())){
                holder.setText(R.id.tvOne, "同意");
                holder.setVisible(R.id.tvOne, true);
                holder.setText(R.id.tvTwo,"不同意");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方确认取消");
            }
        }

        // Listeners are attached again on every bind, so the position they capture matches the row
        // now held by this holder. The call icon always sends action 0.
        holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position,0);
            }
        });

        // the action code sent to the listener depends on the label currently shown on the button
        holder.setOnClickListener(R.id.tvOne, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at click time, so the action follows whatever the last layer
                // above wrote. Matching is on exact text, and a label not listed sends nothing.
                // Related labels share codes: all reminders send 5, both shipping actions send 6,
                // and every pass action sends 7.
                if("取消".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,2);
                }else if("查看合同".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,3);
                }else if("交保证金".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,4);
                }else if("催保证金".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("催样品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("催收材料".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("催收样品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("催成品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("催收款".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if("样品发货".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,6);
                }else if("材料发货".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,6);
                }else if("合格".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,7);
                }else if("样品合格".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,7);
                }else if("成品合格".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,7);
                }else if("支付凭证".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,8);
                }else if("评价".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,9);
                }else if("取消原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,11);
                }else if("删除".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,12);
                }else if("延期原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,14);
                }else if("确认验收".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,15);
                }else if("仲裁原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,16);
                }else if("撤销取消".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,17);
                }else if("同意".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,18);
                }
            }
        });
        // Labels that tvOne also handles use the same codes here (cancel 2, remind 5, review 9).
        // The listener therefore gets the same action whichever button carried the label; fail
        // (10), extension (13) and disagree (19) are added.
        holder.setOnClickListener(R.id.tvTwo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("取消".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,2);
                }else if("不合格".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,10);
                }else if("催成品".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,5);
                }else if("催样品".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,5);
                }else if("申请延期".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,13);
                }else if("评价".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,9);
                }else if("不同意".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,19);
                }
            }
        });
        // This handles the labels the chain puts on tvThree for codes 210, 212 and 411: cancel,
        // remind and request extension.
        holder.setOnClickListener(R.id.tvThree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("取消".equals(holder.getText(R.id.tvThree))){
                    itemListener.onListener(position,2);
                }else if("催成品".equals(holder.getText(R.id.tvThree))){
                    itemListener.onListener(position,5);
                }else if("申请延期".equals(holder.getText(R.id.tvThree))){
                    itemListener.onListener(position,13);
                }
            }
        });
        // Cancel sends 2, the same code that the other three buttons use for it.
        holder.setOnClickListener(R.id.tvFour, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("取消".equals(holder.getText(R.id.tvFour))){
                    itemListener.onListener(position,2);
                }
            }
        });
    }
}
