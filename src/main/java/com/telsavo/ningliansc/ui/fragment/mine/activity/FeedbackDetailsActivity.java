/*
 * Shows one feedback entry: a category label, the user's text, the reply, and a three-column grid
 * of attached images that open in a full-screen previewer when tapped. Callers launch it through
 * start, which packs the values into intent extras that initData reads back by the same keys. The
 * "img" extra is the semicolon-joined URL string built by the submit screen. The grid and the
 * previewer share the list split from it.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.ui.adapter.FeedBackImageAdapter;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.widget.ItemGridDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackDetailsActivity extends AppActivity {

    private TextView tvTitle;
    private TextView tvReply;
    private TextView tvContent;
    private RecyclerView recycle_grid;
    private FeedBackImageAdapter mGridAdapter;
    private List<String> mGridData = new ArrayList<>();
    private List<String> dataList;

    /**
     * An empty title, which carries the feed type code, launches nothing, so list entries without
     * a type cannot be opened.
     */
    public static void start(Context context,String title,String reply,String content,String img) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent(context, FeedbackDetailsActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Reply", reply);
        intent.putExtra("Content", content);
        intent.putExtra("img", img);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvReply = findViewById(R.id.tvReply);
        tvContent = findViewById(R.id.tvContent);
        recycle_grid = findViewById(R.id.recycle_view);

    }
    @Override
    protected void initData() {
        // Three columns, stacking vertically.
        StaggeredGridLayoutManager mGridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recycle_grid.setLayoutManager(mGridLayoutManager);
        mGridAdapter = new FeedBackImageAdapter(mGridData);
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4f), R.color.white));
        recycle_grid.setAdapter(mGridAdapter);

        mGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener reads dataList at tap time, after it has been set below, and
                // dataList is the same list handed to the grid, so position picks the tapped
                // image's URL.
                ImagePreview.getInstance()
                        .setContext(FeedbackDetailsActivity.this.getActivity())
                        .setImageList(dataList)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .start();
            }
        });



        // Title carries a type code; "1" to "6" map to the same labels, in the same order, as the
        // submit screen's picker, which sends the row index plus one. Any other value leaves the
        // layout's default title text.
        if ("1".equals(getString("Title"))) {
            tvTitle.setText("商品问题");
        }
        if ("2".equals(getString("Title"))) {
            tvTitle.setText("功能问题");
        }
        if ("3".equals(getString("Title"))) {
            tvTitle.setText("JBY问题");
        }
        if ("4".equals(getString("Title"))) {
            tvTitle.setText("钱包问题");
        }
        if ("5".equals(getString("Title"))) {
            tvTitle.setText("平台建议");
        }
        if ("6".equals(getString("Title"))) {
            tvTitle.setText("举报投诉");
        }
        tvContent.setText(getString("Content"));

        LogUtils.e("Reply ","AppConfig.Reply -- " + getString("Reply"));

        // A null reply shows the placeholder; an empty string is set as it is and shows nothing.
        if (getString("Reply") == (null)){
            tvReply.setText("暂无回复");
        }else {
            tvReply.setText(getString("Reply"));
        }


        LogUtils.e("AppConfig ","AppConfig.img -- " + getString("img"));

        // Image URLs arrive as one string joined with ";". For example, "a.jpg;b.jpg" gives two
        // grid cells; an empty or missing string gives none.
        dataList = TextUtils.isEmpty(getString("img")) ? new ArrayList<>() : Arrays.asList(getString("img").split(";"));
        // dataList comes from Arrays.asList when images exist, which is fixed-size, so adding to
        // or removing from it throws.
        mGridAdapter.setList(dataList);

    }
}
