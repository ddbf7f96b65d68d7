/*
 * Guild chat screen: open stores the guild id, shows the window, loads the first page and starts a
 * background Worker that polls for newer messages once the first page has been drawn. Messages are
 * fetched relative to the time of the adapter's first or last item, through the pre or next
 * endpoints, and each batch has its User objects filled in from the cache before it is added. The
 * adapter is the shared lock: the worker, the send path and getTime synchronize on it, so that
 * fetching a batch and appending it happen as one step. Closing the window clears run, which ends
 * the worker loop.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.GuildChatData;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.GuildConnector;
import com.branelia.fruit.uc.ui.ChatIcon;
import com.branelia.fruit.uc.ui.adapter.GuildChatAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公信会聊天
 */
public class GuildChatWindow extends BaseListView implements View.OnClickListener {
	
	private Button sendBt;
	
	private EditText chatInputText;
	
	private TextView noMoreOldMsg;
	
	private TextView fetchOld;
	
	private int guildid;
	
	private ViewGroup window;
	
	private ObjectAdapter adapter = new GuildChatAdapter();
	
	/**
	 * Volatile because destory clears it from outside the worker thread while Worker reads it in
	 * its loop condition.
	 */
	private volatile boolean run = true;
	
	/**
	 * Stays false until the first updateUI, so Worker does not poll before the first page is
	 * shown; it is never reset afterwards.
	 */
	private boolean start = false; 
	
	/**
	 * Set once a pre fetch returns fewer than a page of messages; after that, the fetch-old button
	 * requests nothing more.
	 */
	private boolean hasNoOldMsg = false;
	
	private Worker worker = new Worker();

