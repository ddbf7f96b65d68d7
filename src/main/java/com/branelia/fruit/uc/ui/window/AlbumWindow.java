/*
 * Shows a user's photo album full-screen: a horizontal strip of photo tiles, and below it a paged
 * list of album comments from the server. The viewer can comment, send a flower or egg, or, on
 * their own album, upload, open and delete photos. open checks the local blacklist and starts
 * GetAlbumInfoInvoker. Its onOK calls doOpen and then firstPage, which pulls comments through
 * getServerData. photosName and the children of scrollContent are kept index-for-index, and the
 * photo entries also follow the order of albumInfo's timestamp list.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.PhotoCallBack;
import com.branelia.fruit.uc.ui.ChatIcon;
import com.branelia.fruit.uc.ui.adapter.AlbumCommentAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.AlbumChooseTip;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumWindow extends BaseListView implements CallBack, OnClickListener {

	/**
	 * Skill ids passed to skillComment; SKILL_EGG also triggers the server blacklist check in
	 * FlowerEggInvoker.
	 */
	public static final int SKILL_FLOWER = 1;
	public static final int SKILL_EGG = 2;
	private GuildInfoClient gic = null;
	/**
	 * Tile name appended last to photosName on the viewer's own album. Its tile opens the photo
	 * chooser instead of the detail window.
	 */
	public static final String ADD_BUTTON_IMG_NAME = "add_photo.png";
	private User user;
	private AlbumInfo albumInfo;
	/**
	 * Holds one name per album timestamp, in list order, plus ADD_BUTTON_IMG_NAME last when
	 * isSelf. Entry i is the tag of scrollContent child i.
	 */
	private List<String> photosName = new ArrayList<String>();
	private boolean isSelf = false;
	/**
	 * Least regard needed to send a flower or egg. init replaces the default 20 with dictionary
	 * entry 1401/1 when it parses as an int.
	 */
	private int minRegard = 20;
	private CallBack saveCallBack = null;
	/**
	 * Photo from the photo taker. onCall renames it and SaveInvoker uploads it.
	 */
	private File file;

	private ViewGroup window;
	private HorizontalScrollView scrollView;
	private ViewGroup scrollContent;
	private ImageButton sendBt;
	private EditText chatInputText;
	private Button invite;
	private ImageButton flower;
	private ImageButton egg;

	private AlbumCommentAdapter commentAdapter;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.album_list);
		controller.addContentFullScreen(window);
		ViewUtil.setText(
				window,
				R.id.userName,
				new StringBuilder().append(user.getNickName())
						.append("的相册").toString());
		scrollView = (HorizontalScrollView) window.findViewById(R.id.scrollView);
		scrollContent = (ViewGroup) window.findViewById(R.id.scrollContent);
		chatInputText = (EditText) window.findViewById(R.id.chatInputText);
		sendBt = (ImageButton) window.findViewById(R.id.sendBt);
		sendBt.setOnClickListener(this);
		flower = (ImageButton) window.findViewById(R.id.flower);
		egg = (ImageButton) window.findViewById(R.id.egg);
		invite = (Button) window.findViewById(R.id.invite);
		// Flower and egg buttons only get listeners when viewing someone else's album.
		if (isSelf) {
			ViewUtil.setHide(egg);
			ViewUtil.setHide(flower);
		} else {
			ViewUtil.setVisible(egg);
			ViewUtil.setVisible(flower);
			egg.setOnClickListener(this);
			flower.setOnClickListener(this);
		}
		// An unparsable dictionary value is ignored and minRegard keeps its current value.
		try {
			minRegard = Integer.parseInt(CacheMgr.dictCache.getDict(1401, 1));
		} catch (NumberFormatException e) {

		}
		// initPhotosName reads albumInfo without a null check, so albumInfo must already be
		// loaded. The names must exist before initScrollView builds tiles from them.
		initPhotosName();
		initScrollView();
		if (null != albumInfo) {
			ViewUtil.setText(window.findViewById(R.id.flowerCount),
					albumInfo.getFlower());
			ViewUtil.setText(window.findViewById(R.id.eggCount),
					albumInfo.getEgg());
		}
		new ChatIcon(window.findViewById(R.id.smile), chatInputText,
				window.findViewById(R.id.chatFace), false);
		super.init();
	}

	public void open(User u) {
		// Refuses to open albums of users on the local blacklist, before any server call.
		if (Account.blackList.contains(u.getId())) {
			controller.alert("TA在你的黑名单里，不能进行此项操作",false);
			return;
		}
		user = u;
		if (Account.user.getId() == u.getId()) {
			isSelf = true;
		}
		new GetAlbumInfoInvoker().start();
	}

	public void open(User u, CallBack saveCallBack) {
		this.saveCallBack = saveCallBack;
		open(u);
	}

	/**
	 * Opens the account's own album. A non-null gic makes photo taps pass the guild info to the
	 * detail window instead of the user.
	 */
	public void open(GuildInfoClient u, CallBack saveCallBack) {
		gic=u;
		this.saveCallBack = saveCallBack;
		open(Account.user);
	}

	@Override
	protected ObjectAdapter getAdapter() {

		// The adapter calls back here so the no-comment label follows changes to the adapter's
		// content.
		commentAdapter = new AlbumCommentAdapter(user, new CallBack() {

			@Override
			public void onCall() {
				dealwithEmpty();

			}
		});
		return commentAdapter;
	}

	private void initScrollView() {
		// Empty only for another user with no photos, since isSelf always adds the add tile. Only
		// then is the invite button wired.
		if (photosName.isEmpty()) {
			ViewUtil.setGone(scrollView);
			ViewUtil.setVisible(window, R.id.noPhoto);
			invite.setOnClickListener(this);
		} else {
			ViewUtil.setVisible(scrollView);
			ViewUtil.setGone(window, R.id.noPhoto);
			// Clearing first keeps a rebuild from duplicating tiles.
			if (scrollContent.getChildCount() > 0) {
				scrollContent.removeAllViews();
			}
			for (String name : photosName) {
				scrollContent.addView(getView(name));
			}
		}
	}

	private View getView(String name) {
		// Each tile loads its image through PhotoCallBack, using album_stub.png as the
		// placeholder.
		ViewGroup convertView = (ViewGroup) Config.getController().inflate(
				R.layout.album_photo_item);
		new PhotoCallBack(name, "album_stub.png", convertView
				.findViewById(R.id.photo));
		// The icon label marks the photo whose name equals getLong(own id, icon id) + ".png", and
		// only on the viewer's own album.
		if (Account.user.getId() == user.getId()) {
			String iconName = new StringBuilder().append(
					BytesUtil.getLong(Account.user.getId(),
							Account.user.getIconId())).append(".png")
					.toString();
			if (name.equals(iconName)) {
				ViewUtil.setVisible(convertView, R.id.iconLabel);
			} else {
				ViewUtil.setGone(convertView, R.id.iconLabel);
			}
		} else {
			ViewUtil.setGone(convertView, R.id.iconLabel);
		}
		// On the own album the last entry is the add tile and gets no number; every other tile
		// shows its 1-based position. For example, [a, b, add_photo.png] gives a→1, b→2 and no
		// number on the add tile.
		if (Account.user.getId() == user.getId()
				&& photosName.indexOf(name) == photosName.size() - 1) {
			ViewUtil.setGone(convertView, R.id.number);
		} else {
			ViewUtil.setVisible(convertView, R.id.number);
			ViewUtil.setRichText(
					convertView.findViewById(R.id.number),
					StringUtil.numImgSmallStr(photosName.indexOf(name) + 1));
		}
		if (ADD_BUTTON_IMG_NAME.equals(name)) {
			// Passes this window as the chooser callback, so onCall receives the chosen photo.
			convertView.setOnClickListener(new AddAlbumButtonListener(this));
		} else {
			convertView.setOnClickListener(new AlbumListener(name));
		}
		// The tag lets SetAsIconCallBack and deleteRefresh recover the name from a child view.
		convertView.setTag(name);
		return convertView;
	}

	private class AddAlbumButtonListener implements View.OnClickListener {
		private CallBack callBack;

		public AddAlbumButtonListener(CallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onClick(View v) {
			new AlbumChooseTip(callBack).show();
		}
	}

	@Override
	protected void bindField() {

	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	private void initPhotosName() {
		synchronized (photosName) {
			// Each name is BytesUtil.getLong(album owner id, timestamp) + ".png", which
			// convertToStamp later reverses.
			for (int i = 0; i < albumInfo.getTimestamp().size(); i++) {
				photosName
						.add(new StringBuilder()
								.append(BytesUtil.getLong(user.getId(),
										albumInfo.getTimestamp().get(i)))
								.append(".png").toString());
			}
			if (isSelf) {
				photosName.add(ADD_BUTTON_IMG_NAME);
			}
		}
	}

	@Override
	public void getServerData(ResultPage page) throws GameException {
		// The connector returns the comment list in objs[0] and the total comment count in
		// objs[1].
		Object[] objs = AlbumConnector.getAlbumComment(new StringBuilder()
				.append(Config.snsUrl).append("/userAlbum/comment").toString(),
				Account.user.getId(), user.getId(), page.getCurIndex(),
				page.getPageSize());
		@SuppressWarnings("unchecked")
		ArrayList<CommentInfo> list = (ArrayList<CommentInfo>) objs[0];
		CacheMgr.fillCommentInfos(list);
		page.setTotal((Integer) objs[1]);
		page.setResult(list);

	}

	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmpty();

	}

	private void dealwithEmpty() {
		if (commentAdapter.getCount() == 0) {
			ViewUtil.setVisible(window, R.id.noComment);
		} else {
			ViewUtil.setGone(window, R.id.noComment);
		}
	}

	@Override
	public void handleItem(Object obj) {

	}

	@Override
	public void onClick(View v) {
		if (v == sendBt) {
			String str = chatInputText.getText().toString();
			// Whitespace-only input sends nothing.
			if (null == str || str.trim().length() == 0) {
				return;
			} else {
				new SendMsgInvoker(str).start();
			}
		} else if (v == invite) {
			// The invite is a fixed comment sent through the same comment path as typed text.
			new SendMsgInvoker("求真相！快点上传照片吧！我很期待哦~").start();
		} else if (v == flower) {
			// Regard is checked before album emptiness, so a low-regard viewer sees only the
			// regard alert.
			if (Account.user.getRegard() < minRegard) {
				controller.alert("您的关注值不足" + minRegard + ",不能对其他玩家赞!",false);
			} else if (albumInfo.getTimestamp().size() <= 0) {
				controller.alert("该用户并没有开启相册",false);
				return;
			} else {
				new FlowerEggInvoker(SKILL_FLOWER).start();
			}

		} else if (v == egg) {
			if (Account.user.getRegard() < minRegard) {
				controller.alert("您的关注值不足" + minRegard + "，不能对其他玩家雷!",false);
			} else if (albumInfo.getTimestamp().size() <= 0) {
				controller.alert("该用户并没有开启相册",false);
				return;
			} else {
				new FlowerEggInvoker(SKILL_EGG).start();
			}
		}

	}

	private class AlbumListener implements OnClickListener {
		private String name;

		public AlbumListener(String name) {
			this.name = name;
		}	

		@Override
		public void onClick(View v) {
			// The index into photosName also indexes albumInfo's timestamp list, because photo
			// names are built and inserted in the same order as the timestamps.
			if(gic!=null){
				controller.openAlbumDetailWindow(gic, albumInfo.getTimestamp(),
						photosName.indexOf(name), new DeleteCallBack(),
						saveCallBack, new SetAsIconCallBack());
			}else{
				controller.openAlbumDetailWindow(user, albumInfo.getTimestamp(),
						photosName.indexOf(name), new DeleteCallBack(),
						saveCallBack, new SetAsIconCallBack());
			}
			
		}
	}

	private class DeleteCallBack implements CallBack {

		@Override
		public void onCall() {
			deleteRefresh();
		}
	}

	private class SetAsIconCallBack implements CallBack {

		@Override
		public void onCall() {
			int timestamp = Account.user.getIconId();
			// When the new icon id is not one of this album's timestamps, the labels are left
			// unchanged. Otherwise each child's label is recomputed from its tag.
			if (albumInfo.getTimestamp().indexOf(timestamp) == -1) {
				return;
			}
			for (int i = 0; i < scrollContent.getChildCount(); i++) {
				View child = scrollContent.getChildAt(i);
				String name = (String) child.getTag();
				if (Account.user.getId() == user.getId()) {
					String iconName = new StringBuilder()
							.append(
									BytesUtil.getLong(Account.user.getId(),
											Account.user.getIconId()))
							.append(".png").toString();
					if (name.equals(iconName)) {
						ViewUtil.setVisible(child, R.id.iconLabel);
					} else {
						ViewUtil.setGone(child, R.id.iconLabel);
					}
				} else {
					ViewUtil.setGone(child, R.id.iconLabel);
				}

			}
		}
	}

	private class GetAlbumInfoInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "相册加载失败";
		}

		@Override
		protected void fire() throws GameException {
			// Runs on the invoker's work path, so a server-side blacklist hit fails the load with
			// that message.
			checkBlackList();
			albumInfo = AlbumConnector.getAlbumInfo(new StringBuilder().append(
					Config.snsUrl).append("/userAlbum").toString(),
					Account.user.getId(), user.getId());

		}

		@Override
		protected String loadingMsg() {
			return "相册加载中...";
		}

		@Override
		protected void onOK() {
			// Runs only after fire succeeded, so albumInfo is set before the window is built.
			doOpen();
			firstPage();

		}

	}

	private class SendMsgInvoker extends BaseInvoker {
		private String msg = "";

		private CommentInfo ci;

		public SendMsgInvoker(String str) {
			this.msg = str;
		}

		@Override
		protected String failMsg() {
			return "评论失败";
		}

		@Override
		protected void fire() throws GameException {
			ci = AlbumConnector.addAlbumComment(new StringBuilder()
					.append(Config.snsUrl).append("/userAlbum/comment")
					.toString(), Account.user.getId(), user.getId(), msg);
			// The comment is filled from cache before onOK prepends it to the list.
			CacheMgr.fillCommentInfo(ci);

		}

		@Override
		protected String loadingMsg() {
			return "评论中…";
		}

		@Override
		protected void onOK() {
			addCommentInfoFresh(ci);
			chatInputText.setText("");

		}
	}

	private class FlowerEggInvoker extends BaseInvoker {
		private int skillId;
		private CommentInfo ci;
		private int flower;
		private int egg;

		public FlowerEggInvoker(int skillId) {
			super();
			this.skillId = skillId;
		}

		@Override
		protected String failMsg() {
			return "评论失败";
		}

		@Override
		protected void fire() throws GameException {
			// Only eggs are blocked when the viewer is on the owner's blacklist; flowers skip the
			// check.
			if (skillId == SKILL_EGG) {
				checkBlackList();
			}
			Object[] objs = AlbumConnector.skillComment(new StringBuilder()
					.append(Config.snsUrl).append("/userAlbum/comment")
					.toString(), Account.user.getId(), user.getId(), skillId);
			ci = (CommentInfo) objs[0];
			CacheMgr.fillCommentInfo(ci);

			// objs[1] and objs[2] are the new totals; onOK writes them into albumInfo before
			// refreshing the counters.
			flower = (Integer) objs[1];
			egg = (Integer) objs[2];
		}

		@Override
		protected String loadingMsg() {
			return "请稍候";
		}

		@Override
		protected void onOK() {
			Config.getController().alert("评论成功！",true);
			albumInfo.setFlower(flower);
			albumInfo.setEgg(egg);
			addCommentInfoFresh(ci, flower, egg);
		}
	}

	@Override
	public void onCall() {
		file = controller.getPhotoTaker().getFile();
		// Server time in seconds. The same value names the renamed file, keys the upload, and
		// becomes the new album timestamp. For example, 5,000 ms gives 5.
		int time = (int) (Config.serverTime() / 1000);
		if (file != null) {
			// Moves the file within its own directory to getLong(owner id, time) + "_h.png". When
			// no file was taken, the upload still starts with file null.
			File f = new File(new StringBuilder().append(
					file.getParentFile().getAbsolutePath()).append("/").append(
					BytesUtil.getLong(user.getId(), time)).append("_h.png")
					.toString());
			file.renameTo(f);
			file = f;
		}
		new SaveInvoker(time).start();

	}

	private class SaveInvoker extends BaseInvoker {
		private int time;

		public SaveInvoker(int time) {
			this.time = time;
		}

		@Override
		protected String failMsg() {
			return "上传照片失败";
		}

		@Override
		protected void fire() throws GameException {
			// Caps the album at 20 photos; the GameException message becomes the failure shown.
			if (albumInfo.getTimestamp().size() >= 20) {
				throw new GameException("相册已满，不能上传新的照片，请先删除之前的照片");
			}
			AlbumConnector.uploadAlbum(new StringBuilder().append(Config.snsUrl)
					.append("/userAlbum/upload").toString(), BytesUtil.getLong(
					user.getId(), time), file);
		}

		@Override
		protected String loadingMsg() {
			return "上传照片中";
		}

		@Override
		protected void onOK() {

			controller.alert("上传成功",true);
			addRefresh(time);

		}

	}

	/**
	 * Opens with the given album data and no server fetch, and forces the flower count to 999
	 * before display.
	 */
	public void guide(User user, AlbumInfo info) {
		this.user = user;
		this.albumInfo = info;
		albumInfo.setFlower(999);
		doOpen();
		firstPage();
	}

	/**
	 * Requires the add tile to be last. For example, [a, b, add] becomes [a, b, c, add], and c's
	 * tile is inserted at child index 2.
	 */
	private void addRefresh(int time) {
		synchronized (photosName) {
			albumInfo.getTimestamp().add(time);
			String name = new StringBuilder()
					.append(BytesUtil.getLong(user.getId(), time))
					.append(".png").toString();
			photosName.add(photosName.size() - 1, name);
			scrollContent.addView(getView(name), photosName.indexOf(name));
		}
	}

	/**
	 * Finds the first photo name whose timestamp is no longer in albumInfo's timestamp list, the
	 * same list handed to the detail window. It removes that entry and child together, then
	 * renumbers the remaining photo tiles as i + 1.
	 */
	private void deleteRefresh() {
		synchronized (photosName) {
			String name;
			int deleteIndex = -1;
			int i = 0;
			for (i = 0; i < photosName.size(); i++) {
				name = photosName.get(i);
				if (StringUtil.isNull(name)) {
					continue;
				}
				if (!albumInfo.getTimestamp().contains(convertToStamp(name))) {
					deleteIndex = i;
					break;
				}
			}
			photosName.remove(deleteIndex);
			scrollContent.removeViewAt(deleteIndex);
			for (i = 0; i < scrollContent.getChildCount(); i++) {
				View v = scrollContent.getChildAt(i);
				name = (String) v.getTag();
				if (!ADD_BUTTON_IMG_NAME.equals(name)) {
					ViewUtil.setRichText(v.findViewById(R.id.number),
							StringUtil.numImgSmallStr(i + 1));
				}
			}
		}
	}

	private void checkBlackList() throws GameException {
		// Only another user's blacklist is asked, through GameBiz; viewing your own album skips
		// the server call.
		if (Account.user.getId() != user.getId()) {
			boolean flag = GameBiz.getInstance().blackListCheck(user.getId());
			if (flag) {
				throw new GameException("你在TA的黑名单里，不能进行此项操作");
			}
		}

	}

	// photo names carry a long built from user id and timestamp; extract the timestamp part
	private int convertToStamp(String name) {
		String temp = "";
		int index = name.indexOf(".png");
		if (index != -1) {
			temp = name.substring(0, index);
		}
		// A name without ".png" leaves temp empty, and parseLong then throws
		// NumberFormatException.
		long l = Long.parseLong(temp);
		return BytesUtil.getInt(l)[1];
	}

	private void addCommentInfoFresh(CommentInfo ci) {
		// The new comment goes to the top of the list; the total and the title both grow by one.
		commentAdapter.getContent().add(0, ci);
		commentAdapter.notifyDataSetChanged();
		resultPage.setTotal(getTotal() + 1);
		setTitle(getTotal());
		dealwithEmpty();
	}

	private void addCommentInfoFresh(CommentInfo ci, int flower, int egg) {
		// Reads the counts from albumInfo, which FlowerEggInvoker.onOK has already updated.
		ViewUtil.setText(window.findViewById(R.id.flowerCount), albumInfo
				.getFlower());
		ViewUtil.setText(window.findViewById(R.id.eggCount), albumInfo.getEgg());
		addCommentInfoFresh(ci);
	}
}
