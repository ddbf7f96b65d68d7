package com.branelia.fruit.uc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.Play;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.GuildChatData;
import com.branelia.fruit.uc.network.GuildConnector;
import com.branelia.fruit.uc.message.QueryServerReq;
import com.branelia.fruit.uc.message.QueryServerResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryReq;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.network.SocketShortConnector;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.protos.TrayNotifyInfo;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.ui.map.marker.PeopleItemizedOverlay;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Social;
import server.Veteran;

/**
 * Friends, chat, pokes, meets, guilds, wishes, the people map, the fruit machine and the
 * tray's notices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest {

	@Test
	public void chatWithAFriend() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// A true flag seeds 小红 as a friend already, so the friend list holds her row. The
			// tests that pass false add such players as friends through the game.
			int friend = Social.player(server, "小红", true);
			Play.veteran();
			openFriendRow("小红");
			// The chat button is looked up inside the friend's row, which openFriendRow has opened
			// so its buttons show.
			Play.tap(row("小红"), R.id.chat);
			((EditText) shown(R.id.chatInputText)).setText("今天偷菜吗");
			Play.tap(shown(R.id.sendBt));
			Play.until("the message reached the friend", () -> Social.inbox(server, friend).contains("今天偷菜吗"));
			Social.say(server, friend, "晚上见");
			// Nothing is tapped: the reply only reaches the screen with the client's heartbeat, so
			// the test waits on the screen text.
			Play.until("the answer came with a heartbeat", () -> screen().contains("晚上见"));
			// Out of the chat and the friend list, then the menu.
			Play.tap(shown(R.id.chatCloseBt));
			// Back closes the friend list, so the main menu button can be reached again.
			Play.tap(R.id.backBt);
			Play.tap(R.id.mainMenuBt);
			Play.tap(R.id.settingBt);
			Play.until("the system menu", () -> shown(R.id.service) != null);
			Play.tap(shown(R.id.service));
			Play.until("the chat with customer service", () -> shown(R.id.freindName) != null && Play.text(shown(R.id.freindName)).contains("客服"));
			((EditText) shown(R.id.chatInputText)).setText("种子丢了");
			Play.tap(shown(R.id.sendBt));
			// The server keeps the message in the inbox of id 10000, the one opened as the
			// customer service chat.
			Play.until("the message kept for customer service", () -> Social.inbox(server, 10000).contains("种子丢了"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void findPlayersAndAddFriends() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// Neither player is a friend yet. 阿明 is then found by id, and 阿强 through the
			// recommendations.
			int stranger = Social.player(server, "阿强", false);
			int other = Social.player(server, "阿明", false);
			Play.veteran();
			Play.tap(R.id.mainMenuBt);
			Play.tap(R.id.friendBt);
			Play.until("the friend list", () -> shown(R.id.search) != null);
			Play.tap(shown(R.id.search));
			Play.until("the ways to find players", () -> shown(R.id.recommend) != null);
			// a search by id finds that player alone, added by the row's button
			Play.tap(shown(R.id.addFriend));
			((EditText) shown(R.id.userid)).setText(String.valueOf(other));
			Play.tap(shown(R.id.search));
			Play.until("the player found", () -> row("阿明") != null);
			ListView found = (ListView) shown(R.id.listView);
			// Footers aside, the list holds exactly one row: the search by id returns only the
			// player with that id.
			assertEquals(1, found.getCount() - found.getFooterViewsCount());
			Play.tap(row("阿明"), R.id.add_friend);
			Play.until("added", () -> Social.friends(server).contains(other));
			touchAway("已添加阿明为好友");
			// Two backs leave the search results and the id form, returning to the screen with the
			// recommend button.
			Play.tap(R.id.backBt);
			Play.tap(R.id.backBt);
			Play.tap(shown(R.id.recommend));
			Play.until("players recommended", () -> screen().contains("阿强") && shown(R.id.addAll) != null);
			Play.tap(shown(R.id.addAll));
			// The add-all result is read from the showing dialogs, then checked on the server.
			Play.until("friends added", () -> alerts().contains("添加好友成功"));
			assertTrue(Social.friends(server).contains(stranger));
		} finally {
			server.stop();
		}
	}

	@Test
	public void visitAFriendThenUnfriendAndBlacklist() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小绿", true);
			Play.veteran();
			openFriendRow("小绿");
			Play.tap(shown(R.id.info));
			// The wait is on the delete button, which shows only on a friend's home.
			Play.until("the friend's home", () -> shown(R.id.deleteFriends) != null);
			Play.tap(shown(R.id.deleteFriends));
			confirm();
			Play.until("no longer friends", () -> !Social.friends(server).contains(friend));
			// After unfriending, the home shows its add button again; the blacklist button is
			// tapped next on the same screen.
			Play.until("the add button back", () -> shown(R.id.addFriends) != null);
			Play.tap(shown(R.id.blackFriends));
			confirm();
			Play.until("blacklisted", () -> Social.blacklist(server).contains(friend));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aBlacklistedFriendLeavesMyFriendList() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小绿", true);
			Play.veteran();
			openFriendRow("小绿");
			Play.tap(shown(R.id.info));
			Play.until("the friend's home", () -> shown(R.id.blackFriends) != null);
			Play.tap(shown(R.id.blackFriends));
			confirm();
			// Checks the client's own blacklist cache rather than the server's, since the next
			// steps depend on the client dropping the row.
			Play.until("blacklisted", () -> Account.blackList.contains(friend));
			AccountJobsTest.closeAlert();
			// The back key leads from the friend's home to my friend list, now without the friend.
			Play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			Play.until("my friend list", () -> Play.ctr().getCurPopupUI() instanceof FriendListWindow);
			// Waits 300 ms so the refreshed list is drawn before the missing row is asserted; the
			// until before it only checks which window is current.
			Play.idle(300);
			assertEquals(null, row("小绿"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void pokeAFriendAndSendAGift() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小蓝", true);
			Social.learn(server, 692);
			Social.learn(server, 605);
			Social.learn(server, 5);
			// The item, with the skills learnt before it, is on the server before the game starts,
			// so the client loads them at sign-in.
			Social.give(server, 9156, 1);
			Play.veteran();
			openFriendRow("小蓝");
			Play.tap(shown(R.id.poke));
			Play.until("the friendly pokes", () -> row("点赞") != null);
			Play.tap(row("点赞"));
			Play.until("the poke", () -> shown(R.id.pokeBt) != null);
			((EditText) shown(R.id.msg)).setText("赞一个");
			Play.tap(shown(R.id.pokeBt));
			// The poke is checked in the friend's log on the server, then the words sent with it.
			Play.until("the poke landed", () -> Social.logs(server, friend).contains("4:692"));
			assertTrue(Social.words(server, friend).contains("赞一个"));
			Play.until("told so", () -> alerts().contains("点赞"));
			// 打劫 takes a tenth of 小蓝's 1000 money, and the alert says how much.
			touchAway("点赞成功");
			Play.tap(shown(R.id.makeTrouble));
			Play.until("the pranks", () -> row("打劫") != null);
			Play.tap(row("打劫"));
			Play.until("the robbery", () -> shown(R.id.pokeBt) != null);
			Play.tap(shown(R.id.pokeBt));
			// Both must hold in one wait. The server shows 小蓝's money at 900, a tenth of 1000
			// taken, and the alert names 100.
			Play.until("robbed", () -> Social.money(server, friend) == 900 && alerts().contains("交出了100零用钱"));
			Play.tap(shown(R.id.gift));
			Play.until("the gifts", () -> row("送红酒") != null);
			// dragUpTo scrolls the gift list until the row can be tapped.
			AccountJobsTest.dragUpTo(row("送红酒"));
			Play.tap(row("送红酒"));
			Play.until("what to give", () -> row("送给好友的礼物") != null);
			Play.tap(row("送给好友的礼物"));
			Play.until("the gift card", () -> dialogView(R.id.sendBt) != null);
			Play.tap(dialogView(R.id.sendBt));
			Play.until("the gift arrived", () -> Social.store(server, friend).contains(9156));
			Play.until("told so", () -> alerts().contains("您送出了红酒"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void answerAGiftFromAFriend() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小橙", true);
			Play.veteran();
			// The present comes while the player plays: the heartbeat's sync brings it into the store.
			Social.present(server, friend, 605, 1);
			// Waits on Account.store, the client's cache, before the store screen is opened.
			Play.until("the present came with a heartbeat", () -> Account.store.hasItem((short) 9156));
			Play.tap(R.id.storeBt);
			Play.tap(R.id.tool);
			Play.until("the gift in the store", () -> cell(9156) != null);
			Play.tap(cell(9156));
			// The like button and the gift's name are both required, because another dialog may be
			// showing over the gift alert.
			Play.until("the gift from the friend", () -> dialogView(R.id.likeBt) != null && alerts().contains("红酒"));
			Play.tap(dialogView(R.id.likeBt));
			Play.until("answered", () -> Social.logs(server, friend).contains("4:692"));
			Play.until("told so", () -> alerts().contains("点赞成功"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void meetNearbyPlayersAndChooseAMeetPurpose() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Play.veteran();
			peopleMenu();
			Play.tap(R.id.peopleMeetBt);
			// Either seeded neighbour may be brushed past first, so either row ends the wait.
			Play.until("the neighbours brushed past", () -> row("邻居") != null || row("黑胡子") != null);
			Play.until("the meet rewards", () -> dialogView(R.id.rewards) != null && alerts().contains("金币"));
			Play.tap(dialogView(R.id.rewards));
			Play.until("claimed", () -> alerts().contains("奖品已经发到了您的仓库中"));
			touchAway("奖品已经发到了您的仓库中");
			Play.tap(shown(R.id.meetPupBt));
			Play.until("the purposes", () -> shown(R.id.saveBt) != null);
			Play.tap(shown(R.id.meetChat));
			Play.tap(shown(R.id.saveBt));
			Play.until("saved", () -> alerts().contains("保存擦肩目的成功"));
			// The saved purpose is read back from the server, where a non-zero type means one was
			// stored.
			assertTrue(Social.meetType(server) != 0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void foundAGuildAndInviteAPlayer() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int player = Social.player(server, "阿亮", false);
			// Regard is raised to 100 beforehand. foundingAGuildNeedsRegard runs the same steps
			// without this and is refused.
			Social.regard(server, 100);
			Play.veteran();
			peopleMenu();
			Play.tap(R.id.people2FruitBt);
			Play.until("the offer to found a family", () -> dialogView(R.id.buildBt) != null);
			Play.tap(dialogView(R.id.buildBt));
			// The name field is typed into only after the form has had 300 ms to show.
			Play.idle(300);
			((EditText) dialogView(R.id.guildName)).setText("果园帮");
			Play.tap(dialogView(R.id.confirmBt));
			Play.until("founded", () -> Social.guild(server).equals("果园帮"));
			Play.until("told so", () -> dialogView(R.id.updateBt) != null && alerts().contains("果园帮"));
			Play.tap(dialogView(R.id.updateBt));
			Play.until("the family", () -> shown(R.id.memberList) != null);
			Play.tap(shown(R.id.memberList));
			Play.until("the members", () -> shown(R.id.inviteBt) != null);
			// The cached family object before the invitation; a later heartbeat replaces it.
			RichGuildInfoClient before = Account.guildCache.getRichInfoInCache();
			Play.tap(shown(R.id.inviteBt));
			Play.until("whom to invite", () -> dialogView(R.id.ID) != null);
			((EditText) dialogView(R.id.ID)).setText(String.valueOf(player));
			Play.tap(dialogView(R.id.okBt));
			Play.until("the player found", () -> dialogView(R.id.inviteBt) != null && alerts().contains("阿亮"));
			Play.tap(dialogView(R.id.inviteBt));
			confirm();
			Play.until("invited", () -> Social.invited(server).contains(player));
			// A heartbeat fetches the family anew; the invitation is taken back, and back in the
			// family the leader writes its notice and reads it there.
			Play.until("the family fetched anew", () -> Account.guildCache.getRichInfoInCache() != before);
			Play.tap(shown(R.id.inviteTab));
			Play.until("the invitation", () -> row("阿亮") != null);
			Play.tap(row("阿亮"));
			Play.tap(dialogView(R.id.cancelBt));
			Play.until("taken back", () -> Social.invited(server).isEmpty());
			touchAway("取消邀请成功");
			Play.tap(R.id.backBt);
			Play.tap(shown(R.id.modifNotice));
			Play.until("the notice form", () -> dialogView(R.id.descEdit) != null);
			((EditText) dialogView(R.id.descEdit)).setText("今晚八点集合");
			Play.tap(dialogView(R.id.ok));
			Play.until("saved", () -> alerts().contains("修改家族公告成功"));
			assertEquals("今晚八点集合", ((TextView) shown(R.id.notice)).getText().toString());
			// The family chat as its window sends and fetches: a line sent, the lines after the last
			// shown fetched, within the same second (the window's own send refuses while the client
			// doesn't know its player's family: Account.user's guild id is never set).
			int guild = Account.guildCache.getGuildid(), me = Account.user.getId();
			// Calls the connector directly on the server's family chat endpoints. The first fetch
			// starts from time 0 and returns 大家好. The second starts from the time of that fetch's
			// last line, so its first line is 今晚偷菜 rather than the line already read.
			GuildConnector.addChatMsg(Config.snsUrl + "/chat/guild/add", guild, me, "大家好");
			List<GuildChatData> first = GuildConnector.getChatMsg(Config.snsUrl + "/chat/guild/next", guild, me, 0);
			GuildConnector.addChatMsg(Config.snsUrl + "/chat/guild/add", guild, me, "今晚偷菜");
			List<GuildChatData> second = GuildConnector.getChatMsg(Config.snsUrl + "/chat/guild/next", guild, me,
					first.get(first.size() - 1).getTime());
			assertEquals("大家好", first.get(0).getMsg());
			assertEquals("今晚偷菜", second.get(0).getMsg());
		} finally {
			server.stop();
		}
	}

	@Test
	public void foundingAGuildNeedsRegard() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Play.veteran();
			peopleMenu();
			Play.tap(R.id.people2FruitBt);
			Play.until("the offer to found a family", () -> dialogView(R.id.buildBt) != null);
			Play.tap(dialogView(R.id.buildBt));
			Play.idle(300);
			((EditText) dialogView(R.id.guildName)).setText("果园帮");
			Play.tap(dialogView(R.id.confirmBt));
			Play.until("refused", () -> alerts().contains("关注值不够"));
			// An empty family name on the server means none was founded.
			assertTrue(Social.guild(server).isEmpty());
		} finally {
			server.stop();
		}
	}

	@Test
	public void joinAFriendsGuild() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "大哥", true);
			// The seeded invitation shows in the player's poke log, which the test opens from the
			// profile home.
			Social.guildInviting(server, friend, "兄弟会");
			Play.veteran();
			Play.tap(R.id.accountBar);
			Play.tap(shown(R.id.log));
			Play.until("the logs", () -> shown(R.id.pokeLog) != null);
			Play.tap(shown(R.id.pokeLog));
			Play.until("the invitation in the log", () -> row("兄弟会") != null);
			// The tap goes to the log text inside the invitation's row, which opens the join
			// prompt.
			Play.tap(row("兄弟会"), R.id.logDesc);
			Play.until("asked to join", () -> dialogView(R.id.acceptBt) != null);
			Play.tap(dialogView(R.id.acceptBt));
			Play.until("joined", () -> Social.guild(server).equals("兄弟会"));
			// A touch beside its button closes the welcome; back out of the log and the profile home,
			// the people menu now opens the family, and the player quits it there.
			for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs()))
				if (d.isShowing() && Play.text(d.getWindow().getDecorView()).contains("兄弟会"))
					Play.touch(d.getWindow().getDecorView(), 2, 2);
			// Two backs: out of the log, then out of the profile home, back to the map.
			Play.tap(R.id.backBt);
			Play.tap(R.id.backBt);
			peopleMenu();
			Play.tap(R.id.people2FruitBt);
			// The same people menu entry now opens the family with its quit button, since the
			// player has joined one.
			Play.until("the family", () -> shown(R.id.guitGuild) != null);
			Play.tap(shown(R.id.guitGuild));
			confirm();
			Play.until("quit", () -> Social.guild(server).isEmpty());
		} finally {
			server.stop();
		}
	}

	@Test
	public void makeAWishAndFillAFriends() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小紫", true);
			// A friend's wish to fill later, found by its text on tab3.
			Social.wish(server, friend, 2002, "来打个招呼");
			Play.veteran();
			peopleMenu();
			Play.tap(R.id.peopleWishBt);
			Play.until("the wish list", () -> shown(R.id.wishBtn) != null);
			Play.tap(shown(R.id.wishBtn));
			Play.until("the wish form", () -> shown(R.id.sendwish) != null);
			Play.tap(shown(R.id.wishType));
			// pick(0) takes the first line of each selector: first the wish type, then its sort.
			pick(0);
			Play.tap(shown(R.id.wishSort));
			pick(0);
			((EditText) shown(R.id.msg)).setText("想要一把锄头");
			Play.tap(shown(R.id.sendwish));
			// The send may or may not raise a confirmation, so okBt is tapped only when it shows.
			if (dialogView(R.id.okBt) != null)
				Play.tap(dialogView(R.id.okBt));
			Play.until("wished", () -> alerts().contains("许愿成功"));
			assertTrue(Social.wishes(server).contains("想要一把锄头"));
			touchAway("许愿成功");
			// a flower for my own wish costs 10 元宝 and counts on the wish
			Play.tap(shown(R.id.tab1));
			Play.until("my wish", () -> row("想要一把锄头") != null);
			Play.tap(row("想要一把锄头"));
			Play.until("my wish opened", () -> shown(R.id.selfFlowerSupport) != null);
			// Funds are read before the flower, so exactly 10 元宝 taken can be asserted after one
			// flower.
			int funds = ProfileSeed.funds(server);
			Play.tap(shown(R.id.selfFlowerSupport));
			Play.until("the flowers", () -> dialogView(R.id.option_1) != null);
			// each button says how many flowers for how many 元宝, the last one closes
			assertEquals("送1朵\n10元宝\n送10朵\n100元宝\n送100朵\n1000元宝\n取消\n", Play.text(dialogView(R.id.option_1).getRootView()));
			Play.tap(dialogView(R.id.option_1));
			Play.until("given", () -> alerts().contains("顶愿成功"));
			assertEquals(funds - 10, ProfileSeed.funds(server));
			assertEquals(1, Social.flowers(server));
			Play.tap(R.id.backBt);
			Play.tap(shown(R.id.tab3));
			Play.until("the friend's wish", () -> row("来打个招呼") != null);
			Play.tap(row("来打个招呼"));
			Play.until("the wish", () -> shown(R.id.realizeWish) != null);
			Play.tap(shown(R.id.realizeWish));
			Play.until("how to fill it", () -> dialogView(R.id.direct) != null);
			Play.tap(dialogView(R.id.direct));
			Play.until("what it costs", () -> dialogView(R.id.okBtn) != null);
			((EditText) dialogView(R.id.msg)).setText("祝你心想事成");
			Play.tap(dialogView(R.id.okBtn));
			// A non-zero filler on the server marks the friend's wish as filled, with a log entry
			// checked next.
			Play.until("filled", () -> Social.filler(server, friend) != 0);
			assertTrue(Social.logs(server, friend).contains("4:1"));
			Play.until("told so", () -> alerts().contains("小紫"));
			// the word left with the fill is in the wish's list: the player drags the list up to it
			touchAway("小紫");
			// Drags the decor view until the row is both found and whole, as AccountJobsTest.whole
			// judges.
			AccountJobsTest.dragUpTo(Play.activity.getWindow().getDecorView(), () -> row("祝你心想事成") != null && AccountJobsTest.whole(row("祝你心想事成")));
			assertTrue(row("祝你心想事成") != null && AccountJobsTest.whole(row("祝你心想事成")));
			// her wish history (the wish window's picture of her, then her home's wish tree) shows the filled wish as a row
			Play.tap(((View) shown(R.id.sendBt).getParent().getParent()).findViewById(R.id.userIcon));
			Play.until("her home", () -> shown(R.id.deleteFriends) != null);
			Play.tap(shown(R.id.tree));
			// The row is searched only within the list view shown, so a matching row elsewhere on
			// the screen can't end the wait.
			Play.until("her wish history's row", () -> screen().contains("TA的愿望") && row(shown(R.id.listView), "来打个招呼") != null && AccountJobsTest.whole(row(shown(R.id.listView), "来打个招呼")));
		} finally {
			server.stop();
		}
	}

	@Test
	public void closeMyWishOnceFilled() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小紫", true);
			Play.veteran();
			// Uses Account.user's id, so the wish is made only after veteran() has signed the
			// player in.
			Social.wish(server, Account.user.getId(), 2002, "想要一把锄头");
			// Reaches the server's player object by reflection and marks the last wish, the one
			// just made, as filled by 小紫.
			List<BaseWishInfo> mine = ReflectionHelpers.getField(Veteran.player(server), "wishes");
			BaseWishInfo wish = mine.get(mine.size() - 1);
			wish.setFiller(friend); // 小紫 filled it
			peopleMenu();
			Play.tap(R.id.peopleWishBt);
			Play.until("the wish list", () -> shown(R.id.tab1) != null);
			Play.tap(shown(R.id.tab1));
			Play.until("my wish", () -> row("想要一把锄头") != null);
			Play.tap(row("想要一把锄头"));
			Play.until("my filled wish opened", () -> shown(R.id.satisfy) != null);
			assertTrue(shown(R.id.closeFilledWish) != null);
			Play.tap(shown(R.id.closeFilledWish));
			confirm();
			// Closing sets the wish's end time to now or earlier; the server time is divided by
			// 1000 to compare in seconds.
			Play.until("closed", () -> wish.getEndTime() <= Config.serverTime() / 1000);
		} finally {
			server.stop();
		}
	}

	@Test
	public void seePeopleOnThePeopleMap() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Play.veteran();
			peopleMenu();
			MapView map = (MapView) Play.activity.findViewById(R.id.gmap);
			// Waits until the people overlay holds a first marker with its picture, as person
			// requires.
			Play.until("someone drawn on the map", () -> person(map) != null);
			android.graphics.Point at = map.getProjection().toPixels(person(map).getPoint(), null);
			// The tap goes straight to the overlay's onTap, at a point 5 pixels above the marker's
			// projected pixel, rather than as a touch on the map.
			people(map).onTap(map.getProjection().fromPixels(at.x, at.y - 5), map);
			Play.idle(300);
			// Either seeded neighbour may be the one under the marker.
			Play.until("who is there", () -> alerts().contains("邻居") || alerts().contains("黑胡子"));
			// 聊天 and 详情 each on one line
			for (int id : new int[] { R.id.chatBt, R.id.detailBt })
				assertEquals(1, ((TextView) dialogView(id)).getLineCount());
		} finally {
			server.stop();
		}
	}

	@Test
	public void playTheFruitMachine() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Play.veteran();
			Play.tap(R.id.accountBar);
			Play.tap(Play.activity.getWindow().getDecorView().findViewWithTag("gamble"));
			Play.until("the fruit machines", () -> shown(R.id.junior) != null);
			// a day's free junior play
			assertEquals("您可免费体验1次初级水果机", ((TextView) shown(R.id.times_desc)).getText().toString());
			Play.tap(shown(R.id.junior));
			Play.until("the machine", () -> dialogView(R.id.go) != null);
			// Funds are read before the first play, which is free, and compared again after the
			// second.
			int funds = ProfileSeed.funds(server);
			Play.tap(dialogView(R.id.go));
			Play.until("the wheels stopped", () -> dialogView(R.id.item_lines) != null);
			// free: no 元宝 taken; the line says it is used and names the next day, when it comes back
			assertEquals(funds, ProfileSeed.funds(server));
			// Tomorrow counted in whole UTC days. The milliseconds are divided by 86400000, 1 is
			// added and the result multiplied back, then formatted in the default zone. For
			// example, 1.5 days of milliseconds gives day 1, then 2, then 172800000.
			String tomorrow = new java.text.SimpleDateFormat("M月d日")
					.format(new java.util.Date((System.currentTimeMillis() / 86400000 + 1) * 86400000));
			assertEquals("免费次数已用完，" + tomorrow + "可再次免费体验", ((TextView) shown(R.id.times_desc)).getText().toString());
			// a prize of fruit worth the junior machine's price at least
			assertNotEquals("0", ((TextView) dialogView(R.id.total)).getText().toString());
			// Any item id from 2000 to 2999 in the server's store counts as the prize.
			assertTrue(ProfileSeed.store(server).stream().anyMatch(item -> item >= 2000 && item < 3000));
			// a day has 10 plays (dict 1405,2), one of them played
			assertEquals("今日剩余9次", ((TextView) dialogView(R.id.leftCnt)).getText().toString());
			// the prize's line: the fruit's name on one line, its count whole beside it
			View line = ((ViewGroup) dialogView(R.id.item_lines)).getChildAt(0);
			assertEquals(1, ((TextView) line.findViewById(R.id.name)).getLineCount());
			assertEquals(1, ((TextView) line.findViewById(R.id.cnt)).getLineCount());
			// the next play takes the junior machine's price (prop_machine.csv)
			touchAway("今日剩余");
			Play.tap(dialogView(R.id.go));
			Play.until("the wheels stopped again", () -> dialogView(R.id.leftCnt) != null
					&& "今日剩余8次".equals(((TextView) dialogView(R.id.leftCnt)).getText().toString()));
			// The second play is paid: 10 元宝 less than before the first, free play.
			assertEquals(funds - 10, ProfileSeed.funds(server));
		} finally {
			server.stop();
		}
	}

	@Test
	public void tapTheDogOnAnotherPlayersFarm() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Play.veteran();
			Play.tap(R.id.stealBt);
			// The stranger list comes from the steal button; 黑胡子 is one of the veteran's seeded
			// neighbours.
			Play.tap(shown(R.id.stranger));
			Play.until("黑胡子 nearby", () -> row("黑胡子") != null);
			Play.tap(row("黑胡子"));
			// his 看门狗 (7022) lies asleep on his farm; a touch on it opens its tip
			Play.until("his farm", () -> Play.ctr().getCurPopupUI() instanceof UserFarmWindow
					&& Play.text(Play.ctr().getCurPopupUI().findViewById(R.id.userName)).contains("黑胡子"));
			// layerGuard is a field of the farm window read by reflection, since the test reaches
			// the guard's view directly.
			View dog = (View) ReflectionHelpers.getField(Play.ctr().getCurPopupUI(), "layerGuard");
			assertTrue("the dog drawn", dog != null && dog.isShown());
			Play.tap(dog);
			Play.until("the dog's tip", () -> dialogView(R.id.guardName) != null);
			assertEquals("看门狗", ((TextView) dialogView(R.id.guardName)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aMessageWaitsInTheTray() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小黄", true);
			Play.veteran();
			Social.say(server, friend, "快来收菜");
			// what the tray's service (SystemNotification) asks the game server for
			SocketShortConnector conn = new SocketShortConnector();
			QueryServerResp where = new QueryServerResp();
			conn.send(new QueryServerReq(), where);
			conn.setAddr(where.getAddr(), where.getPort());
			StaticUserDataQueryResp tray = new StaticUserDataQueryResp();
			conn.send(new StaticUserDataQueryReq(StaticUserDataType.STATIC_USER_DATA_TYPE_TRAY, 0L, 1), tray);
			// The first tray info must be the line 小黄 has just said, prefixed with her name, with
			// flag 5.
			TrayNotifyInfo message = tray.getTrayInfos().get(0);
			assertEquals(5, (int) message.getFlag());
			assertEquals("小黄：快来收菜", message.getMessage());
		} finally {
			server.stop();
		}
	}

	// ---- what the player sees and taps

	/** From the main screen to the people map and its menu (the switch menu's people entry). */
	private static void peopleMenu() throws Exception {
		// Two taps with no wait between them, relying on the switch menu showing its people button
		// as soon as it opens.
		Play.tap(R.id.farmSwitch);
		Play.tap(R.id.switchPeopleBt);
	}

	/** Opens the friend list from the menu and taps the friend's row (its buttons show). */
	static void openFriendRow(String nick) throws Exception {
		Play.tap(R.id.mainMenuBt);
		Play.tap(R.id.friendBt);
		// Waits for the row, because the friend list is filled after it opens.
		Play.until("the friend listed", () -> row(nick) != null);
		Play.tap(row(nick));
		// Gives the opened row 300 ms to show its buttons before the caller taps them.
		Play.idle(300);
	}

	private static String screen() {
		// All the text of the activity's window, used where any place on the screen will do.
		return Play.text(Play.activity.getWindow().getDecorView());
	}

	/** The last shown view with the id on the screen (windows opened later come later). */
	static View shown(int id) {
		// find keeps the last match in tree order, so a view in a window added later wins over an
		// earlier view with the same id.
		return find(Play.activity.getWindow().getDecorView(), id);
	}

	/** The view with the id in the dialogs showing, the latest first (a recharge offer may pop up over any). */
	static View dialogView(int id) {
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		// Walks the shown dialogs newest first and returns the first match, the reverse of shown's
		// last-match rule.
		for (int i = ds.size() - 1; i >= 0; i--) {
			View v = ds.get(i).isShowing() ? find(ds.get(i).getWindow().getDecorView(), id) : null;
			if (v != null)
				return v;
		}
		return null;
	}

	private static String alerts() {
		StringBuilder sb = new StringBuilder();
		// Iterates a copy of the list, concatenating the text of each showing dialog; an empty
		// string means none is showing.
		for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs()))
			if (d.isShowing())
				sb.append(Play.text(d.getWindow().getDecorView()));
		return sb.toString();
	}

	private static View find(View v, int id) {
		// A hidden view hides its whole subtree, so nothing under it is searched.
		if (!v.isShown())
			return null;
		View found = v.getId() == id ? v : null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				// Later children overwrite earlier matches, which gives the last match.
				if (f != null)
					found = f;
			}
		return found;
	}

	/** The last shown list row holding a text with s in it. */
	static View row(String s) {
		return row(Play.activity.getWindow().getDecorView(), s);
	}

	private static View row(View v, String s) {
		if (!v.isShown())
			return null;
		// On a TextView holding s, climbs to the ancestor whose parent is an AdapterView, the row
		// itself. Matching text outside any list gives null.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
				v = (View) v.getParent();
			return v.getParent() instanceof AdapterView ? v : null;
		}
		View found = null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), s);
				// As in find, a later match replaces an earlier one.
				if (r != null)
					found = r;
			}
		return found;
	}

	/** The store cell of the item in the grid showing, or null. */
	private static View cell(int item) {
		// Reads the ItemBag tagged on each cell's name view; untagged cells are skipped. A missing
		// grid gives null.
		ViewGroup grid = (ViewGroup) shown(R.id.gridView);
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			ItemBag b = (ItemBag) grid.getChildAt(i).findViewById(R.id.itemName).getTag();
			if (b != null && b.getItemId() == item)
				return grid.getChildAt(i);
		}
		return null;
	}

	/** Touches the alert showing the text, which closes it. */
	private static void touchAway(String text) throws Exception {
		// a copy: the touch may show another dialog
		for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs()))
			if (d.isShowing() && Play.text(d.getWindow().getDecorView()).contains(text))
				Play.tap(d.getWindow().getDecorView());
	}

	private static void confirm() throws Exception {
		// Waits for okBt in any showing dialog, taps it, then idles 300 ms so the answer can be
		// handled.
		Play.until("asked to confirm", () -> dialogView(R.id.okBt) != null);
		Play.tap(dialogView(R.id.okBt));
		Play.idle(300);
	}

	/** Picks the line at the position in the selector showing. */
	private static void pick(int position) throws Exception {
		Play.until("a choice offered", () -> dialogView(R.id.listView) != null);
		ListView ls = (ListView) dialogView(R.id.listView);
		// A ListView's children are only the visible rows, so the position is offset by the first
		// visible one. For example, position 3 with row 2 first visible taps child 1.
		Play.tap(ls.getChildAt(position - ls.getFirstVisiblePosition()));
		Play.idle(300);
	}

	private static PeopleItemizedOverlay people(MapView map) {
		// The first PeopleItemizedOverlay among the map's overlays, or null before one has been
		// added.
		for (Overlay o : map.getOverlays())
			if (o instanceof PeopleItemizedOverlay)
				return (PeopleItemizedOverlay) o;
		return null;
	}

	/** The first person drawn on the people map (a marker with its picture), or null. */
	private static OverlayItem person(MapView map) {
		PeopleItemizedOverlay people = people(map);
		if (people == null || people.size() == 0)
			return null;
		OverlayItem item = people.getOverylays().get(0);
		// A marker without its picture counts as not drawn yet, so the caller's wait goes on.
		return item.getMarker() == null ? null : item;
	}
}
