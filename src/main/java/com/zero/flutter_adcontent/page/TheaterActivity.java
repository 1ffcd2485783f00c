/*
 * Hosts the SDK's drama home widget full screen. Three display flags from the launching intent,
 * each defaulting to true, are copied onto DJXWidgetDramaHomeParams, which is built with the flow
 * detail config from ConfigUtils. The resulting widget's fragment then replaces
 * fl_theater_container.
 */
package com.zero.flutter_adcontent.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.zero.flutter_adcontent.R;

public class TheaterActivity extends AppCompatActivity {
    private IDJXWidget mWidget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teater);
        initView();
        initData();
    }

    protected void initView(){

    }

    protected void initData() {
        Intent intent = getIntent();
        boolean showBackBtn  = intent.getBooleanExtra("showBackBtn",true);
        boolean showPageTitle  = intent.getBooleanExtra("showPageTitle",true);
        boolean showChangeBtn  = intent.getBooleanExtra("showChangeBtn",true);
        DJXWidgetDramaHomeParams homeParams = DJXWidgetDramaHomeParams.obtain(ConfigUtils.createDramaFlowDetailConfig());
        // The flags are written straight into the params' public fields after obtain, before
        // createDramaHome builds the widget from them.
        homeParams.mShowBackBtn = showBackBtn;
        homeParams.mShowPageTitle = showPageTitle;
        homeParams.mShowChangeBtn = showChangeBtn;

        mWidget = DJXSdk.factory().createDramaHome(homeParams);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_theater_container, mWidget.getFragment())
                .commit();
    }

}
