/*
 * Asks the user to confirm learning a hero skill. It shows the skill name, a success rate and the
 * resources needed. Each show() call first fills the texts and then sets new button and cancel
 * listeners, replacing those from any earlier call. OK dismisses the dialog and then runs
 * okHandler. The cancel button only dismisses. dismissHandler is tied to the dialog's cancel
 * event, such as the back key, and both handlers may be null. The getters expose the content and
 * buttons to other code.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HeroSkillStudyTip extends Alert
{

	private static final int layout = R.layout.alert_hero_skill_confirm;
	private View content;
	protected Button ok, cancel;
	protected TextView skillName;
	private TextView sucRateView;
	private TextView needTextView;

	public HeroSkillStudyTip()
	{
		content = controller.inflate(layout);
		this.ok = (Button)content.findViewById(R.id.okBt);
		this.cancel = (Button)content.findViewById(R.id.canceBt);
		this.skillName = (TextView)content.findViewById(R.id.skillName);
		this.sucRateView = (TextView)content.findViewById(R.id.sucRate);
		this.needTextView = (TextView)content.findViewById(R.id.need);
	}

	private void setContent(String skillName, String sucRate, String needStr)
	{
		ViewUtil.setRichText(this.skillName, skillName);
		// A percent sign is added to the rate, so "80" is shown as "80%".
		ViewUtil.setRichText(sucRateView, sucRate + "%");
		ViewUtil.setRichText(needTextView, needStr);
	}

	public void show(String skillName, String sucRate, String needStr,
			final CallBack okHandler, final CallBack dismissHandler)
	{
		setContent(skillName, sucRate, needStr);

		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The dialog closes before okHandler runs, so the handler may open another dialog.
				dismiss();
				if (okHandler != null)
				{
					okHandler.onCall();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismiss();
			}
		});

		// Only a cancel event runs dismissHandler. Neither the OK path nor the cancel button calls
		// it directly.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				if (dismissHandler != null)
				{
					dismissHandler.onCall();
				}
			}
		});

		show(content);
	}

	public View getContent()
	{
		return content;
	}

	public View getOkButton()
	{
		return ok;
	}

	public View getCancelButton()
	{
		return cancel;
	}
}
