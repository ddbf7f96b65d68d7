/*
 * Shows an update notice with the given rich-text message and a download button. Pressing the
 * button dismisses the alert and starts an ACTION_VIEW intent for a fixed web address from the
 * main activity.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UpdateTips extends Alert implements View.OnClickListener {
	private View content;
	
	private static final int layout = R.layout.alert_update;
	
	private Button download;
	private TextView error_msg;
	private Intent it;

	public UpdateTips(String msg) {
		content = controller.inflate(R.layout.alert_update);
		download =(Button)content.findViewById(R.id.download);
		download.setOnClickListener(this);
		error_msg=(TextView)content.findViewById(R.id.error_msg);
		ViewUtil.setRichText(error_msg, msg);
	}

	public void show() {
		show(content);
	}

	@Override
	public void onClick(View v) {
		// Only the download button is handled. The intent is kept in the it field.
		if(v==download){
			dismiss();
			it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://game.example/m"));
			Config.getController().getMainActivity().startActivity(it);
		}
	}

}
