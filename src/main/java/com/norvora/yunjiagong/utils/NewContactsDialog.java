/*
 * Activity styled as a dialog that lists users under one of two tabs, chosen by the intent extra
 * "type". It asks the presenter for a list by the extra "index", and the result comes back through
 * the view callbacks. onList fills the list the adapter already holds, and onEmpty swaps the list
 * for the "all" layout. Tapping a tab header restyles both headers and reloads that tab. Tapping
 * any row closes the activity.
 */
package com.norvora.yunjiagong.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import app.contract.NewContactsContract;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.NewContactsPresenter;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.mvp.ui.adapter.NewContactsAdapter;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class NewContactsDialog extends RxAppCompatActivity implements NewContactsContract.ContactsView {
    private TextView tvNewSee, tvNewContact;
    private View view, view1;
    private NewContactsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This is the same instance handed to the adapter, so onList changes it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<UserBean> list;
    private LinearLayout all;

    private void initViews() {
        tvNewSee = (TextView) findViewById(R.id.tvNewSee);
        tvNewContact = (TextView) findViewById(R.id.tvNewContact);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        all = (LinearLayout) findViewById(R.id.all);
    }

    /**
     * Colors the second header with the accent and the first in grey, and shows only the underline
     * view1. INVISIBLE keeps the hidden underline's space, so the headers do not shift when tabs
     * switch.
     */
    private void newContacts() {
        tvNewSee.setTextColor(ContextCompat.getColor(this, R.color.color_text_333333));
        tvNewContact.setTextColor(ContextCompat.getColor(this, R.color.color_text_ff5100));
        view.setVisibility(View.INVISIBLE);
        view1.setVisibility(View.VISIBLE);
    }

    private void newSee() {
        tvNewSee.setTextColor(ContextCompat.getColor(this, R.color.color_text_ff5100));
        tvNewContact.setTextColor(ContextCompat.getColor(this, R.color.color_text_333333));
        view.setVisibility(View.VISIBLE);
        view1.setVisibility(View.INVISIBLE);
    }

    private NewContactsPresenter presenter;
    /**
     * Read from the extra "index" and defaulting to 0, this is the only argument passed to every
     * presenter request.
     */
    int id;
    /**
     * Defaults to 0, so an intent without "type" opens the first tab through getNewSee.
     */
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_contacts);
        initViews();
        presenter = new NewContactsPresenter(this, this);
        id = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 0);
        // This is null when the extra is absent, and then isMy stays 0.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("bean");
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupRecyclerView(this, recyclerView);
        adapter = new NewContactsAdapter(this, R.layout.dialog_contacts, list);
        recyclerView.setAdapter(adapter);
        // Resets the flag to 0, then sets it to 1 only when the passed user's id equals the
        // logged-in user's id.
        adapter.isMy = 0;
        if (userBean != null && UserManager.getInstance().getUser().getId().equals(userBean.getId())) {
            adapter.isMy = 1;
        }
        // Any row tap finishes the activity. The long-click handler returns false, so long presses
        // are not consumed.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UserBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, UserBean bean, int position) {
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, UserBean bean, int position) {
                return false;
            }
        });

        // Types 0 and 1 load through one pair of requests, all other types through the other
        if (type == 0) {
            presenter.getNewSee(id);
            newSee();
        } else if (type == 1) {
            presenter.getNewContacts(id);
            newContacts();
        } else if (type == 2) {
            presenter.getNewSeeOther(id);
            newSee();
        } else {
            presenter.getNewContactsOther(id);
            newContacts();
        }
        tvNewSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSee();
                if (type == 0 || type == 1)
                    presenter.getNewSee(id);
                else
                    presenter.getNewSeeOther(id);
            }
        });
        tvNewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newContacts();
                if (type == 0 || type == 1)
                    presenter.getNewContacts(id);
                else
                    presenter.getNewContactsOther(id);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onList(List<UserBean> list) {
        // A null list is ignored and the previous rows stay. A non-null list undoes onEmpty and
        // clears before adding, so each tab load replaces the rows rather than appending.
        if (list != null) {
            recyclerView.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onNoMore() {

    }

    @Override
    public void onEmpty() {
        // Only the visibility changes here; the adapter keeps its old rows until the next onList.
        recyclerView.setVisibility(View.GONE);
        all.setVisibility(View.VISIBLE);
    }
}
