/*
 * Shows the tavern menu for a building and routes its buttons to the recruit, query, hero list,
 * dispatch and help windows. open stores the building before doOpen, and init reads it for the
 * icon while wiring the recruit, query and help listeners. The dispatch and review buttons are
 * looked up and re-evaluated in every showUI. Their state depends on lord status, dispatchable
 * heroes and owned heroes, which can change between showings.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BarWindow extends PopupWindow implements View.OnClickListener {

	private ViewGroup window;
	private BuildingInfoClient bar;
	private Button recruit;
	private Button query;
	private Button review;
	private Button dispatch;
	private View descIcon;

	public void open(BuildingInfoClient bar) {
		this.bar = bar;
		doOpen();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.bar);
		controller.addContentFullScreen(window);
		descIcon = window.findViewById(R.id.descIcon);
		descIcon.setOnClickListener(this);
		recruit = (Button) window.findViewById(R.id.recruit);
		recruit.setOnClickListener(this);
		query = (Button) window.findViewById(R.id.query);
		query.setOnClickListener(this);
		ViewUtil.setImage(window, R.id.barIcon, controller.getDrawable(bar
				.getBuilding().getImage(),60));
	}

	@Override
	public void showUI() {
		super.showUI();
		setDispatchBtn();
		setReviewBtn();
	}

	private void setDispatchBtn() {
		// Enabled only for a lord with at least one dispatchable hero. Otherwise the text names
		// the failed condition and the button is greyed.
		dispatch = (Button) window.findViewById(R.id.dispatch);
		int heroAmt = Account.getDispatchHeroAmount();
		if (Account.isLord() && heroAmt > 0) {
			ViewUtil.setRichText(window, R.id.dispatchDesc,
					"目前庄园里有<font color='red'>" + heroAmt + "</font>位将领可派遣");
			dispatch.setOnClickListener(this);
			dispatch.getBackground().setColorFilter(null);
			dispatch.setEnabled(true);
		} else {
			if (!Account.isLord()) {
				ViewUtil.setRichText(window, R.id.dispatchDesc,
						StringUtil.color("您不是领主,不能派遣将领", "red"));
			} else {
				ViewUtil.setRichText(window, R.id.dispatchDesc,
						StringUtil.color("您当前没有将领可派遣", "red"));
			}
			dispatch.getBackground().setColorFilter(ImageUtil.garyFilter);
			dispatch.setEnabled(false);
		}
	}

	private void setReviewBtn() {
		review = (Button) window.findViewById(R.id.review);
		// Review is enabled only when heroInfoCache holds at least one hero.
		int heroAmt = Account.heroInfoCache.size();
		if (heroAmt > 0) {
			ViewUtil.setText(window, R.id.reviewDesc, "查看你拥有的所有将领");
			review.getBackground().setColorFilter(null);
			review.setEnabled(true);
			review.setOnClickListener(this);
		} else {
			ViewUtil.setRichText(window, R.id.reviewDesc,
					StringUtil.color("您当前没有将领,无法查看", "red"));
			review.getBackground().setColorFilter(ImageUtil.garyFilter);
			review.setEnabled(false);
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	public void onClick(View v) {
		if (v == recruit) {
			new RecruitGeneralWindow().open(bar);
		} else if (v == query) {
			// Lord status is checked again at click time, since the query button is always
			// enabled.
			if (!Account.isLord()) {
				controller.alert("您不是领主,无法查询");
			} else {
				new QueryFiefGeneralWindow().open();
			}
		} else if (v == review) {
			new HeroListWindow().open();
		} else if (v == dispatch) {
			new ChooseDispatchFiefWindow().open();
		}else if(v == descIcon){
			// Opens the tavern help page.
			new BarDirectWindow().doOpen();
		}
	}
}
