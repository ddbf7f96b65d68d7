/*
 * Lists every hero of another lord instead of only the heroes tied to one fief. It reuses the
 * parent window's layout, sorting and empty-list handling.
 */
package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.OtherAllHeroAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherAllHeroListWindow extends OtherHeroListWindow {
	
	private OtherLordInfoClient olic;
	
	public void open(OtherLordInfoClient olic){
		// The lord info is stored before doOpen and firstPage so that getAdapter and getServerData
		// can read it.
		this.olic = olic;
		doOpen();
		firstPage();
	}

	protected ObjectAdapter getAdapter() {
		return new OtherAllHeroAdapter(olic);
	}

	public void getServerData(ResultPage resultPage) throws GameException {
		User user = olic.getLord();
		//不能给NPC发送战将请求
		if (!User.isNPC(user.getId())){
			// An empty id list is passed to the query. The total is taken from that list's size
			// after the call returns.
			List<Long> list = new ArrayList<Long>();
			List<OtherHeroInfoClient> ohics = GameBiz.getInstance()
					.otherUserHeroInfoQuery(user.getId(), list);
			sort(ohics);
			// For an NPC lord the page is left untouched, so nothing is loaded.
			resultPage.setResult(ohics);
			resultPage.setTotal(list.size());
		}
	}

}
