/*
 * Builds the level-up popup. show does nothing at level TIP_NOT_SHOW. Otherwise it stores the
 * reward bags, fills the view, plays the level-up sound, displays the view and then sets the
 * cancel callback on dialog. initValue writes the level banner and an optional mirror image. It
 * then groups the unlock descriptions for the current level by type into inflated group views, and
 * sets the NPC line, the unlock count and the reward icons.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LevelUpDesc;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpgradeTip extends Alert implements View.OnClickListener {
	private View content;

	private static final int layout = R.layout.alert_upgrade;

	private TextView level;
	private TextView contentCount;
	private LinearLayout grayArea;

	private TextView awardsItem;
	private ViewGroup rawardItemLine;

	private ImageView jennyImg;

	private TextView up_slide;

	private TextView npcChat;

	private View npcChatLayout;

	private View okBt;

	private List<ItemBag> itemBags;
	
	protected ObjectAdapter adapter;
	
	/**
	 * The player level at which show returns without doing anything.
	 */
	private static int TIP_NOT_SHOW = 3; // 主角等级3级不显示

	public UpgradeTip() {
		content = Config.getController().inflate(R.layout.alert_upgrade);
		level = (TextView) content.findViewById(R.id.newLevel);
		awardsItem = (TextView) content.findViewById(R.id.awardsItem);
		rawardItemLine = (ViewGroup) content.findViewById(R.id.awardsItemLine);
		contentCount = (TextView) content.findViewById(R.id.content_count);
		grayArea = (LinearLayout) content.findViewById(R.id.gray_area);
		jennyImg = (ImageView) content.findViewById(R.id.jennyImg);
		up_slide = (TextView) content.findViewById(R.id.up_slide);
		npcChat = (TextView) content.findViewById(R.id.npcChat);

		npcChatLayout = content.findViewById(R.id.npcChatLayout);
		okBt = content.findViewById(R.id.ok);
		okBt.setOnClickListener(this);
	}

	protected boolean playSound() {
		return false;
	}

	public void show(List<ItemBag> itemBags, final CallBack call) {
		if(Account.user.getLevel() != TIP_NOT_SHOW) {
			this.itemBags = itemBags;
			initValue();
			SoundMgr.play(R.raw.sfx_level_up);
			show(content);
			showTip(call);
		}
	}

	// 取消对话框时执行回调
	private void showTip(final CallBack call) {
		// Passing null clears any cancel listener left by an earlier show, so an old callback
		// cannot fire.
		if (call == null) {
			dialog.setOnCancelListener(null);
		} else {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					call.onCall();
				}
			});
		}
	}

	private void initValue() {
		
		// Removes the group views added by a previous call, so reusing the alert does not
		// duplicate them.
		if(rawardItemLine != null && rawardItemLine.getChildCount() > 0) {
			rawardItemLine.removeAllViews();
		}
		ViewUtil.setRichText(level, "#!gongxishengjidao#"
				+ StringUtil.numImgStr(Account.user.getLevel()) + "#!ji#");
		Bitmap bitmap = controller.getMirrorBitmap("step_adorn");
		if (bitmap != null) {
			ViewUtil.setImage(jennyImg, bitmap);
			ViewUtil.adjustLayout(jennyImg, 30);
		}

		List<LevelUpDesc> list = CacheMgr.levelUpDescCache
				.search(Account.user.getLevel());
		// Sorts by seq in ascending order, so both grouping and the NPC line follow seq order.
		Collections.sort(list, new Comparator<LevelUpDesc>() {
			@Override
			public int compare(LevelUpDesc object1, LevelUpDesc object2) {
				return object1.getSeq() - object2.getSeq();
			}
		});
		// With more than one entry the gray area is fixed at 290 scaled pixels. With more than
		// two, up_slide is shown. Neither change is undone for a shorter list on a later call.
		ViewGroup.LayoutParams lp = grayArea.getLayoutParams();
		if (list.size() > 1) {
			lp.height = (int) (290 * Config.SCALE_FROM_HIGH);
		}
		if (list.size() > 2) {
			ViewUtil.setVisible(up_slide);
		}
		grayArea.setLayoutParams(lp);

		if (!list.isEmpty()) {
			ViewUtil.setVisible(content, R.id.gray_area);
			String npcChatStr = "辛勤的努力终会有回报，新等级将开启更多的功能！";
	
			List<LevelUpDesc> items = null;
			// Consecutive entries of the same type collect in items. The run is emitted as one
			// group when the type changes and again after the last entry. Example: sorted types A,
			// A, B give a group A with two children and a group B with one. An A placed after a B
			// would start a separate group.
			for (int i = 0; i < list.size(); i++) {
				if(items == null){
					items = new ArrayList<LevelUpDesc>();
				}
				LevelUpDesc lud = list.get(i);
				if (items.isEmpty()) {
					items.add(lud);
				} else {
					if (items.get(0).getType() == lud.getType()) {
						items.add(lud);
					} else {
							rawardItemLine.addView(getGroupView(items.get(0).getTypeName(),
									items));
						items = new ArrayList<LevelUpDesc>();
						items.add(lud);
					}
				}
				if (i == list.size() - 1) {
					if(!items.isEmpty())
						rawardItemLine.addView(getGroupView(items.get(0).getTypeName(),
								items));
				} 
			}
			
			// A non-empty npcSay on the first sorted entry replaces the default line.
			if (!StringUtil.isNull(list.get(0).getNpcSay())) {
				npcChatStr = list.get(0).getNpcSay();
			}
			if(!StringUtil.isNull(npcChatStr)){
				ViewUtil.setVisible(npcChatLayout);
				ViewUtil.setRichText(npcChat, npcChatStr);
			}else{
				ViewUtil.setGone(npcChatLayout);
			}
			// Here items holds the last group and is non-empty. The count uses list.size(), the
			// total across all groups, so three entries read as three new contents.
			if(items.size() !=  0)	{
				ViewUtil.setVisible(contentCount);
				ViewUtil.setText(contentCount, "成功开启" + list.size() + "个新内容");
			}else{
				ViewUtil.setGone(contentCount);
			}
				
		} else {
			ViewUtil.setGone(content, R.id.gray_area);
		}

		// Each bag adds its item image as a #…# token, and the warehouse notice follows all the
		// icons.
		if (itemBags != null && !itemBags.isEmpty()) {
			ViewUtil.setVisible(content, R.id.prize_area);
			StringBuilder sb = new StringBuilder();
			for (ItemBag itemBag : itemBags) {
				sb.append("#" + itemBag.getItem().getImage() + "#");
			}
			if (!StringUtil.isNull(sb.toString())) {
				ViewUtil.setRichText(
						awardsItem,
						sb.append("升级礼盒已经发放到仓库，打开即可领奖<br/>")
								.toString());
			}
		} else {
			ViewUtil.setGone(content, R.id.prize_area);
		}
	}

	/**
	 * Inflates a group layout, sets its type name and appends one child view per entry in list
	 * order.
	 */
	private View getGroupView(String typeName, List<LevelUpDesc> list) {
		ViewGroup viewGroup = (ViewGroup) controller
				.inflate(R.layout.level_up_desc_group);
		ViewUtil.setText(viewGroup, R.id.typeName, typeName);
		ViewGroup views = (ViewGroup) viewGroup.findViewById(R.id.views);
		for (LevelUpDesc lud : list) {
			views.addView(getChildView(lud));
		}
		return viewGroup;
	}

	/**
	 * The icon is sized to 50 by 50 pixels scaled by SCALE_FROM_HIGH, and the description is set
	 * as rich text.
	 */
	private View getChildView(LevelUpDesc lud) {
		View childView = controller.inflate(R.layout.level_up_desc_item);
		ImageView icon = (ImageView) childView.findViewById(R.id.icon);
		new ViewImgCallBack(lud.getImage(), icon);
		ViewUtil.adjustLayout(icon, (int) (50 * Config.SCALE_FROM_HIGH),
				(int) (50 * Config.SCALE_FROM_HIGH));
		ViewUtil.setRichText(childView, R.id.desc, lud.getDesc());
		return childView;
	}

	@Override
	public void onClick(View v) {
		// Only the ok button is handled.
		if (v == okBt) {
			dismiss();
		}
	}

}
