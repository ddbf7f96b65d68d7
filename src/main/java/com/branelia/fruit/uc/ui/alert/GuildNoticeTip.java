/*
 * Shows an editable dialog for a guild's purpose or its announcement and saves the edited text to
 * the server. The constructor inflates the layout and wires the buttons. A text watcher cuts input
 * down to 32 characters in purpose mode or 64 otherwise. show() sets the mode and pre-fills the
 * field from guildInfo. On OK, the trimmed text is checked again and sent by a background invoker.
 * The server's reply is then copied into the shared guildInfo object, and the caller's callback
 * runs before the dialog closes.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.GuildInfoUpdateResp;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildNoticeTip extends Alert implements View.OnClickListener{
	
	private View content;
	private Button ok, cancel, closeBt;
	private TextView titleName, descTxt;
	private EditText descEdit;
	private GuildInfoClient guildInfo;
	private String desc;
	private com.branelia.fruit.uc.thread.CallBack callBack;

	private static final int PURPOSE_MAX_LENGTH = 32;
	private static final int NOTICE_MAX_LENBGTH = 64;
	private UpdateType updateType;
	private static final int layout = R.layout.alert_guild_notice;
	
	public GuildNoticeTip(final GuildInfoClient guildInfo,com.branelia.fruit.uc.thread.CallBack callBack) {
		content = controller.inflate(layout);
		this.guildInfo = guildInfo;
		this.callBack = callBack;
		
		descEdit = (EditText)content.findViewById(R.id.descEdit);
		titleName = (TextView)content.findViewById(R.id.titleName);
		descTxt = (TextView)content.findViewById(R.id.descTxt);
		ok = (Button)content.findViewById(R.id.ok);
		closeBt = (Button)content.findViewById(R.id.closeBt);
		cancel = (Button)content.findViewById(R.id.cancel);
		// The watcher reads updateType at edit time, so the limit follows whatever mode the last
		// show() call set. Any value other than purpose uses the announcement limit.
		descEdit.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {
				if(updateType == UpdateType.purpose){
					if(s.length() > PURPOSE_MAX_LENGTH){
						controller.alert("字数过多，最大只允许输入" + PURPOSE_MAX_LENGTH + "个字", false);
						// Deleting from index 32 onward leaves exactly 32 characters. Calling
						// setText runs this watcher again, but the new length is within the limit,
						// so the second pass does nothing.
						s.delete(PURPOSE_MAX_LENGTH, descEdit.length());
						descEdit.setText(s);
					}
				}else{
					if(s.length() > NOTICE_MAX_LENBGTH){
						controller.alert("字数过多，最大只允许输入" + NOTICE_MAX_LENBGTH + "个字", false);
						s.delete(NOTICE_MAX_LENBGTH, s.length());
						descEdit.setText(s);
					}
				}
			}
		});
		
		closeBt.setOnClickListener(this);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void show(final UpdateType updateType) {
		super.show(content);
		// updateType is set before the field is filled below, so the watcher already uses the
		// right limit when the existing text is inserted.
		this.updateType = updateType;
		if(updateType == UpdateType.purpose){
			ViewUtil.setText(titleName, "家族宗旨");
			// With no saved text, only a hint with the limit is shown. Any text still in the field
			// from an earlier show() is not cleared here.
			if(StringUtil.isNull(guildInfo.getDesc())){
				descEdit.setHint("(最多输入"+PURPOSE_MAX_LENGTH+"个字)");
			}else{
				ViewUtil.setText(descEdit, guildInfo.getDesc());
			}
			ViewUtil.setText(descTxt, "在这里喊出你们的口号，让世界知道你们的特色。");
		}else{
			ViewUtil.setText(titleName, "家族公告");
			if(StringUtil.isNull(guildInfo.getAnnouncement())){
				descEdit.setHint("(最多输入"+NOTICE_MAX_LENBGTH+"个字)");
			}else{
				ViewUtil.setText(descEdit, guildInfo.getAnnouncement());
			}
			ViewUtil.setText(descTxt, "家族公告仅家族成员可以查看，可以用于安排家族事务。");
		}
	}

	public void onClick(View v) {
		if(v==ok){
			// The text is trimmed before the length check. For example, 63 characters plus
			// trailing spaces still passes the 64-character notice limit.
			desc = descEdit.getText().toString().trim();
			if(updateType == UpdateType.purpose){
				if(desc.length() <= PURPOSE_MAX_LENGTH){
					new UpdateDescInvoker().start();
				}else{
					controller.alert("字数过多，最大只允许输入" + PURPOSE_MAX_LENGTH + "个字", false);
				}
			}else{
				if(desc.length() <= NOTICE_MAX_LENBGTH){
					new UpdateDescInvoker().start();
				}else{
					controller.alert("字数过多，最大只允许输入" + NOTICE_MAX_LENBGTH + "个字", false);
				}
			}
		}else{
			// Both the close and cancel buttons just dismiss the dialog without saving.
			dismiss();
		}
	}
	
	/**
	 * Runs the update request off the UI. Per mode, fire() replaces one field with the edited text
	 * and sends the other fields unchanged from guildInfo.
	 */
	private class UpdateDescInvoker extends BaseInvoker{
		private GuildInfoUpdateResp resp;
		@Override
		protected String loadingMsg() {
			return "修改中....";
		}

		@Override
		protected String failMsg() {
			return "修改失败";
		}

		@Override
		protected void fire() throws GameException {
			if(updateType == UpdateType.purpose){
				resp = GameBiz.getInstance().guildInfoUpdate(
						guildInfo.getId(), desc, guildInfo.getImage(), guildInfo.getAnnouncement());
			}else{
				resp = GameBiz.getInstance().guildInfoUpdate(
						guildInfo.getId(), guildInfo.getDesc(), guildInfo.getImage(), desc);
			}
		}

		@Override
		protected void onOK() {
			if(updateType == UpdateType.purpose){
				controller.alert("修改家族宗旨成功", true);
			}else{
				controller.alert("修改家族公告成功", true);
			}
			// The server's values are written back into the shared guildInfo before the callback
			// runs, so the caller sees the saved state.
			guildInfo.setAnnouncement(resp.getGic().getAnnouncement());
			guildInfo.setImage(resp.getGic().getImage());
			guildInfo.setDesc(resp.getGic().getDesc());
			callBack.onCall();
			dismiss();
		}
	}
	
	public enum UpdateType {
		/*
		 * 家族宗旨
		 */
		purpose, 
		/*
		 * 家族公告
		 */
		notice
	}
}
