/*
 * Client-side copy of a user's troop record: an id plus a list of ArmInfo, built from the
 * UserTroopInfo protobuf by convert.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.UserTroopInfo;

import java.util.ArrayList;
import java.util.List;

public class UserTroopInfoClient {

    private int id;

    private List<ArmInfo> infos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ArmInfo> getInfos() {
        // A null list yields a new empty ArrayList on each call, so items added to that result are
        // not kept in this object.
        return infos == null ? new ArrayList<ArmInfo>() : infos;
    }

    public void setInfos(List<ArmInfo> infos) {
        this.infos = infos;
    }
    
    public static UserTroopInfoClient convert(UserTroopInfo info) {
        
        UserTroopInfoClient utic = null;
        
        // A null message maps to null, not to an empty object.
        if(info == null){
            return utic;
        }
        
        utic = new UserTroopInfoClient();
        
        utic.setId(info.getId());
        
        if(info.hasInfo()){
            utic.setInfos(ArmInfo.convertList(info.getInfo()));
        }
        
        return utic;
    }
}
