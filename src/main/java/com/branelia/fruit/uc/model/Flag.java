package com.branelia.fruit.uc.model;

/**
 * A mark that the data behind a view has changed and must be fetched again.
 */
public class Flag {
	private boolean dataChange;

	public Flag(boolean dataChange) {
		this.dataChange = dataChange;
	}
	public boolean isDataChange() {
		return dataChange;
	}
	public void setDataChange(boolean dataChange) {
		this.dataChange = dataChange;
	}
}
