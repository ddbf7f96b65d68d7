package com.branelia.fruit.uc.model;

import java.util.List;

/**
 * One synced record and the control that says how it applies to the client's copy.
 */
public class SyncData<T> {
	private SyncCtrl ctrl;
	private T data;

	public SyncCtrl getCtrl() {
		return ctrl;
	}
	public void setCtrl(SyncCtrl ctrl) {
		this.ctrl = ctrl;
	}
	public byte getCtrlOP() {
		return ctrl.getOp();
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * Applies this record to list: op 2 removes the equal element, any other op replaces it or
	 * adds the record when the list has none.
	 */
	public void update2List(List<T> list) {
		int index = list.indexOf(data);
		if (getCtrlOP() == 2) {
			if (index != -1)
				list.remove(index);
		} else if (index != -1) {
			list.set(index, data);
		} else {
			list.add(data);
		}
	}
}
