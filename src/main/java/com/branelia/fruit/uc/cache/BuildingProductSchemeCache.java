/*
 * Describes the building production scheme table to ArrayFileCache, keyed first by building id and
 * then by scheme number, and adds a lookup of one scheme by both keys.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingProductScheme;

import java.util.List;

public class BuildingProductSchemeCache extends ArrayFileCache {
    private static final String FILE_NAME = "building_product_scheme.csv";

    public long getSearchKey1(Object obj) {
        return ((BuildingProductScheme)obj).getBuildingId();
    }

    public long getSearchKey2(Object obj) {
        return ((BuildingProductScheme)obj).getSchemeNo();
    }

    public Object fromString(String line) {
        return BuildingProductScheme.fromString(line);
    }

    public String getName() {
        return FILE_NAME;
    }

    /**
     * Scans the entries that search returns for buildingId and gives back the first whose scheme
     * number equals schemeNo, or null when none does.
     */
    public BuildingProductScheme getScheme(int buildingId, int schemeNo) {
        List<BuildingProductScheme> list = search(buildingId);
        for (BuildingProductScheme scheme : list) {
            if (scheme.getSchemeNo() == schemeNo)
                return scheme;
        }
        return null;
    }
}
