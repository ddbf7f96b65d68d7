/*
 * Binds OtherHeroInfoClient items to hero_list_item rows, showing portrait, quality background,
 * name, level, state, stamina bar and where the hero is stationed. getView caches child views in a
 * ViewHolder on the row tag and stores the row's hero on the portrait view's tag. The single
 * onClick, registered on every row, recovers the clicked hero through getHeroInfo and opens
 * ReviewHeroWindow for it. Subclasses can replace onClick and reuse getHeroInfo.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class OtherHeroAdapter extends ObjectAdapter implements
        View.OnClickListener {
    static class ViewHolder {
        View generalIconBg;
        ImageView generalIcon;
        TextView heroTypeName;
        TextView heroName;
        TextView lv;
        TextView state;// 状态
        View powerBar;// 体力经验条
        TextView powerExpTxt;
        TextView addressName;// 守城地点
    }

    /**
     * Supplies the lord that onClick passes to ReviewHeroWindow. The no-argument constructor
     * leaves it null; OtherAllHeroAdapter uses that constructor and overrides onClick.
     */
    private BriefFiefInfoClient briefFiefInfoClient;

    public OtherHeroAdapter() {
        super();
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {

    }
    
    public OtherHeroAdapter(
            BriefFiefInfoClient briefFiefInfoClient) {
        super();
        this.briefFiefInfoClient = briefFiefInfoClient;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        ViewHolder holder = null;
        View retView = convertView;
        if (retView == null) {
            retView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();

            holder.generalIconBg = retView
                    .findViewById(R.id.generalIconBg);
            holder.generalIcon = (ImageView) retView
                    .findViewById(R.id.generalIcon);
            holder.heroName = (TextView) retView.findViewById(R.id.heroName);
            holder.lv = (TextView) retView.findViewById(R.id.lv);
            holder.powerExpTxt = (TextView) retView.findViewById(R.id.powerExpTxt);
            holder.state = (TextView) retView.findViewById(R.id.state);
            holder.addressName = (TextView)retView.findViewById(R.id.addressName);
            holder.powerBar = retView.findViewById(R.id.powerBar);

            retView.setTag(holder);
        } else {
            holder = (ViewHolder) retView.getTag();
        }
        OtherHeroInfoClient heroInfo = (OtherHeroInfoClient) getItem(position);

        // The hero goes on the portrait's tag because the row tag already holds the ViewHolder.
        // getHeroInfo reads them back in that order: row tag first, then portrait tag.
        holder.generalIcon.setTag(heroInfo);
        // A positive fief id means the hero is stationed in a fief. AddrLoader fills in that place
        // after the fief id is converted to a tile id. Zero or a negative id shows the manor label
        // instead.
        if (heroInfo.getFiefid() > 0) {
            new AddrLoader(holder.addressName, TileUtil.fiefId2TileId(heroInfo.getFiefid()), (byte) 2);
        } else {
            ViewUtil.setText(holder.addressName, "庄园");
        }
        ViewUtil.setText(holder.lv, "LV:" + heroInfo.getLevel());
        StringBuilder stateDesc = new StringBuilder();
        // A state other than 0, 1 or 2 leaves the builder empty, so the state text is cleared.
        switch (heroInfo.getState()) {
        case 0:
            stateDesc.append(StringUtil.color("待命中", "#947322"));
            break;
        case 1:
            stateDesc.append(StringUtil.color("守城中", "#947322"));
            break;
        case 2:
            stateDesc.append(StringUtil.color("作战中", "#F16037"));
            break;
        }
        ViewUtil.setRichText(holder.state, stateDesc.toString());
        // Stamina drives both the bar and its text; for example, 30 of 120 fills a quarter of the
        // bar and reads "30/120".
        ViewUtil.setProgress(holder.powerBar, heroInfo.getStamina(), heroInfo.getHeroProp().getMaxStamina(), R.id.powerProgressFront);
        ViewUtil.setText(holder.powerExpTxt,""+heroInfo.getStamina() + "/" + heroInfo.getHeroProp().getMaxStamina());
        ViewUtil.setRichText(holder.heroName, heroInfo.getHeroProp().getColorName());
        ViewUtil.setImage(holder.generalIconBg, heroInfo.getHeroProp().getQualityBg());
        
        // The portrait's target size is 90 by 80, scaled by Config.SCALE_FROM_HIGH.
        new ViewScaleImgCallBack(heroInfo.getHeroProp().getIcon(), holder.generalIcon, 
                Config.SCALE_FROM_HIGH * (float)90, Config.SCALE_FROM_HIGH * (float)80);
        
        // One shared listener serves every row. The view it receives is the row itself, whose tag
        // leads to the hero.
        retView.setOnClickListener(this);

        return retView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hero_list_item;
    }
    
    /**
     * Expects a row view produced by getView: its tag is the ViewHolder, and the holder's portrait
     * tag is the hero bound to it last.
     */
    protected OtherHeroInfoClient getHeroInfo(View v) {
        ViewHolder holder = (ViewHolder)v.getTag();
        return (OtherHeroInfoClient)holder.generalIcon.getTag();
    }
    
    @Override
    public void onClick(View view) {
        new ReviewHeroWindow().open(this.getHeroInfo(view), briefFiefInfoClient.getLord(), null);
    }
}
