package com.branelia.fruit.uc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list being fetched: where the next page starts, how many rows there are in all
 * and the rows just fetched.
 */
public class ResultPage {
	private int curIndex;
	private int pageSize = 10;
	private int total;
	private List result = new ArrayList();

	public int getCurIndex() {
		return curIndex;
	}
	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}
	public void addIndex(int count) {
		curIndex += count;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List getResult() {
		return result;
	}
	public void setResult(List result) {
		this.result = result;
	}
	public void clearResult() {
		result = new ArrayList();
	}
	public boolean isReachEnd() {
		return curIndex >= total;
	}
}
