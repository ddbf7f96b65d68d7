/*
 * Shows a summary of a list of gardens. initData groups the gardens by prop id into map. setValue
 * then adds one row per group with the prop's icon, name and garden count. initData must run
 * before setValue, which show() ensures.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreAllTip extends Alert {

    private static final int layout = R.layout.alert_explore_all;

    private List<Garden>         gardens;
    /**
     * Maps each prop id to the gardens with that prop. It is filled by initData and read by
     * setValue.
     */
    private Map<Short, List<Garden>> map = new HashMap<Short, List<Garden>>();
    private View                 content;
    private ViewGroup            itemGroup;

    public ExploreAllTip(List<Garden> gardens) {
        this.gardens = gardens;
        content = controller.inflate(layout);
        itemGroup = (ViewGroup) content.findViewById(R.id.itemGroup);
    }

    public void show() {
        initData();
        setValue();
        super.show(content);
    }

    private void setValue() {
        // The rows follow HashMap iteration order, not the order of the input list. The first
        // garden of each group supplies the prop shown.
        for (Map.Entry<Short, List<Garden>> en : map.entrySet()) {
            List<Garden> values = en.getValue();
            if(values.get(0) == null)
                continue;
            GardenProp garden = values.get(0).getProp();
            View convertView = controller.inflate(R.layout.explore_all_item);
            new ViewImgCallBack(garden.getImage(), convertView
                    .findViewById(R.id.icon));
            // The icon is sized to 60 × SCALE_FROM_HIGH in each direction; e.g. a factor of 0.5
            // gives 30.
            ViewUtil.adjustLayout(convertView.findViewById(R.id.icon), (int)(60 * Config.SCALE_FROM_HIGH), (int)(60 * Config.SCALE_FROM_HIGH));
            ViewUtil.setText(convertView, R.id.name, garden.getName());
            // The count text is the group size plus "个", e.g. three gardens read "3个".
            ViewUtil.setText(convertView, R.id.count, new StringBuilder().append(values.size()).append("个")
                    .toString());
            itemGroup.addView(convertView);
        }
    }

    private void initData() {
        for (Garden garden : gardens)
            getListById(garden.getPropId()).add(garden);
    }

    /**
     * Creates an empty list the first time a prop id is seen, so initData can always append.
     */
    private List<Garden> getListById(short propId) {
        if(!map.containsKey(propId))
            map.put(propId, new ArrayList<Garden>());
        return map.get(propId);
    }
}
