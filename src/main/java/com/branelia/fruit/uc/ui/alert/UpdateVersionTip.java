/*
 * Offers two ways to upgrade the client: an automatic update button and a website button. show
 * writes three fixed rich-text descriptions, where br tags become line breaks, and then displays
 * the view. Any click dismisses the alert and calls controller.goBack before the pressed button is
 * checked.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.UpdateVersion;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 版本升级提示框
 */
public class UpdateVersionTip extends Alert implements View.OnClickListener {
	private Home home;
	private View content;
	private Button autoBt;
	private Button netBt;
	
	private TextView desc1;
	private TextView desc2;
	private TextView desc3;
	
	public UpdateVersionTip(Home home) {
		this.home = home;
		content = controller.inflate(R.layout.alert_update_version);
		autoBt = (Button)content.findViewById(R.id.autoBt);
		netBt = (Button)content.findViewById(R.id.netBt);
		desc1 = (TextView)content.findViewById(R.id.desc1);
		desc2= (TextView)content.findViewById(R.id.desc2);
		desc3 = (TextView)content.findViewById(R.id.desc3);
		autoBt.setOnClickListener(this);
		netBt.setOnClickListener(this);
	}
	
	public void show(){
		setValue();
		show(content);
	}
	private void setValue(){
		ViewUtil.setRichText(desc1, "直接更新客户端,无需再次下载<br/>推荐采用该方式更新");
		ViewUtil.setRichText(desc2, "从官方网站下载客户端在手机<br/>上安装建议在【自动更新】<br/>方式无法完成时使用");
		ViewUtil.setRichText(desc3, "通过电脑访问http://game.example<br/>在官网下载客户端后,在使<br/>用【91助手】,【豌豆荚】<br/>等工具，同步安装至手机");
	}

	@Override
	public void onClick(View v) {
		// This runs for every click, before the source is compared with the buttons.
		dismiss();
		controller.goBack();
		if(v == autoBt)
			new UpdateVersion().start();
		else if(v == netBt){
			// The menu is shown only when home was given and reports it is initialised. The site
			// is opened either way, with its address read from the dictionary cache.
			if(home != null && home.isInit()){
							
				home.showMenu();
			}
			Config.getController().openSite(CacheMgr.dictCache.getDict(1001, 25));
		}
	}
	
}
