/*
 * Describes the fief draft table to ArrayFileCache, searched first by scale id and then by arm id,
 * and adds a lookup of one draft by both keys.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.FiefDraft;

import java.util.List;

public class FiefDraftCache extends ArrayFileCache {
    private static final String FILE_NAME = "fief_draft.csv";

    public long getSearchKey1(Object obj) {
        return ((FiefDraft)obj).getScaleId();
    }

    public long getSearchKey2(Object obj) {
        return ((FiefDraft)obj).getArmId();
    }

    public Object fromString(String line) {
        return FiefDraft.fromString(line);
    }

    public String getName() {
        return FILE_NAME;
    }
    
    /**
     * Returns the first entry from search(scaleId) whose arm id equals armId, or null if none
     * matches.
     */
    public FiefDraft getFiefDraft(int scaleId, int armId){
    	List<FiefDraft> list = search(scaleId);
    	for(FiefDraft fd : list){
    		if(fd.getArmId() == armId){
    			return fd;
    		}
    	}
    	return null;
    }

}
