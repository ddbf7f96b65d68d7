/*
 * Guide step that takes the PokeDetailWindow stored by the previous step and targets its pokeBt
 * view. On firing, it asks ImageLoader to fetch choudanka.png from Config.imgUrl.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;

public class Quest19023_8 extends BaseQuest{
	
	Button pokeBt;
	PokeDetailWindow pokeDetailWindow;
	
	public Quest19023_8(){
		super();
		this.initQuestInvoker();
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void questFire() throws GameException{
		ImageLoader.getInstance().downloadInCase("choudanka.png", Config.imgUrl);
	}
	
	protected void doOk(){
		super.doOk();
	}
	
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI(){
		pokeDetailWindow = (PokeDetailWindow)curtPopupUI.get("pokeDetailWindow");
		// The cast requires pokeBt to be a Button, although the result is kept only as a View in
		// selView.
		selView = (Button)pokeDetailWindow.findViewById(R.id.pokeBt);
		selView = cpGameUI(selView);
		selView.setOnClickListener(sel_L);
		addArrow(selView, 3, 0, 0, getResString(R.string.quest19023_8_arrow_msg));
	}
}
