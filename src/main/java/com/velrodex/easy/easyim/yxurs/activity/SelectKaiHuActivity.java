/*
 * Lets the user pick a bank branch from a list handed in by the caller and returns the choice.
 * startForResult puts a KaiHuListModel in the extras under "data". initView copies its entries
 * into dataAll, the full set, and dataThis, the shown set, and builds an adapter over dataThis.
 * Typing in the search box rebuilds dataThis from the entries whose bank name contains the typed
 * text. Tapping a row sends its getRecBankNo and getRecBankName back as "code" and "name" with
 * RESULT_OK and closes the screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.SelectKHHAdapter;
import com.velrodex.easy.easyim.yxurs.model.KaiHuListModel;
import com.velrodex.easy.easyim.yxurs.model.KaiHuModel;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class SelectKaiHuActivity extends UI implements AdapterView.OnItemClickListener{

    private ListView lvContent;
    private PullToRefreshLayout plContent;
    private EditText edit_search;
    private SelectKHHAdapter adapter;
    /**
     * dataAll keeps every branch from the caller; dataThis holds the subset currently shown and is
     * refilled on each search.
     */
    List<KaiHuModel> dataAll = new ArrayList<>();
    List<KaiHuModel> dataThis = new ArrayList<>();

    public static void startForResult(Activity activity, KaiHuListModel data, int requestCode){
        Intent intent = new Intent(activity,SelectKaiHuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kai_hu);

        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // Expects the extras bundle written by startForResult, with the list under "data".
        KaiHuListModel  data = (KaiHuListModel) getIntent().getExtras().getSerializable("data");
        edit_search = (EditText) findView(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refilters; empty text matches all. Each keystroke rebuilds dataThis
                // from the full dataAll and sets a new adapter.
                if(s!=null){
                    if(dataAll!=null){
                        if(dataThis==null){
                            dataThis = new ArrayList<>();
                        }else{
                            dataThis.clear();
                        }
                        for(int i = 0;i<dataAll.size();i++){
                            KaiHuModel mKaiHuModel = dataAll.get(i);
                            if(mKaiHuModel!=null) {
                                // A plain, case-sensitive substring match on the bank name: "Road"
                                // matches "East Road Branch", but "road" does not.
                                if (mKaiHuModel.getRecBankName().contains(s.toString())) {
                                    dataThis.add(mKaiHuModel);
                                }
                            }
                        }
                        adapter = new SelectKHHAdapter(dataThis==null? new ArrayList<KaiHuModel>():dataThis,SelectKaiHuActivity.this);
                        lvContent.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both lists start with the same entries; dataAll is never filtered, so each search starts
        // from the full set.
        if(data!=null) {
            dataAll.addAll(data.getData());
            dataThis.addAll(data.getData());
            adapter = new SelectKHHAdapter(dataThis==null? new ArrayList<KaiHuModel>():dataThis,this);
            lvContent.setAdapter(adapter);
            // A toast tells the user when the caller's list is empty or absent.
            if(dataThis.size()<=0){
                showToast("未查询到相关支行");
            }
        }else{
            showToast("未查询到相关支行");
        }
    }


    private void bindView() {
        lvContent = (ListView) findView(R.id.lv_content);
        lvContent.setOnItemClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getResources().getString(R.string.select_kaihuhang);
        setToolBar(R.id.toolbar,options);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter currently set, so after a search it refers to the filtered
        // list.
        KaiHuModel item = adapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("code",item.getRecBankNo());
        data.putExtra("name",item.getRecBankName());
        setResult(RESULT_OK,data);
        finish();
    }
}
