/*
 * Edits one company field (name, address or phone), chosen by the "type" int extra (1, 2 or 3) on
 * the host activity's intent, and sends the new value to the server through CompanyPresenter.
 * onInitView reads the extras, sets the title, description and input mode, and wires the save,
 * clear and region-picker clicks. Save checks the input, keeps it in mPendingValue and calls
 * saveCompany. When the presenter reports onSaveSuccess, that value is written into the
 * UserManager user and the activity finishes; onError only shows a toast.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.contract.CompanyInfoContract
import com.dalmenex.activity.ProvinceActivity
import com.dalmenex.mvp.bean.CompanyInfo
import com.dalmenex.mvp.bean.CompanyStaffLevel
import com.dalmenex.mvp.bean.CompanyType
import com.dalmenex.mvp.bean.RequestBean
import com.dalmenex.mvp.bean.TerritoryBean
import com.dalmenex.mvp.presenter.CompanyPresenter
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

/**
 * Each of these getters looks its view up by id on every access and throws if the root view has no
 * such id.
 */
private val View.etContent: EditText get() = findViewById(R.id.etContent)!!
private val View.ivDelete: ImageView get() = findViewById(R.id.ivDelete)!!
private val View.tvCity: TextView get() = findViewById(R.id.tvCity)!!
private val View.tvDescription: TextView get() = findViewById(R.id.tvDescription)!!
private val View.tvSave: TextView get() = findViewById(R.id.tvSave)!!

