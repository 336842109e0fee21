/*
 * Settings screen. Each menu button gets its own click listener; menu listeners such as
 * AccountInfoClickListener call hideMenuPanels first, then untint their own button and show their
 * panel, so one visible panel and one untinted button mark the current choice. The three
 * checkboxes mirror the music, sound effect and statistics switches. All view lookups go through
 * findCachedView, which keeps a per-activity map from id to view.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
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
     * setContentView must come before any findCachedView call, since a lookup made earlier finds
     * nothing. Each checkbox gets its listener before setChecked, so restoring the saved state
     * invokes the listener whenever it differs from the layout's default. The final performClick
     * runs the produce button's listener as if it were tapped, so the screen opens on that entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ((ImageView) findCachedView(R.id.produce_button)).setOnClickListener(new ProduceClickListener(this));
        ((ImageView) findCachedView(R.id.bgm_button)).setOnClickListener(new BgmClickListener(this));
        ((ImageView) findCachedView(R.id.character_introduce_button)).setOnClickListener(new CharacterIntroduceClickListener(this));
        ((ImageView) findCachedView(R.id.game_introduce_button)).setOnClickListener(new OpenWebsiteClickListener(this));
        ((ImageView) findCachedView(R.id.write_comment_button)).setOnClickListener(new WriteCommentClickListener(this));
        ((ImageView) findCachedView(R.id.account_info_button)).setOnClickListener(new AccountInfoClickListener(this));

        ((ImageView) findCachedView(R.id.setting_introduce_esther)).setOnClickListener(new EstherIntroduceClickListener(this));
        ((ImageView) findCachedView(R.id.setting_introduce_catgirl)).setOnClickListener(new CatgirlIntroduceClickListener(this));
        ((ImageView) findCachedView(R.id.setting_introduce_mountainrat)).setOnClickListener(new MountainratIntroduceClickListener(this));
        ((ImageView) findCachedView(R.id.setting_introduce_detail)).setOnClickListener(HideOnClickListener.INSTANCE);

        ((ImageView) findCachedView(R.id.setting_back_button)).setOnClickListener(new SettingBackListener(this));
        ((ImageView) findCachedView(R.id.account_info).findViewById(R.id.logout_button))
                .setOnClickListener(new LogoutClickListener(this));

        ((CheckBox) findCachedView(R.id.bgm_checkBox)).setOnCheckedChangeListener(MusicSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(R.id.bgm_checkBox)).setChecked(BackgroundMusicManager.instance.isAudible());

        ((CheckBox) findCachedView(R.id.sound_effect_checkBox)).setOnCheckedChangeListener(EffectSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(R.id.sound_effect_checkBox)).setChecked(SoundManager.instance.getSoundEnabled());

        ((CheckBox) findCachedView(R.id.statistics_checkBox)).setOnCheckedChangeListener(StatisticsSwitchListener.INSTANCE);
        ((CheckBox) findCachedView(R.id.statistics_checkBox)).setChecked(StatisticsManager.instance.getStatisticsEnabled());

        ((ImageView) findCachedView(R.id.produce_button)).performClick();
    }

    /**
     * Resets every menu button's tint and hides the four panels. Callers must untint their button
     * and show their panel only after this call, because it hides account_info too.
     */
    final void hideMenuPanels() {
        resetMenuColors();
        findCachedView(R.id.produce).setVisibility(View.GONE);
        findCachedView(R.id.bgm).setVisibility(View.GONE);
        findCachedView(R.id.character_introduce).setVisibility(View.GONE);
        findCachedView(R.id.account_info).setVisibility(View.GONE);
    }

    private void resetMenuColors() {
        ((ImageView) findCachedView(R.id.produce_button)).setColorFilter(ThemeColors.getFilterColor());
        ((ImageView) findCachedView(R.id.bgm_button)).setColorFilter(ThemeColors.getFilterColor());
        ((ImageView) findCachedView(R.id.character_introduce_button)).setColorFilter(ThemeColors.getFilterColor());
        ((ImageView) findCachedView(R.id.game_introduce_button)).setColorFilter(ThemeColors.getFilterColor());
        ((ImageView) findCachedView(R.id.write_comment_button)).setColorFilter(ThemeColors.getFilterColor());
        ((ImageView) findCachedView(R.id.account_info_button)).setColorFilter(ThemeColors.getFilterColor());
    }
    /**
     * Lazily created map from view id to the view found for it. Its entries live as long as the
     * activity.
     */
    private HashMap viewCache;
    /**
     * Looks up each id with findViewById once and reuses that view afterwards. A null result is
     * stored too, but get then returns null again, so a missing id is looked up anew on every
     * call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
