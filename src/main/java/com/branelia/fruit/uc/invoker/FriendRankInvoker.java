/*
 * Fetches rank entries for the given user ids, sorts them by level and then experience, and
 * rebuilds Account.friends so ranked ids come first, followed by known friends missing from the
 * ranking. beforeFire resets Account.myFrinedsRank, fire replaces it with the server result, and
 * onOK reads it while holding a lock on Account.user.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.RankInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendRankInvoker extends BackgroundInvoker {
	private List<Integer> ids;

	public FriendRankInvoker(List<Integer> ids) {
		this.ids = ids;
	}

	@Override
	protected void beforeFire() {
		// An empty list here means a query that throws in fire still leaves a non-null ranking for
		// onOK to sort.
		Account.myFrinedsRank = new ArrayList<RankInfo>();
	}

	@Override
	protected void fire() throws GameException {
		try{
			Account.myFrinedsRank = GameBiz.getInstance().queryFriendRank(ids);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onOK() {
		synchronized(Account.user){
			ArrayList<Integer> friends = new ArrayList<Integer>();
			if (Account.myFrinedsRank != null) {
				Collections.sort(Account.myFrinedsRank, new Comparator<RankInfo>() {
					@Override
					public int compare(RankInfo o1, RankInfo o2) {
						// Descending order: a higher level comes first, and on equal levels a
						// higher exp does. Example: (level 5, exp 10), then (5, 3), then (4, 99).
						return o1.getLevel() == o2.getLevel() ? o2
								.getExp() - o1.getExp() : o2
								.getLevel() - o1.getLevel();
					}
				});
				for(RankInfo ri : Account.myFrinedsRank)
					friends.add(ri.getUserId());
				// Earlier friends not in the ranking are appended in their old order; contains
				// stops an id from being added twice.
				if(Account.friends != null)
					for(int i = 0;i < Account.friends.size();i++){
						int id = (Account.friends.get(i)).intValue();
						if(!friends.contains(Integer.valueOf(id))){
							friends.add(id);
						}						
					}
				// Account.friends is replaced only when a ranking exists; with a null ranking it
				// stays as it was.
				Account.friends = friends;
			}
		}
	}
}
