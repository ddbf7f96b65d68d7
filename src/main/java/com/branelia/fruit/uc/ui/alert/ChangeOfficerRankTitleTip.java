/*
 * A dialog that lets the player rename their officer-rank title. The dialog is built once in the
 * constructor. Each show() call binds a rank and the current title. The OK handler checks the
 * input locally before it starts a background invoker. When the server call succeeds, the
 * invoker's onOK closes the dialog, refreshes the UI, updates the cached lord info and fires the
 * optional callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.OfficerRankProp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ChangeOfficerRankTitleTip extends Alert implements View.OnClickListener{
	private View content;
	private EditText titleEdit;
	private TextView officerRankName;
	private Button okBt;
	private Button cancelBt;
	private OfficerRankProp prop;
	private String curTitle;
	private CallBack callBack;
	private static final int layout = R.layout.alert_change_officer_title;
	

	/**
	 * Inflates the layout and wires both buttons once. The rank and current title arrive later
	 * through show(), so onClick must not run before show() has been called.
	 */
	public ChangeOfficerRankTitleTip(CallBack callBack) {
		super();
		this.callBack = callBack;
		content = controller.inflate(layout);
		titleEdit = (EditText)content.findViewById(R.id.titleEdit);
		officerRankName = (TextView)content.findViewById(R.id.officerRankName);
		okBt = (Button)content.findViewById(R.id.okBt);
		okBt.setOnClickListener(this);
		cancelBt = (Button)content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
	}
	
	public void show(OfficerRankProp prop,String curTitle){
		this.prop = prop;
		this.curTitle = curTitle;
		setValue();
	    super.show(content);
	}
	
	/**
	 * Fills the rank name and sets a hint stating the three-character limit that onClick enforces.
	 * The edit box is pre-filled only when a current title exists, so a first-time title starts
	 * empty.
	 */
	private void setValue() {
		ViewUtil.setText(officerRankName, prop.getName());
		titleEdit.setHint("官衔最多三个字");
		if(!StringUtil.isNull(curTitle)){
			titleEdit.setText(curTitle);
		}
	}
	

	@Override
	public void onClick(View v) {
		if(v == okBt){
			// The input is checked in this order: unchanged title first, then length. For example,
			// with a current title "AB", typing "AB" is refused as identical, and "ABCD" (length 4
			// > 3) is refused as too long. Length counts UTF-16 chars, and an empty string passes
			// both checks.
			String title = titleEdit.getText().toString();
			if(title.equals(curTitle)){
				controller.alert("新官衔名称与当前名称相同", false);
			}else if(title.length()>3){
				controller.alert("官衔最多三个字",false);
			}else{
				new ChangeOfficerRankTitleInvoker(title).start();
			}
		}else if(v == cancelBt){
			this.dismiss();	
		}
	}
	
	private class ChangeOfficerRankTitleInvoker extends BaseInvoker{
		private String title;
		private ResultInfo rs;
		
		public ChangeOfficerRankTitleInvoker(String title) {
			super();
			this.title = title;
		}


		@Override
		protected String loadingMsg() {
			return "修改中…";
		}

		@Override
		protected String failMsg() {
			return "修改失败";
		}

		@Override
		protected void fire() throws GameException {
			// Runs off the UI thread through BaseInvoker. The result is kept in rs so onOK can
			// pass it to updateUI.
			rs = GameBiz.getInstance().lordTitle(title);
		}
		
		@Override
		protected void onOK() {
			// The dialog closes before the success alert appears. The local cache (myLordInfo)
			// changes only here, after the server accepted the change, and the new title is shown
			// followed by the rank name.
			ChangeOfficerRankTitleTip.this.dismiss();
			ctr.updateUI(rs, true);
			ctr.alert("修改官衔成功", "你的新官衔是 "+
					StringUtil.color(title+prop.getName(), "#F6A230"), true, null);
			Account.myLordInfo.updateTitle(title);
			if(callBack != null){
				callBack.onCall();
			}
		}
		
	}
}
