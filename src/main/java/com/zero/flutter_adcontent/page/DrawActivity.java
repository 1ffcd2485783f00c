/*
 * Shows the SDK's draw-style drama feed full screen in the activity_teater layout. initData reads
 * display flags and a top drama id from the launching intent and builds a DJXWidgetDrawParams
 * around a drama detail config from ConfigUtils. It also registers a listener that builds a
 * DramaInfoView overlay for each item from the SDK's data map. The widget's fragment is then
 * placed into fl_theater_container. getIntFromMap is a public static helper that turns loosely
 * typed map values into ints.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zero.flutter_adcontent.R;

import java.util.List;
import java.util.Map;

public class DrawActivity extends AppCompatActivity {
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
        // Both flags default to true when the intent omits them, so the SDK's own info and enter
        // views are hidden unless the caller passes false.
        boolean hideInfo  = intent.getBooleanExtra("hideInfo",true);
        boolean hideEnter  = intent.getBooleanExtra("hideEnter",true);
        // Read with getIntExtra, so the caller must put an int under this key. The int, or the -1
        // default, is widened to long for topDramaId.
        long topDramaId = intent.getIntExtra("topDramaId",-1);
        DJXDramaDetailConfig detailConfig = ConfigUtils.createDramaDetailConfig();
        DJXWidgetDrawParams djxWidgetDrawParams = DJXWidgetDrawParams.obtain();
        djxWidgetDrawParams.detailConfig(detailConfig);
        djxWidgetDrawParams.drawChannelType(3);
        djxWidgetDrawParams.drawContentType(1);
        djxWidgetDrawParams.hideChannelName(false);
        djxWidgetDrawParams.hideDramaInfo(hideInfo);
        djxWidgetDrawParams.hideDramaEnter(hideEnter);
        // Reuses the detail config's free setting as the feed's dramaFree value.
        djxWidgetDrawParams.dramaFree(detailConfig.getFreeSet());
        djxWidgetDrawParams.topDramaId(topDramaId);
        //进入短剧回调
        IDJXDramaDetailDelegate dramaDetailDelegate = new IDJXDramaDetailDelegate() {

            @Override
            public void onEnter(Context context, DJXDrama drama, int position) {
                Log.d("DrawActivity", "onEnter: "+drama.id);
            }
        };

        djxWidgetDrawParams.setEnterDelegate(dramaDetailDelegate);

        //监听自定义布局回调
        djxWidgetDrawParams.listener(new IDJXDrawListener() {
            @Override
            public View createCustomView(ViewGroup parent, Map<String, Object> map) {
                Context context = parent.getContext();
                // Each callback builds a fresh overlay with 52 dp bottom padding, the favorite
                // button hidden, and the favorite flag off.
                DramaInfoView dramaInfoView = new DramaInfoView(context,52,true,false);
                String coverImage = "";
                // Each field falls back to a placeholder when the map is null or lacks the key.
                if(map != null&&map.containsKey("cover_image")){
                    coverImage = map.get("cover_image").toString();
                }
                String title = "默认标题";
                if(map != null&&map.containsKey("title")){
                    title =  map.get("title").toString();
                }
                String desc = "默认简介";
                if(map != null&&map.containsKey("desc")){
                    desc =  map.get("desc").toString();
                }
                int index = getIntFromMap(map,"index",1);
                int total = getIntFromMap(map,"total",1);

                // For index 3 and total 10 this yields 第3集 - 共10集. Both values default to 1 when
                // absent or unparsable.
                String episode = String.format("第%d集 - 共%d集", index,total);

                String[] tags = {"标签1", "标签2"};

                if(map != null&&map.containsKey("tags")){
                    // Only a List replaces the default tags, with each element turned into a
                    // string. A value of any other type keeps the defaults.
                    if(map.get("tags") instanceof List){
                        tags = ((List<Object>) map.get("tags")).stream()
                                .map(Object::toString)
                                .toArray(String[]::new);
                    }
                }

                dramaInfoView.setData(
                        coverImage,
                        title,
                        tags,
                        desc,
                        episode
                );
                return dramaInfoView;
            }

        });
        mWidget = DJXSdk.factory().createDraw(djxWidgetDrawParams);
        // Replacing the container in onCreate attaches the feed fragment when the activity is
        // created.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_theater_container, mWidget.getFragment()).commit();
    }

    /**
     * Numbers are truncated with intValue, so 3.7 becomes 3, and the string "12" parses to 12. A
     * non-numeric string, any other type, a null map or a missing key returns defaultValue.
     */
    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            } else if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    // 解析失败时返回默认值
                }
            }
        }
        return defaultValue;
    }


}
