/*
 * Alert showing another player's lucky-play description, with actions aimed at that player. show()
 * sets the text and decides which of the add-friend and poke buttons appear, based on friendship,
 * the viewer's level and whether the player is the viewer. onClick dismisses and then adds the
 * friend, opens the poke list or opens the user's info.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.MachinePlayStatInfoClient;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GambleLuckyTip extends Alert implements View.OnClickListener{

	private View content;
	
	private static final int layout = R.layout.gamble_lucky_tip;
	
	private TextView desc;
	private Button poke;
	private Button add;
	private Button info;
	
	private MachinePlayStatInfoClient statInfo;
	
	public GambleLuckyTip(){
		content = controller.inflate(layout);
		
		desc = (TextView)content.findViewById(R.id.desc);
		poke = (Button)content.findViewById(R.id.poke);
		poke.setOnClickListener(this);
		add = (Button)content.findViewById(R.id.add);
		add.setOnClickListener(this);
		info = (Button)content.findViewById(R.id.info);
		info.setOnClickListener(this);
	}
	
	public void show(MachinePlayStatInfoClient statInfo){
		// statInfo is kept so onClick acts on the same user that was displayed.
		this.statInfo = statInfo;
		desc.setText(Html.fromHtml(statInfo.getLuckyDesc()));
		// Checks run in order, and the later ones only hide buttons. Friends see poke and
		// non-friends see add; a level below 1 then hides poke; viewing one's own entry hides
		// both. For example, a level-0 viewer looking at a non-friend sees add and no poke.
		if (Account.isFriend(statInfo.getUser())){
			ViewUtil.setGone(add);
			ViewUtil.setVisible(poke);
		}else{
			ViewUtil.setVisible(add);
			ViewUtil.setGone(poke);
		}
		if (Account.user.getLevel() < 1){
			ViewUtil.setGone(poke);
		}
		if (Account.user.equals(statInfo.getUser())){
			ViewUtil.setGone(add);
			ViewUtil.setGone(poke);
		}
		show(content);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == add){
			// AddFriend is started only after the alert has already been dismissed.
			new AddFriend(statInfo.getUser()).start();
		}else if (v == poke){
			controller.setMainMenu(true);
			controller.openPokeListWindow(statInfo.getUser(),0);
		}else if (v == info){
			controller.showUserInfoMain(statInfo.getUser());
		}
	}
	
}
