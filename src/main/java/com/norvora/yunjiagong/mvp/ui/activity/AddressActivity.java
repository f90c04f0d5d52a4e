/*
 * Provides a form for adding or editing an address: recipient name, phone, region, detail address
 * and a default-address toggle. onInitView picks the mode from an optional "bean" Address extra,
 * the region text comes back from RegionProvinceActivity through onActivityResult, and onClick
 * validates the fields and hands them to AddressPresenter. The presenter's success callbacks send
 * the resulting Address back to the caller with setResult and close the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.contract.AddressMvp;
import com.dalmenex.activity.RegionProvinceActivity;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToggleButton;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import java.util.List;

public class AddressActivity extends BaseActivity implements AddressMvp.AddressView, View.OnClickListener {

    /**
     * Matches the region picker's reply in onActivityResult to the request started from tvCity.
     */
    private static final int REQUEST_ADDRESS_CHOOSE = 103;

    private AddressPresenter addressPresenter;
    private EditText etName,etPhone,etAddress;
    private TextView tvCity,tvSave,tvDelete;
    private ToggleButton tbAddress;

    /**
     * isDefault is recomputed from the toggle on every save, 1 when on and 0 when off; type stays
     * 0 unless onInitView finds an incoming Address with a positive id, then it becomes 1.
     */
    private int isDefault,type; //0：新增 1：修改
    /**
     * Sent to the region picker as its starting value; onActivityResult reads the picker's reply
     * into a local of the same name, so this field keeps the level-3 Region built in onInitView.
     */
    private Region region;
    /**
     * Replaced in onInitView by the intent extra, which can be null; in edit mode its id is the
     * one updated or deleted.
     */
    private Address bean = new Address();

    /**
     * Joins the non-empty province, city, area and town names, taking at most regionLevel of them;
     * i only advances when a part is appended. For example, level 3 with province A, no city, area
     * C and town D gives "A C D".
     */
    private String getAddressFromRegion(Region region){
        String address = "";
        int i=1;
        if(i<=region.getRegionLevel()&&region.getRegionProvince()!=null&&!TextUtils.isEmpty(region.getRegionProvince().getProvince())){
            address+=region.getRegionProvince().getProvince();
            i++;
        }
        if(i<=region.getRegionLevel()&&region.getRegionCity()!=null&&!TextUtils.isEmpty(region.getRegionCity().getCity())){
            // The separator goes in only once something precedes it, so the result has no leading
            // space.
            if(!address.isEmpty()){
                address+=" "+region.getRegionCity().getCity();
            }else{
                address+=region.getRegionCity().getCity();
            }
            i++;
        }
        if(i<=region.getRegionLevel()&&region.getRegionArea()!=null&&!TextUtils.isEmpty(region.getRegionArea().getArea())){
            if(!address.isEmpty()){
                address+=" "+region.getRegionArea().getArea();
            }else{
                address+=region.getRegionArea().getArea();
            }
            i++;
        }
        if(i<=region.getRegionLevel()&&region.getRegionTown()!=null&&!TextUtils.isEmpty(region.getRegionTown().getTown())){
            if(!address.isEmpty()){
                address+=" "+region.getRegionTown().getTown();
            }else{
                address+=region.getRegionTown().getTown();
            }
        }
        return address;
    }

    private void initViews(){
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        tvCity = findViewById(R.id.tvCity);
        etAddress = findViewById(R.id.etAddress);
        tbAddress = findViewById(R.id.tbAddress);
        tvSave = findViewById(R.id.tvSave);
        tvDelete = findViewById(R.id.tvDelete);

        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCity.setOnClickListener(this);
    }

    @Override
    public void hideLoading() { hideLoadingView(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for an OK reply to the picker request; a null Region leaves the
        // current text unchanged.
        if(REQUEST_ADDRESS_CHOOSE==requestCode&&resultCode==RESULT_OK){
            Region region = (Region) data.getSerializableExtra("bean");
            if(region != null){
                tvCity.setText(getAddressFromRegion(region));
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Checks run in order and the first failure shows a message and stops the save.
                // Only the phone is trimmed, for the mobile-format check, so a field holding only
                // spaces passes its emptiness check.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showMessage("收件人不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showMessage("收件人电话不能为空！");
                    return;
                }
                if (!CommonUtils.isMobileNumber(etPhone.getText().toString().trim())) {
                    ToastUtils.showToast("手机号码输入不正确，请重新输入");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    showMessage("地区不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    showMessage("详细地址不能为空！");
                    return;
                }

                if(tbAddress.isToggleOn()){
                    isDefault = 1;
                }else{
                    isDefault = 0;
                }
                // Update uses bean's id, and bean is non-null here because onInitView sets type to
                // 1 only when it found a bean.
                if(type==0){
                    addressPresenter.createAddress(tvCity.getText().toString(),etName.getText().toString(),
                            etAddress.getText().toString(),etPhone.getText().toString(),isDefault);
                }else{
                    addressPresenter.updateAddress(this.bean.getId(),tvCity.getText().toString(),etName.getText().toString(),
                            etAddress.getText().toString(),etPhone.getText().toString(),isDefault);
                }
                break;

            case R.id.tvDelete:
                // Deletion goes through a confirm dialog; the button is only visible in edit mode,
                // so bean is set when this runs.
                new AlertDialogBuilder(this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg("确认删除此地址吗？")
                        .setPositiveButton(getString(R.string.confirm), view1 -> {
                            addressPresenter.deleteAddress(bean.getId());
                        })
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;

            case R.id.tvCity:
                Intent intent = new Intent(AddressActivity.this, RegionProvinceActivity.class);
                intent.putExtra("bean",region);
                startActivityForResult(intent,REQUEST_ADDRESS_CHOOSE);
                break;
        }
    }

    @Override
    public void onCreateSuccess(Address declara) {
        // Creation and update both reply with RESULT_OK, while onDeleted replies with code 1,
        // letting the caller tell a deletion apart.
        Intent intent = new Intent();
        intent.putExtra("bean", declara);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleted(Address declara) {
        Intent intent = new Intent();
        intent.putExtra("bean", declara);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        // The presenter and default Region are set up before the views are bound; initViews must
        // run before the fields below are filled.
        addressPresenter = new AddressPresenter(this,this);
        region = new Region();
        region.setRegionLevel(3);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // The add-mode title is set first and replaced by the edit-mode title when an existing
        // address is loaded.
        setTvTitle("添加地址");
        // Overwrites the Address created at the field, leaving null when no extra was passed.
        bean = (Address) getIntent().getSerializableExtra("bean");

        // Hidden by default so the delete action appears only for an existing address.
        tvDelete.setVisibility(View.GONE);
        //条目修改
        if(bean!=null&&bean.getId()>0){
            etName.setText(bean.getRealName());
            tvCity.setText(bean.getAddr());
            etAddress.setText(bean.getAddressDetail());
            etPhone.setText(bean.getMobile());
            // The toggle starts on only when the stored flag is exactly 1.
            tbAddress.setChecked(bean.getIsDefaultAddress()==1);
            type = 1;
            setTvTitle("修改地址");
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List and plain-success callbacks are not used by this form and do nothing.
     */
    @Override
    public void onList(List<Address> list) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onUpdateSuccess(Address declara) {
        Intent intent = new Intent();
        intent.putExtra("bean", declara);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() { }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_add;
    }
}
