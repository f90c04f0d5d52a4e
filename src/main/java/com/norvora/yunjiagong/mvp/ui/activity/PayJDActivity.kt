/*
 * Recharge screen for 金豆 (beans): the user types or picks a cash amount, sees how many beans it
 * buys, chooses a payment method and starts payment. Setup creates three presenters, logs an
 * analytics event and asks BiliPresenter for the ratio. onBean stores the ratio in bili, which
 * jiSuanJinDou turns into JdBL and YeBL for both the preview and the request the pay button
 * builds. PayPresenter answers through onWxPay, onAliPay or onBeanOrBalancePay; WeChat goes to its
 * SDK, Alipay runs on a worker thread and reports through mHandler, and balance payment just
 * closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.alipay.sdk.app.PayTask
import app.contract.BiliContract
import app.contract.PayMvp
import app.contract.UserInfoContract
import com.dalmenex.mvp.bean.Bili
import com.dalmenex.mvp.bean.PayRequest
import com.dalmenex.mvp.bean.PayTarget
import com.dalmenex.mvp.bean.UserBean
import com.dalmenex.mvp.bean.WX
import com.dalmenex.mvp.presenter.BiliPresenter
import com.dalmenex.mvp.presenter.PayPresenter
import com.dalmenex.mvp.presenter.UserPresenter
import com.dalmenex.utils.Constants
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.PreferenceUtils
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.pay.PayRadioGroup
import com.dalmenex.utils.pay.PayRadioPurified
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseActivity
import com.norvora.yunjiagong.pay.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.zhy.autolayout.AutoLinearLayout

/**
 * 金豆充值页面
 */
