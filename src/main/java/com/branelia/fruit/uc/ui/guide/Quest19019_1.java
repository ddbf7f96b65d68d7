/*
 * Opens the 19019 quest chain. setTip fills the quest card with the pet icon, chain title, aim and
 * first description. setUI closes every popup, marks selView and shows guide tip 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19019_1 extends BaseQuest {
   @Override
    protected void onDestory() {
   }

   @Override
   protected void setTip() {
       setIcon("lingchong", false);
       setTitle(getResString(R.string.Quest19019_title));
       setAim();
       setDesc(getResString(R.string.Quest19019_1_desc));
   }

   @Override
   protected void setUI() {
       ctr.closeAllPopup();
       setDottedView(selView);
       setGuideTip(1);
   }
}
