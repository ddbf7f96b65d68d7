/*
 * Shows the detail popup for a training building: image, name, description and function text. When
 * the viewer owns the building, it also shows training and review buttons and a notice of idle
 * soldiers and heroes in the manor. open stores the building info and owner, then opens; showUI
 * fills every value before the base showUI runs. Idle heroes are those with fief id 0, and the
 * idle soldier count comes from the cached manor. Lord accounts also get a move button to send the
 * idle troops to their territory; other accounts only see the counts.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingDetailTrainingWindow extends PopupWindow implements
        View.OnClickListener {
    private BuildingInfoClient bic;

    private View window;

    private User user;

    // =========== 部件 ===========
    private TextView title;

    private TextView name;

    private TextView desc;

    private TextView funDesc;

    private TextView freeArmCount;

    private ImageView pic;

    private Button trainingBt;

    private Button reviewBt;

    private Button moveBt;

    /**
     * Container for the idle-troop notice; it is removed for visitors and when nothing is idle.
     */
    private View moveArmLayout;

    public void open(BuildingInfoClient bic, User u) {
        this.bic = bic;
        user = u;
        doOpen();
    }

    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
    }

    @Override
    protected View getPopupView() {
        return this.window;
    }

    @Override
    protected void init() {
        window = controller.inflate(R.layout.building_detail_training);
        moveArmLayout = window.findViewById(R.id.moveArmLayout);
        title = (TextView) window.findViewById(R.id.title);
        name = (TextView) window.findViewById(R.id.name);
        desc = (TextView) window.findViewById(R.id.desc);
        funDesc = (TextView) window.findViewById(R.id.funDesc);
        freeArmCount = (TextView) window.findViewById(R.id.freeArmCount);
        pic = (ImageView) window.findViewById(R.id.pic);
        trainingBt = (Button) window.findViewById(R.id.trainingBt);
        trainingBt.setOnClickListener(this);
        reviewBt = (Button) window.findViewById(R.id.reviewBt);
        reviewBt.setOnClickListener(this);
        moveBt = (Button) window.findViewById(R.id.moveBt);
        moveBt.setOnClickListener(this);
        // Attached full screen after all views are bound.
        controller.addContentFullScreen(window);
    }

    @Override
    public void showUI() {
        setValue();
        super.showUI();
    }

    private void setValue() {
        // 图标显示
        new ViewImgCallBack(bic.getBuilding().getImage(), pic);

        // 建筑名称
        ViewUtil.setText(this.name, bic.getBuilding().getBuildingName());

        // 描述
        ViewUtil.setRichText(desc, bic.getBuilding().getDesc());

        ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());

        ViewUtil.setText(title, bic.getBuilding().getBuildingName());

        // Owner check: the logged-in account id must equal the shown user's id.
        if (Account.user.getId() == user.getId()) {
            ViewUtil.setVisible(trainingBt);
            ViewUtil.setVisible(reviewBt);
            // 判断庄园中是否有空闲的士兵和将领
            List<HeroInfoClient> list = Account.heroInfoCache.get();
            int count = 0;
            // Counts heroes with fief id 0. For example, fief ids 0, 5 and 0 give a count of 2.
            for (HeroInfoClient heroInfoClient : list) {
                if (heroInfoClient.getFiefid() == 0)
                    count++;
            }
            // The notice is hidden only when both the soldier count and the hero count are zero or
            // less.
            if (Account.manorCache.getMannor().getCurArmCount() <= 0
                    && count <= 0) {
                ViewUtil.setGone(moveArmLayout);
            } else {
                ViewUtil.setVisible(moveArmLayout);
                StringBuilder buf = new StringBuilder("你的庄园中有");
                // For lords, each non-zero count adds a red number and a phrase ending in a comma,
                // followed by the call to move them. For example, 4 soldiers and no heroes gives
                // one soldier phrase and then the instruction.
                if (Account.isLord()) {
                    if (Account.manorCache.getMannor().getCurArmCount() > 0) {
                        buf.append(
                                StringUtil.color(String.valueOf(Account.manorCache
                                        .getMannor().getCurArmCount()), "red"))
                                .append("名赋闲的士兵，");
                    }
                    if (count > 0) {
                        buf.append(
                                StringUtil.color(String.valueOf(count), "red"))
                                .append("名赋闲的将领，");
                    }
                    buf.append("请抽调至你的领地上驻扎");
                    ViewUtil.setRichText(freeArmCount, buf.toString());
                    ViewUtil.setVisible(moveBt);
                } else {
                    // For non-lords, a comma is added only when both counts appear, and no move
                    // button is offered.
                    if (Account.manorCache.getMannor().getCurArmCount() > 0) {
                        buf.append(
                                StringUtil.color(String.valueOf(Account.manorCache
                                        .getMannor().getCurArmCount()), "red"))
                                .append("名士兵");
                        if (count > 0)
                            buf.append("，");
                    }
                    if (count > 0)
                        buf.append(
                                StringUtil.color(String.valueOf(count), "red"))
                                .append("名将领");
                    ViewUtil.setRichText(freeArmCount, buf.toString());
                    ViewUtil.setGone(moveBt);
                }
            }
        } else {
            ViewUtil.setGone(trainingBt);
            ViewUtil.setGone(reviewBt);
            ViewUtil.setGone(moveArmLayout);
        }
    }

    @Override
    protected void bindField() {
    }

    @Override
    public void onClick(View v) {
        if (v == trainingBt) {
            controller.openArmTrainingWindow(bic);
        } else if (v == reviewBt) {
            // Opens the troop review list with the manor as its source.
            controller.openReviewArmInManorListWindow(ReviewArmInManorListWindow.MANOR_SOURCE);
        } else if (v == moveBt) {
            // Opens troop moving for the cached manor with null as the second argument.
            controller.openManorTroopMoveWindow(Account.manorCache.getMannor(), null);
        }
    }
}
