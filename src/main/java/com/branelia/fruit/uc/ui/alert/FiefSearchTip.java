/*
 * Shows a small menu of four fief search options, and each button closes the menu and starts one
 * of them. City and index search open another alert, and this alert is dismissed first. The
 * favorite search starts a `GetFavoriteFief` call, and the holy option opens `FavoriteFiefWindow`
 * in `HOLY` mode; both start their action before dismissing. Only these last two receive
 * `comeSrc`.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.invoker.GetFavoriteFief;
import com.branelia.fruit.uc.ui.window.FavoriteFiefWindow;

public class FiefSearchTip extends Alert implements View.OnClickListener {
	private View content;
	private Button searchByCity;
	private Button searchByIdx;
	private Button searchByFavor;
	private Button searchByHoly;
	
	
	/**
	 * Defaults to 0 and is never read for city or index search; only the favorite and holy paths
	 * forward it.
	 */
	public int comeSrc = 0;//用来区别从哪进入map

	public FiefSearchTip() {
		content = controller.inflate(R.layout.alert_fief_search);
		
		searchByCity = (Button) content.findViewById(R.id.city);
		searchByCity.setOnClickListener(this);
		
		searchByIdx = (Button) content.findViewById(R.id.idx);
		searchByIdx.setOnClickListener(this);
		
		searchByFavor = (Button) content.findViewById(R.id.favor);
		searchByFavor.setOnClickListener(this);
		
		searchByHoly = (Button) content.findViewById(R.id.holy);
		searchByHoly.setOnClickListener(this);
	}
	
	/**
	 * Stores `comeSrc` first, then inflates and wires the same four buttons as the no-argument
	 * constructor.
	 */
	public FiefSearchTip(int comeSrc){
		this.comeSrc = comeSrc;
		content = controller.inflate(R.layout.alert_fief_search);
		
		searchByCity = (Button) content.findViewById(R.id.city);
		searchByCity.setOnClickListener(this);
		
		searchByIdx = (Button) content.findViewById(R.id.idx);
		searchByIdx.setOnClickListener(this);
		
		searchByFavor = (Button) content.findViewById(R.id.favor);
		searchByFavor.setOnClickListener(this);
		searchByHoly = (Button) content.findViewById(R.id.holy);
		searchByHoly.setOnClickListener(this);
	}

	public void show() {
		super.show(content);
	}

	/**
	 * Matches the clicked view by reference against the four stored buttons; a click from any
	 * other view does nothing.
	 */
	public void onClick(View v) {
		if (v == searchByCity) {
			dismiss();
			new FiefCitySearchTip().show();
		} else if (v == searchByIdx) {
			dismiss();
			new FiefIndexSearchTip().show();
		} else if (v == searchByFavor){
			new GetFavoriteFief(comeSrc).start();
			dismiss();
		}else if (v == searchByHoly){
			new FavoriteFiefWindow(comeSrc).open(FavoriteFiefWindow.HOLY);
			dismiss();
		}
	}
}
