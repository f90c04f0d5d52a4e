/*
 * Lets the user set an acceptance standard and hands it back to the hosting activity as its
 * result. An int argument "state" picks the mode. With 0 the user types a pass rate. With any
 * other value they pick one of three quality levels from a radio group, which stores the chosen
 * label in details. The confirm button checks the input for the current mode and then puts extras
 * "type", "tt" and "details" into an Intent. It then ends the activity with RESULT_OK, or only
 * shows a toast when the input is missing.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmenex.utils.auto.AutoRadioGroup;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;

/**
 *
 *    desc   : 质量标准
 */
public class AcceptanceCriteriaFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tvSure;
    private LinearLayout llSM;
    /**
     * The container's divider view. It is named view, so the parameter in initViews shadows it and
     * the field is reached through this.view.
     */
    private View view;
    private RadioButton rbSample1J, rbSample2J, rbSample3J;
    private AutoRadioGroup rgsSampleZLJB;
    private LinearLayout llZLJB, llHGL;
    private EditText etQuoteHGL;
    /**
     * Label text of the checked level. It stays null until the radio group reports a check.
     */
    private String details;
    /**
     * Read from the arguments in onInitView and stays 0 when there are no arguments. Only the
     * value 0 is tested; every other value means AQL mode.
     */
    private int state = 0;  //0.按样品 1.按aql标准

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_acceptance_criteria;
    }

    /**
     * Both the confirm button and the radio group report to this fragment, so onClick and
     * onCheckedChanged must stay implemented here.
     */
    private void initViews(View view) {
        tvSure = view.findViewById(R.id.tvSure);
        llSM = view.findViewById(R.id.llSM);
        this.view = view.findViewById(R.id.view);

        rbSample1J = view.findViewById(R.id.rbSample1J);
        rbSample2J = view.findViewById(R.id.rbSample2J);
        rbSample3J = view.findViewById(R.id.rbSample3J);
        rgsSampleZLJB = view.findViewById(R.id.rgsSampleZLJB);
        llZLJB = view.findViewById(R.id.llZLJB);

        etQuoteHGL = view.findViewById(R.id.etQuoteHGL);
        llHGL = view.findViewById(R.id.llHGL);
        tvSure.setOnClickListener(this);
        rgsSampleZLJB.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a separate fragment rather than configuring this one, and stores the mode under the
     * key "state" that onInitView reads back.
     */
    public AcceptanceCriteriaFragment newInstance(int state) {
        AcceptanceCriteriaFragment fragment = new AcceptanceCriteriaFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The stored value is the button's visible label, not its id, and that label is what is
        // returned as details. An id outside the three buttons leaves details unchanged.
        switch (checkedId) {
            case R.id.rbSample1J:
                details = rbSample1J.getText().toString();
                break;
            case R.id.rbSample2J:
                details = rbSample2J.getText().toString();
                break;
            case R.id.rbSample3J:
                details = rbSample3J.getText().toString();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (state == 0) {
            // In pass-rate mode, the text has % appended. For example, an entry of 95 returns
            // details "95%" with type 按样品.
            if (CommonUtils.isNotEmpty(etQuoteHGL)) {
                intent.putExtra("type", "按样品");
                intent.putExtra("tt", "合格率");
                intent.putExtra("details", etQuoteHGL.getText().toString() + "%");
            } else {
                ToastUtils.showToast("合格率不能为空");
                return;
            }
        } else {
            // Without this check, AQL mode could return a null details extra when no level was
            // ever checked.
            if (details == null) {
                ToastUtils.showToast("请选择质量级别");
                return;
            }
            intent.putExtra("type", "按AQL标准");
            intent.putExtra("tt", "质量标准");
            intent.putExtra("details", details);
        }
        // The result is set only while the fragment is attached. When it is detached, the tap does
        // nothing past the checks.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected void onInitView() {
        initViews(mRootView);
        if (getArguments() != null) state = getArguments().getInt("state");
        // Mode 0 hides the explanation, level and divider views and pre-checks the first level.
        // The other mode hides only the pass-rate row.
        if (state == 0) {
            llSM.setVisibility(View.GONE);
            llZLJB.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            rbSample1J.setChecked(true);
        } else {
            llHGL.setVisibility(View.GONE);
        }
    }
}
