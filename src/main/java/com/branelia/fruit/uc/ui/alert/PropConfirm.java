/*
 * Shows a confirmation for a building production scheme: its period, its money cost, and each
 * required material against what the account holds, with shortfalls coloured red. The views are
 * inflated once in the constructor. show fills them and rebinds the OK and cancel listeners on
 * every call. OK closes the dialog and then runs okHandler, while cancel only closes it.
 * dismissHandler runs from the dialog's cancel listener.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class PropConfirm extends Alert {
	private static final int layout = R.layout.prop_confirm;

	private View content;
	private TextView period;
	private TextView cost;
	private ViewGroup moneyLayout;
	private ViewGroup itemGroup1;
	
	private Button ok, cancel;

	public PropConfirm() {
		content = controller.inflate(layout);
		period = (TextView) content.findViewById(R.id.period);
		cost = (TextView) content.findViewById(R.id.cost);
		moneyLayout = (ViewGroup) content.findViewById(R.id.moneyLayout);
		itemGroup1 = (ViewGroup) content.findViewById(R.id.itemGroup1);
		
		ok = (Button) content.findViewById(R.id.okBt);
		cancel = (Button) content.findViewById(R.id.canceBt);

	}

	private void setContent(BuildingProductScheme scheme) {
		String timeStr = DateUtil.formatTime(scheme.getPeriod());
		// An empty formatted time hides the period row instead of showing a blank.
		if ("".equals(timeStr)) {
			ViewUtil.setGone(period);
		} else {
			ViewUtil.setVisible(period);
			ViewUtil.setText(period, timeStr);
		}

		// Zero money hides the cost row. Otherwise the row shows held/needed, with the held amount
		// in red when short; for example, 50 held against 80 gives a red 50 followed by "/80".
		if(scheme.getMoney() != 0) {
			ViewUtil.setVisible(moneyLayout);
			StringBuffer costStr = new StringBuffer();
			costStr.append(
					Account.user.getMoney() < scheme.getMoney() ? StringUtil
							.color(String.valueOf(Account.user.getMoney()),
									"red") : Account.user.getMoney())
					.append("/").append(scheme.getMoney());
			ViewUtil.setRichText(cost, costStr.toString());
		} else {
			ViewUtil.setGone(moneyLayout);
		}
		
		// Cleared first because the same view is reused across show calls; without this, rows from
		// an earlier scheme would stack up.
		itemGroup1.removeAllViews();
		List<BuildingProductMaterial> materials = scheme.getMaterials();
		for(int i = 0; i < materials.size(); i++){
			BuildingProductMaterial material = materials.get(i);
			Item materialItem = material.getMaterialItem();
			// Materials without an item are skipped, so there can be fewer rows than materials.
			if(materialItem!=null){
				View view = controller.inflate(R.layout.require_item_line);
				new ViewImgCallBack(materialItem.getImage(), view
						.findViewById(R.id.rqItemIcon));
				ViewUtil.setText(view.findViewById(R.id.rqItemName),
						materialItem.getName());

				ViewUtil.setText(view.findViewById(R.id.rqCount), material
						.getProductOneCount());
				
				ItemBag ib = Account.store
						.getItemBag(materialItem);
				// The held count shows as a red 0 when the store has no bag, plainly when it
				// covers getProductOneCount, and in red when smaller. For example, needing 3 and
				// holding 2 gives a red 2.
				if (ib == null) {
					ViewUtil.setRichText(view
							.findViewById(R.id.hasCount),
							StringUtil.color("0", "red"));
				} else if (ib.getCount() >= material
						.getProductOneCount()) {
					ViewUtil.setRichText(
							view.findViewById(R.id.hasCount),
							String.valueOf(ib.getCount()));
				} else {
					ViewUtil.setRichText(view
							.findViewById(R.id.hasCount),
							StringUtil.color(String.valueOf(ib
									.getCount()), "red"));
				}
				
				itemGroup1.addView(view);
			}
		}
	}

	public void show(BuildingProductScheme scheme, 
			final CallBack okHandler, final CallBack dismissHandler) {
		setContent(scheme);
		
		// Listeners are replaced on each show, so only the latest handlers run.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(okHandler != null)
					okHandler.onCall();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// dismissHandler is tied to cancelling the dialog, not to the buttons' own handlers, which
		// only call dismiss().
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(dismissHandler != null)
					dismissHandler.onCall();
			}
		});
		show(content);
	}
}
