/*
 * Shows a guild's details, either for the player's own guild or for another guild; open picks the
 * mode by comparing the requested id with the cached guild id. open starts FetchInvoker, whose
 * fire loads the guild data and leader into fields and whose onOK calls doOpen. init then inflates
 * the layout and setValue draws from those fields, so the fetch must finish before any drawing.
 * Clicks open editors, the member list, the log, chats or a quit flow. Edits come back through the
 * onCall callbacks, which redraw either the texts only or the whole view.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BaseGuildInfoClient;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.model.OtherRichGuildInfoClient;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.GuildIconCallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.ui.alert.GuildNoticeTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInfoWindow extends PopupWindow implements View.OnClickListener, com.branelia.fruit.uc.thread.CallBack, UpdateUICallBack{

	private ViewGroup window;
	/**
	 * Guild info drawn by setValue, set by getServerData and by onCall(Object); every redraw reads
	 * it, so it must be non-null before init runs.
	 */
	private BaseGuildInfoClient baseGuildInfo;
	private ImageView renameIcon;
	private ImageView modifPurpose;
	private ImageView modifNotice;
	private TextView guildName;
	private TextView shaikhName;
	private TextView guildIdTxt;
	private TextView guildNumber;
	private ImageView guildIcon;
	
	/**
	 * Leader shown in the header and opened by contact leader; looked up in the user cache by the
	 * guild's leader id, or replaced directly when onCall(Object) receives a User.
	 */
	private User leader; 
	
	private View self_guild;
	private View other_guild;
	private View noticeLayout;
	private Button contactLeader;
	private TextView purpose;
	private TextView notice;
	
	
	private Button groupChat;
	private Button emberList;
	private Button guildLog;
	private Button guitGuild;
	
	private GuildIconPickWindow guildIconPickWindow;
	
	/**
	 * Own-guild data, fetched only once per window; the member count, the editors and the icon
	 * picker read it, so those paths rely on SELF_GUILD mode.
	 */
	private RichGuildInfoClient richGuildInfo;
	/**
	 * Other-guild data, fetched once and reused on later fetches.
	 */
	private OtherRichGuildInfoClient otherRichGuildInfo;
	
	/**
	 * Either SELF_GUILD or OTHER_GUILD, set by open before fetching; it picks both the fetch path
	 * and which controls stay visible.
	 */
	private int lookGuildType;
	public final static int SELF_GUILD = 1;
	public final static int OTHER_GUILD = 2;
	
	private int guildid;
	
	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// The view added full screen here is the same one destory removes.
		window = (ViewGroup)controller.inflate(R.layout.guild_info);
		controller.addContentFullScreen(window);
		guildIcon = (ImageView)window.findViewById(R.id.guildIcon);
		renameIcon = (ImageView) window.findViewById(R.id.renameIcon);
		modifPurpose = (ImageView) window.findViewById(R.id.modifPurpose);
		modifNotice = (ImageView) window.findViewById(R.id.modifNotice);
		guildName = (TextView) window.findViewById(R.id.guildName);
		shaikhName = (TextView) window.findViewById(R.id.shaikhName);
		guildIdTxt = (TextView) window.findViewById(R.id.guildId);
		guildNumber = (TextView) window.findViewById(R.id.guildNumber);
		
		groupChat = (Button)window.findViewById(R.id.groupChat);
		emberList = (Button)window.findViewById(R.id.memberList);
		guildLog = (Button)window.findViewById(R.id.guildLog);
		guitGuild = (Button)window.findViewById(R.id.guitGuild);
		
		other_guild = window.findViewById(R.id.other_guild);
		contactLeader = (Button)window.findViewById(R.id.contactLeader);
		self_guild = window.findViewById(R.id.self_guild);
		noticeLayout = window.findViewById(R.id.noticeLayout);
		purpose = (TextView) findViewById(R.id.purpose);
		notice = (TextView) findViewById(R.id.notice);
		
		guildIconPickWindow = new GuildIconPickWindow();
		
		
		renameIcon.setOnClickListener(this);
		modifNotice.setOnClickListener(this);
		modifPurpose.setOnClickListener(this);
		
		groupChat.setOnClickListener(this);
		emberList.setOnClickListener(this);
		guildLog.setOnClickListener(this);
		guildIcon.setOnClickListener(this);
		guitGuild.setOnClickListener(this);
		contactLeader.setOnClickListener(this);
		
		// setValue reads the fields that getServerData filled, so init relies on the fetch having
		// completed first.
		setValue();
	}
	
	private void setValue()
	{		
		switch (lookGuildType) {
		case SELF_GUILD:
			// Own guild: the other-guild panel is hidden; non-leaders lose the log and the three
			// edit icons and get the quit button, while the leader's quit button is hidden.
			ViewUtil.setGone(other_guild);
			if(Account.user.getId() != baseGuildInfo.getLeader())
			{
				ViewUtil.setGone(guildLog);
				ViewUtil.setGone(renameIcon);
				ViewUtil.setGone(modifNotice);
				ViewUtil.setGone(modifPurpose);
				ViewUtil.setVisible(guitGuild);
			}else{
				ViewUtil.setGone(guitGuild);
			}
			break;
		case OTHER_GUILD:
			// Another guild: the other-guild panel is hidden only when the current user already
			// belongs to a guild; the own-guild actions, the notice block and the edit icons are
			// always hidden.
			if(Account.user.hasGuild())
				ViewUtil.setGone(other_guild);
			ViewUtil.setGone(self_guild);	
			ViewUtil.setGone(noticeLayout);	
			ViewUtil.setGone(renameIcon);
			ViewUtil.setGone(modifNotice);
			ViewUtil.setGone(modifPurpose);
			break;
		}
		ViewUtil.setText(guildName, baseGuildInfo.getName());
		ViewUtil.setText(shaikhName, leader.getNickName());
		ViewUtil.setText(guildIdTxt, baseGuildInfo.getId()+"");
		// The member count comes from whichever rich info matches the mode, since only that one is
		// fetched.
		if(lookGuildType == SELF_GUILD)
			ViewUtil.setText(guildNumber, richGuildInfo.getMembers().size());
		else
			ViewUtil.setText(guildNumber, otherRichGuildInfo.getMembers().size());
		
		updateRenameInfo();
	}

	private void updateRenameInfo(){
		// An empty purpose is replaced by a fixed text saying the leader has not written one yet.
		if(StringUtil.isNull(baseGuildInfo.getDesc()))
			ViewUtil.setText(purpose, "族长尚未编写家族宗旨");
		else
			ViewUtil.setText(purpose, baseGuildInfo.getDesc());
		
		// The announcement is only read in SELF_GUILD mode, the only mode that casts baseGuildInfo
		// to GuildInfoClient; in the other mode setValue hides the notice block.
		if(lookGuildType == SELF_GUILD)
		{
			if(StringUtil.isNull(((GuildInfoClient)baseGuildInfo).getAnnouncement()))
				ViewUtil.setText(notice, "族长尚未编写家族公告");
			else
				ViewUtil.setText(notice, ((GuildInfoClient)baseGuildInfo).getAnnouncement());
		}
	}
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	protected void bindField() {
	}
	
	public void open(int _guilid)
	{
		this.guildid = _guilid;
		// For example, after quitting the cached id is 0, so a request for guild 42 opens in
		// OTHER_GUILD mode.
		if(Account.guildCache.getGuildid() != guildid)
			this.lookGuildType = OTHER_GUILD;
		else
			this.lookGuildType = SELF_GUILD;
		fetchData();
	}
	
	protected void fetchData() {
		new FetchInvoker().start();
	}
	
	private void getServerData()throws GameException
	{
		switch (lookGuildType) {
		case SELF_GUILD:
			// Own-guild data is loaded only on the first fetch: the guild cache is refreshed with
			// true, and the leader id is copied into the shared guild-info cache entry for this
			// guild.
			if (richGuildInfo == null) {
				Account.guildCache.updata(true);
				richGuildInfo = Account.guildCache.getRichGuildInfoClient();
				baseGuildInfo = richGuildInfo.getGic();
				CacheMgr.bgicCache.get(Account.guildCache.getGuildid()).setLeader(baseGuildInfo.getLeader());
			}
			break;
		case OTHER_GUILD:
			// Another guild is fetched from the server only once, but its info is reassigned and
			// written back to the guild-info cache on every fetch.
			if (otherRichGuildInfo == null)
				otherRichGuildInfo = GameBiz.getInstance().otherRichGuildInfoClient(guildid);
			baseGuildInfo = otherRichGuildInfo.getOgic();
			CacheMgr.bgicCache.updateCache(otherRichGuildInfo.getOgic());
			break;
		}
		
		// The leader is resolved from the user cache after either branch, since both leave
		// baseGuildInfo set.
		leader = CacheMgr.userCache.get(baseGuildInfo.getLeader());
	}
	
	/**
	 * Runs the fetch and opens the window only from onOK; it supplies the loading and failure
	 * texts to BaseInvoker.
	 */
	private class FetchInvoker extends BaseInvoker {

		@Override
		protected String loadingMsg() { 
			return "正在加载数据!"; 
		}

		@Override
		protected	String failMsg() { 
			return "获取数据失败"; 
		}

		@Override
		protected void fire() throws GameException {
			getServerData();
		}
		@Override
		protected void onOK() {
			doOpen();
		}
	}
	
	public void showUI()
	{
		super.showUI();
		// The guild icon is loaded after the popup is shown, into the guildIcon view created in
		// init.
		new GuildIconCallBack(baseGuildInfo, guildIcon);
	}

	@Override
	public void onClick(View v) {
		// The purpose, notice and icon editors all use richGuildInfo, which is fetched only in
		// SELF_GUILD mode; setValue hides their icons in OTHER_GUILD mode.
		if(v == modifPurpose)
			new GuildNoticeTip(richGuildInfo.getGic(), this).show(GuildNoticeTip.UpdateType.purpose);
		else if(v == modifNotice)
			new GuildNoticeTip(richGuildInfo.getGic(), this).show(GuildNoticeTip.UpdateType.notice);
		else if(v == emberList)
			controller.openGuildUserListWindow(Account.user, guildid, this);
		else if(v == renameIcon)
			guildIconPickWindow.show(richGuildInfo.getGic());
		else if(v == guildLog)
			new GuildLogWindow().open(guildid);
		else if(v == guitGuild)
			controller.confirm("确定要退出  "+StringUtil.color(baseGuildInfo.getName(), "#FA7027")+" 吗?", new QuitCallback(), null);
		else if(v == contactLeader)
			controller.openChatWindow(leader);		
		else if(v == groupChat){
			controller.openGuildChatWindow(guildid);
		}
		
	}
	
	private class QuitCallback implements com.branelia.fruit.uc.thread.CallBack{

		@Override
		public void onCall() {
			// Membership is checked again when the player confirms, so a player who has already
			// left gets an alert instead of a second quit request.
			if(Account.guildCache.getGuildid() != guildid)
				controller.alert("你已经不在该家族中,不能执行该操作", false);
			else
				new GuildQuitInvoker().start();
		}
		
	}
	
	private class GuildQuitInvoker extends BaseInvoker
	{
		
		@Override
		protected String loadingMsg(){ 
			return "正在退出......";
		}

		@Override
		protected String failMsg(){ 
			return "退出失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().guildMemberQuit(guildid);	
		}

		@Override
		protected void onOK() 
		{
			// The success message names the guild. The cached guild id is then reset to 0 and the
			// rich info cleared before going back, so a later open treats this guild as another
			// guild.
			StringBuilder messageBuilder=new StringBuilder();
			messageBuilder.append("你已经不是  ").append(StringUtil.color(baseGuildInfo.getName(), "#FA7027")).append(" 的一员了");
			controller.alert("成功退出家族", messageBuilder.toString(), true, null);
			Account.guildCache.setGuildid(0);
			Account.guildCache.setRichInfo(null);
			controller.goBack();
		}
		
	}

	/**
	 * Redraws only the purpose and notice texts and leaves the rest of the view unchanged.
	 */
	@Override
	public void onCall() {
		updateRenameInfo();
	}

	/**
	 * A User is taken as the new leader and a RichGuildInfoClient replaces the member data and the
	 * guild info drawn; either way the whole view is redrawn.
	 */
	@Override
	public void onCall(Object object) {
		if(object instanceof User)
		{
			User user = (User)object;
			baseGuildInfo.setLeader(user.getId());
			leader = user;
		}
		else if(object instanceof RichGuildInfoClient)
		{
			RichGuildInfoClient richGuildInfoClient = (RichGuildInfoClient)object;
			richGuildInfo = richGuildInfoClient;
			baseGuildInfo = richGuildInfo.getGic();
		}
		
		setValue();
	}
}
