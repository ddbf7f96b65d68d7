/*
 * Builds a one-button success alert from the shared confirm layout by setting the face image and
 * message and hiding the tip, cancel button and gap. The remaining OK button is relabelled, so
 * tapping it closes the alert and starts a GetFavoriteFief request. Touching the dialog closes it
 * through the CallBack.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.invoker.GetFavoriteFief;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class AddFavorateFiefSucTip extends Alert implements View.OnClickListener {
	private View content;

	private Button favorFief;

	public AddFavorateFiefSucTip() {
		content = controller.inflate(R.layout.alert_confirm);

		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_succeed);
		ViewUtil.setText(content, R.id.msg, "该领地已经成功添加至领地收藏夹");

		ViewUtil.setGone(content, R.id.msgTip);
		ViewUtil.setGone(content, R.id.canceBt);
		ViewUtil.setGone(content, R.id.gap);

		// The OK button is reused as the link to the favorites list, and onClick tells it apart by
		// comparing against this reference.
		favorFief = (Button) content.findViewById(R.id.okBt);
		favorFief.setText("领地收藏夹");
		favorFief.setOnClickListener(this);

		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
	}

	public void onClick(View v) {
		if (v == favorFief) {
			dismiss();
			new GetFavoriteFief().start();
		}
	}

	public void show() {
		super.show(content);
	}
}
