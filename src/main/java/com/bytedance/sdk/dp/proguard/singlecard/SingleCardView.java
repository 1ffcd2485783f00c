/*
 * Builds a tappable card for one content item in one of two layouts: cardType 1 gives a cover with
 * title, duration and a bottom info line, and any other value gives a cover with the title laid
 * over it. create() builds the view with the InnerManager context, and setData stores the four
 * inputs and calls refresh(). refresh() inflates and binds the chosen layout, then creates the
 * reporter once. A tap opens DPDrawPlayActivity, reports the open and notifies the listener in
 * cardParams; each attach to a window sends a show event. With no item, an empty view is shown,
 * and a tap on it only opens the detail.
 */
package com.bytedance.sdk.dp.proguard.singlecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.business.view.DPRoundImageView;
import com.bytedance.sdk.dp.dpsdk_lite.R;
import com.bytedance.sdk.dp.proguard.ay.h;
import com.bytedance.sdk.dp.proguard.ay.n;
import com.bytedance.sdk.dp.proguard.bd.t;
import com.bytedance.sdk.dp.proguard.bd.x;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.s;

import java.util.HashMap;
import java.util.Map;

class SingleCardView extends FrameLayout {
    /**
     * Chooses the layout (1 or not), the reporter refer (1 or not) and the DPDrawPlayActivity
     * entry and open event name (0 or not); a value such as 2 gets the video layout, the pop
     * refer, DPDrawPlayActivity.c and "video_single_card".
     */
    private int cardType = 0;
    private h item;
    private DPWidgetVideoSingleCardParams cardParams;
    private String sourceTag;
    /**
     * Created only while null, so a later setData with another cardType keeps the refer chosen
     * first.
     */
    private com.bytedance.sdk.dp.proguard.h.a reporter;

    public SingleCardView(Context context) {
        super(context);
    }

    private void refresh() {
        bindLayout();
        initReporter();
    }

