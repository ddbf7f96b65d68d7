/*
 * Shows one of four side panels found in the controller's layout: bindField starts with
 * leftMenuOre, and the switch2 methods select another one through switchMenu. show and hide then
 * change whether panels are visible without changing which one is selected.
 */
package com.branelia.fruit.uc.ui;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class LeftMenu extends BaseUI{
    private View leftMenuOre;
    private View leftMenuHouse;
    private View leftMenuPeople;
    private View leftMenuBattle;

    @Override
    protected void bindField() {
        leftMenuOre = controller.findViewById(R.id.leftMenuOre);
        leftMenuHouse = controller.findViewById(R.id.leftMenuHouse);
        leftMenuPeople = controller.findViewById(R.id.leftMenuPeople);
        leftMenuBattle = controller.findViewById(R.id.leftMenuBattle);
        ViewUtil.setVisible(leftMenuOre);
        ViewUtil.setGone(leftMenuHouse);
        ViewUtil.setGone(leftMenuPeople);
        ViewUtil.setGone(leftMenuBattle);
    }

    public void switch2House(){
        switchMenu(leftMenuHouse);
    }
    public void switch2People(){
        switchMenu(leftMenuPeople);
    }
    public void switch2Fruit(){
        switchMenu(leftMenuOre);
    }

    public void switch2Battle() {
        switchMenu(leftMenuBattle);
    }

    /**
     * Every panel is set GONE before v is shown, so only v is left visible, even if v was visible
     * already.
     */
    private void switchMenu(View v) {
        ViewUtil.setGone(leftMenuOre);
        ViewUtil.setGone(leftMenuHouse);
        ViewUtil.setGone(leftMenuPeople);
        ViewUtil.setGone(leftMenuBattle);
        ViewUtil.setVisible(v);
    }

    public void show(){
        showView(leftMenuOre);
        showView(leftMenuHouse);
        showView(leftMenuPeople);
        showView(leftMenuBattle);
    }

    public void hide(){
        hideView(leftMenuOre);
        hideView(leftMenuHouse);
        hideView(leftMenuPeople);
        hideView(leftMenuBattle);
    }
    /**
     * Acts only on a view whose state is 4, View.INVISIBLE; panels left GONE by switchMenu are
     * skipped, so show never reveals a panel that is not selected.
     */
    private void showView(View v){
        if(4==v.getVisibility()){
            ViewUtil.setVisible(v);
            v.setEnabled(true);
        }
    }
    /**
     * Acts only on a view whose state is 0, View.VISIBLE, and passes it to ViewUtil.setHide.
     */
    private void hideView(View v){
        if(v.getVisibility()==0){
            ViewUtil.setHide(v);
            v.setEnabled(true);
        }
    }
}
