/*
 * A vertical view that walks the user through three levels of regions loaded once from a JSON
 * asset. Picking a province shows its cities, and picking a city shows its districts. Picking a
 * district reports the full choice to the listener. mLevel, mProvince and mCity are the shared
 * state: onPick advances them, and showLevel refills the single list from them and refreshes the
 * three header texts. The listener gets the joined text plus each part, with the street always "".
 */
package com.telsavo.ningliansc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.bean.JsonBean;
import com.telsavo.ningliansc.ui.fragment.mine.bean.JsonFileReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省 / 市 / 区 三级地址选择，数据来自 assets/region.json；选完区后回调（街道为 ""）
 */
public class AddressPickerView extends LinearLayout {

    public interface OnAddressListener {
        void onAddress(String address, String province, String city, String district, String street);
    }

    private final List<JsonBean> mProvinces;
    private final TextView mTvProvince;
    private final TextView mTvCity;
    private final TextView mTvDistrict;
    /**
     * The adapter wraps mItems itself, so showLevel edits that list in place and notifies instead
     * of creating a new adapter.
     */
    private final ArrayAdapter<String> mAdapter;
    private final List<String> mItems = new ArrayList<>();
    /**
     * 0 省，1 市，2 区
     */
    private int mLevel;
    private JsonBean mProvince;
    private JsonBean.CityBean mCity;
    private OnAddressListener mListener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_address_picker, this);
        mTvProvince = findViewById(R.id.tv_picker_province);
        mTvCity = findViewById(R.id.tv_picker_city);
        mTvDistrict = findViewById(R.id.tv_picker_district);
        ListView listView = findViewById(R.id.lv_picker);
        // The asset is read and parsed here on the calling thread; Arrays.asList gives a
        // fixed-size list backed by the parsed array.
        mProvinces = Arrays.asList(GsonUtil.GsonToBean(JsonFileReader.getJson(context, "region.json"), JsonBean[].class));
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        // Going back to level 0 keeps mProvince and mCity, so the headers still show the earlier
        // choice until a new province is picked.
        mTvProvince.setOnClickListener(v -> showLevel(0));
        // Ignored until a province exists, since level 1 lists mProvince's cities.
        mTvCity.setOnClickListener(v -> {
            if (mProvince != null) {
                showLevel(1);
            }
        });
        showLevel(0);
    }

    public void setOnAddressListener(OnAddressListener listener) {
        mListener = listener;
    }

    /**
     * position indexes the list showLevel last filled, which is the provinces, the chosen
     * province's cities or the chosen city's districts, depending on mLevel.
     */
    private void onPick(int position) {
        if (mLevel == 0) {
            mProvince = mProvinces.get(position);
            // Clearing the city makes the city header show the prompt and hides the district
            // header until a new city is picked.
            mCity = null;
            showLevel(1);
        } else if (mLevel == 1) {
            mCity = mProvince.getCity().get(position);
            showLevel(2);
        } else {
            String district = mCity.getRes().get(position).getREGION_NAME();
            mTvDistrict.setText(district);
            String province = mProvince.getREGION_NAME();
            String city = mCity.getREGION_NAME();
            if (mListener != null) {
                // The parts are joined with no separator, e.g. province A, city B and district C
                // give "ABC".
                mListener.onAddress(province + city + district, province, city, district, "");
            }
        }
    }

    private void showLevel(int level) {
        mLevel = level;
        mItems.clear();
        if (level == 0) {
            for (JsonBean bean : mProvinces) {
                mItems.add(bean.getREGION_NAME());
            }
        } else if (level == 1) {
            for (JsonBean.CityBean bean : mProvince.getCity()) {
                mItems.add(bean.getREGION_NAME());
            }
        } else {
            for (JsonBean.CityBean.ResBean bean : mCity.getRes()) {
                mItems.add(bean.getREGION_NAME());
            }
        }
        // The province header shows the prompt until a province is chosen. The city header is
        // empty with no province, and shows the prompt when there is no city. The district header
        // shows the prompt whenever a city is set, so a district name set in onPick is replaced on
        // the next showLevel.
        mTvProvince.setText(mProvince == null ? "请选择" : mProvince.getREGION_NAME());
        mTvCity.setText(mProvince == null ? "" : mCity == null ? "请选择" : mCity.getREGION_NAME());
        mTvDistrict.setText(mCity == null ? "" : "请选择");
        mTvCity.setVisibility(mProvince == null ? View.GONE : View.VISIBLE);
        mTvDistrict.setVisibility(mCity == null ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }
}
