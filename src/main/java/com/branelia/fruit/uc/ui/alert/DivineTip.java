/*
 * A dialog offering two divination choices for a battle, with options that depend on whether the
 * current user is the attacker. It replaces the base dialog with one that closes on any touch
 * release. Each button carries a BattleDivineInvoker type in its tag, and any click starts the
 * matching invoker and then closes the dialog.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.BattleDivineInvoker;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class DivineTip extends Alert implements View.OnClickListener{
	private Button divine1;
	private Button divine2;
	private TextView desc;
	private RichBattleInfoClient rbic;
	private View content;
	private static final int layout = R.layout.alert_divine;

	public DivineTip() {
		// The dialog is swapped before anything else, so touches reaching the dialog close it as
		// well.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		divine1 = (Button)content.findViewById(R.id.divine1);
		divine2 = (Button)content.findViewById(R.id.divine2);
		this.desc = (TextView)content.findViewById(R.id.desc);
		divine1.setOnClickListener(this);
		divine2.setOnClickListener(this);

	}
	

	@Override
	public void onClick(View v) {
		// The tag holds an Integer set in setValue and is unboxed for invoker. A click on any
		// other view only dismisses.
		if(v == divine1){
			invoker((Integer)divine1.getTag());
		}else if(v == divine2){
			invoker((Integer)divine2.getTag());
		}
		dismiss();
	}

	public void show(RichBattleInfoClient rbic) {
		// The dialog is shown first and then bound, so the battle info and button texts and tags
		// are filled in after it is visible.
		super.show(content);
		this.rbic = rbic;
		setValue();
	}

	private void setValue() {
		// The user counts as the attacker when their id equals the battle's attacker id. The
		// attacker sees assault and ordinary options; anyone else sees accept-attack and ordinary
		// options.
		if(Account.user.getId() == rbic.getBattleInfo().getBbic().getAttacker()){
			divine1.setText(" 占卜强行攻城  ");
			divine2.setText("占卜围城后进攻");
			this.divine1.setTag(BattleDivineInvoker.DIVINE_TAKE_BY_ATTACK);
			this.divine2.setTag(BattleDivineInvoker.DIVINE_ORDINARY);
			// In state 3 the forced-assault option is disabled and greyed, and the description
			// explains why.
			if(rbic.getBattleInfo().getBbic().getCurState() == 3){
				this.divine1.setEnabled(false);
				this.divine1.getBackground().setColorFilter(ImageUtil.garyFilter);
				ImageUtil.setBgGray(divine1);
				ViewUtil.setVisible(desc);
				ViewUtil.setRichText(desc, "围城已结束,无需占卜强攻");
			}
		}else{
			this.divine1.setTag(BattleDivineInvoker.DIVINE_ACCEPT_ATTACK);
			this.divine2.setTag(BattleDivineInvoker.DIVINE_ORDINARY);
			divine1.setText("占卜出城应战");
			divine2.setText("占卜守城不出");
		}
	}
	
	private void invoker(int type){
		new BattleDivineInvoker(rbic,type).start();
	}
	
	
	class TouchCloseDialog extends Dialog {


		protected TouchCloseDialog(Context context) {
			super(context, R.style.dialog);
		}


		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only ACTION_UP closes the dialog, and the event still goes to the default handler
			// afterward.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				DivineTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}

	}
}
