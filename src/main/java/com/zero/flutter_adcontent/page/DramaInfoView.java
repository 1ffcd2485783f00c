/*
 * Builds, entirely in code, an overlay for one drama: poster, a title with a trailing arrow icon,
 * tag chips, a two-line description and an episode bar, stacked at the bottom of a full-size
 * FrameLayout, plus an optional favorite button above them. Each constructor calls init once to
 * create the view tree. setData then fills the views, and the setOn...ClickListener methods attach
 * handlers to the poster, title row, episode bar and favorite button. Favorite state is stored per
 * instance but pushed to every view in ConfigUtils.viewCache, so all cached overlays show the same
 * icon. All sizes pass through dpToPx, so the layout scales with screen density.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zero.flutter_adcontent.R;

import java.util.Map;

public class DramaInfoView extends FrameLayout {

    private ImageView poster;
    private TextView title;
    private LinearLayout tagsLayout;
    private TextView episodeInfo;
    private TextView description;
    /**
     * Public so callers can reach the button directly. It is created even when hidden, so it is
     * never null after init.
     */
    public ImageView favoriteButton;
    private RelativeLayout titleLayout;
    /**
     * Bottom padding of the main column, in dp. init converts it to pixels, so it must be assigned
     * before init runs.
     */
    private int bottomPadding;
    private int sourceId;
    private boolean isFavorite = false;

    /**
     * The fields are assigned before init because init reads bottomPadding. The isFavorite flag is
     * stored here but is not drawn until setFavoriteState or a visibility change applies it.
     */
    public DramaInfoView(Context context, int bottomPadding, boolean hideDramaFav, boolean isFavorite) {
        super(context);
        this.bottomPadding = bottomPadding;
        this.isFavorite = isFavorite;
        init(context, hideDramaFav);
    }

    /**
     * Picks the selected or unselected drawable from the flag. The null check lets it run even if
     * no button exists.
     */
    public void setFavoriteState(boolean fav) {
        this.isFavorite = fav;
        if (favoriteButton != null) {
            favoriteButton.setImageResource(fav ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite_unselected);
        }
    }

    private static DramaInfoView cachedInstance;


    /**
     * Does not touch this instance alone: it updates every non-null view in ConfigUtils.viewCache,
     * so one call keeps all cached overlays in step with the given flag.
     */
    public void applyFavoriteDrawable(boolean fav) {
        for (Map.Entry<Integer, DramaInfoView> map : ConfigUtils.viewCache.entrySet()) {
            DramaInfoView view = map.getValue();
            if (view != null) {
                view.setFavoriteState(fav);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, this view's own flag is broadcast to the whole
        // cache, so the last view to appear sets the icon on all of them.
        if (visibility == View.VISIBLE) {
            applyFavoriteDrawable(isFavorite); // 重新应用当前状态
        }
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * On this path bottomPadding stays 0 and the favorite button is added.
     */
    public DramaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    /**
     * Unlike the attribute-only constructor, this one assigns bottomPadding before init, so the
     * main column uses it.
     */
    public DramaInfoView(Context context, AttributeSet attrs, int defStyleAttr, int bottomPadding) {
        super(context, attrs, defStyleAttr);
        this.bottomPadding = bottomPadding;
        init(context, false);
    }

    private void init(Context context, boolean hideDramaFav) {
        // 根布局
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // 主容器
        LinearLayout mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams mainParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // BOTTOM gravity pins the wrap-content column to the bottom edge of the full-size root and
        // leaves the area above it free.
        mainParams.gravity = Gravity.BOTTOM;
        // With bottomPadding 52 at density 2.0, the bottom padding is 104 px (52 × 2.0) while the
        // other sides are 32 px (16 × 2.0).
        mainContainer.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(bottomPadding));

        addView(mainContainer, mainParams);

        favoriteButton = new ImageView(context);
        favoriteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置按钮尺寸
        int buttonSize = dpToPx(36);

        // 设置外边距
        int marginBottom = dpToPx(250);
        int marginRight = dpToPx(14);

        // 创建布局参数
        LayoutParams favoriteParams = new LayoutParams(buttonSize, buttonSize);
        favoriteParams.gravity = Gravity.BOTTOM | Gravity.END;
        // The 250 dp bottom margin lifts the 36 dp button well above the info column in the
        // bottom-end corner.
        favoriteParams.setMargins(0, 0, marginRight, marginBottom);
        // When hidden, the button is only left unattached, so setFavoriteState and
        // setOnCollectClickListener still run but have no visible effect.
        if (!hideDramaFav) {
            addView(favoriteButton, favoriteParams);
        }

        // 标题行容器
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        // The fixed 60 dp row height matches the poster's 60 dp height, so the poster fills the
        // row vertically.
        mainContainer.addView(titleRow, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(60)
        ));

        // 海报图
        CardView posterCard = new CardView(context);
        posterCard.setRadius(dpToPx(8)); // 圆角半径
        posterCard.setCardElevation(0); // 无阴影
        posterCard.setUseCompatPadding(false);
        posterCard.setPreventCornerOverlap(true);  // 防止边框溢出

        LinearLayout.LayoutParams posterParams = new LinearLayout.LayoutParams(dpToPx(44), dpToPx(60));
        posterParams.rightMargin = dpToPx(12);
        titleRow.addView(posterCard, posterParams);
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterCard.addView(poster);

        // 标题容器
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        // A width of 0 with weight 1 gives the title column all the row width left after the
        // poster and its 12 dp margin.
        titleRow.addView(titleContainer, new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1
        ));
        // 标题
        titleLayout = new RelativeLayout(context);
        titleContainer.addView(titleLayout, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));

        title = new TextView(context);
        // The generated id is required because the icon's RIGHT_OF and ALIGN_BOTTOM rules refer to
        // the title by id.
        title.setId(View.generateViewId());
        title.setTextColor(Color.WHITE);
        title.setTextSize(14);
        title.setTypeface(null, Typeface.BOLD);
        // Together with single-line mode and an end ellipsis, this cuts long titles at 200 dp,
        // which leaves room for the arrow icon beside them.
        title.setMaxWidth(dpToPx(200)); // 设置最大宽度
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(title, titleParams);

        ImageView rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.nav_right_white);
        rightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 设置图标布局参数（在标题右侧，底部对齐）
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                dpToPx(16),     // 宽度
                dpToPx(16)      // 高度
        );
        iconParams.addRule(RelativeLayout.RIGHT_OF, title.getId());  // 设置在标题右侧
        iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, title.getId());  // 与标题底部对齐
        iconParams.leftMargin = dpToPx(4);  // 左边距
        // With the bottom edges aligned, this 1 dp margin raises the icon slightly above the
        // title's baseline edge.
        iconParams.bottomMargin = dpToPx(1.0f); // 向上偏移
        titleLayout.addView(rightIcon, iconParams);

        // 标签容器
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagsLayout.setPadding(0, dpToPx(4), 0, 0);
        titleContainer.addView(tagsLayout);

        // 描述
        description = new TextView(context);
        description.setTextColor(Color.WHITE);
        description.setTextSize(12);
        description.setMaxLines(2);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setLineSpacing(0, 1.2f); // 行间距
        description.setGravity(Gravity.CENTER_VERTICAL); // 确保文本在垂直方向上居中

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(46) // 设置固定高度
        );
        // The height is fixed at 46 dp whatever the text length, and the 64 dp right margin
        // narrows the text column.
        descParams.rightMargin = dpToPx(64);
        mainContainer.addView(description, descParams);

        // 集数信息
        episodeInfo = new TextView(context);
        episodeInfo.setTextColor(Color.WHITE);
        episodeInfo.setTextSize(14);
        episodeInfo.setGravity(Gravity.CENTER_VERTICAL);
        episodeInfo.setPadding(dpToPx(16), 0, dpToPx(16), 0);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#33ffffff"));
        bg.setCornerRadius(dpToPx(8));
        // Draws a rounded 8 dp background behind the full-width 40 dp episode bar.
        episodeInfo.setBackground(bg);

        mainContainer.addView(episodeInfo, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(40)
        ));
    }

    public void setData(String coverImage, String titleText,
                        String[] tags, String desc, String episode) {
        // Both listener methods return false, so Glide still applies the loaded image, or the
        // placeholder as the error drawable, to the poster; the listener only logs.
        Glide.with(getContext())
                .load(coverImage)
                .placeholder(R.drawable.poster_placeholder)
                .error(R.drawable.poster_placeholder)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("Glide", "Load failed", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("Glide", "Load success");
                        return false;
                    }
                })
                .into(poster);

        title.setText(titleText);

        // Old chips are removed first, so calling setData again replaces the tags instead of
        // appending to them.
        tagsLayout.removeAllViews();
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(9);
            tagView.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
            // Each chip gets its own drawable from createTagBackground; no instance is shared.
            tagView.setBackground(createTagBackground());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.rightMargin = dpToPx(8);
            tagsLayout.addView(tagView, params);
        }

        description.setText(desc);

        episodeInfo.setText(episode);
    }

    // 设置海报点击事件
    public void setOnPosterClickListener(OnClickListener listener) {
        poster.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        // The listener sits on the whole title row, so a tap on either the title text or the arrow
        // icon triggers it.
        titleLayout.setOnClickListener(listener);

    }

    // 设置集数点击事件
    public void setOnEpisodeClickListener(OnClickListener listener) {
        episodeInfo.setOnClickListener(listener);
    }

    public void setOnCollectClickListener(OnClickListener listener) {
        // This works even when the button was never added to the layout, but then the button can
        // never be tapped.
        favoriteButton.setOnClickListener(listener);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 16 dp at density 2.75 gives 44.0 + 0.5, so 44; 1 dp at density 2.625
     * gives 3.125, so 3.
     */
    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds a fresh rounded rectangle with a 4 dp radius for one tag chip.
     */
    private GradientDrawable createTagBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(4));
        bg.setColor(Color.parseColor("#19FFFFFF"));
        return bg;
    }
}
