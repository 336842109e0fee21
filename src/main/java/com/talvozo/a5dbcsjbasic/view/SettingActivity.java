package com.talvozo.a5dbcsjbasic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.ResourceIds;
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.common.SoundManager;
import com.talvozo.a5dbcsjbasic.common.StatisticsManager;
import com.talvozo.a5dbcsjbasic.theme.ThemeColors;
import com.talvozo.a5dbcsjbasic.view.custom.FullScreenActivity;

import java.util.HashMap;

/**
 * 设置界面：
 * 制作
 * BGM
 * 角色介绍
 * 游戏简介
 * 给游戏写评论
 * 关闭设置
 */
public final class SettingActivity extends FullScreenActivity {
    /**
     * Each switch gets its listener before setChecked restores the saved state, so the listener
     * runs whenever that restore changes the box. The final performClick opens the produce panel
     * as the initial selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ((ImageView) findCachedView(ResourceIds.id.produce_button)).setOnClickListener(new ProduceClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.bgm_button)).setOnClickListener(new BgmClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.character_introduce_button)).setOnClickListener(new CharacterIntroduceClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.game_introduce_button)).setOnClickListener(new OpenWebsiteClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.write_comment_button)).setOnClickListener(new WriteCommentClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.account_info_button)).setOnClickListener(new AccountInfoClickListener(this));

        ((ImageView) findCachedView(ResourceIds.id.setting_introduce_esther)).setOnClickListener(new EstherIntroduceClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.setting_introduce_catgirl)).setOnClickListener(new CatgirlIntroduceClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.setting_introduce_mountainrat)).setOnClickListener(new MountainratIntroduceClickListener(this));
        ((ImageView) findCachedView(ResourceIds.id.setting_introduce_detail)).setOnClickListener(HideOnClickListener.INSTANCE);

        ((ImageView) findCachedView(ResourceIds.id.setting_back_button)).setOnClickListener(new SettingBackListener(this));
        ((ImageView) findCachedView(ResourceIds.id.account_info).findViewById(ResourceIds.id.logout_button))
                .setOnClickListener(new LogoutClickListener(this));

        ((CheckBox) findCachedView(ResourceIds.id.bgm_checkBox)).setOnCheckedChangeListener(MusicSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(ResourceIds.id.bgm_checkBox)).setChecked(BackgroundMusicManager.instance.isAudible());

        ((CheckBox) findCachedView(ResourceIds.id.sound_effect_checkBox)).setOnCheckedChangeListener(EffectSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(ResourceIds.id.sound_effect_checkBox)).setChecked(SoundManager.instance.getSoundEnabled());

        ((CheckBox) findCachedView(ResourceIds.id.statistics_checkBox)).setOnCheckedChangeListener(VibrationSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(ResourceIds.id.statistics_checkBox)).setChecked(StatisticsManager.instance.getStatisticsEnabled());

        ((ImageView) findCachedView(ResourceIds.id.produce_button)).performClick();
    }

    /**
     * Menu click listeners call this first. They then clear their own button's tint and show their
     * own panel, so exactly one panel is visible.
     */
    final void hideMenuPanels() {
        resetMenuColors();
        findCachedView(ResourceIds.id.produce).setVisibility(View.GONE);
        findCachedView(ResourceIds.id.bgm).setVisibility(View.GONE);
        findCachedView(ResourceIds.id.character_introduce).setVisibility(View.GONE);
        findCachedView(ResourceIds.id.account_info).setVisibility(View.GONE);
    }

    /**
     * Every menu button gets the same filter color, so the one button with a cleared filter is the
     * selected one.
     */
    private void resetMenuColors() {
        ((ImageView) findCachedView(ResourceIds.id.produce_button)).setColorFilter(ThemeColors.getFilterColor2());
        ((ImageView) findCachedView(ResourceIds.id.bgm_button)).setColorFilter(ThemeColors.getFilterColor2());
        ((ImageView) findCachedView(ResourceIds.id.character_introduce_button)).setColorFilter(ThemeColors.getFilterColor2());
        ((ImageView) findCachedView(ResourceIds.id.game_introduce_button)).setColorFilter(ThemeColors.getFilterColor2());
        ((ImageView) findCachedView(ResourceIds.id.write_comment_button)).setColorFilter(ThemeColors.getFilterColor2());
        ((ImageView) findCachedView(ResourceIds.id.account_info_button)).setColorFilter(ThemeColors.getFilterColor2());
    }
    /**
     * Created lazily on the first lookup. It maps a view id to its view.
     */
    private HashMap _$_findViewCache;
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // The int id is boxed to an Integer key.
        View view = (View)this._$_findViewCache.get(id);
        // findViewById returns null for an id missing from the layout. That null is stored, and
        // get returns null again, so later lookups repeat the search.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
