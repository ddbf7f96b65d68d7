/*
 * Shows a dialog that moves money into or out of a building's bank, with the direction set by op.
 * show reads the bank's balance and capacity, fills the labels for that direction and pre-fills
 * the amount field with the largest allowed value. The add and reduce buttons step the amount by
 * MONEY_ONCE_OP, kept between zero and getMaxMoney. A long press starts a Worker thread that keeps
 * posting steps until the touch ends or a limit is reached. The put or get button parses the
 * amount and runs a TransferInvoker, whose onOK copies the server's building data into bic, then
 * dismisses the dialog and notifies the callback and the house.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingBankTransferResp;
import com.branelia.fruit.uc.model.BuildingEffect;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class PutGetMoneyTip extends Alert implements android.view.View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, TextWatcher {
    
    private static final int layout = R.layout.alert_put_get_money;
    public static final int MONEY_ONCE_OP = 10000;
    private static final int MIN_VALUE = 0;
    /**
     * Direction codes held in op; TransferInvoker sends a positive amount for OP_PUT and a negated
     * one for OP_GET.
     */
    public static final int OP_PUT = 1;
    public static final int OP_GET = 2;

    /**
     * Written on the UI thread by onLongClick, onTouch, add and reduce, and read in the Worker
     * thread's loop; volatile makes those writes visible to the loop so it stops promptly.
     */
    private volatile boolean longClick = false;
    private BuildingInfoClient bic;
    private CallBack callBack;
    private House house;
    private View content;
    private Button add;
    private Button reduce;
    private EditText amount;
    private Button putBt;
    private Button getBt;
    private Button cancelBt;
    private TextView title;
    private TextView storeMoney;
    private TextView curMoney;
    private TextView curMoneyDesc;
    /**
     * Bank capacity, taken from the building's bank-money effect in show.
     */
    private int cap;
    private int op;
    /**
     * Money currently in the bank, copied from bic on each show.
     */
    private int cur;
    
    /**
     * add and reduce get click, long-click and touch listeners, so one view can step once, repeat
     * while held, and stop on release.
     */
    public PutGetMoneyTip(){
        content = controller.inflate(layout);
        title = (TextView)content.findViewById(R.id.title);
        storeMoney = (TextView)content.findViewById(R.id.storeMoney);
        curMoneyDesc = (TextView)content.findViewById(R.id.curMoneyDesc);
        curMoney = (TextView)content.findViewById(R.id.curMoney);
        add = (Button)content.findViewById(R.id.add);
        add.setOnClickListener(this);
        add.setOnLongClickListener(this);
        add.setOnTouchListener(this);
        reduce = (Button)content.findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        reduce.setOnLongClickListener(this);
        reduce.setOnTouchListener(this);
        amount = (EditText)content.findViewById(R.id.amount);
        amount.setOnClickListener(this);
        amount.addTextChangedListener(this);
        putBt = (Button)content.findViewById(R.id.putBt);
        putBt.setOnClickListener(this);
        getBt = (Button)content.findViewById(R.id.getBt);
        getBt.setOnClickListener(this);
        cancelBt = (Button)content.findViewById(R.id.cancelBt);
        cancelBt.setOnClickListener(this);
    }
    

    @Override
    public void onClick(View v) {
        // Both buttons go to confirm; the direction comes from op, not from which button was
        // pressed.
        if(v == putBt || v == getBt){
            confirm();
        }else if(v == cancelBt){
            dismiss();
        }else if(v == add){
            SoundMgr.play(R.raw.sfx_sell2);
            add();
        }else if(v == reduce){
            SoundMgr.play(R.raw.sfx_sell2);
            reduce();
        }
    }
    
    /**
     * Example for OP_PUT with room (cap - cur) 30000, user money 25000 and field 10000: 20000 is
     * below both limits, so the field becomes 20000. On the next press 30000 reaches both limits,
     * so the last branch gives 25000, and add is disabled.
     */
    private void add(){
        int count = 0;
        try {
            // Empty or non-numeric text leaves count at 0.
            count = Integer.valueOf(amount.getText().toString());
        } catch (Exception e) {}
        
        if(op == OP_PUT){
            // When the step would reach the room or the user's money, each branch sets count to
            // the smaller of those two limits; otherwise it adds one step.
            if(count + MONEY_ONCE_OP < cap - cur &&
                    count + MONEY_ONCE_OP < Account.user.getMoney()){
                count += MONEY_ONCE_OP;
            }else if(count + MONEY_ONCE_OP < cap - cur &&
                    count + MONEY_ONCE_OP >= Account.user.getMoney()){
                count = Account.user.getMoney();
            }else if(count + MONEY_ONCE_OP >= cap - cur &&
                    count + MONEY_ONCE_OP < Account.user.getMoney()){
                count = cap - cur;
            }else if(cap - cur < Account.user.getMoney()){
                count = cap - cur;
            }else{
                count = Account.user.getMoney();
            }
            
            // At a limit, add is greyed and disabled and longClick is cleared so a running Worker
            // stops.
            if(count >= cap - cur || count >= Account.user.getMoney()){
                ImageUtil.setBgGray(add);
                add.setEnabled(false);
                longClick = false;
            }
            
        }else if(op == OP_GET){
            // Withdrawals are capped only by the bank balance cur.
            if(count + MONEY_ONCE_OP < cur){
                count += MONEY_ONCE_OP;
            }else{
                count = cur;
            }
            if(count >= cur){
                ImageUtil.setBgGray(add);
                add.setEnabled(false);
                longClick = false;
            }
        }
        // reduce stays usable only while there is something above zero to subtract.
        if(count > 0){
            reduce.setBackgroundResource(R.drawable.reduce);
            reduce.setEnabled(true);
        }else{
            ImageUtil.setBgGray(reduce);
            reduce.setEnabled(false);
        }
        
        // Writing the field also triggers afterTextChanged, which keeps it within getMaxMoney.
        ViewUtil.setEditText(amount, String.valueOf(count));
    }
    
    /**
     * Example: field 15000 becomes 5000; field 4000 becomes 0, which disables reduce and stops a
     * running Worker.
     */
    private void reduce(){
        int count = 0;
        try {
            count = Integer.valueOf(amount.getText().toString());
        } catch (Exception e) {}
        
        if(count - MONEY_ONCE_OP < MIN_VALUE){
            count = MIN_VALUE;
        }else{
            count -= MONEY_ONCE_OP;
        }
        if(count <= MIN_VALUE){
            ImageUtil.setBgGray(reduce);
            reduce.setEnabled(false);
            longClick = false;
        }
        // Re-enables add after stepping down from the maximum, e.g. 25000 to 15000 when the
        // maximum is 25000.
        if(count < getMaxMoney()){
            add.setBackgroundResource(R.drawable.zengjia);
            add.setEnabled(true);
        }else{
            ImageUtil.setBgGray(add);
            add.setEnabled(false);
        }
        ViewUtil.setEditText(amount, String.valueOf(count));
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Set before the thread starts so its loop runs; onTouch clears it on release. Returning
        // true consumes the long click, so no onClick step follows the release.
        longClick = true;
        if(v == add){
            new Thread(new Worker(true)).start();
        }else if(v == reduce){
            new Thread(new Worker(false)).start();
        }
        return true;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the button still handles the event itself and click and long-click keep
        // working.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            longClick = false;
        }
        return false;
    }
    
    // Repeats add/reduce on the UI thread while the button is held down
    private class Worker implements Runnable{
        
        boolean add;
        
        
        public Worker(boolean add){
            this.add = add;
        }

        @Override
        public void run() {
            // add and reduce change views, so each step is posted to the UI thread; the 100 ms
            // sleep gives about ten steps a second.
            while(longClick){
                content.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if(add){
                            add();
                        }else{
                            reduce();
                        }
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Fills the field with the maximum, so add starts disabled and reduce enabled.
     */
    private void setMaxValue(){
        ViewUtil.setEditText(amount, String.valueOf(getMaxMoney()));
        ImageUtil.setBgGray(add);
        add.setEnabled(false);
        reduce.setBackgroundResource(R.drawable.reduce);
        reduce.setEnabled(true);
    }
    
    /**
     * For OP_PUT the smaller of the user's money and the room left; e.g. money 25000 and room
     * 30000 give 25000. For OP_GET the whole balance cur; any other op gives 0.
     */
    private int getMaxMoney(){
        if(op == OP_PUT){
            return Account.user.getMoney() < cap - cur ? Account.user.getMoney() : cap - cur;
        }else if(op == OP_GET){
            return cur;
        }
        return MIN_VALUE;
    }
    
    /**
     * Shows the user's money, then sets the title, the limit label and its value for the chosen
     * direction and hides the other direction's button.
     */
    private void setValue(){
        ViewUtil.setText(storeMoney, Account.user.getMoney());
        if(op == OP_PUT){
            ViewUtil.setText(title, "存钱确认");
            ViewUtil.setText(curMoneyDesc, "存钱罐还可以存：");
            ViewUtil.setText(curMoney, cap - cur);
            ViewUtil.setGone(getBt);
            putBt.setVisibility(View.VISIBLE);
        }else if(op == OP_GET){
            ViewUtil.setText(title, "取钱确认");
            ViewUtil.setText(curMoneyDesc, "存钱罐还可以取：");
            ViewUtil.setText(curMoney, cur);
            ViewUtil.setGone(putBt);
            getBt.setVisibility(View.VISIBLE);
        }
        setMaxValue();
    }
    
    /**
     * When bic is null nothing is stored and the dialog is not shown.
     */
    public void show(BuildingInfoClient bic, House house, int op, CallBack callBack){
        if(bic != null){
            this.bic = bic;
            this.house = house;
            this.op = op;
            this.callBack = callBack;
            this.cur = bic.getCurMoneyInBank();
            List<BuildingEffect> list = CacheMgr.bldEffectCache.search(bic
                    .getBi().getBi().getItemid());
            // The first effect with the bank-money id sets cap; if none matches, cap keeps its
            // earlier value, zero on a first show.
            for(BuildingEffect be : list){
                if(be.getEffectId() == ManorEffectClient.MANOR_EFFECT_BANK_MONEY){
                    this.cap = be.getValue();
                    break;
                }
            }
            setValue();
            show(content);
        }
    }
    
    /**
     * fire sends the transfer request and onOK applies the response; msg1 and msg2 hold the
     * direction's texts for the loading, failure and success messages.
     */
    private class TransferInvoker extends BaseInvoker{
        
        private String msg1 = "";
        private String msg2 = "";
        private int money;
        private BuildingBankTransferResp resp;
        private CallBack callBack;

        public TransferInvoker(int money, CallBack callBack){
            this.callBack = callBack;
            // Withdrawals are sent as negative amounts, e.g. taking 5000 sends -5000; any other op
            // leaves money at 0 and the texts empty.
            if(op == OP_PUT){
                this.money = money;
                msg1 = "存钱";
                msg2= "存入";
            }else if(op == OP_GET){
                this.money = money * -1;
                msg1 = "取钱";
                msg2= "取出";
            }
        }

        @Override
        protected String loadingMsg() {
            return msg1 + "中…";
        }

        @Override
        protected String failMsg() {
            return msg1 + "失败";
        }

        @Override
        protected void fire() throws GameException {
            resp = GameBiz.getInstance().buildingBankTransfer(
                    bic.getBi().getBi().getId(), money);
        }

        @Override
        protected void onOK() {
            // The returned building parts are copied into the existing bic, so any code that holds
            // the same object sees the new state.
            ctr.updateUI(resp.getRi(), true);
            bic.setBi(resp.getBic().getBi());
            bic.setBuilding(resp.getBic().getBuilding());
            bic.setEffectList(resp.getBic().getEffectList());
            bic.setHelper(resp.getBic().getHelper());
            PutGetMoneyTip.this.dismiss();
            if(callBack != null){
                callBack.onCall();
            }
            // The absolute value makes the message show a positive amount whichever sign the
            // result carries.
            PutGetMoneyTip.this.controller.alert(msg1 + "成功", "你已经成功" + msg2 + "#money#"
                    + Math.abs(resp.getRi().getMoney()), true, null);
            if(house != null){
                house.dataChange();
            }
        }
    }
    
    /**
     * Unparsable text shows an error alert and returns; zero shows a separate alert; any other
     * value starts the transfer.
     */
    private void confirm(){
        int money;
        try {
            money = Integer.parseInt(amount.getText().toString().trim());
        } catch (Exception e) {
            controller.alert("输入金额有误", false);
            return;
        }
        if(money == 0){
            controller.alert("金额不能为0", false);
        }else{
            new TransferInvoker(money, callBack).start();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}


    /**
     * Empty text counts as 0 and is kept; text that fails to parse (-1) or exceeds the maximum is
     * replaced by the maximum. Example: maximum 25000, typed 30000, field becomes 25000; that
     * rewrite calls this method again, but the new value equals the maximum, so the field is left
     * as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int count;
        try {
            if(!StringUtil.isNull(amount.getText().toString().trim())){
                count = Integer.parseInt(amount.getText().toString().trim());
            }else{
                count = 0;
            }
        } catch (Exception e) {
            count = -1;
        }
        if(count == -1 || count > getMaxMoney()){
            ViewUtil.setText(amount, getMaxMoney());
        }
    }

}
