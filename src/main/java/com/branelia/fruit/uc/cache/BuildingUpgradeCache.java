/*
 * Describes the building upgrade table to ArrayFileCache, turning each line into a
 * BuildingRequiredItem that is searched first by its id and then by its item id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingRequiredItem;

public class BuildingUpgradeCache extends ArrayFileCache {
    private static final String FILE_NAME = "building_upgrade.csv";
    
    public Object fromString(String line) {
        return BuildingRequiredItem.fromString(line);
    }

    public String getName() {
        return FILE_NAME;
    }

    public long getSearchKey1(Object obj) {
        return ((BuildingRequiredItem)obj).getId();
    }

    public long getSearchKey2(Object obj) {
        return ((BuildingRequiredItem)obj).getItemId();
    }

}
