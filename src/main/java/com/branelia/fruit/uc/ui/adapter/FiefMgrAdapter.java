/*
 * Lists the player's own fiefs, one SelfBriefFiefInfoClient per row. Each row shows address
 * labels, an icon for the scale tier picked from population, and either the troops that can be
 * drafted and the tax due, or a red marker while those actions are on cooldown. One strip of tax,
 * recruit and abandon buttons is inflated once and moved onto the selected row: a row click
 * records the chosen fief in the strip's tag and calls notifyDataSetChanged, and getView then
 * attaches the strip to the row whose fief id matches. Button handlers read the fief and its tax
 * and recruit flags back from tags that getView stored on the row's views. Tax and abandon run
 * through BaseInvoker subclasses: fire calls the server, and onOK updates caches, the map and the
 * caller's callback.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.FiefTaxResp;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FiefMgrAdapter extends ObjectAdapter implements View.OnClickListener {

    /**
     * Row view currently holding buttonGroup, or null when no row is selected; getView clears it
     * when that view is recycled for a different fief.
     */
    private ViewGroup listLine = null;

    private Button tax, recruit,abandon;
    /**
     * One strip shared by every row. Its tag holds the selected SelfBriefFiefInfoClient or null,
     * and getView matches rows against it. A view can have only one parent, so getView detaches it
     * from its previous row before adding it.
     */
    private ViewGroup buttonGroup = (ViewGroup) Config.getController().inflate(R.layout.fief_bt_line);

    /**
     * Invoked after a successful tax or abandon so the owner can refresh.
     */
    private com.branelia.fruit.uc.thread.CallBack callBack;

    /**
     * All three strip buttons report to this adapter's onClick, which tells them apart by
     * identity.
     */
    public FiefMgrAdapter(com.branelia.fruit.uc.thread.CallBack callBack) {
        buttonGroup.setTag(null);
        this.callBack = callBack;
        tax = (Button) buttonGroup.findViewById(R.id.tax);
        tax.setOnClickListener(this);
        recruit = (Button) buttonGroup.findViewById(R.id.recruit);
        recruit.setOnClickListener(this);
        abandon = (Button)buttonGroup.findViewById(R.id.abandon);
        abandon.setOnClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.fief_list_item;
    }

    /**
     * Reuses the ViewHolder kept in the row's tag and stores state back on its views: the fief on
     * line, and Boolean tax and recruit flags on taxMoney and recruitCnt. onClick and the private
     * getters read these back.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.smallAddr = (TextView) convertView.findViewById(R.id.fiefName);
            holder.fiefIcon = convertView.findViewById(R.id.fiefIcon);
            holder.addr = (TextView) convertView.findViewById(R.id.addr);
            holder.taxMoney = (TextView) convertView.findViewById(R.id.moneyTax);
            holder.recruitCnt = (TextView) convertView.findViewById(R.id.recruitCnt);
            holder.line = (TextView)convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelfBriefFiefInfoClient selfFiefInfo = (SelfBriefFiefInfoClient) getItem(position);
        new AddrLoader(holder.smallAddr, TileUtil.fiefId2TileId(selfFiefInfo.getId()), (byte) 2);
        new AddrLoader(holder.addr, TileUtil.fiefId2TileId(selfFiefInfo.getId()), (byte) 1);

        int pop = selfFiefInfo.getPop();
        // The scale tier depends on population and fief id. It supplies the icon, the draft rate
        // and the minimum tax used below.
        FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(pop, selfFiefInfo.getId());

        new ViewImgCallBack(scale.getIcon(), holder.fiefIcon);


        boolean isRecruit;
        int leftTime = 0;

        //征兵
        leftTime = selfFiefInfo.getNextDraftTime() - (int) (Config.serverTime() / 1000l);
        // Next draft time is in seconds while serverTime is in milliseconds, hence the division.
        // Zero or less means drafting is open now.
        if (leftTime <= 0) {
            // Draftable troops are the smaller of the room left under the army cap and population
            // times draftRate per thousand. For example, a cap of 500 with 420 troops leaves 80,
            // while a population of 2000 at rate 50 gives 100, so 80 is shown.
            int recruitCnt = Math.min(
                    Account.manorCache.getMannor().getToplimitArmCount() - Account.myLordInfo.getArmCount(),
                    (int) (selfFiefInfo.getPop() * (scale.getDraftRate() / 1000.0)));
            
            // a negative count (army already at its limit) is shown as 0
            if(recruitCnt >= 0)
            	ViewUtil.setText(holder.recruitCnt, String.valueOf(recruitCnt));
            else
            	ViewUtil.setText(holder.recruitCnt, String.valueOf(0));
            
            // The flag stays true even when the count shown is 0.
            isRecruit = true;
        } else {
            ViewUtil.setRichText(holder.recruitCnt, StringUtil.color("已征", "red"));
            isRecruit = false;
        }

        //收税 
        boolean isTax;
        leftTime = selfFiefInfo.getNextTaxTime() - (int) (Config.serverTime() / 1000l);
        if (leftTime <= 0) {
            // Tax due is floored at the scale's minimum: a stored tax of 30 with minTax 50 shows
            // 50.
            if (selfFiefInfo.getTax() < scale.getMinTax()) {
                ViewUtil.setText(holder.taxMoney, scale.getMinTax());
            } else {
                ViewUtil.setText(holder.taxMoney, selfFiefInfo.getTax());
            }
            isTax = true;
        } else {
            ViewUtil.setRichText(holder.taxMoney, StringUtil.color("已收", "red"));
            isTax = false;
        }

        holder.taxMoney.setTag(isTax);
        holder.recruitCnt.setTag(isRecruit);

        // onClick treats any view that is not a button as a row selection.
        convertView.setOnClickListener(this);

        // Fief ids are compared rather than views because rows are recycled, so the selected view
        // may now show another fief.
        if (buttonGroup.getTag() != null
                && ((SelfBriefFiefInfoClient) buttonGroup.getTag()).getId() == selfFiefInfo.getId()) {
            ((ViewGroup) convertView).removeView(buttonGroup);
            // Detach from the previously selected row first, because adding a view that still has
            // a parent throws.
            if (listLine != null)
                listLine.removeView(buttonGroup);
            ((ViewGroup) convertView).addView(buttonGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A highlighted background and a green divider mark the selected row.
            ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2_check);
            holder.line.setBackgroundResource(R.color.line_green);
            listLine = (ViewGroup) convertView;
        } else {
            ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2);
            holder.line.setBackgroundResource(R.color.line_yellow);
            ((ViewGroup) convertView).removeView(buttonGroup);
            // This recycled view no longer shows the selected fief, so the row pointer is dropped
            // while buttonGroup's tag still names the fief.
            if (listLine == convertView)
                listLine = null;
        }
        holder.line.setTag(selfFiefInfo);
        return convertView;
    }

    static class ViewHolder {
        TextView smallAddr;
        TextView addr;
        View fiefIcon;
        TextView taxMoney;
        TextView recruitCnt;
        TextView line;
    }

    /**
     * Strip buttons act on the fief of listLine; any other view is a row and toggles the
     * selection.
     */
    public void onClick(View v) {
        if (v instanceof Button || v instanceof ImageButton) {
            if (listLine != null) {
                SelfBriefFiefInfoClient selfFiefInfo = getSavedInfo(listLine);
                if (v == tax) {
                    // Before the cooldown ends, message 253 is shown with <time> replaced by the
                    // formatted seconds left, and no request is sent.
                    if (!isTax(listLine)) {
                        String msg= CacheMgr.errorCodeCache.getMsg((short) 253);
                        msg=msg.replace("<time>",
    							DateUtil._formatTime(selfFiefInfo.getNextTaxTime() - (int) (Config.serverTime() / 1000l)));
    					Config.getController().alert(msg,false);
                        return;
                    } else {
                        new TaxInvoker(selfFiefInfo).start();
                    }
                } else if (v == recruit) {
                    // This is the same cooldown check as tax, using the draft time and message
                    // 224.
                    if (!isRecruit(listLine)) {
                    	String msg= CacheMgr.errorCodeCache.getMsg((short) 224);
                        msg=msg.replace("<time>",
    							DateUtil._formatTime(selfFiefInfo.getNextDraftTime() - (int) (Config.serverTime() / 1000l)));
    					Config.getController().alert(msg,false);
                        return;
                    }
                    // A fief with zero population gets message 239 instead of the recruit window.
                    if(selfFiefInfo.getPop()==0){
                    	Config.getController().alert(CacheMgr.errorCodeCache.getMsg((short) 239),false);
                    	return;
                    }
                    Config.getController().openRecruitDetailWindow(selfFiefInfo);
                } else if(v == abandon){
                	// On OK, the fief is abandoned only when it has no units and no heroes.
                	// Otherwise a second notice offers to open troop moving.
                	MsgConfirm msgConfirm = new MsgConfirm();
            		((Button) msgConfirm.getOkButton()).setText("放弃");
            		msgConfirm.show("你确定要放弃该领地吗?", 
							"放弃后您将丧失对该领地的统治权,不能再对该领地的庄园征兵收税.", 
							false, new com.branelia.fruit.uc.thread.CallBack() {
								public void onCall() {
									if (selfFiefInfo.getUnitCount() == 0 && selfFiefInfo.getTotalHeroInFief() <= 0){
										new FiefAbandonInvoker(selfFiefInfo).start();
									}else{
										// The notice keeps just an OK button, with cancel and its
										// gap hidden. Touching the content dismisses it and
										// returns false, so the touch is not consumed.
										final MsgConfirm confirm = new MsgConfirm();
										confirm.getContent().setOnTouchListener(new View.OnTouchListener() {
											public boolean onTouch(View v, MotionEvent event) {
												confirm.dismiss();
												return false;
											}
										});
										View cancel = confirm.getCancelButton();
										ViewUtil.setGone(cancel);
										View gap = confirm.getContent().findViewById(R.id.gap);
										ViewUtil.setGone(gap);
										((Button) confirm.getOkButton()).setText("现在去调兵");
										confirm.show("当前领地还有驻兵或将领,不能放弃","如要放弃,请先调离",false, new com.branelia.fruit.uc.thread.CallBack() {
											public void onCall() {
												Config.getController().openTroopMoveWindow(selfFiefInfo, null);
											}
										}, null);
									}
								}
							}, null);
                }
            }
        } else {
            // There are three cases: nothing selected selects this row, clicking the selected row
            // deselects it, and clicking another row moves the strip there.
            if (listLine == null) {
                listLine = (ViewGroup) v;
                buttonGroup.setTag(getSavedInfo(v));
            } else {
                listLine.removeView(buttonGroup);
                if (listLine == v) {
                    listLine = null;
                    buttonGroup.setTag(null);
                } else {
                    listLine = (ViewGroup) v;
                    buttonGroup.setTag(getSavedInfo(v));
                }
            }
            // Redraws the rows so getView attaches the strip by matching buttonGroup's tag.
            notifyDataSetChanged();
        }
    }

    /**
     * These getters expect a row built by getView and return what was stored at its last bind.
     */
    private SelfBriefFiefInfoClient getSavedInfo(View v) {
        return (SelfBriefFiefInfoClient) ((ViewHolder) v.getTag()).line.getTag();
    }

    private boolean isTax(View v) {
        return (Boolean) ((ViewHolder) v.getTag()).taxMoney.getTag();
    }

    private boolean isRecruit(View v) {
        return (Boolean) ((ViewHolder) v.getTag()).recruitCnt.getTag();
    }

    public void setViewDisplay(View v, Object o, int index) {
    }

    /**
     * onOK reads resp and ri, which only fire assigns, so it relies on fire having completed.
     */
    private class TaxInvoker extends BaseInvoker {

        SelfBriefFiefInfoClient selfFiefInfo;
        FiefTaxResp resp;
        ResultInfo ri;

        public TaxInvoker(SelfBriefFiefInfoClient selfFifeInfo) {
            this.selfFiefInfo = selfFifeInfo;
        }

        protected void onOK() {
            // The success alert appears only when money was actually collected.
            if (resp.getRi().getMoney() > 0) {
                ctr.alert("<font size='18' color='red'>收税成功!</font><br><br>#money#+"
                        + resp.getRi().getMoney() + "<br><br>领主每天可以对领土内的所有庄园收取税金");
            }
            Account.richFiefCache.updateFief(selfFiefInfo.getId());
            Config.getController().updateUI(ri, true);
            callBack.onCall();
        }

        protected String failMsg() {
            return "征税失败";
        }

        protected void fire() throws GameException {
            resp = GameBiz.getInstance().fiefTax(selfFiefInfo.getId());
            ri = resp.getRi();
            List<Long> fiefids = new ArrayList<Long>();
            fiefids.add(selfFiefInfo.getId());
            // Re-querying copies the server's current state, including the next tax time, into the
            // same object the list holds.
            List<SelfBriefFiefInfoClient> fiefs = GameBiz.getInstance().selfBriefFiefInfoQuery(fiefids);
            if (fiefs != null && fiefs.size() > 0)
                selfFiefInfo.update(fiefs.get(0));
        }

        protected String loadingMsg() {
            return "正在征税";
        }
    }

    /**
     * fire abandons the fief, then fetches its new brief info for the map. onOK drops the fief
     * from the cache and from this list, then refreshes the map overlay and the account bar.
     */
    private class FiefAbandonInvoker extends BaseInvoker {

        private BriefFiefInfoClient briefFiefInfoClient;
        private SelfBriefFiefInfoClient selfFiefInfoClient;

        public FiefAbandonInvoker(SelfBriefFiefInfoClient selfFiefInfoClient) {
            this.selfFiefInfoClient =selfFiefInfoClient;
        }

        protected void onOK() {
        	ctr.alert("成功放弃领地!");
        	Account.richFiefCache.deleteFief(selfFiefInfoClient.getId());
        	removeItem(selfFiefInfoClient);
        	callBack.onCall();
        	ctr.getGmap().getBattleMapOverlay().updateFiefAndRefresh(briefFiefInfoClient);
        	ctr.getAccountBar().updateFief();
        }

        protected String failMsg() {
            return "放弃失败";
        }

        protected void fire() throws GameException {
        	GameBiz.getInstance().fiefAbandon(selfFiefInfoClient.getId());
			List<Long> fiefids = new ArrayList<Long>();
			fiefids.add(selfFiefInfoClient.getId());
			List<BriefFiefInfoClient> fiefs = GameBiz.getInstance().briefFiefInfoQuery(fiefids);
			if(fiefs!=null && !fiefs.isEmpty()){
				// Stays null when the query returns nothing.
				briefFiefInfoClient = fiefs.get(0);
			}
        }

        protected String loadingMsg() {
            return "放弃领地";
        }
    }

}
