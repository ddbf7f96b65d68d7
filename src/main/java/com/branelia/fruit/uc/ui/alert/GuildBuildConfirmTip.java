/*
 * Confirms founding a guild with a name of at most six characters. show() reads the guild property
 * entry with key 1 from the cache and lists its money and regard needs, marking in red any the
 * user lacks. Confirm validates the name and rechecks both needs. GuildBuildInvoker then sends the
 * build request, updates the cached guild, and opens the success tip.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.GuildBuildResp;
import com.branelia.fruit.uc.model.GuildProp;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildBuildConfirmTip extends Alert implements View.OnClickListener {
	
	private View content;
	private ViewGroup materialGroup;
	private Button confirmBt;
	private Button cancelBt;
	private EditText guildName;
	/**
	 * Needs loaded in setValue(); stays null when the cache lookup throws, which skips the need
	 * checks on confirm.
	 */
	private GuildProp guildProp;
	
	private static final int layout = R.layout.alert_guild_build_confirm;
	
	public GuildBuildConfirmTip(){
		content = controller.inflate(R.layout.alert_guild_build_confirm);
		materialGroup = (ViewGroup)content.findViewById(R.id.materialGroup);
		confirmBt = (Button)content.findViewById(R.id.confirmBt);
		confirmBt.setOnClickListener(this);
		cancelBt = (Button)content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
		guildName = (EditText)content.findViewById(R.id.guildName);
		guildName.setHint("(最多输入六个字符)");
		guildName.setHintTextColor(content.getResources().getColor(R.color.white));
	}
	
	public void show(){
		setValue();
		show(content);
	}
	
	/**
	 * Adds one item_line row per positive need. Example: a money need of 500 with 300 on hand
	 * shows 500 in red. The group is hidden when both needs are zero or less, or when the lookup
	 * throws.
	 */
	private void setValue(){
		try {
			guildProp = (GuildProp)CacheMgr.guildPropCache.get(1);
			if(guildProp.getMoney4LvUp() <= 0 && guildProp.getRegard4LvUp() <= 0){
				ViewUtil.setGone(materialGroup);
			}else{
				ViewUtil.setVisible(materialGroup);
				if(guildProp.getMoney4LvUp() > 0){
					View view = controller.inflate(R.layout.item_line);
					ViewUtil.setText(view, R.id.itemName, "金钱:");
					ViewUtil.setImage(view, R.id.itemIcon, R.drawable.money);
					if(Account.user.getMoney() < guildProp.getMoney4LvUp()){
						ViewUtil.setRichText(view.findViewById(R.id.itemCount), StringUtil.color(String.valueOf(guildProp.getMoney4LvUp()), "red"));
					}else
						ViewUtil.setText(view, R.id.itemCount, guildProp.getMoney4LvUp());
					
					materialGroup.addView(view);
				}
				if(guildProp.getRegard4LvUp() > 0){
					View view = controller.inflate(R.layout.item_line);
					ViewUtil.setText(view, R.id.itemName, "关注(达到):");
					ViewUtil.setImage(view, R.id.itemIcon, R.drawable.regards);
					if(Account.user.getRegard() < guildProp.getRegard4LvUp()){
						ViewUtil.setRichText(view.findViewById(R.id.itemCount), StringUtil.color(String.valueOf(guildProp.getRegard4LvUp()), "red"));
					}else
						ViewUtil.setText(view, R.id.itemCount, guildProp.getRegard4LvUp());
					
					materialGroup.addView(view);
				}
			}
				
		} catch (GameException e) {
			ViewUtil.setGone(materialGroup);
		}
		
	}


	@Override
	public void onClick(View v) {
		// The dialog closes on every click, so a validation alert replaces it and the user must
		// reopen it to retry.
		dismiss();
		if(v == confirmBt){
			String name = guildName.getText().toString();
			if(StringUtil.isNull(name)){
				controller.alert("请输入家族名称", false);
			}else if(name.length() > 6){
				controller.alert("家族名称不能超过6个字", false);
			}else{
				// These checks repeat the red markers from setValue(); when the lookup failed they
				// are skipped and the request is sent anyway.
				if(guildProp != null){
					if(Account.user.getMoney() < guildProp.getMoney4LvUp()){
						controller.alert("金钱不足", false);
						return;
					}
					if(Account.user.getRegard() < guildProp.getRegard4LvUp()){
						controller.alert("关注值不够", false);
						return;
					}
				}
				new GuildBuildInvoker(name).start();
			}
		}
		
	}
	
	
	private class GuildBuildInvoker extends BaseInvoker{
		
		private String name;
		private GuildBuildResp resp;
		
		public GuildBuildInvoker(String name){
			this.name = name;
		}

		@Override
		protected String loadingMsg() {
			return "创建家族…";
		}
		
		@Override
		protected String failMsg() {
			return "创建家族失败";
		}



		@Override
		protected void fire() throws GameException {
			// Builds the guild with argument 1. When a guild cache exists, it stores the new guild
			// ID and calls updata(true) before onOK runs.
			resp = GameBiz.getInstance().guildBuild(name, 1);
			if(Account.guildCache != null){
				Account.guildCache.setGuildid(resp.getGuildid());
				Account.guildCache.updata(true);
			}
			
			
		}



		@Override
		protected void onOK() {
			// Updates the UI from the response, then shows the success tip with the chosen name.
			ctr.updateUI(resp.getRi(), true);
			new GuildBuildSucessTip().show(name);
		}
		
	}

}
