/*
 * Decodes a hand-packed garden reply: a one-byte farm count, that many farms, a one-byte garden
 * count and that many gardens. Each garden is then linked to the farm whose garden id matches its
 * id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Garden;

import java.util.ArrayList;
import java.util.List;

public class QueryGardenResp extends BaseResp {

	private List<Garden> gardenList;
	
	public List<Garden> getGardenList() {
		return gardenList;
	}

	@Override
	protected void fromBytes(byte[] buf, int index) {
		gardenList = new ArrayList<Garden>();
		//farm size
		byte num = buf[index++];
		// With a farm count of zero nothing more is read, not even the garden count, and the list
		// stays empty.
		if(num != 0) {
			Farm [] farms = new Farm[num];
			Farm f;
			for(int i = 0; i <  num; i++) {
				f = new Farm();
				index = Decoder.decodeFarm(buf, index, f);
				farms[i] =  f;
			}
			num = buf[index++];
			Garden g;
			for(int i = 0; i <  num; i++) {
				g = new Garden();
				index = Decoder.decodeGarden(buf, index, g);
				gardenList.add(g);
			}
			
			// When two farms name the same garden, the later farm overwrites the earlier one.
			for(int i = 0; i < farms.length; i++) {
				for(Garden it : gardenList) {
					if(it.getId() == farms[i].getGardenId()) {
						it.setFarm(farms[i]);
					}
				}
			}
			
		}
	}

}