class PayJDActivity : BaseActivity(), UserInfoContract.View2, PayMvp.PayView, BiliContract.View2,
    PayRadioGroup.OnCheckedChangeListener {

    /**
     * Ratio parts from the server string after splitting on ":". It stays empty until onBean runs
     * with a non-null bean, and while it is empty no bean count is shown.
     */
    private var bili: List<String> = emptyList()
    /**
     * Presenter that sends the pay request; its outcome comes back through onWxPay, onAliPay,
     * onBeanOrBalancePay or onError.
     */
    private lateinit var mPresenter: PayPresenter
    private lateinit var homePresenter: UserPresenter
    private lateinit var biliPresenter: BiliPresenter

    //充和提的金豆比例
    var JdBL : Int =0
    //充和提的余额比例    JdBL : YEBL  = jdNum : YeNum
    var YeBL : Int =0

    /**
     * Written only by jiSuanJinDou and read again by the pay button, so the request uses whatever
     * ratio the last preview parsed; 0 means no ratio has been parsed yet.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_pay_jd
    }

    //充值类型：1微信/2支付宝/3钱包
    private var payType = -1

    override fun onInitView() {
        mPresenter = PayPresenter(this, this)
        homePresenter = UserPresenter(this, this)
        biliPresenter = BiliPresenter(this, this)
        initView()
        setTvTitle(getString(R.string.chong_jin_dou))

        // The JAnalytics event is always sent, but it gets the userId keys, and the Umeng event is
        // sent, only for a logged-in user with a mobile number.
        val event = CountEvent("click_jd")
        if (UserManager.getInstance().isLogin() && null != UserManager.getInstance().getUser() && null != UserManager.getInstance().getUser().getMobile()) {
            event.addKeyValue("userId", UserManager.getInstance().getUser().getId().toString())
            event.addKeyValue("click_jd","0")
            val hashMap = HashMap<String, String>()
            hashMap.put("userId",UserManager.getInstance().getUser().getId().toString())
            MobclickAgent.onEvent(this, "click_recharge", hashMap as Map<String, String>?)
        }
        JAnalyticsInterface.onEvent(this, event)

        // Asynchronous; the ratio arrives later in onBean, so any bean count shown before that
        // stays blank.
        biliPresenter.loadBili()
        // The pay button starts disabled with the faded background; onCheckedChanged enables it
        // once a payment method is chosen.
        findViewById<TextView>(R.id.tvPay)!!.isEnabled = false
        findViewById<TextView>(R.id.tvPay)!!.setBackgroundResource(R.drawable.button_red_tr)
        // Balance is kept in thousandths of a yuan, so 12345 is shown as about 12.345 yuan through
        // formatMoney. With no balance, the wallet option and view_0 are hidden.
        if (UserManager.getInstance().getUser().getBalanceMoney() > 0L) {
            findViewById<PayRadioPurified>(R.id.prpZf0)!!.setTextDesc("使用余额支付，余额：" + CommonUtils.formatMoney(UserManager.getInstance()
                    .getUser().getBalanceMoney().toDouble() / 1000) + "元")
        } else {
            findViewById<PayRadioPurified>(R.id.prpZf0)!!.visibility = View.GONE
            findViewById<View>(R.id.view_0)!!.visibility = View.GONE
        }
        findViewById<EditText>(R.id.etMoney)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Any edit clears all four preset highlights, because a typed amount may no longer
                // match a preset.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    jiSuanJinDou()
                    deselectAmount(findViewById<View>(R.id.allOne)!!, findViewById(R.id.tvOne)!!)
                    deselectAmount(findViewById<View>(R.id.allTwo)!!, findViewById(R.id.tvTwo)!!)
                    deselectAmount(findViewById<View>(R.id.allThree)!!, findViewById(R.id.tvThree)!!)
                    deselectAmount(findViewById<View>(R.id.allFour)!!, findViewById(R.id.tvFour)!!)
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        findViewById<AutoLinearLayout>(R.id.allOne)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // setText fires the watcher, which clears every highlight. This is why
                // selectAmount for the tapped preset must come after setText, or the highlight
                // would be wiped.
                findViewById<EditText>(R.id.etMoney)!!.setText("10")
                findViewById<EditText>(R.id.etMoney)!!.setSelection(findViewById<EditText>(R.id.etMoney)!!.text.toString().length)
                selectAmount(findViewById<View>(R.id.allOne)!!, findViewById(R.id.tvOne)!!)
                deselectAmount(findViewById<View>(R.id.allTwo)!!, findViewById(R.id.tvTwo)!!)
                deselectAmount(findViewById<View>(R.id.allThree)!!, findViewById(R.id.tvThree)!!)
                deselectAmount(findViewById<View>(R.id.allFour)!!, findViewById(R.id.tvFour)!!)
                jiSuanJinDou()
            }
        })

        findViewById<AutoLinearLayout>(R.id.allTwo)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<EditText>(R.id.etMoney)!!.setText("20")
                findViewById<EditText>(R.id.etMoney)!!.setSelection(findViewById<EditText>(R.id.etMoney)!!.text.toString().length)
                deselectAmount(findViewById<View>(R.id.allOne)!!, findViewById(R.id.tvOne)!!)
                selectAmount(findViewById<View>(R.id.allTwo)!!, findViewById(R.id.tvTwo)!!)
                deselectAmount(findViewById<View>(R.id.allThree)!!, findViewById(R.id.tvThree)!!)
                deselectAmount(findViewById<View>(R.id.allFour)!!, findViewById(R.id.tvFour)!!)
                jiSuanJinDou()
            }
        })

        findViewById<AutoLinearLayout>(R.id.allThree)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<EditText>(R.id.etMoney)!!.setText("50")
                findViewById<EditText>(R.id.etMoney)!!.setSelection(findViewById<EditText>(R.id.etMoney)!!.text.toString().length)
                deselectAmount(findViewById<View>(R.id.allOne)!!, findViewById(R.id.tvOne)!!)
                deselectAmount(findViewById<View>(R.id.allTwo)!!, findViewById(R.id.tvTwo)!!)
                selectAmount(findViewById<View>(R.id.allThree)!!, findViewById(R.id.tvThree)!!)
                deselectAmount(findViewById<View>(R.id.allFour)!!, findViewById(R.id.tvFour)!!)
                jiSuanJinDou()
            }
        })

        findViewById<AutoLinearLayout>(R.id.allFour)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<EditText>(R.id.etMoney)!!.setText("100")
                findViewById<EditText>(R.id.etMoney)!!.setSelection(findViewById<EditText>(R.id.etMoney)!!.text.toString().length)
                deselectAmount(findViewById<View>(R.id.allOne)!!, findViewById(R.id.tvOne)!!)
                deselectAmount(findViewById<View>(R.id.allTwo)!!, findViewById(R.id.tvTwo)!!)
                deselectAmount(findViewById<View>(R.id.allThree)!!, findViewById(R.id.tvThree)!!)
                selectAmount(findViewById<View>(R.id.allFour)!!, findViewById(R.id.tvFour)!!)
                jiSuanJinDou()
            }
        })

        findViewById<PayRadioGroup>(R.id.rgsZf)!!.setOnCheckedChangeListener(this)
        findViewById<TextView>(R.id.tvPay)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty field sends nothing. The amount is scaled by 1000 into thousandths of a
                // yuan, so "20" becomes 20000. The bean count uses the same money*YeBL/JdBL as the
                // preview, or null when no ratio was parsed, since JdBL is then 0.
                val money = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                if (money.isNotEmpty()) {
                    mPresenter.pay(PayRequest().apply {
                        setPayType(payType)
                        setTargetType(PayTarget.充值金豆.getValue())
                        setPayAmount(money.toLong() * 1000)
                        setBuyAmount(if (JdBL > 0) money.toLong() * YeBL / JdBL else null)
                        setDeviceType(0)
                    })
                }
            }
        })
    }

    /**
     * 计算获得金豆数
     * 应该获得金豆数：充值/jdBL*yeBL
     */
    private fun jiSuanJinDou() {

        // Example: ratio "1:10" gives JdBL=1 and YeBL=10, so 50 shows 500 beans. Integer division
        // truncates, so with "3:1" an input of 10 shows 3. If the ratio did not split into exactly
        // two parts, the old text is kept.
        if (findViewById<EditText>(R.id.etMoney)!!.text.toString().length > 0) {
            if(bili.size==2){
                JdBL = Integer.parseInt(bili.get(0))
                YeBL = Integer.parseInt(bili.get(1))
                findViewById<TextView>(R.id.tvJdNum)!!.setText(
                        "可获得金豆数：" + Integer.parseInt(findViewById<EditText>(R.id.etMoney)!!.text.toString()) * YeBL / JdBL)
            }
        } else {
            findViewById<TextView>(R.id.tvJdNum)!!.setText("可获得金豆数：")
        }
    }

    /**
     * The Handler is built on the thread that creates the activity, so results posted from the
     * Alipay worker thread run here, where a toast can be shown and the activity finished.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                Constants.SDK_PAY_FLAG -> {
                    // payV2 returns a map, and PayResult reads the status and message from it.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.getResult()
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功")
                        finish()
                    } else {
                        showMessage(payResult.getResultMessage())
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 选中充值金额
     */
    fun selectAmount(all: View, tv: TextView) {
        // Highlighted state: primary-colored background and white text; deselectAmount restores
        // white background and the normal text color.
        all.setBackgroundResource(R.drawable.button_color_primary)
        tv.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * 取消充值选中
     */
    fun deselectAmount(all: View, tv: TextView) {
        all.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_my_address_text))
    }

    override fun onCheckedChanged(group: PayRadioGroup?, checkedId: Int) {
        // Every child of the group is assumed to be a PayRadioPurified. Each is told the checked
        // id so it can swap its own check image.
        val prp = findViewById<View>(group!!.getCheckedRadioButtonId()) as PayRadioPurified
        val count = group.getChildCount()
        var i = 0
        while (i < count) {
            val v = group.getChildAt(i)
            (v as PayRadioPurified).setChangeImg(checkedId)
            i++
        }
        // The method is chosen by the visible title text. A title matching none of the three
        // leaves payType as it was, but the button is still enabled.
        if ("微信支付" == prp.getTextTitle()) {
            payType = 1
        }
        if ("支付宝" == prp.getTextTitle()) {
            payType = 2
        }
        if ("钱包支付" == prp.getTextTitle()) {
            payType = 3
        }
        findViewById<TextView>(R.id.tvPay)!!.setBackgroundResource(R.drawable.button_red_round)
        findViewById<TextView>(R.id.tvPay)!!.isEnabled = true
    }

    /**
     * A null bean leaves bili unchanged, so the preview stays blank and pay sends a null bean
     * count.
     */
    override fun onBean(bean: Bili?) {
        if(bean!=null){
            findViewById<TextView>(R.id.tvBL)!!.setText("金豆充值比例："+bean.getRatio())
            bili = bean.getRatio().split(":")
        }
    }

    override fun onSuccess() {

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

    override fun onWxPay(wx: WX?) {
        // The SDK is invoked only when all three server status fields report success; otherwise
        // this returns with no message.
        if (null != wx && "SUCCESS" == wx.getResult_code() && "OK" == wx.getReturn_msg() && "SUCCESS" == wx.getReturn_code()
        ) {
            val req = PayReq()
            req.appId = wx.getAppid()
            req.partnerId = wx.getMch_id()
            req.prepayId = wx.getPrepay_id()
            req.packageValue = "Sign=WXPay"
            req.nonceStr = wx.getNonce_str()
            req.sign = wx.getSign()
            req.timeStamp = wx.getTimestamp()
            req.extData = "5"
            // The app id comes from the server response and is registered before sending. If
            // WeChat is missing or too old, a toast is shown instead.
            val msgApi = WXAPIFactory.createWXAPI(this, null) //跳转支付页面
            msgApi.registerApp(wx.getAppid())
            if (msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                msgApi.sendReq(req)
            } else {
                showMessage("微信APP未安装，不能使用微信支付。")
            }
        }
    }

    fun launchActivity(intent: Intent?) {

    }

    override fun onAliPay(bean: String?) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to mHandler.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PayJDActivity)
            val result = alipay.payV2(bean, true)
            val msg = Message()
            msg.what = Constants.SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun onUserInfo() {
    }

    override fun onGetUserSuccess(userBean: UserBean?) {
        onUserInfo()
    }

    override fun onBeanOrBalancePay() {
        // Wallet payment completes on the server side, so the screen just closes.
        killMyself()
    }

    override fun onError(message: String?) {
        showMessage(message)
    }

    override fun killMyself() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The stored flag is cleared before finishing so that it is acted on only once.
        if (PreferenceUtils.isPayFinished()) {
            PreferenceUtils.setPayFinished(false)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK reloads the user; the reply arrives in
        // onGetUserSuccess.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            homePresenter.loadUser()
        }
    }
}