    /**
     * setData binds at once, so the returned view is already filled and its listeners are set.
     */
    public static SingleCardView create(DPWidgetVideoSingleCardParams cardParams, h item, int cardType, String sourceTag) {
        SingleCardView singleCardView = new SingleCardView(InnerManager.getContext());
        singleCardView.setData(cardType, item, cardParams, sourceTag);
        return singleCardView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LG.d("onAttachedToWindow");
        // Runs on every attach, so a view that is detached and attached again reports a show each
        // time; the value of item.J() goes under the key "group_id".
        if (cardParams != null && cardParams.mListener != null && item != null) {
            Map<String, Object> extraData = new HashMap<>();
            extraData.put("group_id", item.J());
            cardParams.mListener.onDPClientShow(extraData);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LG.d("onDetachedFromWindow");
    }

    private void bindLayout() {
        // Every value except 1, including 0 and unknown values, takes the video layout.
        if (cardType == 1) {
            bindNewsLayout();
        } else {
            bindVideoLayout();
        }
    }

    private void initReporter() {
        if (reporter == null) {
            String refer = "pop_single_card";
            // The starting value and the default case agree, so only cardType 1 gives
            // "inflow_single_card".
            switch (cardType) {
                case 0:
                default:
                    refer = "pop_single_card";
                    break;
                case 1:
                    refer = "inflow_single_card";
                    break;
            }

            reporter = new com.bytedance.sdk.dp.proguard.h.a(null, sourceTag, refer, null);
        }
    }

    private void bindNewsLayout() {
        // Clearing first keeps repeated setData calls from stacking layouts, because inflate
        // attaches the new tree to this view.
        removeAllViews();
        View.inflate(InnerManager.getContext(), R.layout.ttdp_video_single_card_news_view, this);

        FrameLayout emptyView = findViewById(R.id.ttdp_video_single_card_empty_view);
        LinearLayout contentContainer = findViewById(R.id.ttdp_video_single_card_content_container);
        // With no item, the content stays hidden and a tap on the empty view still opens the
        // detail, but nothing is reported to the reporter or the listener here.
        if (item == null) {
            emptyView.setVisibility(VISIBLE);
            contentContainer.setVisibility(GONE);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
            return;
        } else {
            emptyView.setVisibility(GONE);
            contentContainer.setVisibility(VISIBLE);
        }
        DPRoundImageView coverIv = findViewById(R.id.ttdp_video_single_card_news_cover);
        ImageView playIv = findViewById(R.id.ttdp_video_single_card_news_play);
        TextView titleTv = findViewById(R.id.ttdp_video_single_card_news_title);
        TextView durationTv = findViewById(R.id.ttdp_video_single_card_news_duration);
        TextView otherTv = findViewById(R.id.ttdp_video_single_card_news_other);
        if (this.item == null) {
            return;
        }
        // Uses the URL from item.ak() first, then the first entry of item.ah(); if both are
        // missing, coverUrl stays null and is still passed to the loader.
        String coverUrl = item.ak() == null ? null : item.ak().a();
        if (coverUrl == null && this.item.ah() != null && !this.item.ah().isEmpty()) {
            coverUrl = ((n) this.item.ah().get(0)).a();
        }
        x request = t.a(InnerManager.getContext())
                .a(coverUrl)
                .a("draw_video")
                .a(Bitmap.Config.RGB_565)
                .a();
        // Each branch pairs a request call with a scale type: c() with CENTER_CROP when the aJ()
        // flag is false, d() with CENTER_INSIDE when it is true.
        if (!com.bytedance.sdk.dp.proguard.aq.b.a().aJ()) {
            request.c();
            coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            request.d();
            coverIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        request.a(coverIv);
        coverIv.setCornerRadius(com.bytedance.sdk.dp.proguard.aq.b.a().aR());
        // The hide flags only change visibility; the text below is still set, so clearing a flag
        // later needs a rebind to show the views again.
        if (cardParams != null && cardParams.mIsHidePlay) {
            playIv.setVisibility(GONE);
        }
        if (cardParams != null && cardParams.mIsHideTitle) {
            titleTv.setVisibility(GONE);
        }
        // 设置标题
        titleTv.setText(this.item.O());

        // 设置时长
        String durationStr = s.b(item.Z());
        durationTv.setText(durationStr);

        // Builds the line with a trailing space after each part, e.g. an empty aj().i() and ae()
        // of 12 give "小视频 12评论 ".
        StringBuilder sb = new StringBuilder();
        sb.append("小视频").append(" ");

        if (item.aj() != null && !TextUtils.isEmpty(item.aj().i())) {
            sb.append(item.aj().i()).append(" ");
        }

        sb.append(item.ae()).append("评论").append(" ");
        // 拼接 作者、评论数等
        if (cardParams != null && cardParams.mIsHideBottomInfo) {
            otherTv.setVisibility(GONE);
        }

        otherTv.setText(sb.toString());


        // Set on the whole card, so taps anywhere outside the empty view trigger it; the detail
        // opens before the reporter and the listener are called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转到沉浸式
                openDetail();
                if (reporter != null) {
                    reporter.d(cardParams.mScene);
                }
                if (cardParams != null && cardParams.mListener != null) {
                    Map<String, Object> extraData = new HashMap<>();
                    extraData.put("group_id", item.J());
                    cardParams.mListener.onDPClick(extraData);
                }
            }
        });
    }

    /**
     * Mirrors bindNewsLayout on a different layout file whose content container is a FrameLayout;
     * the view ids are the same but the views are of other types.
     */
    private void bindVideoLayout() {
        removeAllViews();
        View.inflate(InnerManager.getContext(), R.layout.ttdp_video_single_card_view, this);
        FrameLayout emptyView = findViewById(R.id.ttdp_video_single_card_empty_view);
        FrameLayout contentContainer = findViewById(R.id.ttdp_video_single_card_content_container);
        if (item == null) {
            emptyView.setVisibility(VISIBLE);
            contentContainer.setVisibility(GONE);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
            return;
        } else {
            emptyView.setVisibility(GONE);
            contentContainer.setVisibility(VISIBLE);
        }
        ImageView coverIv = findViewById(R.id.ttdp_video_single_card_iv);
        TextView titleTv = findViewById(R.id.ttdp_video_single_card_tv);
        RelativeLayout titleTvBg = findViewById(R.id.ttdp_video_single_card_tv_bg);
        ImageView playIv = findViewById(R.id.ttdp_video_single_card_play);
        if (this.item == null) {
            return;
        }
        String coverUrl = item.ak() == null ? null : item.ak().a();
        if (coverUrl == null && this.item.ah() != null && !this.item.ah().isEmpty()) {
            coverUrl = ((n) this.item.ah().get(0)).a();
        }
        // Unlike the news layout, this always uses c() with no scale type set here, whatever the
        // aJ() flag holds.
        t.a(InnerManager.getContext())
                .a(coverUrl)
                .a("draw_video")
                .a(Bitmap.Config.RGB_565)
                .a()
                .c()
                .a(coverIv);
        if (cardParams != null && cardParams.mIsHidePlay) {
            playIv.setVisibility(GONE);
        }
        // The title background is hidden with the title so that no empty bar is left over the
        // cover.
        if (cardParams != null && cardParams.mIsHideTitle) {
            titleTv.setVisibility(GONE);
            titleTvBg.setVisibility(GONE);
        }
        titleTv.setText(this.item.O());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转到沉浸式
                openDetail();
                if (reporter != null) {
                    reporter.d(cardParams.mScene);
                }
                if (cardParams != null && cardParams.mListener != null) {
                    Map<String, Object> extraData = new HashMap<>();
                    extraData.put("group_id", item.J());
                    cardParams.mListener.onDPClick(extraData);
                }
            }
        });
    }

    /**
     * Both entries get the same eight arguments; only the choice between d() for cardType 0 and
     * c() for any other value differs. The open is reported after the activity is started.
     */
    private void openDetail() {
        if (cardType == 0) {
            DPDrawPlayActivity.d(
                    item,
                    cardParams.mVideoCardInnerAdCodeId,
                    cardParams.mVideoCardInnerNativeAdCodeId,
                    cardParams.mScene,
                    cardParams.mListener,
                    cardParams.mAdListener,
                    cardParams.mReportTopPadding,
                    cardParams.mDisableLuckView
            );
        } else {
            DPDrawPlayActivity.c(
                    item,
                    cardParams.mVideoCardInnerAdCodeId,
                    cardParams.mVideoCardInnerNativeAdCodeId,
                    cardParams.mScene,
                    cardParams.mListener,
                    cardParams.mAdListener,
                    cardParams.mReportTopPadding,
                    cardParams.mDisableLuckView
            );
        }
        reportOpen();
    }

    private void reportOpen() {
        // The event name is "video_pop" for cardType 0 and "video_single_card" for every other
        // value.
        com.bytedance.sdk.dp.proguard.ab.a.a(cardType == 0 ? "video_pop" : "video_single_card", cardParams.mComponentPosition, cardParams.mScene, item, null);
    }

    /**
     * May be called again to rebind; this rebuilds the views and click listeners but keeps the
     * existing reporter.
     */
    public void setData(int cardType, h item, DPWidgetVideoSingleCardParams cardParams, String sourceTag) {
        this.cardType = cardType;
        this.item = item;
        this.cardParams = cardParams;
        this.sourceTag = sourceTag;
        refresh();
    }
}
