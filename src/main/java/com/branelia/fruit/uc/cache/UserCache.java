package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Level;
import com.branelia.fruit.uc.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserCache {

	private LRUCache<Integer, User> content;
	private int MAX_NUMBER = 500;

	public UserCache() {
		content = new LRUCache<Integer, User>(MAX_NUMBER);
	}

	private List<User> getFromServer(List l) throws GameException {
		List<User> users = GameBiz.getInstance().queryOtherUserInfo(l);
		if (users != null && users.size() > 0) {
			for (User u : users) {
				updateExpTotal(u);
			}
		}
		return users;
	}

	public User updateExpTotal(User u) {
		try {
			Level l = (Level) CacheMgr.levelCache.get(Byte
					.valueOf(u.getLevel()));
			u.setExpTotal(l.getExpTotal());

		} catch (GameException e) {
		}
		return u;
	}

	private void add(User o) {
		content.put(o.getId(), o);
	}

	public void updateCache(User u) {
		if (u != null) {
			User user = content.get(u.getId());
			if (user != null) {
				user.setIconId(u.getIconId());
				user.setNickName(u.getNickName());
				user.setSex(u.getSex());
				user.setBirthday(u.getBirthday());
				user.setProvince(u.getProvince());
				user.setCity(u.getCity());
				user.setLevel(u.getLevel());
				user.setLastTileId(u.getLastTileId());
				user.setState(u.getState());
				user.setGuildid(u.getGuildid());
				updateExpTotal(user);
			}
		}
	}

	public void replaceCache(User u) {
		if (u != null) {
			updateExpTotal(u);
			content.put(u.getId(), u);
		}
	}
	
	public User getNew(int id) throws GameException {
	    content.remove(id);
	    return get(id);
	}

	public User get(int key) throws GameException {
		User u = null;
		if (Account.user != null && key == Account.user.getId()) {
			u = Account.user;
		} else {
			u = content.get(key);
			if (u == null) {
				List id = new ArrayList<Integer>();
				id.add(key);
				List<User> rs = getFromServer(id);
				if (rs.size() == 0)
					throw new GameException(new StringBuilder().append(
							"找不到用户，ID ").append(key).toString());
				u = rs.get(0);
				add(u);
			}
		}
		return u;
	}

	public List get(List keys) throws GameException {
		List rs = new ArrayList();
		boolean containsSelf = false;
		List tmp = new ArrayList();
		for (Object key : keys) {
			if (!containsSelf && Account.user != null
					&& ((Integer) key).equals(Account.user.getId())) {
				containsSelf = true;
			} else {
				if (User.isNPC(((Integer) key).intValue()))
					continue;
				User u = content.get(key);
				if (u != null)
					rs.add(u);
				else
					tmp.add(key);
			}
		}
		if (tmp.size() != 0) {
			List<User> more;
			for (int i = 0; i < tmp.size();) {
				if (i + 10 <= tmp.size()) {
					more = getFromServer(tmp.subList(i, i + 10));
					i += 10;
				} else {
					more = getFromServer(tmp.subList(i, tmp.size()));
					i = tmp.size();
				}
				if (more != null && !more.isEmpty())
					for (User it : more) {
						rs.add(it);
						add(it);
					}
			}
		}
		if (containsSelf) {
			rs.add(Account.user);
		}
		return rs;
	}

}