	@Override
	protected void bindField() {
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.guild_chat);
		controller.addContentFullScreen(window);
		sendBt = (Button) window.findViewById(R.id.sendBt);
		sendBt.setOnClickListener(this);
		chatInputText = (EditText)window.findViewById(R.id.chatInputText);
        new ChatIcon(window.findViewById(R.id.smile),chatInputText,window.findViewById(R.id.chatFace),false);
		noMoreOldMsg = (TextView)window.findViewById(R.id.noMoreOldMsg);
		fetchOld = (TextView)window.findViewById(R.id.fetchOld);
		fetchOld.setOnClickListener(this);
		super.init();
	}
	
	/**
	 * The guild id must be set before firstPage, because fetchMsg sends it; a new worker thread is
	 * started on each call.
	 */
	public void open(int guildid) {
		this.guildid = guildid;
		doOpen();
		firstPage();
		new Thread(worker).start();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * newMsg true asks for messages after the last shown time, false for messages before the
	 * first; with an empty list the time sent is 0.
	 */
	private List<GuildChatData> fetchMsg(boolean newMsg) throws GameException {
		int time = getTime(newMsg);
		List<GuildChatData> fetchDatas;
		if (newMsg) {
			fetchDatas = GuildConnector.getChatMsg(Config.snsUrl + "/chat/guild/next",
					guildid, Account.user.getId(), time);
		} else {
			fetchDatas = GuildConnector.getChatMsg(Config.snsUrl + "/chat/guild/pre",
					guildid, Account.user.getId(), time);
		}
		fillChatDataUsers(fetchDatas);
		return fetchDatas;
	}
	
	/**
	 * Collects the distinct non-NPC user ids so CacheMgr.getUser is called once per batch, then
	 * attaches a User to each message: players are looked up in the returned list and NPCs come
	 * from the NPC cache. For messages from players 5, 5 and 7 plus one NPC, userids becomes [5,
	 * 7].
	 */
	private void fillChatDataUsers(List<GuildChatData> fetchDatas)
			throws GameException {
		if (fetchDatas == null || fetchDatas.isEmpty()) {
			return;
		}
		List<Integer> userids = new ArrayList<Integer>();
		for (GuildChatData data : fetchDatas) {
			if (!User.isNPC(data.getUserId())) {
				if (!userids.contains(data.getUserId())) {
					userids.add(data.getUserId());
				}
			}
		}
		if (!userids.isEmpty()) {
			List<User> users = CacheMgr.getUser(userids);
			for (GuildChatData data : fetchDatas) {
				if (!User.isNPC(data.getUserId()))
					data.setUser(CacheMgr.getUserById(data.getUserId(), users));
				else
					data.setUser(CacheMgr.npcCache.getNpcUser(data
							.getUserId()));
			}
		} else {
			// Every message in this batch is from an NPC.
			for (GuildChatData data : fetchDatas) {
				data.setUser(CacheMgr.npcCache.getNpcUser(data.getUserId()));
			}
		}
	}
	
	/**
	 * The lock keeps the size check and the indexed get on the same list while another thread may
	 * be appending.
	 */
	private int getTime(boolean newMsg) {
		synchronized (adapter) {
			int time = 0;
			if (!adapter.getContent().isEmpty()) {
				int size = adapter.getContent().size();
				if (newMsg) {
					time = ((GuildChatData) adapter.getContent().get(size - 1))
							.getTime();
				} else {
					time = ((GuildChatData) adapter.getContent().get(0))
							.getTime();
				}
			}
			return time;
		}
	}

	@Override
	public void handleItem(Object item) {
	}

	@Override
	protected void fetchData() {
		new FetchChatDataInvoker(true).start();
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		// From here on, Worker starts polling.
		start =true;
	}
	
	@Override
	public void getServerData(ResultPage page) throws GameException {
	}
	
	@Override
	protected void destory() {
		// Worker stops at its next loop check; if it is sleeping, it finishes the sleep first.
		run = false;
		controller.removeContentFullScreen(window);
		super.destory();
	}

	@Override
	public void onClick(View v) {
		if (v == sendBt) {
			sendMsg();
		} else if (v == fetchOld) {
			new FetchChatDataInvoker(false).start();
		}
	}
	
	/**
	 * The text must be non-empty after trimming and at most 128 characters, and the user must
	 * still belong to this guild; only then is the send started and the input cleared.
	 */
	private synchronized void sendMsg() {
		String msg = chatInputText.getText().toString().trim();
		if (StringUtil.isNull(msg)) {
			controller.alert("发送消息不能为空", false);
		} else if (msg.length() > 128) {
			controller.alert("最多输入128个字", false);
		} else if(Account.user.getGuildid() != guildid) {
			controller.alert("你已经不在该家族中,不能执行该操作", false);
		} else {
			new SendInvoker(msg).start();
			chatInputText.setText("");
		}
	}
	
	private void setListViewToBottom() {
		adapter.notifyDataSetChanged();
		// The last item is the newest message.
		listView.setSelection(adapter.getCount() - 1);
	}
	
	private class Worker implements Runnable {

		@Override
		public void run() {
			while (run) {
				if (start) {
					try {
						List<GuildChatData> datas;
						// Fetching and appending under one lock keeps SendInvoker, which also
						// fetches from the last item's time, from adding the same newer messages
						// in between.
						synchronized (adapter) {
							datas = fetchMsg(true);
							if (adapter != null) {
								adapter.addItem(datas);
							}
						}
						if (datas.size() > 0) {
							// Scrolling touches views, so it is posted to the UI handler.
							controller.getHandler().post(new Runnable() {
								
								@Override
								public void run() {
									setListViewToBottom();
								}
							});
						}
						// Fewer than ten new messages means the worker has caught up, so it waits
						// five seconds; a batch of ten or more loops at once to fetch the rest.
						if (datas.size() < 10) {
							Thread.sleep(5000);
						} 
					} catch (GameException e) {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException ie) {
						}
					} catch (InterruptedException e) {
					}
				} 
			}
		}
	}
	
	private class FetchChatDataInvoker extends BaseInvoker {
		
		private boolean fetchNewMsg;
		
		public FetchChatDataInvoker(boolean fetchNewMsg) {
			this.fetchNewMsg = fetchNewMsg;
		}

		@Override
		protected String failMsg() {
			return "获取数据失败";
		}

		@Override
		protected void beforeFire() {
			loading.start();
		}

		@Override
		protected void fire() throws GameException {
			if (resultPage == null) {
				return;
			} else {
				if (fetchNewMsg) {
					List<GuildChatData> fetchDatas = fetchMsg(fetchNewMsg);
					resultPage.setResult(fetchDatas);
					// A short page means there are no more newer messages, so total becomes the
					// exact count; a full page sets Integer.MAX_VALUE so the list treats more as
					// available. With a page size of 10, 20 messages shown and 4 fetched, total is
					// 24.
					if (fetchDatas.size() < resultPage.getPageSize()) {
						resultPage.setTotal(adapter.getContent().size() + fetchDatas.size());
					} else {
						resultPage.setTotal(Integer.MAX_VALUE);
					}
				} else {
					// Once hasNoOldMsg is set, no request is made and the result is left as it
					// was.
					if(!hasNoOldMsg) {
						List<GuildChatData> fetchDatas = fetchMsg(fetchNewMsg);
						if (fetchDatas.size() < resultPage.getPageSize()) {
							hasNoOldMsg = true;
							resultPage.setTotal(adapter.getContent().size() + fetchDatas.size());
						} else {
							resultPage.setTotal(Integer.MAX_VALUE);
						}
						resultPage.setResult(fetchDatas);
					}
				}
			}
		}

		@Override
		protected String loadingMsg() {
			return null;
		}

		@Override
		protected void afterFire() {
			loading.stop();
		}
		
		@Override
		protected void onOK() {
			if(resultPage == null) {
				return;
			}
			updateUI();
			if (!fetchNewMsg) {
				// Older messages are added at the top, so the list scrolls to the first item.
				listView.setSelection(0);
				if (hasNoOldMsg) {
					ViewUtil.setVisible(noMoreOldMsg);
					// The no-more-old-messages notice is hidden after five seconds if it is still
					// visible.
					controller.getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (ViewUtil.isVisible(noMoreOldMsg)) {
								ViewUtil.setGone(noMoreOldMsg);
							}
						}
					}, 5000);
				}
			}
		}
	}
	
	private class SendInvoker extends BaseInvoker {

		private String msg;
		
		public SendInvoker(String msg) {
			this.msg = msg;
		}
		
		@Override
		protected String failMsg() {
			return "发送消息(" + msg + ")失败";
		}

		@Override
		protected void beforeFire() {
		}

		@Override
		protected void fire() throws GameException {
			GuildConnector.addChatMsg(Config.snsUrl + "/chat/guild/add", guildid, 
					Account.user.getId(), msg);
			// After posting, the newer messages, including the one just sent, are fetched and
			// appended under the same lock Worker uses.
			synchronized (adapter) {
				List<GuildChatData> datas = fetchMsg(true);
				adapter.addItem(datas);
			}
		}

		@Override
		protected String loadingMsg() {
			return null;
		}
		
		@Override
		protected void onOK() {
			setListViewToBottom();
		}
	}
}
