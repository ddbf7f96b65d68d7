/*
 * Shows one wish's detail window: the wisher's profile, the wish and the panels for its state,
 * with a paged list of comments underneath. open loads extra wisher data in the background. For
 * the user's own wish it copies in the cached copy from Account, then opens the window and loads
 * the first page. guide opens the window straight away with a fixed remaining-time label. init
 * reads wi through setValue, so wi and gwd must be set first. Sending, closing, broadcasting and
 * responding run as invokers. On success each one re-renders through whether() or edits the
 * adapter's list.
 */
package com.branelia.fruit.uc.ui.window;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.FillWishUserInvoker;
import com.branelia.fruit.uc.invoker.RespDatingInvoker;
import com.branelia.fruit.uc.message.WishUpdateRsp;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishMakeInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.ChatIcon;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.WishCommentAdapter;
import com.branelia.fruit.uc.ui.alert.FillWishTypeTip;
import com.branelia.fruit.uc.ui.alert.GiveFlowerTip;
import com.branelia.fruit.uc.ui.alert.RespDatingTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class WishDetailListWindow extends BaseListView implements OnClickListener,CallBack{
	private TextView guild;
	private Button sendBt;
	private ViewGroup window;
	private WishInfo wi;
	private ImageView userIcon;
	private ImageView sex;
	private View header;
	private TextView nickName;
	private TextView otherSurplusIime ;
	private EditText chatInputText;
	private WishCommentAdapter commentAdapter;
	/**
	 * Wraps wi for FillWishUserInvoker; setWisherValue later reads its family (getBgic), which is
	 * only shown when non-null.
	 */
	private GuildWishData gwd = new GuildWishData();
	/**
	 * Shared with FillWishTypeTip; onCall prepends it to the comment list only when its data has
	 * been filled in.
	 */
	private CommentInfo ci = new CommentInfo();
	/**
	 * Cleared after the first over-length alert and never set back, so the length warning appears
	 * at most once per window.
	 */
	private boolean isShowAlert = true;
	/**
	 * Scratch buffer reused by the text watcher so each edit does not allocate a new builder.
	 */
	private StringBuilder builder = new StringBuilder();
	private View realize,oneselfWish,toner,maxUserLayout;
	private View satisfy;
	private ImageView otherIcon;
	private TextView state ;
	private TextView firstMsg;
	private ImageView firstSex;
	private ImageView firstUserIcon;
	private TextView firstUserName;
	private Button closeWish;
	private Button broadcast;
	private Button closeFilledWish;
	private Button realizeWish;
	private Button selfFlowerSupport;
	private Button otherflowerSupport;
	private View listLine;
	public void open(WishInfo wi){
		this.wi = wi;
		gwd.setWi(wi);
		// A blacklisted wisher stops the window here: no data is loaded and the window is not
		// opened.
		if(Account.blackList.contains(wi.getUserid())){
			controller.alert("TA在你的黑名单里，不能进行此项操作",false);
		}else{
			new FillWishUserInvoker(gwd,new CallBack() {
				@Override
				public void onCall() {
					// Only for the user's own wish: if the cached wish has the same id, its
					// fields, filler and wish prop replace the ones passed in, so the panels show
					// the latest local state.
					if(WishDetailListWindow.this.wi.getUserid()==Account.user.getId()){
						WishInfo w  =Account.getMyWish();
						if(w!=null){
							if(WishDetailListWindow.this.wi.getId()==w.getId()){
								WishDetailListWindow.this.wi.copyFrom(w);
								if(w.getFiller()!=null){
									WishDetailListWindow.this.wi.setFiller(w.getFiller());
								}
								WishDetailListWindow.this.wi.setWishProp(w.getWishProp());
							}
						}
					}
					// Runs after the wisher data is filled, so the header's family label and wish
					// fields are ready before the window and first comment page are built.
					doOpen();
					firstPage();
				}
			}).start();
		}
	}

	public void guide(WishInfo wi){
		this.wi = wi;
		gwd.setWi(wi);
		doOpen();
		// Overwrites the remaining-time text that whether() wrote from surplusTime() with a fixed
		// 23-hour label, without asking the server.
		ViewUtil.setRichText(header.findViewById(R.id.surplusIime),StringUtil.color("23小时", "blue"));
	}
	
	@Override
	protected void init() {
		// Two layouts are used: the outer window holds the input bar and wisher info, and header
		// becomes the list's header view with all per-state panels.
		window = (ViewGroup) controller.inflate(R.layout.wish_history_list);
		header = controller.inflate(R.layout.wish_detail);
		controller.addContentFullScreen(window);
		ViewUtil.setText(window, R.id.title, "愿望详情");
		ViewUtil.setText(window, R.id.listTitleWord, "留言");
		sendBt = (Button) window.findViewById(R.id.sendBt);
		sendBt.setOnClickListener(this);
		chatInputText = (EditText) window.findViewById(R.id.chatInputText);
		sex = (ImageView) window.findViewById(R.id.sex);
		userIcon = (ImageView) window.findViewById(R.id.userIcon);
		guild = (TextView) window.findViewById(R.id.guild);
		userIcon.setOnClickListener(this);
		realize = header.findViewById(R.id.realize);
		oneselfWish = header.findViewById(R.id.oneselfWish);
		listLine = header.findViewById(R.id.listLine);
		realizeWish = (Button) header.findViewById(R.id.realizeWish);
		selfFlowerSupport = (Button) header.findViewById(R.id.selfFlowerSupport);
		otherflowerSupport = (Button) header.findViewById(R.id.otherflowerSupport);
		realizeWish.setOnClickListener(this);
		satisfy = header.findViewById(R.id.satisfy);
		maxUserLayout = header.findViewById(R.id.maxUserLayout);
		otherIcon = (ImageView) header.findViewById(R.id.otherIcon);
		otherIcon.setOnClickListener(this);
		nickName = (TextView) header.findViewById(R.id.nickName);
		otherSurplusIime = (TextView) header.findViewById(R.id.otherSurplusIime);
		state = (TextView) header.findViewById(R.id.state);
		toner = header.findViewById(R.id.toner);
		firstMsg = (TextView) header.findViewById(R.id.firstMsg);
		firstSex = (ImageView) header.findViewById(R.id.firstSex);
		firstUserIcon = (ImageView) header.findViewById(R.id.firstUserIcon);
		firstUserName = (TextView) header.findViewById(R.id.firstUserName);
		closeWish = (Button) header.findViewById(R.id.closeWish);
		broadcast = (Button) header.findViewById(R.id.broadcast);
		closeWish.setOnClickListener(this);
		broadcast.setOnClickListener(this);
		selfFlowerSupport.setOnClickListener(this);
		otherflowerSupport.setOnClickListener(this);
		firstUserIcon.setOnClickListener(this);
		closeFilledWish = (Button) header.findViewById(R.id.closeFilledWish);
		closeFilledWish.setOnClickListener(this);
		chatInputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the buffer from the whole current text on each edit, then scans it for
				// "<br>" tags.
				builder.delete(0, builder.length());
				builder.append(s.toString());
				// each "<br>" tag counts as 6 extra characters toward the 200 limit
				int count =0;
				int t = 0;
				while(true){
					// After a match t points past the tag; for a non-match it moves one character
					// on, so each "<" is checked once. The substring end is capped at the text
					// length so a trailing "<" near the end cannot overrun.
					if(t>0){
						t = builder.indexOf("<", t);
					}else{
						t = builder.indexOf("<");
					}
					if(t!=-1){
						int t1 = t+4;
						if(t1>=builder.length())
						t1 = builder.length();
						String str = builder.substring(t, t1);
						if("<br>".equals(str)){
							count++;
							t += 4;
						}else{
							t +=1;
						}
 					}else{ 						
						break;
					}
				}
				// Example: 195 characters containing one "<br>" weigh 195+6=201, so the text is
				// cut to 200-6=194 characters; 194+6=200 then passes when the watcher runs again
				// on the shortened text.
				if(builder.length()+count*6>200){
					if(isShowAlert){
						controller.alert("字数过多，最大只允许输入200个字",false);
						isShowAlert = false;
					}
					s.delete(Math.max(0, 200-(count*6)), s.length());
				}
			}
		});
		// setValue runs before super.init and setHeaderView, so the header is filled with wish
		// data before it is attached to the list.
		setValue();
		super.init();
		setHeaderView(header);
	}

	@Override
	protected void initAdapterHeader() {
		// Inflates header_view only once and adds it only if the list has no header yet, so
		// repeated init calls don't stack headers; the false flag makes it unselectable.
		if(null==headerView){
			headerView = controller.inflate(R.layout.header_view);
			if(listView.getHeaderViewsCount()==0){
				listView.addHeaderView(headerView,null,false);
			}
		}
	}
	
	private void setValue(){
		// Connects the smiley button and face panel to the chat input.
		new ChatIcon(window.findViewById(R.id.smile),chatInputText,window.findViewById(R.id.chatFace),false);
		// Special types 1, 2 and 3 each pick a background for the list divider; any other value
		// keeps the layout default. Case 3 falls into default, which only breaks.
		switch (wi.getWishProp().getSpecialType()) {
		case 1:
			ViewUtil.setImage(listLine, R.drawable.wish_spouse_bg);
			break;
		case 2:
			ViewUtil.setImage(listLine, R.drawable.wish_marry_bg);
			break;
		case 3:
			ViewUtil.setImage(listLine, R.drawable.wish_recruiting_bg);
			
		default:
			break;
		}
		
		whether();
		setWisherValue();
		setWishValue();
	}
	
	private void setWishValue(){
		new ViewImgCallBack(wi.getWishProp().getPic(), header.findViewById(R.id.icon));
		ViewUtil.setText(header.findViewById(R.id.wishName),wi.toDesc());
		ViewUtil.setText(header.findViewById(R.id.guestBook),wi.getMessage());
	}
	
	private void setWisherValue(){
		ViewUtil.setText(window.findViewById(R.id.userName),wi.getWisher().getNickName());
		// The family line is only set when the background load found a family; otherwise the
		// layout's default text remains.
		if(gwd.getBgic()!=null)
			ViewUtil.setText(guild,"家族:"+gwd.getBgic().getName());
		if(wi.getWisher().getSex()==1)
			ViewUtil.setImage(sex, R.drawable.sex_girl);
		else
			ViewUtil.setImage(sex, R.drawable.sex_boy);
		
		// For the user's own wish the location comes from the current device position when one is
		// known, else from the last saved tile, and the distance label is hidden. For others, the
		// wisher's last tile gives both the address and the distance from the user.
		if(wi.getUserid()==Account.user.getId()){
			new UserIconCallBack(Account.user,userIcon);
			if(controller.getCurLocation()!=null){
				new AddrLoader(window.findViewById(R.id.localtion),TileUtil.toTileId(controller.getCurLocation()));
			}else{
				new AddrLoader(window.findViewById(R.id.localtion),Account.user.getLastTileId());
			}
			ViewUtil.setGone(window.findViewById(R.id.userDistance));
		}else{
			new UserIconCallBack(wi.getWisher(),userIcon);
			new AddrLoader(window.findViewById(R.id.localtion), wi.getWisher().getLastTileId());
			ViewUtil.setVisible(window.findViewById(R.id.userDistance));
			ViewUtil.setText(window.findViewById(R.id.userDistance), LocationUtil.descLongDistance(wi.getWisher().getLastTileId(), Account.user.getLastTileId()));
		}
	}
	
	private void whether(){
		// Hides all six state-dependent views first, so repeated calls from onCall and after
		// closing start from a clean state and show only what the current state needs.
		ViewUtil.setGone(toner);
		ViewUtil.setGone(realize);
		ViewUtil.setGone(satisfy);
		ViewUtil.setGone(oneselfWish);
		ViewUtil.setGone(state);
		ViewUtil.setGone(closeFilledWish);
		int wishState = wi.getState();
		
		// The top-donor block appears only when a max user exists; its message includes the flower
		// total that user gave.
		if(null!=wi.getMaxUser()){
			ViewUtil.setText(firstMsg, "TA为本愿望共送出了"+wi.getMaxAmount()+"朵鲜花，独占花魁！");
			if(wi.getMaxUser().getSex()==1)
				ViewUtil.setImage(firstSex, R.drawable.sex_girl);
			else
				ViewUtil.setImage(firstSex, R.drawable.sex_boy);
			new UserIconCallBack(wi.getMaxUser(), firstUserIcon);
			ViewUtil.setText(firstUserName, wi.getMaxUser().getNickName());
		}else
			ViewUtil.setGone(maxUserLayout);
		ViewUtil.setText(header.findViewById(R.id.flowerCount), wi.getFlower());
		// State 2 only adds the status label here; the else branch below then shows the fulfilled
		// panel for it.
		if(wishState==2)
			ViewUtil.setVisible(state);
		// State 3 is closed: a fulfilled wish shows the filler, an unfulfilled one shows the toner
		// panel. The time label is replaced by a closed marker.
		if(wishState==3){
			if(wi.isFill()){
				ViewUtil.setVisible(satisfy);
				if(null!=wi.getFiller()){
					setFillValue();
				}
			}else{
				ViewUtil.setVisible(toner);
			}
			ViewUtil.setRichText(header.findViewById(R.id.surplusIime),StringUtil.color("已关闭", "#5E2A14"));
		}else{
			// State 1 is open: the owner gets their own controls, while others get the realize
			// button. For type 101 its label depends on special type 2, 1 or 3, with a dating
			// label as fallback.
			if(wishState==1){
				if(wi.getUserid()==Account.user.getId()){
					ViewUtil.setVisible(oneselfWish);
				}else{
					ViewUtil.setVisible(realize);
					if(wi.getWishProp().getType() == 101){
						if(wi.getWishProp().getSpecialType() == 2 )
							realizeWish.setText("恭喜他们");
						else if(wi.getWishProp().getSpecialType() == 1)
							realizeWish.setText("我要应征");
						else if(wi.getWishProp().getSpecialType() == 3)
							realizeWish.setText("我想报名");
						else
							realizeWish.setText("响应约会");
					}					
					else
						realizeWish.setText("帮TA实现");
				}
			}else{
				ViewUtil.setVisible(satisfy);
				if(wi.getUserid()==Account.user.getId())
					ViewUtil.setVisible(closeFilledWish);
				if(null!=wi.getFiller()){
					setFillValue();
				}
			}
			// Open and fulfilled wishes show the remaining time from surplusTime(), formatted as
			// hours.
			ViewUtil.setRichText(header.findViewById(R.id.surplusIime),StringUtil.color(DateUtil.formatHour(wi.surplusTime()), "blue"));
		}
		// The comment input and face panel are hidden only for closed wishes, so nobody can post
		// on them.
		wishDisplay(wishState);
	}
	
	private void setFillValue(){
		ViewUtil.setText(nickName,wi.getFiller().getNickName());
		new UserIconCallBack(wi.getFiller(),otherIcon);
		if(wi.getFiller().getSex()==1)
			ViewUtil.setImage(header,R.id.sex, R.drawable.sex_girl);
		else
			ViewUtil.setImage(header,R.id.sex, R.drawable.sex_boy);
		if(wi.getUserid()==Account.user.getId()){
			// Elapsed time is server time in seconds minus the wish's update time, e.g. 7,200,000
			// ms gives 7200 s, and an update time of 3600 leaves 3600 s for formatHour. The
			// sentence differs for the owner and for other viewers.
			ViewUtil.setRichText(otherSurplusIime,StringUtil.color(DateUtil.formatHour((int)(Config.serverTime()/1000L)-wi.getUpdateTime())+"前 ", "#7e9ea7")+wi.getFiller().getNickName()+"满足了我的愿望");
		}else{
			ViewUtil.setRichText(otherSurplusIime,StringUtil.color(DateUtil.formatHour((int)(Config.serverTime()/1000L)-wi.getUpdateTime())+"前   ", "#7e9ea7")+wi.getFiller().getNickName()+"满足了"+wi.getWisher().getNickName()+"的愿望");
		}
	}
	
	private void wishDisplay(int wishState){
		if(wishState!=3){
			ViewUtil.setVisible(window.findViewById(R.id.input));
			ViewUtil.setVisible(window.findViewById(R.id.face));
		}else{
			ViewUtil.setGone(window.findViewById(R.id.input));
			ViewUtil.setGone(window.findViewById(R.id.face));
		}
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		// Keeps a reference to the adapter so the send, close and response paths can edit its list
		// directly and refresh it.
		commentAdapter = new WishCommentAdapter(wi);
		return commentAdapter;
	}


	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The connector returns a pair: index 0 holds the comment list and index 1 the total
		// count. The total is also stored on wi as its comment count.
		Object[] objs = WishConnector.getWishComment(Config.snsUrl+"/userWish/comment", Account.user.getId(),wi.getId(), resultPage.getCurIndex(),resultPage.getPageSize());
		List<CommentInfo> list = (List<CommentInfo>) objs[0];
		CacheMgr.fillCommentInfos(list);
		resultPage.setTotal((Integer)objs[1]);
		resultPage.setResult(list);
		wi.setComm((Integer)objs[1]);
	}

	@Override
	public void handleItem(Object obj) {
		
	}


	@Override
	public void onClick(View v) {
		if(v==sendBt){
			String str = chatInputText.getText().toString();
			// Empty input sends nothing.
			if(!StringUtil.isNull(str)){
				new SendMsgInvoker(str).start();
			}
		}else if(v==closeWish||v==closeFilledWish){
			// Both close buttons share one confirmation; the close request only starts once the
			// user confirms.
			controller.confirm("你的愿望时限未到，还可以收到更多的回复，<br/>你确定要关闭它吗", new CallBack() {
				
				@Override
				public void onCall() {
					new CloseWishInvoker().start();
				}
			}, null);
		}else if(v==broadcast){
			new BroadcastWishInvoker().start();
		}else if(v==realizeWish){
			// Wishes that are not type 101 open a fill dialog that reports back through onCall.
			// Type 101 first checks with the server whether the user has already responded.
			if(wi.getWishProp().getType() != 101)
				new FillWishTypeTip(wi, ci, this).show();
			else
				new DatingInvoker().start();
		}else if(v==userIcon){
			controller.showUserInfoMain(wi.getWisher());
		}else if(v==otherIcon){
			controller.showUserInfoMain(wi.getFiller());
		}else if(v ==selfFlowerSupport||v==otherflowerSupport){
			new GiveFlowerTip(commentAdapter.getContent(), this).show(wi);
		}else if(v==firstUserIcon){
			Config.getController().showUserInfoMain(wi.getMaxUser());
		}
	}
	
	/**
	 * Copies the wish's prop, amount and message into a fresh request. Only the end and update
	 * times vary: closing passes the current time as end, and broadcasting passes it as update
	 * time.
	 */
	private WishMakeInfo fillWishMakeInfo(int endTime,int updataTime){
		WishMakeInfo wishInfo = new WishMakeInfo();
		wishInfo.setPropId(wi.getPropid());
		wishInfo.setEndTime(endTime);
		wishInfo.setUpdateTime(updataTime);
		wishInfo.setWishAmount(wi.getWishAmount());
		wishInfo.setMessage(wi.getMessage());
		return wishInfo;
	}
	
	private class SendMsgInvoker extends BaseInvoker{
		private CommentInfo ci;
		private String msg = "";
		public SendMsgInvoker(String msg){
			this.msg = msg;
		}
		@Override
		protected String failMsg() {
			return "留言失败";
		}

		@Override
		protected void fire() throws GameException {
			// The comment returned by the server is filled from the cache before onOK prepends it
			// to the list.
			ci =  WishConnector.addWishComment(Config.snsUrl+"/userWish/comment", Account.user.getId(), wi.getId(), msg);
			CacheMgr.fillCommentInfo(ci);
		}

		@Override
		protected String loadingMsg() {
			return "留言中…";
		}

		@Override
		protected void onOK() {
			addWishCommentInfo(ci);
			// Clearing the input also runs the text watcher, which finds nothing to trim.
			chatInputText.setText("");
			wi.setComm(wi.getComm()+1);
		}
		
	}
	
	private class CloseWishInvoker extends BaseInvoker{
		WishUpdateRsp wishUpdateRsp;
		@Override
		protected String failMsg() {
			return "关闭愿望失败";
		}

		@Override
		protected void fire() throws GameException {
			// End time is set to the current server time in seconds while the update time stays,
			// so the server treats the wish as ended now.
			wishUpdateRsp = GameBiz.getInstance().updateWish(wi.getId(), fillWishMakeInfo((int)(Config.serverTime()/1000L),wi.getUpdateTime()));
			Account.getMyWish();
		}

		@Override
		protected String loadingMsg() {
			return "关闭愿望中...";
		}

		@Override
		protected void onOK() {
			controller.alert("该愿望已关闭<br/>", true, new CallBack() {
				@Override
				public void onCall() {
					// Runs only after the user dismisses the success alert. It copies the server's
					// updated wish into wi and re-renders, which hides the input bar when the
					// state is now closed.
					wi.copyFrom(wishUpdateRsp.getWishInfo());
					whether();
					commentAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	private class BroadcastWishInvoker extends BaseInvoker{
		
		@Override
		protected String failMsg() {
			return "广播愿望失败";
		}

		@Override
		protected void fire() throws GameException {
			// Keeps the end time and sets the update time to now.
			GameBiz.getInstance().updateWish(wi.getId(), fillWishMakeInfo(wi.getEndTime(),(int)(Config.serverTime()/1000L)));
		}

		@Override
		protected String loadingMsg() {
			return "广播愿望中...";
		}

		@Override
		protected void onOK() {
			controller.alert("广播愿望成功", true);
		}
	}
	
	private void addWishCommentInfo(CommentInfo ci){
		// New comments go to index 0, so they appear first, ahead of the loaded pages.
		commentAdapter.getContent().add(0, ci);
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCall() {
		// Called back by FillWishTypeTip and the flower and dating dialogs. It always re-renders
		// the state panels and refreshes the list, and only a filled-in ci is added as a new
		// comment.
		whether();
		if(ci.getData()!=null){
			commentAdapter.getContent().add(0, ci);
			wi.setComm(wi.getComm()+1);
		}
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void bindField() {
	}
	
	private class DatingInvoker extends BaseInvoker{
		private boolean isDating = false;
		@Override
		protected String loadingMsg() {
			return "响应约会处理中...";}

		@Override
		protected String failMsg() {return "响应失败";}
		@Override
		protected void fire() throws GameException {
			// Asks the server whether this user has already enrolled in the dating wish; onOK
			// decides the next step from that flag.
			isDating = WishConnector.queryDating(Config.snsUrl
					+ "/userWish/checkEnroll", Account.user.getId(), wi.getId());
		}
		@Override
		protected void onOK() {
			// Already enrolled: the repeat-action message matches the wish's special type, the
			// same mapping used for the button labels.
			if (isDating) {
				if(wi.getWishProp().getSpecialType() == 2)
					controller.alert("抱歉，您已经恭喜过了，请勿重复恭喜！", false);
				else if(wi.getWishProp().getSpecialType() == 3)
					controller.alert("抱歉，您已经报名过了，请勿重复报名！", false);
				else if(wi.getWishProp().getSpecialType() == 1)
					controller.alert("抱歉，您已经应征过了，请勿重复应征！", false);
				else
					controller.alert("抱歉,您已经响应了本次约会,请勿重复参加!", false);
			} else {
				// Non-zero dating funds go through the RespDatingTip dialog; zero funds start the
				// response at once. Both get the comment list and this window as callback.
				if (wi.getWishProp().getDatingFunds() != 0) {
					new RespDatingTip(commentAdapter.getContent(),
							WishDetailListWindow.this).show(wi);
				} else {
					new RespDatingInvoker(commentAdapter.getContent(),
							WishDetailListWindow.this, wi).start();
				}
			}
		}
		
	}
}
