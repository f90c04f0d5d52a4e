/*
 * Shows and saves the user's bank card. onInitView fills the form from an AccountBank passed as
 * "bean", or, if there is none, puts the logged-in user's real name as holder. onClick checks the
 * card number and bank name, then calls saveBankAccount with the existing record's id, or null
 * when no record was passed.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.presenter.CashApplyPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.BankCardMvp;

/**
 * 银行卡信息界面
 */
public class BankCardActivity extends BaseActivity
		implements View.OnClickListener, BankCardMvp.BankCardView {

	/**
	 * 银行卡信息
	 */
	private AccountBank bean;
	/**
	 * UI
	 */
	private TextView tvKHR;
	private EditText etYHKH;
	private EditText etKHYH;
	private TextView tvSave;
	private CashApplyPresenter cashApplyPresenter;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The holder name is a TextView, so it is sent exactly as onInitView set it and cannot be
		// typed.
		tvKHR = findViewById(R.id.tvKHR);
		etYHKH = findViewById(R.id.etYHKH);
		etKHYH = findViewById(R.id.etKHYH);
		tvSave = findViewById(R.id.tvSave);
	}

	@Override
	public void onBankCard(AccountBank item) {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void showLoading() {
		showLoadingView();
	}

	@Override
	public void hideLoading() {
		hideLoadingView();
	}

	@Override
	public void showMessage(String message) {
		ToastUtils.showToast(message);
	}

	@Override
	public void onError(String obj) {
		showMessage(obj);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_bank_card;
	}

	@Override
	protected void onInitView() {
		cashApplyPresenter = new CashApplyPresenter(this, this);
		initView();
		initViews();
		setStatusBarPaddingWithPrimaryColor();
		setTvTitle("银行卡信息");
		tvSave.setOnClickListener(this);
		bean = (AccountBank) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			tvKHR.setText(bean.getAccountHolder());
			etKHYH.setText(bean.getAccountBankName());
			etYHKH.setText(bean.getAccountBankNo());
		} else {
			// Guards against no logged-in user and an empty name; either leaves the holder text as
			// the layout has it.
			if (UserSessionManager.getInstance().getUser() != null && CommonUtils.isNotEmpty(UserSessionManager.getInstance().getUser().getRealName())) {
				tvKHR.setText(UserSessionManager.getInstance().getUser().getRealName());
			}

		}
	}

	@Override
	public void killMyself() {
		finish();
	}

	@Override
	public void onClick(View v) {
		//快速点击
		if (CommonUtils.isFastClick()) {
			return;
		}
		// Emptiness is checked on the raw text, while the length rule below trims first.
		if (!(CommonUtils.isNotEmpty(etYHKH.getText().toString()))) {
			showMessage("银行卡号不能为空");
			return;
		}
		if (!(CommonUtils.isNotEmpty(etKHYH.getText().toString()))) {
			showMessage("开户银行不能为空");
			return;
		}
		// Fewer than 15 characters after trimming is rejected, e.g. "6222 0000" has 9; spaces
		// inside the number are counted.
		if (etYHKH.getText().toString().trim().length() < 15) {
			showMessage("银行卡号位数不够");
			return;
		}
		// A null id asks the presenter for a new record; bean's id saves over that one.
		if (bean == null) {
			cashApplyPresenter.saveBankAccount(null, etYHKH.getText().toString(), tvKHR.getText().toString(), etKHYH.getText().toString());
		} else {
			cashApplyPresenter.saveBankAccount(bean.getId(), etYHKH.getText().toString(), tvKHR.getText().toString(), etKHYH.getText().toString());
		}

	}
}
