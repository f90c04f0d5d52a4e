/*
 * Lets the user either set or change a six-digit payment password, with the mode taken from the
 * hosting activity's intent extra "type". Two PasswordView listeners keep each completed entry in
 * pswView and pswViewEgan. The save button checks both entries, RSA-encrypts the password with a
 * public key from assets, Base64-encodes it and hands it to
 * AccountPasswordPresenter.resetPassword. The presenter reports back through the View methods:
 * getCode fills in the code and starts the TimeCount countdown, and onSuccess or killMyself closes
 * the activity with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.contract.AccountPasswordContract
import com.dalmenex.mvp.presenter.AccountPasswordPresenter
import com.dalmenex.utils.Base64Utils
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.PasswordView
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.zhy.autolayout.AutoLinearLayout

class MyInfoEditPayPasswordFragment : BaseFragment(), AccountPasswordContract.View {
    /**
     * Built in onInitView with this fragment as its view, so every presenter result comes back
     * through the overrides below.
     */
    private lateinit var payPasswordPresenter: AccountPasswordPresenter
    /**
     * Assigned in onInitView; onDestroy cancels it, so that cleanup relies on onInitView having
     * run first.
     */
    private lateinit var timeCount: TimeCount
    /**
     * 0 selects set mode; any other value selects change mode, which also needs an SMS code.
     */
    private var type = 0
    /**
     * Holds the first entry only after its PasswordView reports completion; until then it stays
     * empty and fails the length check.
     */
    private var pswView = ""
    private var pswViewEgan = ""
    /**
     * Seconds shown on the code button during the countdown; onTick lowers it and onFinish sets it
     * back to 60.
     */
    private var num = 60
    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_info_edit_pay_password
    }

    override fun onInitView() {

        payPasswordPresenter = AccountPasswordPresenter(context, this)
        initView()
        // A missing extra gives 0, so set mode is the default.
        type = activity!!.intent.getIntExtra("type", 0)
        if (type == 0) {
            setTvTitle(getString(R.string.zhifumimashezhi))
            mRootView.findViewById<TextView>(R.id.tvPhone)!!.visibility = View.GONE
            mRootView.findViewById<AutoLinearLayout>(R.id.allCode)!!.visibility = View.GONE
        } else {
            setTvTitle(getString(R.string.zhifumimaxiugai))
            // The nested checks overwrite tvPhone only for a logged-in user with a non-empty
            // mobile; otherwise the layout's own text stays in place.
            if (UserManager.getDefault().isLogin())
                if (UserManager.getDefault().getUser() != null)
                    if (UserManager.getDefault().getUser().getMobile().isNotEmpty()) {
                        mRootView.findViewById<TextView>(R.id.tvPhone)!!.text =
                            UserManager.getDefault().getUser().getMobile()
                    }
        }
        mRootView.findViewById<TextView>(R.id.tvSave)!!.setOnClickListener {
            if (type == 0)
                setPayPassword()
            else
                editPayPassword()
        }
        mRootView.findViewById<TextView>(R.id.tvCode)!!.setOnClickListener {
            val s = mRootView.findViewById<TextView>(R.id.tvPhone)!!.text.toString().trim()
            // Sends whatever tvPhone shows, trimmed, so in change mode this is the stored mobile
            // number.
            payPasswordPresenter.sendVerifyCode(s, 3)
        }
        // Runs for 62000 ms in total and ticks about every 1000 ms.
        timeCount = TimeCount(62000, 1000)
        mRootView.findViewById<PasswordView>(R.id.pswView)!!.setPasswordListener(object :
            com.dalmenex.utils.PasswordView.PasswordListener {
            override fun passwordChange(s: String?) {
                CommonUtils.log("passwordChange")

            }

            override fun passwordComplete(password: String) {
                CommonUtils.log("passwordComplete")
                pswView = password
            }

            override fun keyEnterPress(s: String?, isComplete: Boolean) {
                CommonUtils.log("keyEnterPress  isComplete")

            }
        })
        mRootView.findViewById<PasswordView>(R.id.pswViewEgan)!!.setPasswordListener(object :
            com.dalmenex.utils.PasswordView.PasswordListener {
            override fun passwordChange(s: String?) {
                CommonUtils.log("passwordChange")

            }

            override fun passwordComplete(password: String) {
                CommonUtils.log("passwordComplete")
                pswViewEgan = password

            }

            override fun keyEnterPress(s: String?, isComplete: Boolean) {
                CommonUtils.log("keyEnterPress  isComplete")

            }
        })
    }

    /**
     * An inner class, so it can reach mRootView, num and activity of the enclosing fragment.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // Makes the button clickable again and restores the colours that getCode changed.
            mRootView.findViewById<TextView>(R.id.tvCode)!!.apply {
                isClickable = true
                setTextColor(ContextCompat.getColor(activity!!, R.color.white));
                setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce)
                text = "发送验证码"

            }
            num = 60

        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) { //参数millisUntilFinished    剩余时间
            // The post-decrement shows the current value before lowering it, so the first tick
            // reads 60, the next 59, and so on.
            mRootView.findViewById<TextView>(R.id.tvCode)!!.text = "等待（" + num-- + "s）"
        }
    }

    private fun setPayPassword() {
        // For example, an entry of five digits has length 5, so only the message is shown and no
        // request is sent.
        if (pswView.length != 6) {
            showMessage("支付密码数量小于6位")
            return
        }
        if (pswView != pswViewEgan) {
            showMessage("两次输入的支付密码不一致")
            return
        }
        // RSA-encrypt the password with the bundled public key, then Base64-encode it
        val resources = resources
        // The key is loaded from the asset file again on every save.
        val keyStream = resources.assets.open("rsa_public_key.pem")
        val publicKey = com.dalmenex.utils.RsaUtils.loadPublicKey(keyStream)
        val data = pswViewEgan.toByteArray()
        val encryptByte = com.dalmenex.utils.RsaUtils.encrypt(data, publicKey)
        val afterencrypt = Base64Utils.encode(encryptByte)
        // In set mode no SMS code is sent, so null is passed as the second argument.
        payPasswordPresenter.resetPassword(afterencrypt, null)
    }

    private fun editPayPassword() {
        val code = mRootView.findViewById<EditText>(R.id.etCode)!!.text.toString().trim()
        // Change mode checks the code first, before any of the password checks.
        if (code.isEmpty()) {
            showMessage("手机号验证码不能为空")
            return
        }
        if (pswView.length != 6) {
            showMessage("支付密码数量小于6位")
            return
        }
        if (pswView != pswViewEgan) {
            showMessage("两次输入的支付密码不一致")
            return
        }
        // RSA-encrypt the password with the bundled public key, then Base64-encode it
        val resources = resources
        val keyStream = resources.assets.open("rsa_public_key.pem")
        val publicKey = com.dalmenex.utils.RsaUtils.loadPublicKey(keyStream)
        val data = pswViewEgan.toByteArray()
        val encryptByte = com.dalmenex.utils.RsaUtils.encrypt(data, publicKey)
        val afterencrypt = Base64Utils.encode(encryptByte)
        // Reads the same etCode text that was checked above.
        val sms = mRootView.findViewById<EditText>(R.id.etCode)!!.text.toString().trim()
        val formateName = mRootView.findViewById<TextView>(R.id.tvPhone)!!.text.toString().trim()
        payPasswordPresenter.resetPassword(afterencrypt, sms)

    }

    override fun getCode(code: String?) {
        mRootView.findViewById<EditText>(R.id.etCode)!!.setText(code)
        // The countdown starts only once the presenter delivers a code, not when the button is
        // clicked.
        timeCount.start()
        // Stops repeat requests until TimeCount.onFinish makes the button clickable again.
        mRootView.findViewById<TextView>(R.id.tvCode)!!.isClickable = false
        mRootView.findViewById<TextView>(R.id.tvCode)!!
            .setTextColor(ContextCompat.getColor(context!!, R.color.tab_text_color_no));
        mRootView.findViewById<TextView>(R.id.tvCode)!!
            .setBackgroundResource(com.norvora.yunjiagong.R.drawable.sp_my_login_mima_or_zhuce_2)

    }

    override fun onSuccess() {
        // RESULT_OK tells the calling activity that the password was saved before this activity
        // closes.
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }

    override fun showLoading() {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.showShort(message)
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    fun launchActivity(intent: Intent?) {

    }

    override fun verUserPassword(b: Boolean) {
    }

    override fun onError(message: String?) {
        showMessage(message)
    }

    override fun killMyself() {
        // The password call closes the view through here once it is saved.
        onSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no further tick or finish callback runs after the fragment is
        // destroyed.
        timeCount.cancel()
    }
}
