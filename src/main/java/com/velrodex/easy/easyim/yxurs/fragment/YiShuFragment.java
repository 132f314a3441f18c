/*
 * Shows a gallery page made of a top image pager and three grids, all filled from one ArtMallModel
 * that ArtMallUtil loads over the network. onActivityCreated creates the helper before bindView,
 * because bindView already calls it to set the "more" links. initData shows a progress dialog and
 * requests the data. On success with a non-null model, initView fills the pager and grids, hides
 * the dialog and wires grid clicks, and then pull-down refresh is switched off. The pager's
 * auto-loop runs only between onResume and onPause, through MassMallUtil.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.model.ArtMallModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.ArtMallUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.MassMallUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;

/**
 * 艺术馆
 */

public class YiShuFragment extends TFragment implements PullToRefreshLayout.OnRefreshListener{
    public YiShuFragment() {
    }

    private PullToRefreshLayout plContent;
    private ScrollGridView gvClassify;
    private ScrollGridView gvRM,gvZX,gvYCJ;
    private TextView txtRMMore,txtZXMore,txtYCJMore;
    private ViewPager vpTopImg;

    /**
     * Null until the first successful load; initView reads it for the pager and all three grids.
     */
    private ArtMallModel model;
    private ArtMallUtil assist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yishu,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assist = ArtMallUtil.init(getContext());

        bindView();
        initData();
    }

    /**
     * Runs only from the success callback with a non-null model. The dialog is dismissed after the
     * lists are set. Each grid gets its own number (1000, 1001 or 1002) for its click handling.
     */
    private void initView(){
        assist.setImgPager(vpTopImg,model,false);

        assist.setHotList(gvRM,model);
        assist.setNewestList(gvZX,model);
        assist.setYetList(gvYCJ,model);

        DialogMaker.dismissProgressDialog();

        assist.setGVItemClick(gvRM,model,1000);
        assist.setGVItemClick(gvZX,model,1001);
        assist.setGVItemClick(gvYCJ,model,1002);
    }

    private void initData(){
        DialogMaker.showProgressDialog(getContext()
                ,getResources().getString(R.string.loading_pl_wait)
                ,true);

        // On fail, a toast shows and the progress dialog is dismissed here, since initView will
        // not run.
        assist.getNetData(new ArtMallUtil.INetDataBack() {
            @Override
            public void success(ArtMallModel models) {
                model = models;
                if (model != null){
                    initView();
                    plContent.setPullDownEnable(false);
                }
            }

            @Override
            public void fail(int code) {
                Toast.makeText(getContext(),R.string.get_data_fail,Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Needs assist to be set already, because it registers the three "more" clicks through it.
     * Pull-up is disabled here; pull-down stays on until the first load succeeds.
     */
    private void bindView(){
        vpTopImg = (ViewPager) findView(R.id.vp_top_img);
        gvClassify = (ScrollGridView) findView(R.id.gv_classify);
        gvRM = (ScrollGridView) findView(R.id.gv_remen);
        gvYCJ = (ScrollGridView) findView(R.id.gv_yichengjiao);
        gvZX = (ScrollGridView) findView(R.id.gv_zuixin);
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);

        txtRMMore = (TextView) findView(R.id.txt_remen_more);
        txtYCJMore = (TextView) findView(R.id.txt_yichengjiao_more);
        txtZXMore = (TextView) findView(R.id.txt_zuixin_more);

        assist.setMoreClick(txtRMMore);
        assist.setMoreClick(txtYCJMore);
        assist.setMoreClick(txtZXMore);

        plContent.setOnRefreshListener(this);
        plContent.setPullUpEnable(false);
    }

    /**
     * Starts a new load and stops the refresh indicator at once, without waiting for the result.
     */
    @Override
    public void onPullDownToRefresh() {
        initData();
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        plContent.stopLoading();
    }

    /**
     * Starts the pager loop with 3000 as its interval argument. onPause stops it, so it runs only
     * while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MassMallUtil.getInstance().startArtLoop(vpTopImg,3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MassMallUtil.getInstance().stopArtLoop();
    }
}
