/*
 * Keeps the player's inventory as lists of ItemBag grouped by item type, where the map key is
 * bag.getItem().getItemType(). get(type) creates an empty list on first use, so every lookup and
 * helper gets a list and never null. The whole object is Java-serialized to a private file named
 * "storeCache" plus the current user id. Each new instance reloads the last saved copy into
 * LastStore, and add() checks incoming bags against it to set the new flag. Config.getController()
 * and Account.user must be ready before construction and before save.
 */
package com.branelia.fruit.uc.model;

import android.content.Context;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Storehouse implements Serializable{
	private static final long serialVersionUID = 7500346400178674583L;
    private static final String name = "storeCache";
	private HashMap<Integer, List<ItemBag>> store=new HashMap<Integer, List<ItemBag>>();
	/**
	 * Marked transient so the snapshot is not written into the saved file. It stays null when no
	 * file exists or the read fails.
	 */
	private transient Storehouse LastStore=null;
	
	public Storehouse(){
		LastStore=getLastInstance();
	}
	
	/**
	 * Appends bags with no merging and no new-flag detection, so calling it twice with the same
	 * bags duplicates them.
	 */
	public void setItemPackList(List<ItemBag> itemPackList) {
		for (ItemBag bag : itemPackList) {			
			int type=bag.getItem().getItemType();
			if(!store.containsKey(type))
				store.put(type, new ArrayList<ItemBag>());
			store.get(type).add(bag);
		}
	}
	
	public void add(ItemBag bag){
		int type=bag.getItem().getItemType();
		if(!store.containsKey(type))
			store.put(type, new ArrayList<ItemBag>());
		// The check runs on the old snapshot before the bag is stored. It compares against the
		// snapshot's lists and sets flags on the incoming bag itself.
		if(LastStore!=null)
		LastStore.newItemBagDetection(bag);
		store.get(type).add(bag);
	}

	/**
	 * A positive count adds to a bag and a negative count takes from it. Bags are matched by
	 * getId(). For example, an existing count of 5 with an incoming -2 leaves 3 and keeps its
	 * flags, while an incoming -5 leaves 0 and removes the bag. Any positive delta marks the bag
	 * new and clears LaidEesOn.
	 */
	public void addItemPack(ItemBag bag) {
		int type=bag.getItem().getItemType();
		if(!store.containsKey(type))
			store.put(type, new ArrayList<ItemBag>());
		List<ItemBag> bags = get(type);
		Iterator<ItemBag> itor=bags.iterator();
		for (ItemBag it;itor.hasNext();) {
			it = itor.next();
			if (it.getId() == bag.getId()) {
				it.setCount(it.getCount() + bag.getCount());
				if(bag.getCount()>0){
					it.setNew(true);
					it.setLaidEesOn(false);
				}
				if(it.getCount()<=0)
					itor.remove();
				return;
			}
		}
		// A bag that matches nothing is stored only when its count is positive, so a negative or
		// zero delta for an absent bag does nothing.
		if(bag.getCount()>0){
			bag.setNew(true);
			bag.setLaidEesOn(false);
			bags.add(bag);
		}
	}
	
	/**
	 * Removes bags whose count has dropped to 0 or below; both overloads prune in place through
	 * the iterator.
	 */
	public void arrange(int type){
		List<ItemBag> ls = get(type);
		Iterator<ItemBag> it=ls.iterator();
		while (it.hasNext()) {
			ItemBag itemBag = it.next();
			if(itemBag.getCount()<=0)
				it.remove();
		}
	}
	
	public void arrange(List<ItemBag> ls){
		Iterator<ItemBag> it=ls.iterator();
		while (it.hasNext()) {
			ItemBag itemBag = it.next();
			if(itemBag.getCount()<=0)
				it.remove();
		}
	}
	
	/**
	 * Each shortcut returns the live list for one fixed type key and creates it empty if it is
	 * absent.
	 */
	public List<ItemBag> getSeed(){		
		return get(17);
	}
	
	public List<ItemBag> getFruit(){		
		return get(4);
	}
	
	public List<ItemBag> getCollect(){
		return get(5);
	}
	
	public List<ItemBag> getFarmTool(){
		return get(2);
	}
	
	public List<ItemBag> getBuildItem(){
		return get(14);
	}
	
	public List<ItemBag> get(int type){
		if(!store.containsKey(type))
			store.put(type, new ArrayList<ItemBag>());
		return store.get(type);
	}
	
	public boolean hasItem(short itemId,int type){
		return hasItem(itemId,type,1);
	}
	
	/**
	 * One single bag must hold at least count units; counts are not summed across bags. For
	 * example, bags of 2 and 3 with count 4 give false.
	 */
	public boolean hasItem(short itemId,int type,int count){
		List<ItemBag> bags = get(type);
		for (ItemBag bag : bags) {
			if(bag.getItemId() == itemId && bag.getCount()>=count)
				return true;
		}
		return false;
	}
	
	public boolean hasItem(short itemId) {
		for (Map.Entry<Integer, List<ItemBag>> entry : store.entrySet()) {
			List<ItemBag> bags = get(entry.getKey());
			for (ItemBag bag : bags) {
				if (bag.getItemId() == itemId && bag.getCount()>=1)
					return true;
			}
		}
		return false;
	}
	
	public boolean hasItemBag(ItemBag bag){
		List<ItemBag> bags = get(bag.getItem().getItemType());
		return bags.contains(bag);
	}
	
	/**
	 * Runs on the snapshot instance. An equal bag with a smaller count, or no equal bag at all,
	 * makes the incoming bag new; an equal bag with an equal or larger count makes it not new.
	 * LaidEesOn is cleared in every case.
	 */
	private void newItemBagDetection(ItemBag newBag){
		List<ItemBag> bags = get(newBag.getItem().getItemType());
		boolean isNew=true;
		for (ItemBag bag : bags) {
			if(bag.equals(newBag)){
				isNew=false;
				if(newBag.getCount()>bag.getCount()){
					newBag.setNew(true);
					newBag.setLaidEesOn(false);
					return;
				}
			}
		}
		newBag.setNew(isNew);
		newBag.setLaidEesOn(false);
	}
	
	public boolean hasDogFood(){
		List<ItemBag> bags = get(10);
		for (ItemBag itemBag : bags) {
			if(itemBag.getCount()>0)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first bag in that item's type list whose item id matches, or null if none does.
	 */
	public ItemBag getItemBag(Item item){
		List<ItemBag> ls = get(item.getItemType());
		for (ItemBag bag : ls) {
			if(bag.getItemId() == item.getId())
				return bag;
		}
		return null;
	}
	
	public void clear(){
		store.clear();
	}
	
	/**
	 * Counts bag entries across all types, not the item quantities inside them.
	 */
	public int getSize(){
		int size=0;
		Iterator<Map.Entry<Integer, List<ItemBag>>> iter = store.entrySet().iterator();
		while(iter.hasNext()){ 
			Map.Entry<Integer, List<ItemBag>> entry = iter.next();
			size+=entry.getValue().size();
		}
		return size;
	}
	
	/**
	 * LastStore is excluded from the write because it is transient. Any exception is printed and
	 * dropped, and the stream is closed in finally.
	 */
	public void save(){
        FileOutputStream fout = null;
        try {
            fout = Config.getController().getUIContext()
                    .openFileOutput(Storehouse.name+Account.user.getId(), Context.MODE_PRIVATE);
            ObjectOutputStream oout = new ObjectOutputStream(fout);
            oout.writeObject(this);
            oout.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileAccess.closeQuietly(fout);
        }
    }
    
    /**
     * Also assigns LastStore as a side effect. Any failure, including a missing file, yields null,
     * which makes add() skip detection.
     */
    private  Storehouse getLastInstance() {
        FileInputStream file = null;
        try {
            file = Config.getController().getUIContext()
                    .openFileInput(name+Account.user.getId());
            ObjectInputStream fin = new ObjectInputStream(file);
            LastStore = (Storehouse) fin.readObject();
            fin.close();
        } catch (Exception e) {
            LastStore=null;
        } finally {
            FileAccess.closeQuietly(file);
        }
        return LastStore;
    }
}
