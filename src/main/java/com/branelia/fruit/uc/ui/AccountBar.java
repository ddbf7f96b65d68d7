/*
 * Keeps a player status bar in step with the global Account data. bindField looks up the views and
 * fills them once, and the update methods later redraw single fields; postUpdate hands a full
 * redraw to the bar's message queue. The four show methods pick which stat groups are visible,
 * change the background and slide the content in. updateUI applies a ResultInfo: it refreshes the
 * counts, may play a sound, then chains an alert, a level-up gift tip and UIChecker.check through
 * callbacks. Tapping the bar opens the preview screen.
 */
package com.branelia.fruit.uc.ui;

import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.FakeLocationTip;
import com.branelia.fruit.uc.ui.guide.UIChecker;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountBar extends BaseUI implements View.OnClickListener {
    private View bar;
    private View content;
    private TextView money;
    private TextView farmerLeft;
    private TextView farmerTotal;
    private TextView regard;
    private FakeLocationTip fakeLocationTip;

    @Override
    protected void bindField() {
        // Every other method reads content and bar, so bindField must run before any of them, or
        // they throw NullPointerException.
        content = controller.findViewById(R.id.accountContent);
        bar = controller.findViewById(R.id.accountBar);
        bar.setOnClickListener(this);
        money = (TextView) bar.findViewById(R.id.userMoney);
        farmerLeft = (TextView) bar.findViewById(R.id.userFarmerLeft);
        farmerTotal = (TextView) bar.findViewById(R.id.userFarmerTotal);
        regard = (TextView) bar.findViewById(R.id.userRegards);
        ViewUtil.setText(bar, R.id.userRegards, Account.user.getRegard());
        setUser(Account.user);
    }

    /**
     * View.post queues setUser to run on the bar's UI thread, so this may be called from another
     * thread, but only after bindField has set bar.
     */
    public void postUpdate() {
        bar.post(new Runnable() {
            @Override
            public void run() {
                setUser(Account.user);
            }
        });

    }

    public View getView() {
        return content;
    }

    /**
     * Each show method sets all five stat groups explicitly, so switching modes never leaves a
     * group from the previous mode showing.
     */
    public void showFarmerAndMoney() {
        bar.setBackgroundResource(R.drawable.map_fruit_bg);
        // 显示金币和田地，隐藏声望等
        ViewUtil.setVisible(bar, R.id.userFarmer);
        ViewUtil.setVisible(bar, R.id.userMoney);
        ViewUtil.setGone(bar, R.id.userRegards);
        ViewUtil.setGone(bar, R.id.userAmy);
        ViewUtil.setGone(bar, R.id.userFief);
        ViewUtil.startAnim(content, ViewUtil.LEFT_IN);
    }

    public void showMoneyAndRdgards() {
        bar.setBackgroundResource(R.drawable.map_house_bg);
        // 显示金币和声望，隐藏田地等
        ViewUtil.setGone(bar, R.id.userFarmer);
        ViewUtil.setVisible(bar, R.id.userMoney);
        ViewUtil.setVisible(bar, R.id.userRegards);
        ViewUtil.setGone(bar, R.id.userAmy);
        ViewUtil.setGone(bar, R.id.userFief);
        ViewUtil.startAnim(content, ViewUtil.LEFT_IN);
    }

    public void showRegards() {
        bar.setBackgroundResource(R.drawable.map_people_bg);
        ViewUtil.setGone(bar, R.id.userFarmer);
        ViewUtil.setGone(bar, R.id.userMoney);
        ViewUtil.setVisible(bar, R.id.userRegards);
        // 隐藏其它图标
        ViewUtil.setGone(bar, R.id.userAmy);
        ViewUtil.setGone(bar, R.id.userFief);
        ViewUtil.startAnim(content, ViewUtil.LEFT_IN);
    }

    public void showAmyAndFief() {
        bar.setBackgroundResource(R.drawable.map_fief_bg);
        // 显示统帅和封地，隐藏金币等信息
        ViewUtil.setGone(bar, R.id.userFarmer);
        ViewUtil.setGone(bar, R.id.userMoney);
        ViewUtil.setGone(bar, R.id.userRegards);
        ViewUtil.setVisible(bar, R.id.userAmy);
        ViewUtil.setVisible(bar, R.id.userFief);
        // The army count prefers myLordInfo, falls back to the manor's current count, and stays 0
        // when neither is present.
        int amyCnt = 0;
        if (Account.myLordInfo != null) {
            amyCnt = Account.myLordInfo.getArmCount();
        } else if (Account.manorCache.getMannor() != null) {
            amyCnt = Account.manorCache.getMannor().getCurArmCount();
        }

        ViewUtil.setText(bar, R.id.userAmy, amyCnt);
        ViewUtil.setText(bar, R.id.userFief, Account.richFiefCache.getFiefids()
                .size());
        ViewUtil.startAnim(content, ViewUtil.LEFT_IN);
    }

    /**
     * Same army and fief refresh as showAmyAndFief but with no visibility change or animation; it
     * returns this so calls chain, e.g. updateFief().addMoney().
     */
    public AccountBar updateFief() {
        int amyCnt = 0;
        if (Account.myLordInfo != null) {
            amyCnt = Account.myLordInfo.getArmCount();
        } else if (Account.manorCache.getMannor() != null) {
            amyCnt = Account.manorCache.getMannor().getCurArmCount();
        }
        ViewUtil.setText(bar, R.id.userAmy, amyCnt);
        ViewUtil.setText(bar, R.id.userFief, Account.richFiefCache.getFiefids()
                .size());
        return this;
    }

    public AccountBar addRegard() {
        ViewUtil.setText(regard, Account.user.getRegard());
        return this;
    }

    public AccountBar addMoney() {
        ViewUtil.setText(money, Account.user.getMoney());
        return this;
    }

    /**
     * The remaining count is shown after the farmland label string, e.g. label plus 3, while the
     * total is shown as a bare number.
     */
    public AccountBar updateDigger() {
        ViewUtil.setText(farmerLeft, Config.getController().getString(
                R.string.farmland)
                + Account.user.getFarmerLeft());
        ViewUtil.setText(farmerTotal, Account.user.getFarmerTotal());
        return this;
    }

    public AccountBar updateExp() {
        ViewUtil.setExp(Account.user, bar.findViewById(R.id.userExpBar));
        return this;
    }

    /**
     * Reads the passed user rather than Account.user, which lets guider show a user that is not
     * yet the account's; the level is drawn as image digits from numImgStr.
     */
    public void setUser(User user) {
        ViewUtil.setUser(user, content);
        ViewUtil.setRichText(bar.findViewById(R.id.userLevel), StringUtil
                .numImgStr(user.getLevel()));
        ViewUtil.setText(content, R.id.userFarmerLeft, Config.getController()
                .getString(R.string.farmland)
                + user.getFarmerLeft());
        ViewUtil.setText(farmerTotal, user.getFarmerTotal());
    }

    public void updateUI(ResultInfo rsinfo, boolean isGain) {
        updateUI(rsinfo, isGain, true);
    }

    public void updateUI(ResultInfo rsinfo, boolean isGain, boolean playDefaultSound) {
        if (rsinfo != null) {
            // The sell sound plays only when money changed and the caller allows the default
            // sound.
            if (rsinfo.getMoney() != 0 && playDefaultSound) {
                SoundMgr.play(R.raw.sfx_sell);
            }
            updateDigger();// 耕地数
            addMoney();
            addRegard();
            updateExp();
            // call stays null unless the result carries a level-up.
            CallBack call = null;
            if (rsinfo.getLevel() > 0) {
                ViewUtil.setRichText(bar.findViewById(R.id.userLevel),
                        StringUtil.numImgStr(Account.user.getLevel()));
                // On onCall the upgrade tip shows the gifts and, when it hands control back,
                // CheckCallback runs UIChecker.check.
                call = new LevelUpCallback(rsinfo, new CheckCallback());
            }
            // With a message, the alert receives the chain (null without a level-up). Without one,
            // call is non-null here because the same level test set it, so the tip opens at once;
            // with neither, nothing more happens.
            if (!StringUtil.isNull(rsinfo.getMsg())) {
                controller.alert(rsinfo.toDesc(isGain), "", true,
                		call, playDefaultSound);
            } else if (rsinfo.getLevel() > 0) {
                call.onCall();
            }
        }
    }

    private class LevelUpCallback implements CallBack {
    	private ResultInfo rs;
    	private CallBack call;
    	public LevelUpCallback(ResultInfo rs, CallBack call) {
    		this.rs = rs;
    		this.call = call;
    	}
		
		@Override
		public void onCall() {
			controller.getUpgradeTip().show(getGiftList(), call);
		}
		
		/**
		 * Keeps only bags whose source is 1; returns an empty list when rs or its pack is null, so
		 * the tip always gets a list.
		 */
		private List<ItemBag> getGiftList() {
			List<ItemBag> giftList = new ArrayList<ItemBag>();
    		if(rs == null || rs.getItemPack() == null) {
    			return giftList;
    		}
    		for(ItemBag itemBag : rs.getItemPack()) {
    			if(itemBag.getSource() == 1) {
    				giftList.add(itemBag);
    			}
    		}
    		return giftList;
		}
    	
    }
    
    
    private class CheckCallback implements CallBack {
		@Override
		public void onCall() {
			UIChecker.check();
		}
    	
    }
    
    /**
     * 引导注册先显示等级和经验
     * 
     * @param user
     */
    public void guider(User user) {
        setUser(user);
    }

    @Override
    public void onClick(View v) {
        if (v == bar) {
            // The rise tip is hidden before the preview screen opens.
            ViewUtil.setGone(controller.findViewById(R.id.riseTip));
            controller.openPreViewMain();
        }
    }

    /**
     * Creates one tip lazily; c is used only on the first call, and later calls get the cached tip
     * with its first callback.
     */
    public FakeLocationTip getFakeLocationTip(CallBack c) {
        if (fakeLocationTip == null) {
            fakeLocationTip = new FakeLocationTip(c);
        }
        return fakeLocationTip;
    }

}