class MyInfoEditFragment : BaseFragment(), TextWatcher, CompanyInfoContract.CompanyInfoView {
    /**
     * Created in onInitView; the save click relies on it being set there first.
     */
    private lateinit var mPresenter: CompanyPresenter
    /**
     * 1 means name, 2 address, 3 phone; any other value gets no title or description here, and the
     * save click does nothing.
     */
    var type = 0
    /**
     * Holds the value sent by the latest save request, so onSaveSuccess stores exactly what the
     * server accepted rather than the current field text.
     */
    private var mPendingValue: String? = null
    override fun onSuccess() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_info_edit
    }

    override fun onInitView() {
        mPresenter = CompanyPresenter(context, this)
        initView()
        // A missing "type" extra reads as 0, which matches none of the branches below.
        type = activity!!.intent.getIntExtra("type", 0)
        val text = activity!!.intent.getStringExtra("content")
        // Filled for every type; for type 2 the street part below replaces it.
        mRootView.etContent.setText(text)
        if (type == 1) {
            setTvTitle("公司名称修改")
            mRootView.tvDescription.setText(R.string.my_info_modify_desc_1)
        } else if (type == 2) {
            setTvTitle("公司地址修改")
            mRootView.tvCity.visibility = View.VISIBLE
            mRootView.tvDescription.setText(R.string.my_info_modify_desc_2)
            if (text != null && text.length > 0) {
                // Stored as "<region> <street address>"
                val ss = text.split(" ", limit = 2)
                // With limit 2, "A,B,C 12 X Road" gives "A,B,C" for the region and "12 X Road" for
                // the street; text with no space gives one part, so the field keeps the full text
                // set above.
                mRootView.tvCity.setText(ss[0])
                if (ss.size > 1) {
                    mRootView.etContent.setText(ss[1])
                }
            }
            mRootView.tvCity.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, ProvinceActivity::class.java)
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent, 0)
                }

            })
        } else if (type == 3) {
            setTvTitle("公司电话修改")
            mRootView.tvDescription.setText(R.string.my_info_modify_desc_3)
            mRootView.etContent.setInputType(InputType.TYPE_CLASS_PHONE)
        }
        mRootView.tvSave.setOnClickListener {
            when (type) {
                1 -> {
                    // Only an empty string is rejected; text made of spaces passes.
                    if (mRootView.etContent.getText().toString().length == 0) {
                        showMessage("公司名称不能为空")
                        return@setOnClickListener
                    }
                    val name = mRootView.etContent.getText().toString()
                    mPendingValue = name
                    val re = RequestBean()
                    re.setCompanyName(name);
                    mPresenter.saveCompany(re)
                }
                2 -> {
                    if (mRootView.tvCity.getText().toString().length == 0) {
                        showMessage("请选择省市区")
                        return@setOnClickListener
                    }
                    if (mRootView.etContent.getText().toString().length == 0) {
                        showMessage("地址不能为空")
                        return@setOnClickListener
                    }
                    // Region "A,B" and street "12 X Road" become "A,B 12 X Road", the same form
                    // that the split in onInitView takes apart.
                    val address = mRootView.tvCity.getText().toString() + " " + mRootView.etContent.getText().toString()
                    // The local user copy is saved only once the server accepts the change.
                    mPendingValue = address
                    val re = RequestBean()
                    re.setCompanyAddress(address);
                    mPresenter.saveCompany(re)
                }
                3 -> {
                    if (mRootView.etContent.getText().toString().length == 0) {
                        showMessage("电话不能为空")
                        return@setOnClickListener
                    }
                    val phone = mRootView.etContent.getText().toString()
                    mPendingValue = phone
                    val re = RequestBean()
                    re.setCompanyPhone(phone);
                    mPresenter.saveCompany(re)
                }
            }
        }
        mRootView.ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the field also fires onTextChanged, which hides this icon.
                mRootView.etContent.setText("")
            }
        })
        mRootView.etContent.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the EditText rather than the given text; the clear icon shows only while the field
        // has text.
        if (mRootView.etContent.getText().toString().length > 0) {
            mRootView.ivDelete.setVisibility(View.VISIBLE)
        } else {
            mRootView.ivDelete.setVisibility(View.GONE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a missing result intent or another request code leaves the region text
        // unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            val bean = data.getSerializableExtra("bean") as TerritoryBean
            // With province "A": no city gives "A"; city "本省" gives "A"; city "B" with no area
            // gives "A,B"; area "本市" gives "A,B"; area "C" gives "A,B,C".
            if (bean.city == null || bean.city.length == 0) {
                mRootView.tvCity.setText(bean.province)
            } else {
                if ("本省" == bean.city)
                    mRootView.tvCity.setText(bean.province)
                else
                    mRootView.tvCity.setText(bean.province + "," + bean.city)
                if (bean.area != null && bean.area.length != 0) {
                    if ("本市" == bean.area)
                        mRootView.tvCity.setText(bean.province + "," + bean.city)
                    else
                        mRootView.tvCity.setText(bean.province + "," + bean.city + "," + bean.area)
                }
            }
        }
    }

    override fun showLoading() {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun onUserInfo() {

    }

    fun launchActivity(intent: Intent?) {
    }

    override fun onSaveSuccess() {
        // If no save request has been sent, mPendingValue is null and nothing is stored locally.
        val pending = mPendingValue
        if (pending != null) {
            val userBean = UserManager.getInstance().getUser()
            // The field written follows the current type, the same one that chose which setter
            // filled the request.
            if (type == 1) {
                userBean.setCompanyName(pending)
            } else if (type == 2) {
                userBean.setCompanyAddress(pending)
            } else if (type == 3) {
                userBean.setCompanyPhone(pending)
            }
            // Saving the changed user back through UserManager keeps the local copy in step with
            // the server.
            UserManager.getInstance().saveUser(userBean)
        }
        // Closes the screen whether or not a local value was stored.
        killMyself()
    }

    override fun onCompanyTypeList(list: List<CompanyType>?) {
    }

    override fun onCompanyStaffLevelList(list: List<CompanyStaffLevel>?) {
    }

    override fun onData(data: CompanyInfo?) {
    }

    override fun onError(message: String?) {
        // The screen stays open after an error, and mPendingValue keeps its value until the next
        // save replaces it.
        showMessage(message)
    }

    override fun killMyself() {
        // Finishes the whole host activity, not just this fragment.
        activity!!.finish()
    }
}
