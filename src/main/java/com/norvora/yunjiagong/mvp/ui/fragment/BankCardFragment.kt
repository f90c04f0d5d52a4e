/*
 * Shows the user's bank card details and saves them through CashApplyPresenter. onInitView creates
 * the presenter, sends a "click_bank" analytics event, asks the presenter for the stored card and
 * fills the holder name from the logged-in user. When a card arrives, onBankCard fills the fields,
 * changes the save button label and keeps the card id. The save handler reads that label to choose
 * between a null id and the stored id.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import app.contract.BankCardMvp
import com.dalmenex.mvp.bean.AccountBank
import com.dalmenex.mvp.bean.PostBean
import com.dalmenex.mvp.presenter.CashApplyPresenter
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.umeng.analytics.MobclickAgent

/**
 * Each accessor looks the view up again on every access and throws if the id is missing from the
 * inflated layout.
 */
private val View.tvKHR: TextView get() = findViewById(R.id.tvKHR)!!
private val View.tvSave: TextView get() = findViewById(R.id.tvSave)!!
private val View.etYHKH: EditText get() = findViewById(R.id.etYHKH)!!
private val View.etKHYH: EditText get() = findViewById(R.id.etKHYH)!!

class BankCardFragment : BaseFragment(), BankCardMvp.BankCardView{
    /**
     * Only onBankCard sets this, so it stays 0 until a card is loaded.
     */
    private  var bankId =0
    private lateinit var presenter: CashApplyPresenter

    override fun getLayoutResource(): Int=R.layout.fragment_bank_card

    override fun onInitView() {
        // The presenter must exist before loadBankCard below, and it reports back through this
        // fragment as its view.
        presenter= CashApplyPresenter(context, this)
        initView()
        setTvTitle("银行卡信息")
        var jcountEvent = CountEvent("click_bank")
        // User id attributes are added only for a logged-in user with a mobile number; the
        // JAnalytics event is still sent without them.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser()!=null&& UserManager.getInstance().getUser().mobile!=null) {
            jcountEvent.addKeyValue("userId", UserManager.getInstance().getUser().id.toString() + "");
            jcountEvent.addKeyValue("click_jd", "0");
            // The map carries the user id as the event attribute
            val id =  HashMap<String, String>().apply { put("userId",UserManager.getInstance().getUser().id.toString() + "") }
            MobclickAgent.onEvent(context,
                    "click_bank", id)
        }
        JAnalyticsInterface.onEvent(context, jcountEvent);
        // The answer comes back through onBankCard, which can overwrite the holder name set on the
        // next line.
        presenter.loadBankCard()
        mRootView.tvKHR.text=UserManager.getInstance().getUser().realName

        mRootView.tvSave.setOnClickListener {
            // Checks run in order and the first failure shows a toast and stops: empty number,
            // empty bank, then a trimmed number shorter than 15 characters. For example, "
            // 12345678901234 " trims to 14 characters and is rejected. Trim removes only the ends,
            // so inner spaces still count.
            if  (mRootView.etYHKH.text.isEmpty())  showMessage("银行卡号不能为空")
            else if  (mRootView.etKHYH.text.isEmpty())  showMessage("开户银行不能为空")
            else if  (mRootView.etYHKH.text.toString().trim().length < 15)  showMessage("银行卡号位数不够")
            else{
                // The label picks create or update. "绑定银行卡" sends a null id, and any other label,
                // such as the one onBankCard sets, sends bankId.
                if (mRootView.tvSave.text.toString()=="绑定银行卡"){
                    presenter.saveBankAccount(
                        null,
                        mRootView.etYHKH.text.toString().trim(),
                        mRootView.tvKHR.text.toString().trim(),
                        mRootView.etKHYH.text.toString().trim()
                    )
                }else{
                    presenter.saveBankAccount(
                        bankId,
                        mRootView.etYHKH.text.toString().trim(),
                        mRootView.tvKHR.text.toString().trim(),
                        mRootView.etKHYH.text.toString().trim()
                    )
                }
            }
        }

    }


    fun getWithdraCashInfo(bean: PostBean?) {

    }

    /**
     * A null bean leaves the fields and label unchanged, so a later save still goes out with a
     * null id.
     */
    override fun onBankCard(bean: AccountBank?) {
        if (bean != null) {
            mRootView.tvKHR.text=bean!!.accountHolder
            mRootView.etYHKH.setText(bean!!.accountBankNo)
            mRootView.etKHYH.setText(bean!!.accountBankName)
            mRootView.tvSave.text="修改银行卡信息"
            bankId = bean!!.id
        }
    }

    override fun onSuccess() {
    }

    override fun showLoading() = showLoadingView()


    override fun hideLoading() = hideLoadingView()


    override fun showMessage(message: String?) = ToastUtils.show(message)


    fun launchActivity(intent: Intent?) {
    }

    override fun onError(message: String?) = showMessage(message)

    /**
     * Finishes the host activity; activity!! throws if the fragment is detached.
     */
    override fun killMyself() {
        activity!!.finish()
    }

}
