/*
 * Confirmation screen for exchanging the gifts in a pending order. Startup posts onRefresh, which
 * checks login and asks the order presenter for the order; onOrderCreated stores it, and render
 * fills the item list and totals. For orders with ship option 1, render also requests the user's
 * addresses. onList picks the default or the first one, and addressRender shows it and sends it to
 * the order. Confirming needs an address for shipped orders. With a pay password set, a dialog
 * collects the password, RSA-encrypts and Base64-encodes it, and calls exchangeGift. Without one,
 * a dialog offers to open the password setup screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AddressRequest;
import com.dalmenex.mvp.bean.GiftOrderDetailResponse;
import com.dalmenex.mvp.bean.GiftOrderResponse;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.mvp.presenter.GiftOrderPresenter;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.AddressMvp;
import app.contract.GiftOrderContract;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：确认兑换礼品(下单)
 */
public class GiftOrderActivity extends BaseActivity implements View.OnClickListener, GiftOrderContract.View2, XRecyclerView.LoadingListener
        , AddressMvp.AddressView {
    /**
     * Lets onActivityResult recognise the result returned from AddressSelectorActivity.
     */
    private static final int REQUEST_CODE_ADDRESS = 101;

    private FrameLayout fl_address;
    private TextView tvSumPrice;
    private TextView tvQuantity;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvDefaultAddress;
    private TextView tvAddress;
    private GiftOrderPresenter giftOrderPresenter;
    /**
     * Set only in onOrderCreated; the confirm button does nothing while it is null.
     */
    private GiftOrderResponse order;
    private AddressPresenter addressPresenter;
    /**
     * Chosen shipping address. It comes from onList (the default, else the first) or from the
     * picker result, and is cleared when the picker is opened.
     */
    private Address mAddress;
    private LinearLayout ll_with_address;
    private LinearLayout ll_empty_address;
    private XRecyclerView xRecyclerView;
    /**
     * Replaced by the order's own detail list in onOrderCreated; the adapter receives it only in
     * render.
     */
    private List<GiftOrderDetailResponse> orderDetailResponseList = new ArrayList<>();
    private GiftOrderListAdapter adapter;

    /**
     * Binds each order line's image, name, quantity with unit, and line total in gold beans.
     */
    private static class GiftOrderListAdapter extends BaseRecyclerAdapter<GiftOrderDetailResponse> {
        public GiftOrderListAdapter(Context context, int layoutId, List<GiftOrderDetailResponse> listData) {
            super(context, layoutId, listData);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(List<GiftOrderDetailResponse> list) {
            mDatas = list;
            notifyDataSetChanged();
        }

        @Override
        public void convert(final RecyclerViewHolder holder, final GiftOrderDetailResponse bean, final int position) {
            if (bean == null) return;
            if (bean.getGift() == null) return;
            // Images are stored as a JSON array of URLs; only the first URL is shown as the row
            // icon.
            if (CommonUtils.isNotEmpty(bean.getGift().getImages())) {
                List<String> listUrls = gson.fromJson(bean.getGift().getImages(), new TypeToken<List<String>>(){}.getType());
                if (listUrls != null && !listUrls.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext,listUrls.get(0),holder.getImageView(R.id.ivIcon));
                }
            } else {
                // Without images, the row shows either a configured network image or the bundled
                // default drawable, chosen by CommonUtils.useNetworkImage().
                if (CommonUtils.useNetworkImage()) { // 加载网络图片
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getImageUrl("活信息列表图")
                            ,(ImageView)holder.getView(R.id.ivIcon));
                } else {// 加载资源文件
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error
                            ,(ImageView)holder.getView(R.id.ivIcon));
                }
            }

            holder.setText(R.id.tvTitleName, bean.getGift().getName());
            // Joins the quantity and the unit into one string, e.g. 2 and the gift's unit.
            holder.setText(R.id.tvQuantity, bean.getQuantity() + bean.getGift().getUnit());
            // Line total is unit price times quantity, e.g. 20 × 2 shows "40".
            holder.setText(R.id.tvItemPrice, "" + bean.getGift().getUnitPriceGoldBean() * bean.getQuantity());
            holder.setText(R.id.tvUnit, bean.getGift().getUnit());
            holder.setText(R.id.tvItemUnit, "金豆");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gift_order_confim;
    }

    @Override
    protected void onInitView() {
        giftOrderPresenter = new GiftOrderPresenter(this, this);
        addressPresenter = new AddressPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("确认兑换");

        //设置xRecyclerView
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new GiftOrderListAdapter(this, R.layout.item_gift_order, orderDetailResponseList);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off; onRefresh is called directly from initViews
        // instead.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        ll_with_address = findViewById(R.id.ll_with_address);
        ll_empty_address = findViewById(R.id.ll_empty_address);
        fl_address = findViewById(R.id.fl_address);
        tvSumPrice = findViewById(R.id.tvSumPrice);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvDefaultAddress = findViewById(R.id.tvDefaultAddress);
        tvAddress = findViewById(R.id.tvAddress);
        LinearLayout ll_btn_confirm = findViewById(R.id.ll_btn_confirm);

        fl_address.setOnClickListener(this);
        ll_btn_confirm.setOnClickListener(this);
        // Starts the first load; initData runs after the refreshTime delay.
        onRefresh();
    }

    private void initData() {
        // When toLogin() returns true, the order is not requested.
        if (toLogin()) return;

        //获取兑换订单信息
        giftOrderPresenter.loadGiftOrder();
    }

    private void render() {
        // When this option is 1, the address block is shown and an address list is requested;
        // otherwise the block is hidden.
        if (order.getShipOption() == 1) {
            fl_address.setVisibility(View.VISIBLE);
            if (mAddress == null) {
                ll_with_address.setVisibility(View.GONE);
                ll_empty_address.setVisibility(View.VISIBLE);
            } else {
                ll_with_address.setVisibility(View.VISIBLE);
                ll_empty_address.setVisibility(View.GONE);
            }
            // Requests up to 1000 addresses from page 1 for this user, so onList can look for a
            // default among them.
            AddressRequest addressRequest = new AddressRequest();
            addressRequest.setPage(1);
            addressRequest.setSize(1000);
            addressRequest.setUserId(UserSessionManager.getInstance().getUser().getId());
            addressPresenter.loadAddressList(addressRequest);
        } else {
            fl_address.setVisibility(View.GONE);
        }

        // Totals over all lines. For example, 20 × 2 and 15 × 1 give sumPrice 55 and quantity 3.
        // When the list is empty, the totals and the adapter keep their earlier contents.
        if (!orderDetailResponseList.isEmpty()) {
            int sumPrice = 0;
            int quantity = 0;
            for (GiftOrderDetailResponse item : orderDetailResponseList) {
                sumPrice += item.getGift().getUnitPriceGoldBean() * item.getQuantity();
                quantity += item.getQuantity();
            }
            tvQuantity.setText("" + quantity);
            tvSumPrice.setText("" + sumPrice);

            adapter.setListUrls(orderDetailResponseList);
        }

    }

    private void addressRender() {
        // A null address shows the empty placeholder; otherwise each non-empty field is written
        // and the address is attached to the order.
        if (mAddress != null) {
            if (CommonUtils.isNotEmpty(mAddress.getRealName())) {
                tvName.setText(mAddress.getRealName());
            }
            if (CommonUtils.isNotEmpty(mAddress.getMobile())) {
                tvPhone.setText(mAddress.getMobile());
            }
            if (CommonUtils.isNotEmpty(mAddress.getAddr())) {
                tvAddress.setText(mAddress.getAddr());
            }
            if (CommonUtils.isNotEmpty(mAddress.getAddressDetail())) {
                // The detail is appended to whatever tvAddress already shows, normally the region
                // just set from getAddr.
                tvAddress.setText(tvAddress.getText() + mAddress.getAddressDetail());
            }

            if (mAddress.getIsDefaultAddress() == 1) {
                tvDefaultAddress.setVisibility(View.VISIBLE);
            } else {
                tvDefaultAddress.setVisibility(View.GONE);
            }

            ll_empty_address.setVisibility(View.GONE);
            ll_with_address.setVisibility(View.VISIBLE);

            // Sends the address to the server-side order each time one is rendered, including
            // picker results; this relies on order already being set.
            giftOrderPresenter.updateAddress(mAddress, order.getId());
        } else {
            ll_empty_address.setVisibility(View.VISIBLE);
            ll_with_address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result from the address picker that carries an Address under
        // "bean".
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("bean") != null) {
            Address item = (Address) data.getSerializableExtra("bean");
            if (item != null) {
                mAddress = item;
                DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::addressRender);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_address://跳转到地址列表
                // Passes the current address to the picker and then clears it. Until a result
                // arrives, confirming a shipped order shows the select-address message.
                intent2ActivityReturn(AddressSelectorActivity.class, mAddress, REQUEST_CODE_ADDRESS);
                mAddress = null;
                break;
            case R.id.ll_btn_confirm://确认兑换
                if (order == null) {
                    return;
                }

                if (order.getShipOption().equals(1) && mAddress == null) {//当礼品需要邮寄时，需要填写地址信息
                    showMessage("请选择收货地址！");
                    return;
                }

                // The payment dialog is shown only when the user has a pay password; otherwise a
                // prompt offers to set one.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                    builder.setTitle("输入支付密码");
                    builder.setMoney("" + order.getTotalPriceGoldBean());
                    builder.setMoneyType("金豆:");
                    PayPasswordDialog payDialog = builder.create();
                    payDialog.show();
                    builder.setAllMoneyVisible(true);
                    //设置支付密码的回调
                    builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onTextChanged(String psw) {
                        }
                        @Override
                        public void onInputFinish(String psw) {
                            //提交密码
                            try {
                                //公钥
                                PublicKey publicKey = RsaUtils.getPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                //加密
                                byte[] enBytes = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                //加密后的内容Base64 编码
                                if (enBytes != null) {
                                    String newStr = Base64Utils.encode(enBytes);
                                    // The dialog closes and the exchange is sent only when
                                    // encryption returned bytes. If loading the key or encrypting
                                    // throws, nothing is sent and the dialog stays open.
                                    payDialog.dismiss();
                                    giftOrderPresenter.exchangeGift(mAddress, order.getId(), newStr);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Offers to open PayPasswordActivity; cancel just closes the dialog.
                    new AlertDialogBuilder(this)
                            .builder()
                            .setTitle(getString(R.string.dialog_no_pay_password))
                            .setPositiveButton(getString(R.string.setting), view -> intent2Activity(PayPasswordActivity.class))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }

                break;
        }
    }

    @Override
    public void onOrderCreated(GiftOrderResponse giftOrder) {
        this.order = giftOrder;
        // Takes the order's detail list by reference; the adapter sees it once render calls
        // setListUrls.
        this.orderDetailResponseList = this.order.getOrderDetailList();
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::render);
    }

    @Override
    public void onPaySuccess() {
        // Shows the success dialog after the refreshTime delay; its confirm button finishes the
        // activity through killMyself.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            new AlertDialogBuilder(this)
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMsg("恭喜您礼品兑换成功！礼品将在48小时内发出，请在我的页面->我的礼品查看礼品兑换详情！")
                    .setPositiveButton(getString(R.string.confirm), view -> {
                        killMyself();
                    })
                    .show();
        });
    }

    @Override
    public void onPayError(String errorMessage) {
        // Shows the server's message in a dialog whose button only closes it, leaving the order
        // screen open.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            new AlertDialogBuilder(this)
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMsg(errorMessage)
                    .setPositiveButton(getString(R.string.confirm), null)
                    .show();
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Clears any refresh or load-more indicator on the list before hiding the shared loading
        // view.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onSuccess() {
        
    }

    @Override
    public void onCreateSuccess(Address address) {
    }

    @Override
    public void onDeleted(Address address) {
    }

    @Override
    public void onUpdateSuccess(Address address) {
    }

    @Override
    public void onList(final List<Address> list) {
        // Picks the first address marked default, otherwise the first entry. For example, with
        // three addresses where the second is default, the second is chosen; with none marked, the
        // first. An empty list clears mAddress so addressRender shows the placeholder.
        if (!list.isEmpty()) {
            boolean hasDefault = false;
            for (Address item : list) {
                if (item.getIsDefaultAddress() == 1) {
                    hasDefault = true;
                    mAddress = item;
                    break;
                }
            }
            if (!hasDefault) {//取第一
                mAddress = list.get(0);
            }
        } else {
            mAddress = null;
        }

        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::addressRender);
    }

    @Override
    public void onRefresh() {
        // Both startup and any refresh go through this delayed call to initData.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::initData);
    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keeps the list from taking focus each time the screen resumes.
        xRecyclerView.setFocusable(false);
    }
}
