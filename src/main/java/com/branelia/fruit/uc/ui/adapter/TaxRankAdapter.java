/*
 * Lists fiefs ranked by a tax value, with one shared panel of action buttons shown under the
 * selected row. Each row shows its rank, two address lines filled by AddrLoader at levels 2 and 1,
 * an icon chosen by the fief's population scale, and the tax figure. Selection lives in two
 * fields: buttonGroup's tag holds the selected FiefRankInfoClient, and listLine holds the row view
 * that hosts the panel. A row click changes these fields and calls notifyDataSetChanged, and
 * getView then moves the panel into whichever row binds the selected item. The detail, position
 * and add buttons all act on the fief in buttonGroup's tag.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.AddFavorateFief;
import com.branelia.fruit.uc.model.FiefRankInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TaxRankAdapter extends ObjectAdapter implements View.OnClickListener {

    /**
     * Inflated once and shared by all rows; a view can have only one parent, so it must leave its
     * old row before being added to another.
     */
    private ViewGroup buttonGroup;
    /**
     * The row view that now contains buttonGroup, or null when no row is selected.
     */
    private ViewGroup listLine = null;
    private Button detail;
    private Button pos;
    private Button add;

    public TaxRankAdapter() {
        buttonGroup = (ViewGroup) Config.getController().inflate(
                R.layout.favor_fief_btn);
        buttonGroup.setTag(null);
        detail = (Button) buttonGroup.findViewById(R.id.detail);
        detail.setOnClickListener(this);

        pos = (Button) buttonGroup.findViewById(R.id.pos);
        pos.setOnClickListener(this);

        // The button with the del id is relabelled and used here to add the fief to favourites.
        add = (Button) buttonGroup.findViewById(R.id.del);
        add.setText("添加收藏");
        add.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tax_rank_item;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.userRank = (TextView) view.findViewById(R.id.userRank);
            holder.addressMain = (TextView) view.findViewById(R.id.addressMain);
            holder.addressChild = (TextView) view.findViewById(R.id.addressChild);
            holder.fiefIcon = (ImageView) view.findViewById(R.id.fiefIcon);
            holder.line = (TextView) view.findViewById(R.id.line);
            holder.taxNum = (TextView) view.findViewById(R.id.taxNum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FiefRankInfoClient fric = (FiefRankInfoClient) getItem(position);
        ViewUtil.setRichText(holder.userRank, StringUtil
                .numImgStr(getContent().indexOf(fric) + 1));
        // The item is stored on the rank view so onClick can find which fief a row holds.
        holder.userRank.setTag(fric);
        new AddrLoader(holder.addressChild, TileUtil.fiefId2TileId(fric.getFiefid()),
                (byte) 2);
        new AddrLoader(holder.addressMain, TileUtil.fiefId2TileId(fric.getFiefid()),
                (byte) 1);
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(fric.getBriefFiefInfoClient().getPop(), fric.getFiefid());
        new ViewImgCallBack(fs.getIcon(), holder.fiefIcon);
        ViewUtil.setText(holder.taxNum, String.valueOf(fric.getData()));

        view.setOnClickListener(this);
        // The selection is matched by identity with the tagged object, not by row position, so it
        // follows the item through view recycling.
        if (buttonGroup.getTag() != null && buttonGroup.getTag() == fric) {
            // The panel is detached from its previous host first, because Android's addView throws
            // IllegalStateException for a view that already has a parent.
            if (listLine != null) {
                listLine.removeView(buttonGroup);
            }
            ((ViewGroup) view).addView(buttonGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewUtil.setImage(view, R.id.listLine, Integer.valueOf(R.drawable.list_bg2_check));
            listLine = (ViewGroup) view;
            holder.line.setBackgroundResource(R.color.line_green);

            // The add button's state is reset on every bind, since a single button serves every
            // row. A fief already in favourites shows it greyed out and disabled.
            if (Account.isFavoriteFief(fric.getFiefid())) {
                add.setText("已经添加");
                add.getBackground().setColorFilter(ImageUtil.garyFilter);
                add.setEnabled(false);
            } else {
                add.setText("添加收藏");
                add.setEnabled(true);
                add.getBackground().clearColorFilter();
                add.setOnClickListener(this);
            }
        } else {
            ViewUtil.setImage(view, R.id.listLine, Integer
                    .valueOf(R.drawable.list_bg2));
            ((ViewGroup) view).removeView(buttonGroup);
            // The reference is cleared when this recycled view was the host, so a later selection
            // won't try to detach the panel from a row that no longer shows the selected item.
            if (listLine == view)
                listLine = null;
            holder.line.setBackgroundResource(R.color.line_yellow);
        }
        return view;
    }

    static class ViewHolder {
        ImageView fiefIcon;
        TextView userRank;
        TextView addressMain;
        TextView addressChild;
        TextView taxNum;
        TextView line;
    }

    public void setViewDisplay(View view, Object object, int position) {

    }

    public void onClick(View v) {
        // Rows are ViewGroups and the three buttons are not, which separates row clicks from
        // button clicks.
        if (v instanceof ViewGroup) {
            ViewHolder holder = (ViewHolder) v.getTag();
            FiefRankInfoClient fric = ((FiefRankInfoClient) holder.userRank
                    .getTag());
            // With nothing selected, the clicked row becomes selected; clicking the selected row
            // clears the selection; clicking another row moves the selection there.
            if (listLine == null) {
                listLine = (ViewGroup) v;
                buttonGroup.setTag(fric);
            } else {
                listLine.removeView(buttonGroup);
                if (listLine == v) {
                    listLine = null;
                    buttonGroup.setTag(null);
                } else {
                    listLine = (ViewGroup) v;
                    buttonGroup.setTag(fric);
                }
            }
            // The panel is not added here; the rebind triggered by this call attaches it in
            // getView.
            notifyDataSetChanged();
        } else if (v == detail) {
            FiefRankInfoClient fric = ((FiefRankInfoClient) buttonGroup
                    .getTag());
            // Battle states 0 and 4 open the troop parade window for the fief, and any other state
            // opens its war info.
            int state = TroopUtil.getCurBattleState(fric.getBriefFiefInfoClient().getBattleState(),
                    fric.getBriefFiefInfoClient().getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(
                    fric.getBriefFiefInfoClient().getPop(), fric.getFiefid()));
            if (state == 0
                    || state == 4) {
                Config.getController().openTroopParadeWindow(
                        fric.getBriefFiefInfoClient());
            } else {
                Config.getController().openWarInfoWindow(fric.getBriefFiefInfoClient().getId(), null);
            }
        } else if (v == pos) {
            FiefRankInfoClient fric = (FiefRankInfoClient) buttonGroup
                    .getTag();
            // Popups are closed and the view switches to the battle map before the map overlay is
            // centred on the fief's tile.
            Config.getController().closeAllPopup();
            Config.getController().switch2Battle();
            long tileId = TileUtil.fiefId2TileId(fric.getBriefFiefInfoClient().getId());
            Config.getController().getGmap()
                    .getBattleMapOverlay().moveTo(TileUtil.toGeoPoint(tileId),
                    false);
        } else if (v == add) {
            FiefRankInfoClient fric = (FiefRankInfoClient) buttonGroup
                    .getTag();
            // The callback rebinds the rows so that the add button then shows its disabled,
            // already-added state.
            new AddFavorateFief(fric.getBriefFiefInfoClient().getId(), new CallBack() {

                @Override
                public void onCall() {
                    notifyDataSetChanged();
                }

            }).start();
        }
    }
}
