/*
 * Holds a form that creates a new delivery address or edits the Address passed in as the "bean"
 * extra. With a bean, the fields are pre-filled, type becomes 1 and the delete button is shown.
 * Region text comes back from RegionProvinceActivity. Name and phone can come back from a picked
 * phone contact under request code 1. Saving checks the fields in order, then calls createAddress
 * or updateAddress on the presenter. Every success callback goes through killMyself, which sets
 * RESULT_OK and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.activity.RegionProvinceActivity;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ToggleButton;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import java.util.List;

import app.contract.AddressMvp;

public class AddressAddActivity extends BaseActivity implements AddressMvp.AddressView , View.OnClickListener {


    private EditText etName;
    private EditText etPhone;
    private TextView tvCity;
    private EditText etAddress;
    private ToggleButton tbAddress;
    private TextView tvDelete;
    private AddressPresenter presenter;

    /**
     * Sent to the region picker as the "bean" extra, with a region level of 3 set in onInitView.
     */
    private Region region;

    /**
     * type is 0 for create and 1 for edit; it is set to 1 in onInitView only when a bean arrives.
     * isDefault is 1 or 0, taken from the toggle at save time.
     */
    int type, isDefault;
    private Address bean;
    /**
     * Request code for the region picker; the contact result is matched on request code 1 instead.
     */
    private static final int REQUEST_ADDRESS = 103;

    private void initViews() {
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        tvCity = findViewById(R.id.tvCity);
        etAddress = findViewById(R.id.etAddress);
        tbAddress =  findViewById(R.id.tbAddress);
        TextView tvSave =  findViewById(R.id.tvSave);
        tvDelete =  findViewById(R.id.tvDelete);

        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCity.setOnClickListener(this);
    }



    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        // The create, update and delete success callbacks all end here, so the caller always
        // receives RESULT_OK with an empty Intent before the screen finishes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onList(List<Address> list) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCreateSuccess(Address address) {
        killMyself();
    }

    @Override
    public void onDeleted(Address address) {
        killMyself();
    }

    @Override
    public void onUpdateSuccess(Address address) {
        killMyself();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @SuppressLint("Range")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_ADDRESS == requestCode) {

            if (resultCode == RESULT_OK) {

                // The picker returns its Region under the same "bean" key; a missing extra leaves
                // tvCity unchanged.
                Region bean = (Region) data.getSerializableExtra("bean");

                if (bean != null) {

                    tvCity.setText(getAddressFromRegion(bean));

                }

            }
        }
        // The first query reads the display name and _ID of the picked contact. The second query
        // lists that contact's phone rows by CONTACT_ID.
        if (1 == requestCode) { // 打开手机的通讯录
            if (resultCode == RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = data.getData();

                Cursor cursor = getContentResolver().query(contactData, null, null,
                        null, null);
                cursor.moveToFirst();
                String phoneNumber = null;
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                cursor.close();

                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null, null);
                // Each phone row overwrites etPhone, so the last non-empty number stays. The name
                // is written inside the loop, so it fills only when the contact has at least one
                // phone row.
                while (phones.moveToNext()) {
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    CommonUtils.log(phoneNumber);
                    CommonUtils.log(name);
                    if (CommonUtils.isNotEmpty(phoneNumber))
                        etPhone.setText(phoneNumber);
                    if (CommonUtils.isNotEmpty(name))
                        etName.setText(name);
                }
                phones.close();


            }
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvCity:
                // Passes the current region, level 3, so the picker starts from it; the result
                // arrives in onActivityResult under REQUEST_ADDRESS.
                Intent intent = new Intent(AddressAddActivity.this, RegionProvinceActivity.class);
                intent.putExtra("bean", region);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.tvDelete:
                // The address is deleted only after the positive button is pressed. The presenter
                // then calls onDeleted, which closes the screen. The button is visible only in
                // edit mode, where bean is set.
                new ConfirmDialog(this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("确认删除此地址吗？")
                        .setPositiveButton(getString(R.string.confirm), v1 -> presenter.deleteAddress(bean.getId()))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();

                break;
            case R.id.tvSave:

                // The checks run in order: name, phone present, phone format, region, then detail.
                // The first failure shows a toast and returns, so nothing reaches the presenter.
                if (etName.getText().toString().isEmpty()) {
                    showMessage("收件人不能为空！");
                    return;
                }

                if (etPhone.getText().toString().isEmpty()) {
                    showMessage("收件人电话不能为空！");
                    return;
                }

                // The trimmed phone must pass CommonUtils.isMobile; this toast goes through
                // ToastUtils directly, with the same effect as showMessage.
                if (!CommonUtils.isMobile(etPhone.getText().toString().trim())) {
                    ToastUtils.show("手机号码输入不正确，请重新输入");
                    return;
                }

                if (tvCity.getText().toString().isEmpty()) {
                    showMessage("地区不能为空！");
                    return;
                }

                if (etAddress.getText().toString().isEmpty()) {
                    showMessage("详细地址不能为空！");
                    return;
                }

                isDefault = tbAddress.isChecked() ? 1 : 0;

                // type 0 creates a new address. Any other value updates the existing one by bean's
                // id, and bean was set when type became 1.
                if (type == 0)
                    presenter.createAddress(tvCity.getText().toString(),
                            etName.getText().toString(),
                            etAddress.getText().toString(),
                            etPhone.getText().toString(),
                            isDefault
                    );
                else
                    presenter.updateAddress(bean.getId(),
                            tvCity.getText().toString(),
                            etName.getText().toString(),
                            etAddress.getText().toString(),
                            etPhone.getText().toString(),
                            isDefault
                    );


                break;

        }


    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onInitView() {
        presenter = new AddressPresenter(this, this);
        region = new Region();
        region.setRegionLevel(3);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("添加地址");

        // A bean in the launching Intent switches the screen into edit mode below; without one it
        // stays a blank create form.
        bean = (Address) getIntent().getSerializableExtra("bean");

        tvDelete.setVisibility(View.GONE);

        if (bean != null) {
            etName.setText(bean.getRealName());
            tvCity.setText(bean.getAddr());
            etAddress.setText(bean.getAddressDetail());
            etPhone.setText(bean.getMobile());
            // isDefaultAddress equal to 1 marks the default address and turns the toggle on.
            tbAddress.setChecked(bean.getIsDefaultAddress() == 1);

            type = 1;

            setTvTitle("修改地址");
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_add;
    }

    /**
     * Joins the non-empty province, city, area and town names with single spaces, stopping once
     * regionLevel parts are used. For example, with regionLevel 2 and names A, B, C, the result is
     * "A B".
     */
    private String getAddressFromRegion(Region bean) {
        String string = "";
        int regionLevel =  bean.getRegionLevel();
        int level = 1;

        if (level <= regionLevel && bean.getRegionProvince() != null) {
            if (bean.getRegionProvince().getProvince() != null && !bean.getRegionProvince().getProvince().isEmpty()) {
                string += bean.getRegionProvince().getProvince();
                // level advances only when a part is appended, so regionLevel counts non-empty
                // parts. With a null province, regionLevel 2 and city B, area C, the result is "B
                // C".
                level++;
            }
        }
        if (level <= regionLevel && bean.getRegionCity() != null) {
            if (bean.getRegionCity().getCity() != null && !bean.getRegionCity().getCity().isEmpty()) {
                if (!string.isEmpty())
                    string += " " + bean.getRegionCity().getCity();
                else
                    string += bean.getRegionCity().getCity();
                level++;
            }
        }
        if (level <= regionLevel && bean.getRegionArea() != null) {
            if (bean.getRegionArea().getArea() != null && !bean.getRegionArea().getArea().isEmpty()) {
                if (!string.isEmpty())
                    string += " " + bean.getRegionArea().getArea();
                else
                    string += bean.getRegionArea().getArea();
                level++;
            }
        }
        // Town is the last part, so level is not advanced after it.
        if (level <= regionLevel && bean.getRegionTown() != null) {
            if (bean.getRegionTown().getTown() != null && !bean.getRegionTown().getTown().isEmpty()) {
                if (!string.isEmpty())
                    string += " " + bean.getRegionTown().getTown();
                else
                    string += bean.getRegionTown().getTown();
            }
        }
        return string;
    }
}
