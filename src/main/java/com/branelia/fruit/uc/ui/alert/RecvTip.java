/*
 * Reports a finished collection, either produced goods or a market sale, along with the fief
 * lord's protection fee and any helping player. show() does not open the dialog directly:
 * FiefInvoker first fetches brief info for the fief that holds the player's own manor into bfic.
 * Its onOK() then plays a sound, fills the view and shows it. Tapping the lord's icon opens that
 * lord's profile, and releasing a touch on the dialog closes it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BuildingMarket;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecvTip extends Alert implements View.OnClickListener {
    /**
     * TYPE_SELL picks the market layout; any other value shows the production layout.
     */
    public static final int TYPE_PRODUCE = 1;
    public static final int TYPE_SELL = 2;

    private int type;
    private int itemCount;
    /**
     * For a sale this is the income after the fee; the fee shown is the item total minus this
     * value.
     */
    private int value;
    private User user;
    private BuildingMarket buildingMarket;
    private Item item;
    /**
     * Set only by FiefInvoker.fire(); setValue() and onClick() read it, so both depend on that
     * query having succeeded.
     */
    private BriefFiefInfoClient bfic;

    private static final int layout = R.layout.alert_recv;
    private View content;
    private View bottom_layout;
    private View produceInfo;
    private View shopInfo;
    private View helpInfo;
    private View taxLayout;
    private TextView productName;
    private TextView productCount;
    private TextView itemName;
    private TextView totalValue;
    private TextView tax;
    private TextView income;
    private TextView desc;
    private TextView helpDesc;
    private ImageView userRecvIcon;
    private ImageView productIcon;
    private ImageView userIcon;

    public RecvTip(int type, int itemCount, int value, User user, BuildingMarket buildingMarket, Item item) {
        // Uses the inner TouchCloseDialog so that lifting a finger on the dialog closes it.
        this.dialog = new TouchCloseDialog(controller.getUIContext());
        this.type = type;
        this.itemCount = itemCount;
        this.value = value;
        this.user = user;
        this.buildingMarket = buildingMarket;
        this.item = item;

        content = controller.inflate(layout);
        bottom_layout = content.findViewById(R.id.bottom_layout);
        produceInfo = content.findViewById(R.id.produceInfo);
        shopInfo = content.findViewById(R.id.shopInfo);
        helpInfo = content.findViewById(R.id.helpInfo);
        taxLayout = content.findViewById(R.id.taxLayout);
        productName = (TextView) content.findViewById(R.id.productName);
        productCount = (TextView) content.findViewById(R.id.productCount);

        itemName = (TextView) content.findViewById(R.id.itemName);
        totalValue = (TextView) content.findViewById(R.id.value);
        tax = (TextView) content.findViewById(R.id.tax);
        income = (TextView) content.findViewById(R.id.income);
        desc = (TextView) content.findViewById(R.id.desc);
        helpDesc = (TextView) content.findViewById(R.id.helpDesc);

        userRecvIcon = (ImageView) content.findViewById(R.id.userRecvIcon);
        productIcon = (ImageView) content.findViewById(R.id.productIcon);
        userIcon = (ImageView) content.findViewById(R.id.userIcon);

        // Only the lord's icon is clickable; the helper's icon and product icon only display
        // images.
        userRecvIcon.setOnClickListener(this);
    }

    public void show() {
        new FiefInvoker().start();
    }

    private void setValue() {
        String str = null;
        if (type == TYPE_SELL) {
            ViewUtil.setGone(produceInfo);
            ViewUtil.setVisible(shopInfo);
            ViewUtil.setText(itemName, item.getName() + "("+itemCount+"个)");
            // With a price of 12 and 5 items the total is 60; a value of 54 shows a fee of -6, and
            // a value equal to the total hides the fee row.
            int total = buildingMarket.getPrice() * itemCount;
            ViewUtil.setText(totalValue, total);
            if (total - value == 0) {
                ViewUtil.setGone(taxLayout);
            } else {
                ViewUtil.setVisible(taxLayout);
                ViewUtil.setText(tax, "-" + (total - value));
            }
            ViewUtil.setText(income, value);
            // When the player is the fief's own lord no fee is taken from them, so the whole fee
            // line is hidden.
            if (Account.user.getId() == bfic.getLord().getId()) {
                ViewUtil.setGone(bottom_layout);
            } else {
                new UserIconCallBack(bfic.getLord(), userRecvIcon);
                ViewUtil.setRichText(desc, StringUtil.nickNameColor(bfic.getLord()) + "征收了  "
                        + StringUtil.color(total - value + "", "red") + " 金币的保护费");
            }
            // str holds the helper text, which is only used by the helper block at the end of the
            // method.
            str = "来打工，帮你加快了20%出货速度";
        } else {
            ViewUtil.setVisible(produceInfo);
            ViewUtil.setGone(shopInfo);
            ViewUtil.setText(productCount, "+" + itemCount);
            // Set before the lookup so that the plain name stays if the seed lookup throws.
            ViewUtil.setText(productName, item.getName());
            try {
                // Quality 3 seeds get a name prefix and the quality mark. A product that is no
                // seed (军粮) keeps its plain name.
                if (3 == ((SeedProp) CacheMgr.seedPropCache.get(item.getId())).getQuality()) {
                    ViewUtil.setText(productName, "优质" + item.getName());
                    ViewUtil.setVisible(content, R.id.quality);
                } else {
                    ViewUtil.setText(productName, item.getName());
                    ViewUtil.setGone(content, R.id.quality);
                }
            } catch (GameException e) {
                e.printStackTrace();
            }
            new ViewImgCallBack(item.getImage(), productIcon);
            str = "来打工，帮你缩短了" + StringUtil.color("20%", "red") + "生产时间";
        }
        // A null helper hides the help line; otherwise the helper's icon and name are shown with
        // the type-specific text.
        if (user == null) {
            ViewUtil.setGone(helpInfo);
        } else {
            ViewUtil.setVisible(helpInfo);
            new UserIconCallBack(user, userIcon);
            ViewUtil.setRichText(helpDesc, StringUtil.color(user.getNickName(), "#B33FBC") + str);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == userRecvIcon) {
            // Opens the profile of the lord who took the fee, then closes this dialog.
            Config.getController().showUserInfoMain(bfic.getLord());
            this.dismiss();
        }
    }

    class FiefInvoker extends BaseInvoker {
        @Override
        protected String loadingMsg() {
            return "正在加载数据";
        }

        @Override
        protected String failMsg() {
            return "获取数据失败";
        }

        @Override
        protected void fire() throws GameException {
            // The manor's tile position is converted to the id of the fief containing it, and the
            // single-id query's first result is taken.
            long myManorFiefid = TileUtil.tileId2FiefId(Account.manorCache.getMannor().getPos());
            List<Long> ids = new ArrayList<Long>();
            ids.add(myManorFiefid);
            bfic = (BriefFiefInfoClient) GameBiz.getInstance().briefFiefInfoQuery(ids).get(0);
        }

        @Override
        protected void onOK() {
            SoundMgr.play(R.raw.sfx_tips2);
            // setValue() must run after fire() because it reads bfic and the lord it holds.
            setValue();
            show(content);
        }
    }

    class TouchCloseDialog extends AlertDialog {
        protected TouchCloseDialog(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch release on the dialog closes it, while the event is still passed on to
            // the default handling.
            if (event.getAction() == MotionEvent.ACTION_UP)
                RecvTip.this.dismiss();
            return super.onTouchEvent(event);
        }
    }

}
