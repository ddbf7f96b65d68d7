/*
 * Holds the fixed, ordered table of recharge packages, each built from a price, a code string and
 * a label, and filled once in a static block. The input window lays them out in list order, and
 * CMCCToActionTip relies on the ascending price order to pick a package.
 */
package com.branelia.fruit.uc.cmcc;

import java.util.ArrayList;
import java.util.List;

public class CMCCRechargeModelCache{
	private static final List<CMCCRechargeModel> list = new ArrayList<CMCCRechargeModel>();
	
	static {
		list.add(new CMCCRechargeModel(100, "000071393001", "元宝100"));
		list.add(new CMCCRechargeModel(200, "000071393002", "元宝200"));
		list.add(new CMCCRechargeModel(300, "000071393003", "元宝300"));
		list.add(new CMCCRechargeModel(400, "000071393004", "元宝400"));
		list.add(new CMCCRechargeModel(500, "000071393005", "元宝500"));
		list.add(new CMCCRechargeModel(600, "000071393006", "元宝600"));
		list.add(new CMCCRechargeModel(900, "000071393007", "元宝900"));
		list.add(new CMCCRechargeModel(1000, "000071393008", "元宝1000"));
		list.add(new CMCCRechargeModel(2000, "000071393009", "元宝2000"));
		list.add(new CMCCRechargeModel(3000, "000071393010", "元宝3000"));
	}
	
	public static List<CMCCRechargeModel> getList(){
		return list;
	}

	/**
	 * Linear search for an exact price. Returns the first hit, or null when no package has that
	 * price, e.g. 700.
	 */
	public static CMCCRechargeModel getModel(int price) {
		CMCCRechargeModel cmccRechargeModel = null;
		for(CMCCRechargeModel model : list){
			if(model.getPrice() == price){
				cmccRechargeModel = model;
				break;
			}
		}
		return cmccRechargeModel;
	}
}
