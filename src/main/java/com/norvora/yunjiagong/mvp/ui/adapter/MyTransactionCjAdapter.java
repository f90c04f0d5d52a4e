/*
 * Binds one WorkInfoContractResponse into a list row: price and delivery date, the linked
 * listing's title, time, flags and image, the counterpart user's name and avatar, then a status
 * text and up to four action buttons. The buttons are chosen in stages that run in a fixed order:
 * first by statusCode, then by the adapter-wide state field, then by the numeric status, and a
 * later stage overwrites what an earlier one set. Click handlers read each button's current label
 * and pass the row position and a matching integer action code to the FragmentCallback set through
 * setItemListener. That callback and the state field are shared by every row.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.UserBaseInfo;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.List;

public class MyTransactionCjAdapter extends  BaseRecyclerAdapter<WorkInfoContractResponse>  {
    /**
     * Receives every click as (position, action code); the handlers call it directly, so it has to
     * be set before any row can be clicked.
     */
    FragmentCallback itemListener;
    /**
     * Read only inside convert; the value 2 switches rows to a delete-oriented button set. It is
     * applied when a row is bound, so a change shows on rows only after they are rebound.
     */
    public int state;
    public void setItemListener(FragmentCallback itemListener){
        this.itemListener=itemListener;
    }

    /**
     * The layout must contain every view id that convert touches (tvBj, tvJq, tvTitle, ivIcon,
     * tvOne to tvFour, tvState, ivCall and the rest), since each one is looked up on the holder.
     */
    public MyTransactionCjAdapter(Context context, int layoutResId, List<WorkInfoContractResponse> data) {
        super(context, layoutResId, data);
    }

    /**
     * Runs once per bound row; position is captured by the click listeners created at the end, so
     * each rebind replaces them with listeners for the new position.
     */
    @Override
    public void convert(final RecyclerViewHolder holder, final WorkInfoContractResponse item, final int position) {
        // With a null holder or item nothing is written, and the recycled row keeps its previous
        // contents.
        if (holder == null || item == null) {
            return;
        }
        // priceType 1 labels the price as a unit price (单价) and any other value as a total price
        // (总价). For example, priceType 2 with a price of 12.5 shows 总价 followed by the formatted
        // price and 元.
        if (item.getPriceType()==1){
            holder.setText(R.id.tvBj, "单价：" + CommonUtils.formatPrice(item.getPrice())+"元");
        }else {
            holder.setText(R.id.tvBj, "总价：" + CommonUtils.formatPrice(item.getPrice())+"元");
        }
        // The delivery date is only written when deliveryTime is above 0. Otherwise tvJq is
        // cleared.
        if (item.getDeliveryTime()>0)
        holder.setText(R.id.tvJq, "交期：" + CommonUtils.formatDate(item.getDeliveryTime()));
        else
        holder.setText(R.id.tvJq, "");
        // The listing block runs only when the response is present. Otherwise tvYLX, ivTop,
        // tvTime, tvTitle and ivIcon are not written, and they keep whatever an earlier binding of
        // this recycled row set.
        ReleaseWorkSimpleResponse releaseWorkResponse=item.getReleaseWorkResponse();
        if (releaseWorkResponse !=null){

            // tvYLX is shown only for contacted listings, and the same flag later decides whether
            // the title gets indented.
            if (releaseWorkResponse.isHasContacted()){
                holder.setVisible(R.id.tvYLX,true);
            }else {
                holder.setVisible(R.id.tvYLX,false);
            }

            if (releaseWorkResponse.getStick()) {
                holder.setVisible(R.id.ivTop,true);
            } else {
                holder.setVisible(R.id.ivTop,false);
            }

            // A timestamp of 0 or less leaves tvTime empty instead of formatting it.
            holder.setText(R.id.tvTime, releaseWorkResponse.getUpdateTimeStamp()>0 ? CommonUtils.formatTime(releaseWorkResponse.getUpdateTimeStamp()): "");
            if (!TextUtils.isEmpty(releaseWorkResponse.getTitle())) {
                // The indent is added under exactly the condition that makes tvYLX visible above,
                // so the two stay in step.
                if (releaseWorkResponse.isHasContacted()){
                    // the first three characters are a transparent placeholder that indents the title
                    SpannableStringBuilder builder = new SpannableStringBuilder("缩进3" + releaseWorkResponse.getTitle());
                    // A color int of 0 has alpha 0 in ARGB, so the three placeholder characters
                    // take up width but draw nothing. The span end 3 is exclusive and matches the
                    // placeholder's length; changing the placeholder needs the same change here.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
                    builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvTitle,builder);
                }else {
                    holder.setText(R.id.tvTitle, releaseWorkResponse.getTitle());
                }
            } else {
                holder.setText(R.id.tvTitle, "");
            }
            // Image fallback order: the first entry of the split image list, then a configured
            // default image URL looked up by name, then the bundled default_error drawable.
            if (CommonUtils.hasImages(releaseWorkResponse.getImg())) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, (String) CommonUtils.splitImages(releaseWorkResponse.getImg()).get(0), (ImageView) holder.getView(R.id.ivIcon));
            } else {
                if (CommonUtils.hasDefaultImages()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("承接信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                }
            }
        }

        // The user block runs only when firstPartUser is present. Otherwise tvUserName, ivUserIcon
        // and ivGuaranteeDeposit are left as the recycled row had them.
        UserBaseInfo firstPartUser = item.getFirstPartUser();
        if (firstPartUser != null) {
            if (CommonUtils.isNotEmpty(firstPartUser.getRealName())) {
                holder.setText(R.id.tvUserName, firstPartUser.getRealName());
            } else {
                holder.setText(R.id.tvUserName, "");
            }
            if (CommonUtils.isNotEmpty(firstPartUser.getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(mContext,firstPartUser.getAvatar(),(ImageView) holder.getView(R.id.ivUserIcon));
            } else {
                // The bundled avatar is loaded first, and a configured default URL, if there is
                // one, is then loaded into the same view after it.
                ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                if (CommonUtils.hasDefaultImages()) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDefaultImageUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                }
            }
            holder.setVisible(R.id.ivGuaranteeDeposit,false);
        }

        // All four buttons are hidden before any branch runs, because each branch only switches on
        // the buttons it uses. Without this reset, a recycled row could show buttons left over
        // from another status.
        holder.setVisible(R.id.tvOne,false);
        holder.setVisible(R.id.tvTwo,false);
        holder.setVisible(R.id.tvThree,false);
        holder.setVisible(R.id.tvFour,false);
        // The branches below pick button labels by the three-character statusCode. Codes not
        // listed leave all four buttons hidden.
        if (CommonUtils.isNotEmpty(item.getStatusCode())){
            //双方确认签约
            if ("010".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"查看合同");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方确认签约");
            } else if ("001".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"查看合同");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"我方修改，等待对方确认签约");
            }
            //保证金
            else if ("100".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"交保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待双方交保证金");
            }else if ("101".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"交保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方交保证金");
            }else if ("110".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"催保证金");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方交保证金");
            }
            //样品
            else if ("210".equals(item.getStatusCode())) {
                holder.setText(R.id.tvOne,"样品发货");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方寄出样品");
            }else if ("201".equals(item.getStatusCode())){
                // "201" is one of the two codes that use a third button; tvThree carries 取消, and
                // its listener maps that to action 2.
                holder.setText(R.id.tvOne,"收到样品");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"催样品");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvThree,"取消");
                holder.setVisible(R.id.tvThree,true);
                holder.setText(R.id.tvState,"等待对方寄出样品");
            }else if ("212".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"催收样品");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方确认样品");
            }else if ("221".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"合格");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"不合格");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvThree,"取消");
                holder.setVisible(R.id.tvThree,true);
                holder.setText(R.id.tvState,"等待我方确认样品");
            }
            //发货材料
            else if ("301".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"催材料");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待对方寄出材料");
            }else if ("321".equals(item.getStatusCode())) {//等待我方确认材料
                holder.setText(R.id.tvOne,"收到材料");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"取消");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方确认材料");
            }
            //发货
            else if ("410".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"成品完成");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"申请延期");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方寄出成品");
            }else if ("411".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"成品发货");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"申请延期");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方寄出成品");
            }else if ("412".equals(item.getStatusCode())){
                // "412" shows only tvOne, so tvTwo stays hidden from the reset above.
                holder.setText(R.id.tvOne,"催收成品");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方确认成品");
            }
            //付款
            else if ("501".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"催付款");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方付款");
            }else if ("510".equals(item.getStatusCode())){//等待我方确认款项
                holder.setText(R.id.tvOne,"收款凭证");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方收款");
            }
            //评价
            else if ("600".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"评价");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待双方评价");
            }else if ("601".equals(item.getStatusCode())){
                // "601" and "611" show no buttons at all, only a status text.
                holder.setText(R.id.tvState,"等待对方评价");
            }else if ("610".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"评价");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方评价");
            } else if ("611".equals(item.getStatusCode())){
                holder.setText(R.id.tvState,"双方互评");
            }
            //取消订单
            else if ("710".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"取消原因");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方确认取消");
            }else if ("701".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"取消原因");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方确认取消");
            }
            // Whichever code matched, tvState is rewritten here from statusDesc. The text set in
            // the branches above is therefore replaced before the row is drawn, unless a later
            // stage sets tvState again.
            holder.setText(R.id.tvState,item.getStatusDesc());
            // The second replacement also applies the first, so a statusDesc holding both 甲方 and
            // 乙方 has both converted.
            if (item.getStatusDesc().contains("甲方")){
                holder.setText(R.id.tvState,item.getStatusDesc().replace("甲方","对方"));
            }
            // Example: a statusDesc of 甲方确认，乙方付款 ends up as 对方确认，我方付款, because this call applies
            // both replacements.
            if (item.getStatusDesc().contains("乙方")){
                holder.setText(R.id.tvState,item.getStatusDesc().replace("甲方","对方").replace("乙方","我方"));
            }
        }

        // With state 2, only a delete button remains in tvOne. Codes "600" and "610" also put 评价
        // in tvTwo, which the tvTwo listener maps to action 9.
        if (state==2){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"删除");
            holder.setVisible(R.id.tvOne,true);
            if ("600".equals(item.getStatusCode())){
                holder.setText(R.id.tvTwo,"评价");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待双方评价");
            }else if ("610".equals(item.getStatusCode())){
                holder.setText(R.id.tvTwo,"评价");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待我方评价");
            } else if ("611".equals(item.getStatusCode())){
                holder.setText(R.id.tvState,"双方互评");
                holder.setText(R.id.tvOne,"删除");
                holder.setVisible(R.id.tvOne,true);
                // This assignment comes after 双方互评 is set, so "611" rows show 已完成 as their status
                // in this mode.
                holder.setText(R.id.tvState,"已完成");
            }
        }
        //延期
        if (item.getStatus()==5){
            holder.setText(R.id.tvState,"延期申请中");
            holder.setText(R.id.tvOne,"延期原因");
            holder.setVisible(R.id.tvOne,true);
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
        }
        //已取消
        if (item.getStatus()==-1){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"删除");
            holder.setVisible(R.id.tvOne,true);
            holder.setText(R.id.tvState,"已取消");
        }
        //仲裁中
        if (item.getStatus()==4){
            holder.setVisible(R.id.tvTwo,false);
            holder.setVisible(R.id.tvThree,false);
            holder.setVisible(R.id.tvFour,false);
            holder.setText(R.id.tvOne,"仲裁原因");
            holder.setVisible(R.id.tvOne,true);
            holder.setText(R.id.tvState,"仲裁中");
        }

        //取消
        if (item.getStatus()==6){
            if ("701".equals(item.getStatusCode())){
                holder.setText(R.id.tvOne,"同意");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvTwo,"不同意");
                holder.setVisible(R.id.tvTwo,true);
                holder.setText(R.id.tvState,"等待我方确认取消");
            }else if ("710".equals(item.getStatusCode())){
                // "710" ends with only 撤销取消 shown on tvOne (action 17). tvTwo still carries 取消
                // from the statusCode stage and stays visible, so a tvTwo click still sends action
                // 2.
                holder.setText(R.id.tvOne,"撤销取消");
                holder.setVisible(R.id.tvOne,true);
                holder.setText(R.id.tvState,"等待对方确认取消");
            }
        }
        // The call icon always reports action 0, whatever the status.
        holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onListener(position,0);
            }
        });
        // The label is read when the click happens, not at bind time, so the action follows
        // whatever text the binding stages left on tvOne. The reminder labels (催…) all send 5, the
        // receive and approve labels send 6, and the shipping labels send 7. A label with no match
        // here sends nothing.
        holder.setOnClickListener(R.id.tvOne, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("取消".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,2);
                }else if ("查看合同".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,3);
                }else if ("交保证金".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,4);
                }else if ("催保证金".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("催样品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("催付款".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("催材料".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("催收样品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("催收成品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,5);
                }else if ("收到样品".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,6);
                }else if ("合格".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,6);
                }else if ("收到材料".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,6);
                }else if ("样品发货".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,7);
                }else if ("成品发货".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,7);
                }else if ("收款凭证".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,8);
                }else if ("评价".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,9);
                }else if ("取消原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,11);
                }else if ("删除".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,12);
                }else if ("延期原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,13);
                }else if ("成品完成".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,14);
                }else if ("仲裁原因".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,15);
                }else if ("撤销取消".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,17);
                }else if ("同意".equals(holder.getText(R.id.tvOne))){
                    itemListener.onListener(position,18);
                }
            }
        });
        // tvTwo uses the same label lookup: 取消 2, 催样品 5, 评价 9, 申请延期 10, 不合格 16, 不同意 19.
        holder.setOnClickListener(R.id.tvTwo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("取消".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,2);
                }else if ("催样品".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,5);
                }else if ("申请延期".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,10);
                }else if ("评价".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,9);
                }else if ("不合格".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,16);
                }else if ("不同意".equals(holder.getText(R.id.tvTwo))){
                    itemListener.onListener(position,19);
                }
            }
        });
        // Only 取消 is recognised on tvThree. tvFour gets no listener, since no shown stage ever
        // makes it visible.
        holder.setOnClickListener(R.id.tvThree, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("取消".equals(holder.getText(R.id.tvThree))){
                    itemListener.onListener(position,2);
                }
            }

        });
    }
}
