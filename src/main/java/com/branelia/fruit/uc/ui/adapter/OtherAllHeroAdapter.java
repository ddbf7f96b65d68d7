/*
 * Lists another lord's heroes like OtherHeroAdapter, but a row click opens ReviewHeroWindow with
 * the lord taken from the OtherLordInfoClient given at construction.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;

public class OtherAllHeroAdapter extends OtherHeroAdapter{
    private OtherLordInfoClient olic;
    
    public OtherAllHeroAdapter(OtherLordInfoClient olic) {
        this.olic = olic;
    }
    
    @Override
    public void onClick(View v) {
        new ReviewHeroWindow().open(this.getHeroInfo(v), olic.getLord(), null);
    }
}
